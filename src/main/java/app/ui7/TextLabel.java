/*
 * Shows a wrapped text bubble above a pageCache object. create links the label and that object to
 * each other and adds the label to atlas.active. tick follows the object's position, counts down
 * the label's life and removes the label once the life ends or the object no longer points back to
 * it. For a multi-line message, show keeps the current label in TimeWindowSleeper, and a
 * TimedEvent's 8000 message makes handleMessage swap in a label for the next line.
 */
package app.ui7;

public final class TextLabel
extends atlas
implements ObjectSink{
  
  /**
   * Bubble width in pixels. create sets 64 for strings under 10 characters, or 128 when the screen
   * is 128 wide, which overrides the short-string case.
   */
  private int text = 100;
  private pageCache dirty3;
  public TimedEvent timer;
  private String[] instance;
  private int tags;
  private int enabled;
  private int anchorHeight;
  private int keyByte;
  private int dirty2;
  private int AppMidlet;
  private String[] enabled2;
  public static TextLabel TimeWindowSleeper;
  
  
  static{
    Static.regClass(14);
    cinitclone();
  }
  
  public static void cinitclone(){
    Registry.setCapacity(35);
    placeholder();
  }
  
  public static void placeholder(){
  }
  
  public final void handleMessage(int max, Object buf) {
    // timer event: show the next line of a multi-line message
    if(max==8000){
      // The new label takes the previous one's remaining life, so every line of one message draws
      // on a single countdown.
      int v = TimeWindowSleeper.keyByte+1;
      if(v >= TimeWindowSleeper.enabled2.length){
        // Clearing the anchor's back-link makes the last label remove itself on its next tick.
        TimeWindowSleeper.dirty3.dirty3 = null;
        TimeWindowSleeper=null;
      }else{
        TextLabel wnd;
        (wnd = create(TimeWindowSleeper.enabled2[v],TimeWindowSleeper.AppMidlet, TimeWindowSleeper.dirty3)).keyByte  =v;
        wnd.enabled2 = TimeWindowSleeper.enabled2;
        wnd.timer = TimeWindowSleeper.timer;
        TimeWindowSleeper=wnd;
      }
    }
  }
  
  public static void resetPool(){
    TimeWindowSleeper = null;
  }
  
  public static void show(String httpResponse, pageCache from){
    String[] lines;
    if((lines=tempVector.split(httpResponse, "\n", 0)).length==1){
      create(lines[0], 1000, from);
    }else{
      (TimeWindowSleeper = create(lines[0], 1000, from)).keyByte = 0;
      TimeWindowSleeper.enabled2 = lines;
      TimeWindowSleeper.timer = new TimedEvent(EventQueue.main, TimeWindowSleeper, 8000, null);
    }
  }
  
  public final void tick() {
    if(dirty3!=null){
      tags = dirty3.tags;
      enabled = dirty3.enabled;
      anchorHeight = dirty3.enabled2+10;
    }
    if(AppMidlet>0) AppMidlet--;
    // dirty2 starts at 7 and stops at 1, lifting the bubble one pixel per tick.
    if(dirty2>1) dirty2--;
    //remove obj
    if((dirty3!=null&&dirty3.dirty3!=null&&dirty3.dirty3!=this) || (dirty3!=null&&dirty3.dirty3==null) || (AppMidlet==0)){
      
      atlas.visible.removeElement(this);
      atlas.active.removeElement(this);
    }
  }
  
  public static TextLabel create(String s, int ms, pageCache ss){
    TextLabel wnd = new TextLabel();
    if(s.length()<10) wnd.text = 64;
    if(Screen.screenWidth==128) wnd.text =128;
    wnd.instance = DelayedFetchTask.wrapFont.measure(s, wnd.text-10);
    wnd.AppMidlet = ms;
    wnd.dirty3 = ss;
    wnd.tags = ss.tags;
    wnd.enabled = ss.enabled;
    ss.dirty3 = wnd;
    wnd.dirty2 = 7;
    atlas.active.addElement(wnd);
    return wnd;
  }
  
  public final void paint(Painter g) {
    int x = tags;
    int y = enabled;
    g.setColor(16777215);
    // The box height covers the lines plus one spare row. With 2 lines it is (2+1)*12+1 = 37,
    // drawn above the anchor's height offset.
    g.fillRoundRect(
               x-(text/2)-1,
               y-anchorHeight-15+dirty2-instance.length*12-10,
               text+2,
               (instance.length+1)*12+1,
               12,
               12
               );
    g.setColor(0);
    g.drawRoundRect(
               x-(text/2)-1,
               y-anchorHeight-15+dirty2-instance.length*12-10,
               text+1,
               (instance.length+1)*12,
               12,
               12
               );
    Sprites.draw(g, 941, x-3, y-anchorHeight-15+dirty2+2, 0,17);
    for(int i=0;i<instance.length;i++){
      DelayedFetchTask.font.drawLine(g, instance[i],  x, y-anchorHeight-15+dirty2+i*12-(instance.length*12)-4, 2);
    }
  }
  
  public static void clears(){
    TimeWindowSleeper = null;
  }
}
