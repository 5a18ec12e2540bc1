/*
 * Routes menu and dialog command ids to the shared Controller singleton. handleCommand switches on
 * the id, reads typed text from the static InputForm or DualInputForm fields, and casts the
 * attached argument to the type that id carries. It then usually closes the dialog, clears
 * pendingForm or shows a message. Some ids lead to others: 88820 builds a list whose items answer
 * with 88821, 88836 opens an input whose confirm item sends 888361, and 88839 opens a prompt tied
 * to 888391 and 8882.
 */
package p;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
   public static boolean active;
   public static boolean visible;
   public static boolean loaded;
   public static boolean busy;
   public static boolean locked;
   private static Image cachedImage;
   private int[] values;
   public static int counter;

   // Dispatches a menu command id together with the argument attached to it.
   public final void handleCommand(int command, Object arg) {
      // Each case returns or breaks, so only one action runs per call. The cast on arg must match
      // the id (8887 expects an Integer, 88812 a Player, 8883 an ItemList), otherwise a
      // ClassCastException is thrown.
      switch(command) {
      case 1608:
         // Ids 1608 and 16081 submit the same two fields and differ only in the trailing flag, 0
         // here and 1 there.
         Controller.getInstance().submitForm(DualInputForm.firstInput.getText(), DualInputForm.secondInput.getText(), (byte)0);
         this.closeDialog();
         return;
      case 1700:
         // Sends the single input's text with the fixed code 100 and the current session key.
         Controller.getInstance().sendWithCode((short)100, InputForm.input.getText(), Session.currentKey);
         this.closeDialog();
         return;
      case 8881:
         Outbox.post((String)arg);
         this.pendingForm = null;
         return;
      case 8882:
         this.pendingForm = null;
         return;
      case 8883: {
         // For 8883 the list holds the Short code at index 0 and the text at index 1.
         short code = (Short)((ItemList)arg).elementAt(0);
         Outbox.postWithCode((String)((ItemList)arg).elementAt(1), code);
         this.pendingForm = null;
         return;
      }
      case 8884:
         this.closeDialog();
         MainMenu.enter();
         return;
      case 8885:
         // Ends the MIDlet through the platform call; no dialog is closed first.
         Launcher.midlet.notifyDestroyed();
         return;
      case 8887: {
         this.closeDialog();
         int value = (Integer)arg;
         Controller.getInstance().requestItem(value);
         return;
      }
      case 8888: {
         int value = (Integer)arg;
         Controller.getInstance().acceptRequest(value);
         this.closeDialog();
         return;
      }
      case 8889: {
         String text = (String)arg;
         this.closeDialog();
         Controller.getInstance().sendText(text);
         return;
      }
      case 8890:
         this.closeDialog();
         Controller.getInstance().removeItem((Integer)arg);
         return;
      case 16081:
         Controller.getInstance().submitForm(DualInputForm.firstInput.getText(), DualInputForm.secondInput.getText(), (byte)1);
         this.closeDialog();
         return;
      case 88810: {
         int value = (Integer)arg;
         this.closeDialog();
         Controller.getInstance().useItem(value);
         return;
      }
      case 88811:
         this.closeDialog();
         Controller.getInstance().refresh();
         return;
      case 88812: {
         Player player = (Player)arg;
         this.closeDialog();
         Controller.getInstance().inspect(player.playerId);
         return;
      }
      case 88813: {
         this.closeDialog();
         Entry[] entries = (Entry[])arg;
         Controller.getInstance().submitEntries(entries);
         return;
      }
      case 88814: {
         Entry[] entries = (Entry[])arg;
         this.closeDialog();
         Controller.getInstance().updateEntries(entries);
         return;
      }
      case 88815:
         Session.current();
         Session.reset();
         return;
      case 88816:
         Controller.getInstance().sendPair(DualInputForm.firstInput.getText(), DualInputForm.secondInput.getText());
         this.closeDialog();
         return;
      case 88817:
         // Uses the id of the local player's current target. With no target, the same action goes
         // to id 0.
         if (Player.getLocal().target != null) {
            Controller.getInstance().performAction(Player.getLocal().target.info.id, ListScreen.selected, 0);
            return;
         }
         Controller.getInstance().performAction(0, ListScreen.selected, 0);
         return;
      case 88818: {
         short code = (Short)arg;
         Controller.getInstance().sendCodeText(code, InputForm.input.getText());
         this.closeDialog();
         return;
      }
      case 88819: {
         short code = (Short)arg;
         Controller.getInstance().selectCode(code);
         Session.current().update();
         return;
      }
      case 88820: {
         String[] options = (String[])arg;
         // Without a target nothing is recorded, sent or shown.
         if (Player.getLocal().target == null) {
            return;
         }

         Integer selected = new Integer(ListScreen.selected);
         // With one option or none, the action runs at once with a sub-choice of 0 and no list is
         // shown.
         if (options.length <= 1) {
            History.record("", 1, Player.getLocal().target);
            Controller.getInstance().performAction(Player.getLocal().target.info.id, selected.intValue(), 0);
            return;
         }

         // The first entry is skipped; each further option becomes an item answering with command 88821.
         ItemList items = new ItemList();
         // For three options the loop runs for i = 0 and 1, adding options[1] and options[2]. Each
         // item carries the boxed selected index as its argument.
         for(int i = 0; i < options.length - 1; ++i) {
            items.addElement(new MenuItem(options[i + 1], this.commandListener, 88821, selected));
         }

         ListScreen.display(items);
         return;
      }
      case 88821: {
         // arg is the list index saved when 88820 built the items, while ListScreen.selected now
         // holds the chosen sub-option, so both are passed.
         int value = (Integer)arg;
         History.record("", 1, Player.getLocal().target);
         Controller.getInstance().performAction(Player.getLocal().target.info.id, value, ListScreen.selected);
         return;
      }
      case 88822:
         History.record("", 1, Player.getLocal().target);
         Controller.getInstance().performAction(Player.getLocal().target.info.id, ListScreen.selected, 0);
         return;
      case 88823:
         this.showMessage(Texts.infoText);
         return;
      case 88824:
         this.showMessage(Texts.helpText);
         return;
      case 88825:
         this.showMessage(Texts.guideText);
         return;
      case 88826:
         this.showMessage(Texts.rulesText);
         return;
      case 88827:
         this.showMessage(Texts.tipsText);
         return;
      case 88828:
         this.showMessage(Texts.noticeText);
         return;
      case 88829: {
         String text;
         // Empty text sends nothing and shows no notice. arg supplies the integer sent with the
         // message.
         if ((text = InputForm.input.getText()).equals("")) {
            return;
         }

         Controller.getInstance().sendMessage(text, ((Integer)arg).intValue());
         this.showNotice(Texts.sentText);
         return;
      }
      case 88830: {
         int value = (Integer)arg;
         this.closeDialog();
         Controller.getInstance().openTab(value);
         return;
      }
      case 88831: {
         int value = (Integer)arg;
         this.closeDialog();
         Controller.getInstance().openSection(value);
         return;
      }
      case 88832: {
         String text = InputForm.input.getText();
         this.closeDialog();
         // Empty text only closes the dialog and reaches the break.
         if (!text.equals("")) {
            Controller.getInstance().search(text);
            return;
         }
         break;
      }
      case 88833: {
         String text = InputForm.input.getText();
         this.closeDialog();
         if (!text.equals("")) {
            try {
               int amount = Integer.parseInt(text);
               // The amount must lie in 0..capacity. With a capacity of 50, an input of 60 or -1
               // shows the over-limit popup, while 0 to 50 is withdrawn. Text that is not a number
               // returns silently.
               if (Player.getLocal().capacity >= amount && amount >= 0) {
                  Controller.getInstance().withdraw(amount);
                  return;
               }

               Alerts.popup(Texts.overLimitText, 20, ScreenManager.current);
               return;
            } catch (Exception e) {
               return;
            }
         }
         break;
      }
      case 88834: {
         String text = InputForm.input.getText();
         this.closeDialog();
         if (!text.equals("")) {
            try {
               int amount;
               // Zero and negative amounts are dropped silently, so a deposit needs at least 1.
               if ((amount = Integer.parseInt(text)) <= 0) {
                  return;
               }

               Controller.getInstance().deposit(amount);
               return;
            } catch (Exception e) {
               return;
            }
         }
         break;
      }
      case 88835: {
         // arg is the slot index as a string. Count text that is not a number becomes 0, which
         // then fails the range check.
         int slot = Integer.parseInt((String)arg);
         int count;
         try {
            count = Integer.parseInt(InputForm.input.getText());
         } catch (NumberFormatException e) {
            count = 0;
         }
         this.pendingForm = null;
         // The count must be strictly between 0 and the slot's current count. For a slot holding
         // 10, inputs 1 to 9 are sent; 0 or 10 show the invalid-count message.
         if (count > 0 && count < Player.getLocal().slots[slot].count) {
            Controller.getInstance().setSlotCount(slot, count);
            return;
         }
         this.showMessage(Texts.invalidCountText);
         return;
      }
      case 88836:
         // Caps the input at six characters before opening it. Its confirm item answers with
         // 888361.
         InputForm.input.setLimit(6);
         InputForm.open(Texts.codePromptTitle, new MenuItem(Texts.confirmLabel, this.commandListener, 888361, null), 1);
         return;
      case 88837: {
         String text = InputForm.input.getText();
         this.closeDialog();
         try {
            // The text is trimmed before parsing, and any parse failure is dropped without a
            // message.
            Controller.getInstance().setAmount(Integer.parseInt(text.trim()));
            return;
         } catch (Exception e) {
            return;
         }
      }
      case 88838: {
         String first = DualInputForm.firstInput.getText().trim();
         String second = DualInputForm.secondInput.getText().trim();
         this.closeDialog();
         // Both trimmed fields need six or more characters, and both numbers must be at least
         // 99999. For example, 123456 and 654321 pass, but 012345 parses to 12345 and gets the
         // invalid-number message.
         if (first.length() >= 6 && second.length() >= 6) {
            try {
               int firstCode = Integer.parseInt(first);
               int secondCode = Integer.parseInt(second);
               if (firstCode >= 99999 && secondCode >= 99999) {
                  Controller.getInstance().submitCodes(firstCode, secondCode);
                  return;
               }

               this.showMessage(Texts.invalidNumberText);
               return;
            } catch (Exception e) {
               this.showMessage(Texts.parseErrorText);
               return;
            }
         }
         this.showMessage(Texts.tooShortText);
         return;
      }
      case 88839: {
         String text = InputForm.input.getText();
         this.closeDialog();
         try {
            // Only checks that the input is a number before asking for confirmation.
            Integer.parseInt(text);
            // The prompt is tied to ids 888391 and 8882 and is given the text. Case 888391 later
            // parses its amount from arg.
            this.showInputPrompt(Texts.confirmPromptTitle, 888391, text, 8882, null);
            return;
         } catch (Exception e) {
            // Any text that does not parse, including empty text, shows the not-a-number popup on
            // the current screen.
            Alerts.popup(Texts.notNumberText, 20, ScreenManager.current);
            return;
         }
      }
      case 88840: {
         Player player = (Player)arg;
         this.closeDialog();
         Controller.getInstance().addContact(player.playerId);
         return;
      }
      case 88841: {
         Player player = (Player)arg;
         this.closeDialog();
         Controller.getInstance().removeContact(player.playerId);
         return;
      }
      case 88842:
         // Runs without closing any dialog.
         Controller.getInstance().clearTarget();
         return;
      case 88843: {
         String text = InputForm.input.getText();
         this.closeDialog();
         // An empty name shows a message instead of joining.
         if (text.equals("")) {
            this.showMessage(Texts.emptyInputText);
            return;
         }
         Controller.getInstance().join(text);
         return;
      }
      case 888181: {
         short code = (Short)arg;
         // Like 88818, but it calls sendCode rather than sendCodeText with the Short code from arg
         // and the typed text.
         Controller.getInstance().sendCode(code, InputForm.input.getText());
         this.closeDialog();
         return;
      }
      case 888361: {
         String text = InputForm.input.getText();
         this.closeDialog();
         // Text shorter than six characters gets the too-short message. Longer text that is not a
         // number gets the parse-error message instead.
         if (text.length() >= 6 && !text.equals("")) {
            try {
               Controller.getInstance().verifyCode(Integer.parseInt(text));
               return;
            } catch (Exception e) {
               this.showMessage(Texts.parseErrorText);
               return;
            }
         }
         this.showMessage(Texts.tooShortText);
         return;
      }
      case 888391:
         try {
            // The dialog is closed before parsing, so a bad arg string still closes it and the
            // transfer is dropped silently.
            this.closeDialog();
            int amount = Integer.parseInt((String)arg);
            Controller.getInstance().transfer(amount);
            return;
         } catch (Exception e) {
            return;
         }
      // Unknown ids do nothing here. So do the empty-input paths of 88832, 88833 and 88834, which
      // break out of the switch.
      default:
         break;
      }

   }
}
