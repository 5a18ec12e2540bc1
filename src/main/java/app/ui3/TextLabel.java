/*
 * Shows a timed text bubble above a pageCache object, wrapping its text to a width chosen from its
 * length and the screen. setText builds the label, links it to the object through its label field
 * and adds it to CacheRegistry.active. removeLabel counts down its life and vertical offset, and
 * drops it once the object points elsewhere or its life reaches zero. layout draws the bubble.
 * Multi-line text is shown one line at a time: the static current label keeps all lines and an
 * index, and message 8000 replaces it with a label for the next line until the lines run out.
 */
package app.ui3;

public final class TextLabel extends CacheRegistry implements ObjectSink
{
    private int windowWidth = 100;
    private int AppMidlet; // оставшееся время жизни метки
    private int isVisible; // вертикальное смещение, уменьшается до 1
    private String[] mediaPlayer; // строки текущего сообщения после переноса
    private int pagesPath;
    private int windowY;
    private int anchorHeight;
    private pageCache enabled;
    private int lineIndex;

    // Все строки многострочного сообщения
    private String[] dirty2;

    public DelayedMessage atlas;

    static public TextLabel TimeWindowSleeper; // текущая метка многострочного сообщения
    static
    {
      Static.regClass(14);
      cinitclone();
    }

    public static void cinitclone()
    {
      ModuleRegistry.register(35);
      initClass();
    }

    public static void initClass()
    {
    }

    public final void handleMessage(int msg, Object par)
    {
      // 8000 - показать следующую строку многострочного сообщения
      if (msg == 8000)
      {
        // Reads the static current label, not this. Past the last line the object's label is
        // cleared, so removeLabel then drops the last bubble.
        int n = TimeWindowSleeper.lineIndex + 1;
        if (n >= TimeWindowSleeper.dirty2.length)
        {
          TimeWindowSleeper.enabled.label = null;
          TimeWindowSleeper = null;
          return;
        }

        // The next line inherits the current label's remaining lifetime rather than a fresh 1000.
        TextLabel quitTask = setText(TimeWindowSleeper.dirty2[n], TimeWindowSleeper.AppMidlet,
                       TimeWindowSleeper.enabled);
        quitTask.lineIndex = n;
        quitTask.dirty2 = TimeWindowSleeper.dirty2;
        quitTask.atlas = TimeWindowSleeper.atlas;

        TimeWindowSleeper = quitTask;
      }
    }

    public static void releaseStatic()
    {
      TimeWindowSleeper = null;
    }

    public static void setText(String text, pageCache _p)
    {
      String[] lines = Painter.split(text, "\n", 0);
      if (lines.length == 1)
        setText(lines[0], 1000, _p);
      else
      {
        TimeWindowSleeper = setText(lines[0], 1000, _p);
        TimeWindowSleeper.lineIndex = 0;
        TimeWindowSleeper.dirty2 = lines;
        // The delayed message targets this first label; handleMessage then advances whichever
        // label is current.
        TimeWindowSleeper.atlas = new DelayedMessage(Dispatcher.instance, TimeWindowSleeper, 8000, null);
      }
    }

    public final void removeLabel()
    {
      if (enabled != null)
      {
        // Re-reads the position on every call so the bubble follows the object; until the first
        // call anchorHeight stays 0.
        pagesPath = enabled.x;
        windowY = enabled.y;
        anchorHeight = enabled.height + 10;
      }
      if (AppMidlet > 0)
        AppMidlet--;
      if (isVisible > 1)
        isVisible--;
      // удалить, если у объекта уже другая метка, метки нет или время вышло
      if (enabled != null && enabled.label != null && enabled.label != this || enabled != null && enabled.label == null
      || AppMidlet == 0)
      {
        CacheRegistry.overlays.removeElement(this);
        CacheRegistry.active.removeElement(this);
      }
    }

    public static TextLabel setText(String text, int lifeTime, pageCache _p)
    {
      TextLabel quitTask = new TextLabel();
      // Width is 100, or 64 for text under 10 characters, but always 128 on a 128-wide screen.
      if (text.length() < 10)
        quitTask.windowWidth = 64;
      if (ScreenConfig.screenWidth == 128)
        quitTask.windowWidth = 128;
      quitTask.mediaPlayer = Fonts.layoutFont.wrap(text, quitTask.windowWidth - 10);

      quitTask.AppMidlet = lifeTime;
      quitTask.enabled = _p;
      quitTask.pagesPath = _p.x;
      quitTask.windowY = _p.y;
      _p.label = quitTask;
      // Start offset; removeLabel lowers it by one per call until it reaches 1.
      quitTask.isVisible = 7;

      CacheRegistry.active.addElement(quitTask);
      return quitTask;
    }

    public final void layout(Surface g)
    {
      int cylinderImage = pagesPath;
      int mouseMain = windowY;
      g.setColor(0xffffff);
      // For 2 lines, y=100, anchorHeight 0 and offset 7, the top is 58 and the height 37, so the
      // box ends at 95, just above the tail sprite at 94.
      g.fillRect(cylinderImage - windowWidth / 2 - 1,
           mouseMain - anchorHeight - 15 + isVisible - mediaPlayer.length * 12 - 10,
           windowWidth + 2, (mediaPlayer.length + 1) * 12 + 1, 12, 12);
      g.setColor(0);
      g.drawRect(cylinderImage - windowWidth / 2 - 1,
           mouseMain - anchorHeight - 15 + isVisible - mediaPlayer.length * 12 - 10,
           windowWidth + 1, (mediaPlayer.length + 1) * 12, 12, 12);

      Sprites.drawImage(g, 941, cylinderImage - 3, mouseMain - anchorHeight - 15 + isVisible + 2, 0,
              17 );

      for (int i = 0; i < mediaPlayer.length; i++)
      {
        // Line i is drawn at 64 + 12*i with the same numbers, inside the box.
        Fonts.textFont.drawString(g, mediaPlayer[i], cylinderImage,
                    mouseMain - anchorHeight - 15 + isVisible
                      + i * 12 - mediaPlayer.length * 12 - 4, 2);
      }
    }

    public static void clears()
    {
      TimeWindowSleeper = null;
    }
}
