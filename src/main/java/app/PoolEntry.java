/*
 * Keeps a labelled, numbered buffer of display lines. Each append wraps text to width 160 through
 * TextLayout.font, adds the pieces, scrolls ChatView to the end if it was following this entry's
 * last line, then trims the buffer.
 */
package app;

public final class PoolEntry{
    public int index;
    public String label;
    public HistoryList lines=new HistoryList();
    public long stamp;
    {stamp=0;}

    public PoolEntry(String label, int index){
        this.label=label;
        this.index=index;
    }

    // XOR with a position-dependent key
    static private String decode(String line){
        char c[]=line.toCharArray();
        for(int idx=0;idx<c.length;idx++){
            // The key grows by 21 per position: position 0 uses 84 and position 2 uses 126.
            c[idx]=(char)(((int)c[idx])^(84+idx*21));
        }
        return new String(c);
    }

    // keeps at most 50 lines, never dropping the first one
    private void trim(){
        while(lines.size()>50)lines.removeElementAt(1);
    }

    public final void append(String line, String w){
        // This is checked before adding, because afterwards lines.size()-1 no longer matches the
        // line the view had selected.
        boolean atEnd=(ChatView.followTail && Main.getInstance().getActiveEntry()==this && ChatView.selectedLine==lines.size()-1);
        lines.addElement(new StringBuffer().append(decode(""))
        .append(line)
        .toString());
        // The wrapped body lines follow the header line, so one call can add several lines before
        // trimming.
        HistoryList sl=TextLayout.font.wrap(w,160);
        for(int i=0;i<sl.size();i++){
            lines.addElement(new StringBuffer()
            .append("")
            .append(sl.elementAt(i))
            .toString());
        }
        if(atEnd)ChatView.getView().scrollToEnd();
        trim();
    }

    public final void append(String line){
        boolean atEnd=(ChatView.followTail && Main.getInstance().getActiveEntry()==this && ChatView.selectedLine==lines.size()-1);
        HistoryList sl=TextLayout.font.wrap(line,160);
        for(int i=0;i<sl.size();i++){
            lines.addElement(sl.elementAt(i));
        }
        if(atEnd)ChatView.getView().scrollToEnd();
        trim();
    }
}
