/*
 * Routes numeric command ids to UI actions. Most cases take text from InputDialog or
 * DualInputForm, or cast messageData, and pass the result to the AppController singleton, with
 * refreshAll called before or after. Some ids start a second step that comes back through this
 * same method: 88836 opens a dialog that posts 888361, 88820 builds a menu whose entries post
 * 88821, and 88839 opens a confirmation that posts 888391 or 8882. Cases share static state: input
 * field text, ChoiceMenu.selectedId, Account.current().selection and the inherited level field,
 * which several cases set to null.
 */
package app.ui5;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {

    public static boolean index;
    public static boolean pageId;
    public static boolean listIndex;
    public static boolean dirty2;
    public static boolean dirty3;
    private static Image GameScreen;
    private int[] values;
    public static int slotCount;

    // Runs the command with the given id; messageData carries the command's argument.
    public final void handleMessage(int messageId, Object messageData) {
        // Ids with no case, and the cases that end in break, leave the method without further
        // action.
        switch (messageId) {
            // Cases 1608 and 16081 submit the same two form fields and differ only in the final
            // byte flag, 0 here and 1 there.
            case 1608:
                AppController.getInstance().submitPair(DualInputForm.first.getText(),
                        DualInputForm.second.getText(), (byte) 0);
                refreshAll();
                return;
            case 1700:
                AppController.getInstance().sendCoded((short) 100, InputDialog.input.getText(),
                        ScreenManager.current);
                refreshAll();
                return;
            case 8881:
                // Cases 8881, 8883 and 88835 update their data and then set level to null; case
                // 8882 only sets level to null.
                PageCache.setTitle((String) messageData);
                level = null;
                return;
            case 8882:
                level = null;
                return;
            case 8883:
                {
                    // Case 8883 expects an ItemList whose element 0 is a Short, used as the
                    // label's key, and whose element 1 is the String label.
                    short shortValue = (Short) ((ItemList) messageData).elementAt(0);
                    PageCache.setLabel((String) ((ItemList) messageData).elementAt(1), shortValue);
                    level = null;
                    return;
                }
            case 8884:
                refreshAll();
                MainCanvas.redraw();
                return;
            case 8885:
                // Ends the application through the MIDlet's notifyDestroyed.
                MainMidlet.instance.notifyDestroyed();
                return;
            case 8887:
                {
                    refreshAll();
                    // Unboxing casts like this one throw ClassCastException if messageData is not
                    // an Integer, and NullPointerException if it is null.
                    int intValue = (Integer) messageData;
                    AppController.getInstance().open(intValue);
                    return;
                }
            case 8888:
                {
                    int intValue = (Integer) messageData;
                    AppController.getInstance().select(intValue);
                    refreshAll();
                    return;
                }
            case 8889:
                {
                    String s = (String) messageData;
                    refreshAll();
                    AppController.getInstance().openNamed(s);
                    return;
                }
            case 8890:
                refreshAll();
                AppController.getInstance().choose((Integer) messageData);
                return;
            case 16081:
                AppController.getInstance().submitPair(DualInputForm.first.getText(),
                        DualInputForm.second.getText(), (byte) 1);
                refreshAll();
                return;
            case 88810:
                {
                    int intValue = (Integer) messageData;
                    refreshAll();
                    AppController.getInstance().drop(intValue);
                    return;
                }
            case 88811:
                refreshAll();
                AppController.getInstance().clear();
                return;
            case 88812:
                {
                    Account account = (Account) messageData;
                    refreshAll();
                    AppController.getInstance().add(account.key);
                    return;
                }
            case 88813:
                {
                    refreshAll();
                    Entry[] entries = (Entry[]) messageData;
                    AppController.getInstance().setEntries(entries);
                    return;
                }
            case 88814:
                {
                    Entry[] entries = (Entry[]) messageData;
                    refreshAll();
                    AppController.getInstance().dropEntries(entries);
                    return;
                }
            case 88815:
                {
                    // The returned instance is not used; refresh is called statically.
                    ScreenManager.getInstance();
                    ScreenManager.refresh();
                    return;
                }
            case 88816:
                AppController.getInstance().submitInputs(DualInputForm.first.getText(),
                        DualInputForm.second.getText());
                refreshAll();
                return;
            case 88817:
                // Sends the selected target's id, or 0 when nothing is selected, together with the
                // current menu choice and a third value of 0.
                if (Account.current().selection != null) {
                    AppController.getInstance().sendSelection(Account.current().selection.target.id,
                            ChoiceMenu.selectedId, 0);
                    return;
                }
                AppController.getInstance().sendSelection(0, ChoiceMenu.selectedId, 0);
                return;
            case 88818:
                {
                    short shortValue = (Short) messageData;
                    AppController.getInstance().sendTyped(shortValue, InputDialog.input.getText());
                    refreshAll();
                    return;
                }
            case 88819:
                {
                    short shortValue = (Short) messageData;
                    AppController.getInstance().selectType(shortValue);
                    ScreenManager.getInstance().update();
                    return;
                }
            case 88820:
                {
                    // Case 88820 does nothing when there is no selection. Element 0 of the array
                    // is never used, so an array of length 0 or 1 sends the selection straight
                    // away. Longer arrays open a submenu instead: for example {"a","b","c"} gives
                    // two entries, "b" and "c".
                    String[] invWeight = (String[]) messageData;
                    if (Account.current().selection == null) {
                        return;
                    }
                    // The menu choice is boxed at this point so that each submenu entry carries it
                    // as the messageData for 88821.
                    Integer invWidth = new Integer(ChoiceMenu.selectedId);
                    if (invWeight.length <= 1) {
                        Notifier.push("", 1, Account.current().selection);
                        AppController.getInstance().sendSelection(Account.current().selection.target.id,
                                invWidth.intValue(), 0);
                        return;
                    }
                    ItemList il = new ItemList();
                    for (int i1 = 0; i1 < invWeight.length - 1; i1++) {
                        // Each entry posts 88821 back to commandTarget with the captured
                        // first-level choice as its argument.
                        il.addElement(new MenuAction(invWeight[i1 + 1], commandTarget, 88821, invWidth));
                    }
                    ChoiceMenu.show(il);
                    return;
                }
            case 88821:
                {
                    // messageData is the first-level choice captured in 88820.
                    // ChoiceMenu.selectedId is read again here and sent as the third value.
                    int idx0 = (Integer) messageData;
                    Notifier.push("", 1, Account.current().selection);
                    AppController.getInstance().sendSelection(Account.current().selection.target.id,
                            idx0, ChoiceMenu.selectedId);
                    return;
                }
            case 88822:
                {
                    Notifier.push("", 1, Account.current().selection);
                    AppController.getInstance().sendSelection(Account.current().selection.target.id,
                            ChoiceMenu.selectedId, 0);
                    return;
                }
            case 88823:
                // Cases 88823 to 88828 each show one fixed message and do nothing else.
                showMessage(Texts.message88823);
                return;
            case 88824:
                showMessage(Texts.message88824);
                return;
            case 88825:
                showMessage(Texts.message88825);
                return;
            case 88826:
                showMessage(Texts.message88826);
                return;
            case 88827:
                showMessage(Texts.message88827);
                return;
            case 88828:
                showMessage(Texts.message88828);
                return;
            case 88829:
                {
                    String s;
                    // Empty input sends nothing and shows no notice. Otherwise the text goes out
                    // with the Integer from messageData, and a confirmation notice follows.
                    if ((s = InputDialog.input.getText()).equals("")) {
                        return;
                    }
                    AppController.getInstance().submitText(s, ((Integer) messageData).intValue());
                    showNotice(Texts.textSent);
                    return;
                }
            case 88830:
                {
                    int idx1 = (Integer) messageData;
                    refreshAll();
                    AppController.getInstance().toggle(idx1);
                    return;
                }
            case 88831:
                {
                    int idx2 = (Integer) messageData;
                    refreshAll();
                    AppController.getInstance().setMode(idx2);
                    return;
                }
            case 88832:
                {
                    String stringVal0 = InputDialog.input.getText();
                    refreshAll();
                    // refreshAll has already run, so empty input only closes the UI and then
                    // breaks out of the switch.
                    if (!stringVal0.equals("")) {
                        AppController.getInstance().search(stringVal0);
                        return;
                    }
                    break;
                }
            case 88833:
                {
                    String stringVal1 = InputDialog.input.getText();
                    refreshAll();
                    if (!stringVal1.equals("")) {
                        try {
                            int someIdx = Integer.parseInt(stringVal1);
                            // Accepts indexes from 0 to maxIndex inclusive. With maxIndex 5, "5"
                            // navigates, while "6" or "-1" shows the out-of-range toast. Text that
                            // is not a number is caught and ignored.
                            if (Account.current().maxIndex >= someIdx && someIdx >= 0) {
                                AppController.getInstance().goTo(someIdx);
                                return;
                            }
                            Toast.show(Texts.indexOutOfRange, 20, Style.warning);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    break;
                }
            case 88834:
                {
                    String stringVal2 = InputDialog.input.getText();
                    refreshAll();
                    if (!stringVal2.equals("")) {
                        try {
                            int length;
                            // Zero and negative counts are ignored without a message. For example
                            // "0" does nothing, and "3" calls setCount(3).
                            if ((length = Integer.parseInt(stringVal2)) <= 0) {
                                return;
                            }
                            AppController.getInstance().setCount(length);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    break;
                }
            case 88835:
                {
                    // messageData is a slot index held as a String. The amount must lie strictly
                    // between 0 and that slot's limit: with limit 10, values 1 to 9 are sent and
                    // 10 shows invalidAmount. Parse errors are not caught in this case and reach
                    // the caller.
                    int startVal = Integer.parseInt((String) messageData);
                    int max = Integer.parseInt(InputDialog.input.getText());
                    level = null;
                    if (max > 0 && max < Account.current().slots[startVal].limit) {
                        AppController.getInstance().setAmount(startVal, max);
                        return;
                    }
                    showMessage(Texts.invalidAmount);
                    return;
                }
            case 88836:
                // Opens the input dialog in mode 6. Its confirm action posts 888361 with a null
                // argument, and that case reads the entered text.
                InputDialog.setMode(6);
                InputDialog.show(Texts.codePrompt,
                        new MenuAction(Texts.confirmLabel, commandTarget, 888361, null), 1);
                return;
            case 88837:
                {
                    String stringVal4 = InputDialog.input.getText();
                    refreshAll();
                    try {
                        // The text is trimmed before parsing. Any parse failure returns silently
                        // after refreshAll.
                        AppController.getInstance().submitNumber(Integer.parseInt(stringVal4.trim()));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 88838:
                {
                    String stringVal5 = DualInputForm.first.getText().trim();
                    String format1 = DualInputForm.second.getText().trim();
                    refreshAll();
                    // The length check runs before parsing, so short input gets inputTooShort
                    // without a parse attempt. Both values must also be at least 99999: "012345"
                    // parses to 12345 and shows numberTooSmall, while "123456" passes. Non-digits,
                    // or values beyond the int range, show notANumber.
                    if (stringVal5.length() >= 6 && format1.length() >= 6) {
                        try {
                            int setInvOrder = Integer.parseInt(stringVal5);
                            int setInvReceived = Integer.parseInt(format1);
                            if (setInvOrder >= 99999 && setInvReceived >= 99999) {
                                AppController.getInstance().submitIds(setInvOrder, setInvReceived);
                                return;
                            }
                            showMessage(Texts.numberTooSmall);
                            return;
                        } catch (Exception exc) {
                            showMessage(Texts.notANumber);
                            return;
                        }
                    }
                    showMessage(Texts.inputTooShort);
                    return;
                }
            case 88839:
                {
                    String stringVal6 = InputDialog.input.getText();
                    refreshAll();
                    try {
                        // Parsing only checks that the text is a number. The raw string goes on as
                        // the argument for 888391, and the other choice posts 8882, which sets
                        // level to null.
                        Integer.parseInt(stringVal6);
                        showConfirm(Texts.confirmPrompt, 888391, stringVal6, 8882, null);
                        return;
                    } catch (Exception e) {
                        Toast.show(Texts.numberRequired, 20, Style.warning);
                        return;
                    }
                }
            case 88840:
                {
                    Account item0 = (Account) messageData;
                    refreshAll();
                    // Cases 88840 and 88841 both take an Account from messageData and send only
                    // its key, to accept or decline.
                    AppController.getInstance().accept(item0.key);
                    return;
                }
            case 88841:
                {
                    Account item1 = (Account) messageData;
                    refreshAll();
                    AppController.getInstance().decline(item1.key);
                    return;
                }
            case 88842:
                AppController.getInstance().reload();
                return;
            case 88843:
                {
                    String inputField0 = InputDialog.input.getText();
                    refreshAll();
                    // Empty text shows emptyInput and does not call rename.
                    if (inputField0.equals("")) {
                        showMessage(Texts.emptyInput);
                        return;
                    }
                    AppController.getInstance().rename(inputField0);
                    return;
                }
            case 888181:
                {
                    short viewerTitle = (Short) messageData;
                    // Works like 88818 but calls replyTyped; the Short from messageData comes
                    // first and the dialog text second.
                    AppController.getInstance().replyTyped(viewerTitle, InputDialog.input.getText());
                    refreshAll();
                    return;
                }
            case 888361:
                {
                    String stringVal7 = InputDialog.input.getText();
                    refreshAll();
                    // Input needs at least six characters. "12345" shows inputTooShort, and
                    // "12345a" passes the length check but shows notANumber.
                    if (stringVal7.length() >= 6 && !stringVal7.equals("")) {
                        try {
                            AppController.getInstance().submitCode(Integer.parseInt(stringVal7));
                            return;
                        } catch (Exception e) {
                            showMessage(Texts.notANumber);
                            return;
                        }
                    }
                    showMessage(Texts.inputTooShort);
                    return;
                }
            case 888391:
                try {
                    refreshAll();
                    // messageData is the string that 88839 checked and passed on. Any parse
                    // failure is ignored after refreshAll.
                    int idx4 = Integer.parseInt((String) messageData);
                    AppController.getInstance().confirmNumber(idx4);
                    return;
                } catch (Exception exc) {
                    return;
                }
            default:
                break;
        }
    }
}
