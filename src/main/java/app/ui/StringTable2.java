/*
 * Builds a table by decoding two strings into arrays through separate TextCodec instances; the
 * other two arrays keep the caller's references, so the caller's later changes show through.
 */
package app.ui;

public final class StringTable2
{
	public int stringValue1;
	public String [] stringValue3;
	public String[] stringValue4;	
	public String[] stringValue5;	
	public short[] stringValue2;	
	public short stringValue6;
	public StringTable2(byte stringValue1,String stringValue3,String stringValue4,String[] stringValue5,short[] stringValue2,short stringValue6 ){
		// Widened from a byte, so this starts between -128 and 127.
		this.stringValue1=stringValue1;
		this.stringValue3=TextCodec.primary.decode(stringValue3,155);
		this.stringValue4=TextCodec.secondary.decode(stringValue4,155);
		this.stringValue5=stringValue5;
		this.stringValue2=stringValue2;
		this.stringValue6= stringValue6;
	}	
}
