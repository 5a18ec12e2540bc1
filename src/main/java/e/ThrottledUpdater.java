/*
 * Keeps one shared text input field and forwards its contents to a registered TextListener at a
 * limited rate. setText and attach store the text and put it into the field. When no modal is
 * open, they also mark the updater dirty, so that dispatchInput passes input events to the field.
 * The two DelayedFetchTask objects are built with this object as their sink and with ids 8000 and
 * 8001, which are the cases handle acts on.
 */
package e;

public final class ThrottledUpdater implements ObjectSink {
   /**
    * Created lazily by get; reset and clears both drop it, so the next get builds a fresh one.
    */
   private static ThrottledUpdater instance;
   public TextInput task;
   public String text;
   public TextListener pending;
   /**
    * Milliseconds of the last forward; starting at 0 lets the first forward through.
    */
   private long lastSendTime = 0L;
   public boolean dirty = false;
   public DelayedFetchTask worker;
   public DelayedFetchTask tileMap;
   public DelayedFetchTask refreshWorker;

   protected ThrottledUpdater() {
      this.worker = new DelayedFetchTask(TaskMode.PERIODIC, this, 8000, null, 1, Game.tickRate - Config.tickOffset + 1);
      this.refreshWorker = new DelayedFetchTask(TaskMode.ONE_SHOT, this, 8001, null, Game.resetDelay - 53, Game.tickRate - Config.tickOffset + 1);
      this.tileMap = null;
      this.task = new TextInput();
      this.task.label = decode("");
      this.task.maxLength = 16;
      Game game = Game.current;
      this.task.width = Display.screen.getWidth() - 32;
      this.task.x = Config.margin + 2;
      this.task.visible = true;
      this.task.setHeight(40);
   }

   public static ThrottledUpdater get() {
      return instance == null ? (instance = new ThrottledUpdater()) : instance;
   }

   public void setText(String a) {
      this.refreshWorker.mode = TaskMode.RESTART;
      this.text = a;
      if (Game.modal == null) {
         this.dirty = true;
         if (Game.autoFocus) {
            this.task.requestFocus();
         }
      }

      this.task.content = a;
   }

   public void attach(int inputType, TextListener listener, String value) {
      this.refreshWorker.mode = TaskMode.RESTART;
      this.text = value;
      this.task.setInputType(inputType);
      if (!this.task.getText().equals("") && Game.modal == null) {
         this.pending = listener;
         this.dirty = true;
      }

      this.task.content = value;
   }

   public void dispatchInput(InputEvent inputEvent) {
      // Input reaches the field only while dirty.
      if (this.dirty) {
         this.task.handleInput(inputEvent);
      }
   }

   @Override
   public void handle(int event, Object eventData) {
      switch (event) {
         case 8000:
            if (this.pending != null) {
               long now;
               // forwards the text at most once per second
               if ((now = System.currentTimeMillis()) - this.lastSendTime < 1000L) {
                  // Example: if the last send was at 5000, a call at 5600 returns here (600 <
                  // 1000), and a call at 6000 sends.
                  return;
               }
               this.lastSendTime = now;
               this.pending.onTextChanged(this.task.getText(), this.text);
               // Clears both text and field, and sets dirty again if no modal is open.
               this.setText("");
               this.refreshWorker.mode = TaskMode.RESTART;
               return;
            }
            break;
         case 8001:
            this.task.update();
            if (this.task.getText().equals("")) {
               // Pending stays registered, so later 8000 events still reach it.
               this.dirty = false;
               if (this.pending != null) {
                  this.pending.onTextCleared();
               }
            }
            break;
         default:
            break;
      }
   }

   public static void reset() {
      instance = null;
   }

   public static void clears() {
      instance = null;
   }

   static {
      Static.regClass(15);
      cinitclone();
   }

   public static void cinitclone() {
      Loader.load(6);
      prepare();
   }

   public static void prepare() {
   }

   private static String decode(String value) {
      char[] chars = value.toCharArray();

      for (int i = 0; i < chars.length; i++) {
         char c = chars[i];
         // The XOR key grows by 22 per position, and running the loop again restores the input.
         c ^= 86 + i * 22;
         chars[i] = c;
      }

      return new String(chars);
   }
}
