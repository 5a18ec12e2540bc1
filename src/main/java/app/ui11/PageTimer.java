/*
 * Drives a paged view from a periodic clock tick. initState snapshots the poller counters and the
 * current session's title and spacing, and clock compares the live poller values with that
 * snapshot. The comparison picks one action: suspend, clear the load queue, show the composed
 * text, or redraw the stored page. A static title is set when the class initialises and is cleared
 * by reset or clears.
 */
package app.ui11;

public final class PageTimer extends GameBase
{


    protected final SpriteSheet draw(EventContext context, int x, int index, EventContext other, boolean refresh){

        // An item is selected only when the scheduler flag is set and the page cache has entries;
        // the tile is drawn in every case.
        if (Scheduler.level && Scheduler.pageCache.size() > 0)
        {
            selectItem(index, refresh);
        }

        return GameBase.drawTile(context.title, context.letterSpacing);
    }
    private static String title;

    static{
        Static.regClass(3);
        cinitclone();
    }

    public final String toString(){
        return "" + title + decode("");
    }

    // Reverses the per-character XOR mask applied to stored strings.
    private static String decode(String text){
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            // The mask grows by 30 for each position, so index 0 uses 120 and index 2 uses 180;
            // because XOR is its own inverse, the same loop also applies the mask.
            chars[i] ^= 120 + i * 30;
        }

        return new String(chars);
    }

    public final void initState(){
        super.initState();
        bufferIndex = Poller.state;
        count = Poller.ready;
        textTitle = EventContext.getSession().title;
        textSpacing = EventContext.getSession().letterSpacing;
    }

    public final void clock(){
      // Progress of the current session as a percentage of its limit.
      long percent = EventContext.getSession().elapsed * 100L / TreeNode.lineIndex[EventContext.getSession().bufferSize];
      if (GameBase.isActive())
      {
         if (EventContext.sleeping)
         {
            long delay;
            // The delay is ten times the timeout, so a timeout of 50 gives 500.
            Scheduler.save(delay = 100L * Scheduler.timeout / 10L);
            GameBase.setSuspended(true);
            Scheduler.save(delay);
         }

      }
      else if (percent >= Progress.pageLimit && Scheduler.canLoad)
      {
         Scheduler.queue.clearAll();
         Scheduler.save(500L);
      }
      else if (this.bufferIndex == Poller.state && (this.dirty || this.count == Poller.ready))
      {
          selectEntry(-1);
          showEntry(-1, composeText(EventContext.headerText, EventContext.messageText, EventContext.footerText, false));
      }
      else
      {
         if (EventContext.sleeping)
         {
            drawPage(this.bufferIndex, this.count, this.textTitle, this.textSpacing);
         }

      }
   }

    public static void reset(){

        title = null;
    }

    public static void clears2(){
        title = PageTimer.decode("");
    }

    public static void cinitclone(){

        DelayedFetchTask.index(7);
        clears2();
    }

    public static void clears(){

        title = null;
    }
}
