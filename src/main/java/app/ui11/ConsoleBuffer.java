package app.ui11;

// ConsoleBuffer is a buffer of wrapped console lines
public final class ConsoleBuffer
{
	 public int index;
	 public String pageId;
	 public slotCount lines;
	 public long timestamp;

	 private static String decodeXor(String s) {
     char[] c = s.toCharArray();
     for (int i = 0; i < c.length; i++) {
       c[i] ^= 84 + i * 21;
     }
     return new String(c);
   }

	 public ConsoleBuffer(String string, int id) {
			lines = new slotCount();
			timestamp = 0L;
			pageId = string;
			index = id;
     }

	 // trimLines keeps the console at 50 lines by deleting the oldest lines after the first one
	 private void trimLines() {
		 while (lines.size() > 50)
			 lines.removeElementAt(1);
	 }

	 // write adds a header line followed by the word-wrapped text
	 public final void write(String label, String string)
	 {
		// remember whether this buffer is shown and scrolled to its last line
		boolean naturallyScrolled = false;
		if (
			SpriteSheet.enabled &&
			ConsoleView.getActive().getBuffer() == this &&
			// if final line is fully visible (ie still scrolled to bottom)
			SpriteSheet.lineIndex == lines.size() - 1
		) naturallyScrolled = true;
		String formatPrefix = decodeXor("");
		
		lines.addElement(new StringBuffer().append(formatPrefix).
			append(label).toString());
		
		slotCount wrappedLines;
		
		wrappedLines = Fonts.textOne.
			wrap(string, 160); // word-wrap it
		
		for (int i = 0; i < wrappedLines.size(); i++) // add the lines individually
			lines.addElement(new StringBuffer().append("").append(wrappedLines.elementAt(i)).toString());
		
		if (naturallyScrolled) SpriteSheet.attempt().resetFields();
		trimLines();
	 }

	 // write adds the word-wrapped text
	 public final void write(String string) {
		 // remember whether this buffer is shown and scrolled to its last line
		 boolean naturallyScrolled = false;
		 if (
		 		SpriteSheet.enabled &&
		 		ConsoleView.getActive().getBuffer() == this &&
		 		// if final line is fully visible (ie still scrolled to bottom)
		 		SpriteSheet.lineIndex == lines.size() - 1
		 )
			 naturallyScrolled = true;
		 slotCount wrappedLines;
		 wrappedLines = Fonts.textOne.wrap(string, 160); // word-wrap it
		 for (int i = 0; i < wrappedLines.size(); i++) // add the lines individually
			 lines.addElement(wrappedLines.elementAt(i));
		 if (naturallyScrolled) SpriteSheet.attempt().resetFields();
		 trimLines();
	 }
}
