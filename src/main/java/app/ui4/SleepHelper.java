/*
 * Pauses the calling thread for Ms milliseconds, catching and ignoring any exception.
 */
package app.ui4;

public class SleepHelper
{
	public static void sleep(long Ms)
	{
        try {
			Thread.sleep(Ms);
		} catch (Exception e) {
		}		
	}
}
