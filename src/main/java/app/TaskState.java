package app;

public final class TaskState extends GameBase {
   public static boolean active;
   private static String[] tokens;
   private static int counter;
   private Task pending;

   static {
      Static.regClass(65);
      cinitclone();
   }

   public static void cinitclone() {
      Bootstrap.init(10);
      resetTokens();
   }

   // The finish token pushes the counter past its limit; otherwise the number between the two markers becomes the counter.
   public static void handleReply(String text) {
      if (text.equals(tokens[0])) {
         counter = 21;
         Session.finish();
      } else {
         int start;
         if ((start = text.indexOf(tokens[1])) >= 0) {
            String value = text.substring(start + tokens[1].length(), text.indexOf(tokens[2])).trim();

            try {
               counter = Integer.parseInt(value);
               return;
            } catch (NumberFormatException e) {
               return;
            }
         }
      }
   }

   private static String xorText(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         chars[i] = (char)(chars[i] ^ 101 + i * '\u001b');
      }

      return new String(chars);
   }

   public static void resetTokens() {
      active = false;
      tokens = new String[]{xorText(""), xorText(""), xorText("")};
   }

   public static void clearAll() {
      active = false;
      tokens = null;
      counter = 0;
   }

   public static void clears() {
      active = false;
      tokens = null;
      counter = 0;
   }

   public final void restart() {
      counter = 0;
      this.pending = TaskFactory.create(0);
      super.restart();
   }

   public final void advance() {
      if (counter <= 20) {
         if (TaskFactory.current().amount <= 0) {
            long delay;
            Clock.delay(delay = 100L * Clock.tick / 10L);
            GameBase.setWaiting(true);
            Clock.delay(delay);
            return;
         }

         if (Targets.exists(Targets.selected)) {
            if (this.pending == null) {
               Messages.show(new StringBuffer().append(xorText("")).append(counter + 1).append(xorText("")).toString());
               Messages.post(25, Messages.channel, 0);
               Session.start();
               this.pending = TaskFactory.create(0);
               return;
            }

            if (this.pending.done >= this.pending.total) {
               if (TaskFactory.remaining() <= 0) {
                  Messages.show(xorText(""));
                  return;
               }

               Messages.show(new StringBuffer().append(xorText("")).append(counter).append(xorText("")).toString());
               Messages.post(25, Messages.channel, 2);
               this.pending = null;
               return;
            }

            Messages.show(new StringBuffer().append(xorText("")).append(counter).append(xorText("")).toString());
            Messages.post(25, Messages.channel, 3);
            Targets.clear();
            handleReply(reply);
            return;
         }

         if (this.pending != null && Targets.selected == this.pending.target) {
            if (this.pending.done >= this.pending.total) {
               GameBase.stop();
               return;
            }

            useItem(this.pending.itemId, 1);
            select(-1);
            if (active) {
               Messages.show(new StringBuffer().append(xorText("")).append(counter).append(xorText("")).append(this.pending.done).append("").append(this.pending.total).append(" ").append(Items.all[this.pending.itemId].name).toString());
               active = false;
               return;
            }
         }
      } else {
         Messages.show(xorText(""));
         Clock clock = Clock.instance;
         Clock.reset();
      }

   }

   public final String toString() {
      return new StringBuffer().append(xorText("")).append(counter).append(xorText("")).toString();
   }

   public final void start() {
      this.pending = TaskFactory.create(0);
      super.start();
   }
}
