/*
 * Speech bubbles drawn above an actor, which follow it each tick and are removed when their time
 * runs out or the actor's bubble changes. show splits text on newlines: one line just creates a
 * bubble, while several lines start a chain kept in the static instance and advanced one line per
 * timer message 8000. create wraps text to the bubble width, makes the bubble the target's current
 * one and adds it to pending.
 */
package app.ui12;

public final class TextBubble extends atlas implements ObjectSink {
  public static TextBubble instance;

  static {
    Static.regClass(14);
    cinitclone();
  }
  private String text[];
  private int fadeTicks;
  private int x;
  private int y;
  private int yOffset;
  private int stepCount;
  private int index;
  private String lines[];
  private Actor owner;
  public MessageTimer timer;
  private int displayTime;


  public static void cinitclone() {
    Startup.load(35);
    initStatics();
  }

  public static void initStatics() {
  }

  public TextBubble() {
    displayTime = 100;
  }

  // Message 8000 is sent by the timer and moves on to the next line of text
  public final void handleMessage(int id, Object data) {
    int next_index;

    if (id == 8000) {
      next_index = instance.index + 1;
      // After the last line the timer's listener is cleared and the chain is dropped; the bubble
      // on screen still fades on its own ticks.
      if (next_index >= instance.lines.length) {
        instance.timer.listener = null;
        instance = null;
      } else {
        // create makes the new bubble the owner's current one, so the previous bubble removes
        // itself on its next tick.
        TextBubble nextBubble = create(instance.lines[next_index], instance.fadeTicks, instance.owner);
        nextBubble.index = next_index;
        nextBubble.lines = instance.lines;
        nextBubble.timer = instance.timer;
        instance = nextBubble;
      }
    }
  }

  public static void dismiss() {
    if (instance != null) {
      instance.timer.listener = null;
    }
    instance = null;
  }

  public static void clears() {
    if (instance != null) {
      instance.timer.listener = null;
    }
    instance = null;
  }

  public static void show(String text, Actor target) {
    String lines[] = TextUtil.split(text, "\n", 0);

    // A single line leaves instance untouched, so it is not part of any chain.
    if (lines.length == 1) {
      create(lines[0], 1000, target);
    }
    else {
      instance = create(lines[0], 1000, target);
      instance.index = 0;
      instance.lines = lines;
      instance.timer = new MessageTimer(Game.scheduler, instance, 8000, null);
    }
  }

  public final void tick() {
    if (owner != null) {
      x = owner.x;
      y = owner.y;
      yOffset = owner.height + 10;
    }
    if (fadeTicks > 0) {
      fadeTicks--;
    }
    // stepCount starts at 7 and falls to 1, and paint adds it to every y, so the bubble rises 6
    // pixels as it appears.
    if (stepCount > 1) {
      stepCount--;
    }
    // Removed once the owner shows another bubble, drops this one, or the time runs out
    if (owner != null && owner.bubble != null && owner.bubble != this
        || owner != null && owner.bubble == null
        || fadeTicks == 0) {
      active.removeElement(this);
      pending.removeElement(this);
    }
  }

  public static TextBubble create(String text, int duration, Actor target) {
    TextBubble tb = new TextBubble();

    // Width is 100 by default, 64 for text under 10 characters, and 128 on a 128-wide screen; text
    // wraps 10 pixels narrower.
    if (text.length() < 10) {
      tb.displayTime = 64;
    }
    if (Screen.width == 128)
    {
      tb.displayTime = 128;
    }
    tb.text = Fonts.wrapping.wrap(text, tb.displayTime - 10);
    tb.fadeTicks = duration;
    tb.owner = target;
    tb.x = target.x;
    tb.y = target.y;
    target.bubble = tb;
    tb.stepCount = 7;
    pending.addElement(tb);
    return tb;
  }

  public final void paint(Surface screen) {
    int x = this.x;
    int y = this.y;

    screen.setColor(0xFFFFFF);
    // With 12-pixel lines the box grows upward from the tail; for 2 lines its height is 37.
    screen.fillRoundRect(x - displayTime / 2 - 1, y - yOffset - 15 + stepCount - text.length * 12 - 10, displayTime + 2, (text.length + 1) * 12 + 1, 12, 12);
    screen.setColor(0);
    screen.drawRoundRect(x - displayTime / 2 - 1, y - yOffset - 15 + stepCount - text.length * 12 - 10, displayTime + 1, (text.length + 1) * 12, 12, 12);
    Sprites.draw(screen, 941, x - 3, y - yOffset - 15 + stepCount + 2, 0, 17);
    for (int i = 0; i < text.length; i++) {
      Fonts.drawing.drawString(screen, text[i], x, y - yOffset - 15 + stepCount + i * 12 - text.length * 12 - 4, 2);
    }
  }
}
