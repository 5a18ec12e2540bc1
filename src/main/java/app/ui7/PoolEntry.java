/*
 * Holds a named list of text lines, capped at 50, for one console entry. Both addLine overloads
 * wrap text at width 160 through TextWrap.current and append the pieces to slots. They scroll the
 * console to the end only if it already showed this entry's last line. The labelled overload first
 * adds the label as its own line.
 */
package app.ui7;

public final class PoolEntry {

	public int count;
    public String name;
    public slotCount slots;
    public long timestamp ;

    public PoolEntry(String name, int count)
    {
        slots = new slotCount();
        timestamp = 0L;
        this.name = name;
        this.count = count;
    }

    // XOR-decodes a scrambled string literal
    private static String unscramble(String s)
    {
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= 0x54 + i * 21;

        return new String(chars);
    }

    // drops the oldest lines after the first one once more than 50 are held
    private void trimLines()
    {
        // Removing index 1 keeps element 0 in place, so 53 lines take three removals to get back
        // to 50.
        while(slots.size() > 50) 
            slots.removeElementAt(1);
    }

    public final void addLine(String label, String text)
    {
        boolean atEnd = false;
        // Checked before appending, while the last index is still the old one.
        if(Console.shown && ScreenManager.getCurrent().getEntry() == this && Console.index == slots.size() - 1)
            atEnd = true;
        slots.addElement((new StringBuffer()).append(unscramble("")).append(label).toString());
        slotCount wrapped = TextWrap.current.wrap(text, 160);
        for(int i = 0; i < wrapped.size(); i++)
            slots.addElement((new StringBuffer()).append("").append(wrapped.elementAt(i)).toString());

        if(atEnd)
            Console.getScreen().scrollToEnd();
        // Runs after the scroll, so the cap holds on every call.
        trimLines();
    }

    public final void addLine(String text)
    {
        boolean atEnd = false;
        if(Console.shown && ScreenManager.getCurrent().getEntry() == this && Console.index == slots.size() - 1)
            atEnd = true;
        slotCount wrapped = TextWrap.current.wrap(text, 160);
        for(int i = 0; i < wrapped.size(); i++)
            slots.addElement(wrapped.elementAt(i));

        if(atEnd)
            Console.getScreen().scrollToEnd();
        trimLines();
    }

}
