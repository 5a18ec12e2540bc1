/*
 * Sleeps the current thread for ms milliseconds; any exception, including interruption, is
 * ignored.
 */
package app.ui4;

public class ThreadUtil{
public static void sleep(long ms){
try{
Thread.sleep(ms);
}catch(Exception e){}
}
}
