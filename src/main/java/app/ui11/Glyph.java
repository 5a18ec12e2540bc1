/*
 * Holds a string, two short values and a boolean flag; the constructor sets the string and shorts
 * and clears the flag.
 */
package app.ui11;

public final class Glyph
{
		public String ClampedSelectTask;
		public short DelayedFetchTask;
		public short GcReleaseTask;
		public boolean StringConstants;
		
		public Glyph(String string, short i1, short i2) {
			StringConstants = false;
			DelayedFetchTask = i1;
			GcReleaseTask = i2;
			ClampedSelectTask = string;
     }
}
