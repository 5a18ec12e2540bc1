/*
 * Plain mutable holder for one int and two bytes; nothing here ties the bytes to the int.
 */
package app;

public final class ParsedValues {

     public int value;

     public byte highByte;

     public byte lowByte;
}
