/*
 * Dispatches the integer command codes that menus, dialogs and input forms send to onMessage. Most
 * cases read text from InputForm or DualInputForm fields or cast param, validate it, and forward a
 * request to the object returned by ImageCache.pageCache(). Many cases also call resetSlots before
 * or after the request. Some codes chain: 88820 builds menu entries that send back 88821, 88836
 * opens a form whose OK command sends 888361, and 88839 opens a confirmation that uses 888391 and
 * 8882.
 */
package app.input;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
  public static boolean sticky;

  public static boolean busy;

  public static boolean paused;

  public static boolean dirty2;

  public static boolean enabled;

  private static Image logoImage;

  private int[] slotCount;

  public static int level;

  // Handles the command codes sent by menus, dialogs and input forms.
  public final void onMessage(int code, Object param) {
    // Each case either returns or breaks to the end of the method, so a break has the same effect
    // as a return, and an unknown code does nothing; a param of the wrong type for its case throws
    // ClassCastException.
    switch (code) {
      // 1608 and 16081 send the same two field values and differ only in the trailing byte flag, 0
      // here and 1 there.
      case 1608:
        ImageCache.pageCache().sendPair(DualInputForm.firstField.getText(),
            DualInputForm.secondField.getText(), (byte) 0);
        resetSlots();
        return;
      case 1700:
        ImageCache.pageCache().sendShortRequest((short) 100,
            InputForm.inputField.getText(), ViewManager.activeView);
        resetSlots();
        return;
      case 8881:
        ChatLog.addLine((String) param);
        pendingValue = null;
        return;
      // Only clears pendingValue, with no chat line, unlike 8881 and 8883.
      case 8882:
        pendingValue = null;
        return;
      case 8883: {
        // param must be an ItemList holding the sender as a Short at index 0 and the line text at
        // index 1.
        short sender = (Short) ((ItemList) param).elementAt(0);
        ChatLog.addLineFrom((String) ((ItemList) param).elementAt(1), sender);
        pendingValue = null;
        return;
      }
      case 8884:
        resetSlots();
        HomeScreen.show();
        return;
      case 8885:
        GameMidlet.instance.notifyDestroyed();
        return;
      case 8887: {
        resetSlots();
        int index = (Integer) param;
        ImageCache.pageCache().chooseOption(index);
        return;
      }
      case 8888: {
        int index = (Integer) param;
        ImageCache.pageCache().chooseItem(index);
        resetSlots();
        return;
      }
      case 8889: {
        String s = (String) param;
        resetSlots();
        ImageCache.pageCache().sendText(s);
        return;
      }
      case 8890:
        resetSlots();
        ImageCache.pageCache().selectEntry((Integer) param);
        return;
      case 16081:
        ImageCache.pageCache().sendPair(DualInputForm.firstField.getText(),
            DualInputForm.secondField.getText(), (byte) 1);
        resetSlots();
        return;
      case 88810: {
        int index = (Integer) param;
        resetSlots();
        ImageCache.pageCache().pickIndex(index);
        return;
      }
      case 88811:
        resetSlots();
        ImageCache.pageCache().reloadList();
        return;
      case 88812: {
        Player player = (Player) param;
        resetSlots();
        ImageCache.pageCache().inspect(player.playerId);
        return;
      }
      case 88813: {
        resetSlots();
        Entry[] entries = (Entry[]) param;
        ImageCache.pageCache().applyEntries(entries);
        return;
      }
      case 88814: {
        Entry[] entries = (Entry[]) param;
        resetSlots();
        ImageCache.pageCache().removeEntries(entries);
        return;
      }
      case 88815: {
        ViewManager.getInstance();
        ViewManager.reload();
        return;
      }
      case 88816:
        ImageCache.pageCache().updatePair(DualInputForm.firstField.getText(),
            DualInputForm.secondField.getText());
        resetSlots();
        return;
      case 88817:
        // With no current target, the action is still sent, using 0 in place of the target's
        // entity id.
        if (Player.self().target != null) {
          ImageCache.pageCache().performAction(Player.self().target.entity.id,
              MenuScreen.selectedIndex, 0);
          return;
        }
        ImageCache.pageCache().performAction(0, MenuScreen.selectedIndex, 0);
        return;
      case 88818: {
        short id = (Short) param;
        ImageCache.pageCache().sendShortText(id, InputForm.inputField.getText());
        resetSlots();
        return;
      }
      case 88819: {
        // Unlike most cases, this refreshes the active view instead of calling resetSlots.
        short id = (Short) param;
        ImageCache.pageCache().sendShortCode(id);
        ViewManager.getInstance().refresh();
        return;
      }
      case 88820: {
        String[] parts = (String[]) param;
        // With no target this code does nothing, even when parts has entries.
        if (Player.self().target == null) {
          return;
        }
        // The outer menu selection is saved here and travels as each entry's param, because 88821
        // reads MenuScreen.selectedIndex again for the choice made in the submenu.
        Integer integer = new Integer(MenuScreen.selectedIndex);
        // With parts {"x"} the action runs at once with 0; with {"x","A","B"} the user gets a
        // submenu of "A" and "B", and picking "B" from outer selection 3 leads 88821 to call
        // performAction(id, 3, 1).
        if (parts.length <= 1) {
          Highlight.apply("", 1, Player.self().target);
          ImageCache.pageCache().performAction(Player.self().target.entity.id,
              integer.intValue(), 0);
          return;
        }
        // The first part is skipped; each remaining part becomes a menu entry.
        ItemList items = new ItemList();
        for (int i = 0; i < parts.length - 1; i++) {
          items.addElement(new MenuCommand(parts[i + 1], listener, 88821, integer));
        }
        MenuScreen.show(items);
        return;
      }
      case 88821: {
        // index is the outer selection saved in 88820, and MenuScreen.selectedIndex is now the
        // submenu choice, so the order of the two arguments matters; Player.self().target must be
        // set here and in 88822.
        int index = (Integer) param;
        Highlight.apply("", 1, Player.self().target);
        ImageCache.pageCache().performAction(Player.self().target.entity.id, index,
            MenuScreen.selectedIndex);
        return;
      }
      case 88822: {
        Highlight.apply("", 1, Player.self().target);
        ImageCache.pageCache().performAction(Player.self().target.entity.id,
            MenuScreen.selectedIndex, 0);
        return;
      }
      case 88823:
        showAlert(ConstantStrings.helpText);
        return;
      case 88824:
        showAlert(ConstantStrings.aboutText);
        return;
      case 88825:
        showAlert(ConstantStrings.rulesText);
        return;
      case 88826:
        showAlert(ConstantStrings.guideText);
        return;
      case 88827:
        showAlert(ConstantStrings.tipsText);
        return;
      case 88828:
        showAlert(ConstantStrings.infoText);
        return;
      case 88829: {
        String s;
        // An empty field is ignored silently, and no notice is shown.
        if ((s = InputForm.inputField.getText()).equals("")) {
          return;
        }
        ImageCache.pageCache().sendRequest(s, ((Integer) param).intValue());
        showNotice(ConstantStrings.requestSentText);
        return;
      }
      case 88830: {
        int index = (Integer) param;
        resetSlots();
        ImageCache.pageCache().selectSlot(index);
        return;
      }
      case 88831: {
        int index = (Integer) param;
        resetSlots();
        ImageCache.pageCache().clearSlot(index);
        return;
      }
      case 88832: {
        String s = InputForm.inputField.getText();
        resetSlots();
        if (!s.equals("")) {
          ImageCache.pageCache().searchByName(s);
          return;
        }
        break;
      }
      case 88833: {
        String s = InputForm.inputField.getText();
        resetSlots();
        if (!s.equals("")) {
          try {
            int amount = Integer.parseInt(s);
            // The amount must lie between 0 and the player's funds, both inclusive: with funds 50,
            // "50" is sent, while "51" or "-1" shows the range warning. Non-numeric text is
            // swallowed by the catch with no message, after resetSlots has already run.
            if (Player.self().funds >= amount && amount >= 0) {
              ImageCache.pageCache().transferAmount(amount);
              return;
            }
            Toast.show(ConstantStrings.outOfRangeText, 20, Styles.warning);
            return;
          } catch (Exception e) {
            return;
          }
        }
        break;
      }
      case 88834: {
        String s = InputForm.inputField.getText();
        resetSlots();
        if (!s.equals("")) {
          try {
            int quantity;
            // Zero or a negative quantity is ignored silently, just like non-numeric text.
            if ((quantity = Integer.parseInt(s)) <= 0) {
              return;
            }
            ImageCache.pageCache().setQuantity(quantity);
            return;
          } catch (Exception e) {
            return;
          }
        }
        break;
      }
      case 88835: {
        // The slot is parsed outside the try block, so only the amount falls back to 0 when its
        // text is not numeric.
        int slot = Integer.parseInt((String) param);
        int amount;
        try {
          amount = Integer.parseInt(InputForm.inputField.getText());
        } catch (NumberFormatException e) {
          amount = 0;
        }
        pendingValue = null;
        // The bounds are exclusive: for a slot holding 5 items, 1 to 4 are accepted, while 0, 5 or
        // unparseable text show the invalid-amount alert.
        if (amount > 0 && amount < Player.self().items[slot].count) {
          ImageCache.pageCache().chooseAmount(slot, amount);
          return;
        }
        showAlert(ConstantStrings.invalidAmountText);
        return;
      }
      case 88836:
        // The form's OK command carries code 888361, which later requires at least 6 characters of
        // numeric text.
        InputForm.inputField.setMaxSize(6);
        InputForm.open(ConstantStrings.enterCodeTitle,
            new MenuCommand(ConstantStrings.okLabel, listener, 888361, null), 1);
        return;
      case 88837: {
        String s = InputForm.inputField.getText();
        resetSlots();
        try {
          // The text is trimmed before parsing, and a parse failure returns with no feedback.
          ImageCache.pageCache().jumpTo(Integer.parseInt(s.trim()));
          return;
        } catch (Exception e) {
          return;
        }
      }
      case 88838: {
        String first = DualInputForm.firstField.getText().trim();
        String second = DualInputForm.secondField.getText().trim();
        resetSlots();
        // Both fields need at least 6 characters after trimming and values of at least 99999.
        // "12345" fails the length test and shows tooShortText, "012345" passes it but parses to
        // 12345 and shows invalidNumberText, and "abcdef" or a value beyond int range shows
        // notNumericText.
        if (first.length() >= 6 && second.length() >= 6) {
          try {
            int firstNumber = Integer.parseInt(first);
            int secondNumber = Integer.parseInt(second);
            if (firstNumber >= 99999 && secondNumber >= 99999) {
              ImageCache.pageCache().sendNumberPair(firstNumber, secondNumber);
              return;
            }
            showAlert(ConstantStrings.invalidNumberText);
            return;
          } catch (Exception e) {
            showAlert(ConstantStrings.notNumericText);
            return;
          }
        }
        showAlert(ConstantStrings.tooShortText);
        return;
      }
      case 88839: {
        String s = InputForm.inputField.getText();
        resetSlots();
        try {
          // The parse only checks that the text is numeric, and its result is discarded. The raw
          // string goes to the confirmation, which passes it as the param of 888391, with 8882
          // given as the other code.
          Integer.parseInt(s);
          showConfirm(ConstantStrings.confirmTitle, 888391, s, 8882, null);
          return;
        } catch (Exception e) {
          Toast.show(ConstantStrings.invalidInputText, 20, Styles.warning);
          return;
        }
      }
      case 88840: {
        Player player = (Player) param;
        resetSlots();
        ImageCache.pageCache().followPlayer(player.playerId);
        return;
      }
      case 88841: {
        Player player = (Player) param;
        resetSlots();
        ImageCache.pageCache().unfollowPlayer(player.playerId);
        return;
      }
      case 88842:
        ImageCache.pageCache().listFollowed();
        return;
      case 88843: {
        String s = InputForm.inputField.getText();
        resetSlots();
        // Unlike 88832, empty input here shows an alert instead of doing nothing.
        if (s.equals("")) {
          showAlert(ConstantStrings.emptyInputText);
          return;
        }
        ImageCache.pageCache().findByName(s);
        return;
      }
      case 888181: {
        short id = (Short) param;
        ImageCache.pageCache().replyShortText(id, InputForm.inputField.getText());
        resetSlots();
        return;
      }
      case 888361: {
        String s = InputForm.inputField.getText();
        resetSlots();
        // Input shorter than 6 characters gets tooShortText, while longer numeric-looking text
        // that fails to parse gets notNumericText.
        if (s.length() >= 6 && !s.equals("")) {
          try {
            ImageCache.pageCache().submitCode(Integer.parseInt(s));
            return;
          } catch (Exception e) {
            showAlert(ConstantStrings.notNumericText);
            return;
          }
        }
        showAlert(ConstantStrings.tooShortText);
        return;
      }
      case 888391:
        try {
          resetSlots();
          // param is the string that 88839 has already checked, and parsing it again here drops
          // any failure silently.
          int number = Integer.parseInt((String) param);
          ImageCache.pageCache().confirmNumber(number);
          return;
        } catch (Exception e) {
          return;
        }
      default:
        break;
    }
  }
}
