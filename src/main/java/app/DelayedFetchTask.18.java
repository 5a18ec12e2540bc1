package app;

import javax.microedition.lcdui.Image;

/**
 * Commands are integer ids. Several ids (888361, 88821, 8882, 888391) are posted back by menus or
 * dialogs opened in other cases here, so renumbering one means changing both places.
 */
public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    public static boolean index;
    public static boolean pageId;
    public static boolean listIndex;
    public static boolean level;
    public static boolean enabled;

    private static Image logoImage;

    private int[] codes;
    public static int slotCount;

    // Dispatches a UI command by its id; the payload type depends on the command.
    public final void handleMessage(int messageType, Object payload) {
        // Ids with no case fall to default and are ignored.
        switch (messageType) {
            // Same login as 16081; only the final flag differs, 0 here and 1 there.
            case 1608:
                Session.getInstance().login(LoginForm.firstField.getText(),
                        LoginForm.secondField.getText(),
                        (byte) 0);
                refresh();
                return;
            case 1700:
                Session.getInstance().sendRequest((short) 100,
                        InputForm.textField.getText(),
                        GameView.selectedKey);
                refresh();
                return;
            case 8881:
                Messenger.send((String) payload);
                // Clearing pendingRequest closes the prompt that produced this command. 8882 does
                // only that and is the cancel id of the confirm dialog in 88839.
                pendingRequest = null;
                return;
            case 8882:
                pendingRequest = null;
                return;
            case 8883:
                {
                    short shortValue = (Short) ((ItemList) payload).elementAt(0);
                    Messenger.sendTo((String) ((ItemList) payload).elementAt(0), shortValue);
                    pendingRequest = null;
                    return;
                }
            case 8884:
                refresh();
                MainMenu.open();
                return;
            case 8885:
                AppMidlet.midlet.notifyDestroyed();
                return;
            case 8887:
                {
                    refresh();
                    int intValue = (Integer) payload;
                    Session.getInstance().selectOption(intValue);
                    return;
                }
            case 8888:
                {
                    int intValue = (Integer) payload;
                    Session.getInstance().chooseItem(intValue);
                    refresh();
                    return;
                }
            case 8889:
                {
                    String s = (String) payload;
                    refresh();
                    Session.getInstance().search(s);
                    return;
                }
            case 8890:
                refresh();
                Session.getInstance().selectMode((Integer) payload);
                return;
            case 16081:
                Session.getInstance().login(LoginForm.firstField.getText(),
                        LoginForm.secondField.getText(),
                        (byte) 1);
                refresh();
                return;
            case 88810:
                {
                    int intValue = (Integer) payload;
                    refresh();
                    Session.getInstance().selectTarget(intValue);
                    return;
                }
            case 88811:
                refresh();
                Session.getInstance().cancel();
                return;
            case 88812:
                {
                    Player player = (Player) payload;
                    refresh();
                    Session.getInstance().inviteFriend(player.entityId);
                    return;
                }
            case 88813:
                {
                    refresh();
                    ListEntry[] entries = (ListEntry[]) payload;
                    Session.getInstance().setEntries(entries);
                    return;
                }
            case 88814:
                {
                    ListEntry[] entries = (ListEntry[]) payload;
                    refresh();
                    Session.getInstance().showEntries(entries);
                    return;
                }
            case 88815:
                {
                    // The returned instance is unused; only the call and the static reset matter
                    // here.
                    GameView.getInstance();
                    GameView.reset();
                    return;
                }
            case 88816:
                Session.getInstance().register(LoginForm.firstField.getText(),
                        LoginForm.secondField.getText());
                refresh();
                return;
            case 88817:
                // Without a target the action is still sent, with 0 as the id.
                if (Player.getCurrent().target != null) {
                    Session.getInstance().requestAction(Player.getCurrent().target.info.id,
                            PopupMenu.selectedIndex,
                            0);
                    return;
                }
                Session.getInstance().requestAction(0,
                        PopupMenu.selectedIndex,
                        0);
                return;
            case 88818:
                {
                    short shortValue = (Short) payload;
                    Session.getInstance().rename(shortValue,
                            InputForm.textField.getText());
                    refresh();
                    return;
                }
            case 88819:
                {
                    short shortValue = (Short) payload;
                    Session.getInstance().useItem(shortValue);
                    GameView.getInstance().update();
                    return;
                }
            case 88820:
                {
                    String[] ss = (String[]) payload;
                    // With no target nothing is sent or shown.
                    if (Player.getCurrent().target == null) {
                        return;
                    }
                    // The first-level choice is boxed now because PopupMenu.selectedIndex holds
                    // the submenu choice once one is picked. 88821 reads both.
                    Integer integer = new Integer(PopupMenu.selectedIndex);
                    // With one or no options, the action goes out directly with 0 as the
                    // sub-index.
                    if (ss.length <= 1) {
                        Effect.play("",
                                1,
                                Player.getCurrent().target);
                        Session.getInstance().requestAction(Player.getCurrent().target.info.id,
                                integer.intValue(), 0);
                        return;
                    }
                    // One menu command per option after the first entry.
                    ItemList list = new ItemList();
                    // Submenu entry i shows ss[i + 1], so ss[0] never appears. Three strings give
                    // a two-item menu.
                    for (int i1 = 0; i1 < ss.length - 1; i1++) {
                        list.addElement(new MenuCommand(ss[i1 + 1],
                                instance,
                                88821, integer));
                    }
                    PopupMenu.show(list);
                    return;
                }
            case 88821:
                {
                    // The payload is the first-level index captured in 88820.
                    // PopupMenu.selectedIndex is now the position within the submenu.
                    int intValue = (Integer) payload;
                    Effect.play("",
                            1,
                            Player.getCurrent().target);
                    Session.getInstance().requestAction(Player.getCurrent().target.info.id,
                            intValue,
                            PopupMenu.selectedIndex);
                    return;
                }
            case 88822:
                {
                    Effect.play("",
                            1,
                            Player.getCurrent().target);
                    Session.getInstance().requestAction(Player.getCurrent().target.info.id,
                            PopupMenu.selectedIndex,
                            0);
                    return;
                }
            case 88823:
                showMessage(Texts.helpText);
                return;
            case 88824:
                showMessage(Texts.aboutText);
                return;
            case 88825:
                showMessage(Texts.rulesText);
                return;
            case 88826:
                showMessage(Texts.contactText);
                return;
            case 88827:
                showMessage(Texts.creditsText);
                return;
            case 88828:
                showMessage(Texts.versionText);
                return;
            case 88829:
                {
                    String s;
                    // Empty text sends nothing and shows no notice. The payload int is passed
                    // through as the second argument.
                    if ((s = InputForm.textField.getText())
                            .equals("")) {
                        return;
                    }
                    Session.getInstance().sendText(s,
                            ((Integer) payload).intValue());
                    showNotice(Texts.sentText);
                    return;
                }
            case 88830:
                {
                    int intValue = (Integer) payload;
                    refresh();
                    Session.getInstance().openPage(intValue);
                    return;
                }
            case 88831:
                {
                    int intValue = (Integer) payload;
                    refresh();
                    Session.getInstance().closePage(intValue);
                    return;
                }
            case 88832:
                {
                    String s = InputForm.textField.getText();
                    refresh();
                    // Empty input only refreshes; nothing is submitted.
                    if (!s.equals("")) {
                        Session.getInstance().submitName(s);
                        return;
                    }
                    break;
                }
            case 88833:
                {
                    String s = InputForm.textField.getText();
                    refresh();
                    if (!s.equals("")) {
                        try {
                            int parseInt = Integer.parseInt(s);
                            // Accepts 0 through the current money, inclusive. With money 50, "50"
                            // deposits and "51" shows the range alert. Non-numeric input returns
                            // silently after the refresh.
                            if (Player.getCurrent().money
                                    >= parseInt && parseInt >= 0) {
                                Session.getInstance().deposit(parseInt);
                                return;
                            }
                            AlertBox.show(Texts.amountOutOfRangeText,
                                    20,
                                    Screens.main);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    break;
                }
            case 88834:
                {
                    String s = InputForm.textField.getText();
                    refresh();
                    if (!s.equals("")) {
                        try {
                            int parseInt;
                            // Only positive amounts are sent. No upper bound is checked here, and
                            // parse errors are dropped silently.
                            if ((parseInt = Integer.parseInt(s)) <= 0) {
                                return;
                            }
                            Session.getInstance().withdraw(parseInt);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    break;
                }
            case 88835:
                {
                    // The payload is the item slot as a decimal string. Neither parse here is
                    // inside a try, so a NumberFormatException leaves this method.
                    int parseInt = Integer.parseInt((String) payload);
                    int parseInt1 = Integer.parseInt(InputForm.textField.getText());
                    // The prompt is cleared before validation, so it is gone whether or not the
                    // drop is sent.
                    pendingRequest = null;
                    // The quantity must be at least 1 and strictly below the held count. Holding
                    // 5, values 1 to 4 are sent and 5 is rejected.
                    if (parseInt1 > 0 && parseInt1
                            < Player.getCurrent().items[parseInt].quantity) {
                        Session.getInstance().dropItem(parseInt,
                                parseInt1);
                        return;
                    }
                    showMessage(Texts.invalidQuantityText);
                    return;
                }
            case 88836:
                // The input mode is set before the prompt is shown. Its OK command posts 888361
                // with a null payload.
                InputForm.textField.setMode(6);
                InputForm.show(Texts.codePromptText,
                        new MenuCommand(Texts.okText,
                        instance,
                        888361, null), 1);
                return;
            case 88837:
                {
                    String s = InputForm.textField.getText();
                    refresh();
                    try {
                        // Surrounding whitespace is trimmed. Any parse failure is ignored without
                        // a message.
                        Session.getInstance().joinRoom(Integer.parseInt(s.trim()));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 88838:
                {
                    String s = LoginForm.firstField.getText()
                            .trim();
                    String s1 = LoginForm.secondField.getText()
                            .trim();
                    refresh();
                    // Length is checked on the trimmed text before parsing. "012345" passes the
                    // length test, parses to 12345, then fails the 99999 bound and shows
                    // tooSmallText. More than ten digits overflows int and shows
                    // invalidNumberText.
                    if (s.length() >= 6 && s1.length() >= 6) {
                        try {
                            int parseInt = Integer.parseInt(s);
                            int parseInt1 = Integer.parseInt(s1);
                            if (parseInt >= 99999 && parseInt1 >= 99999) {
                                Session.getInstance().transfer(parseInt,
                                        parseInt1);
                                return;
                            }
                            showMessage(Texts.tooSmallText);
                            return;
                        } catch (Exception e) {
                            showMessage(Texts.invalidNumberText);
                            return;
                        }
                    }
                    showMessage(Texts.tooShortText);
                    return;
                }
            case 88839:
                {
                    String s = InputForm.textField.getText();
                    refresh();
                    try {
                        // The parse only validates. The original string goes to the confirm
                        // dialog: accepting posts 888391, which parses it again, and cancelling
                        // posts 8882, which clears pendingRequest.
                        Integer.parseInt(s);
                        confirm(Texts.confirmText,
                                888391, s, 8882, null);
                        return;
                    } catch (Exception e) {
                        AlertBox.show(Texts.notANumberText,
                                20,
                                Screens.main);
                        return;
                    }
                }
            case 88840:
                {
                    Player player = (Player) payload;
                    refresh();
                    Session.getInstance().addFriend(player.entityId);
                    return;
                }
            case 88841:
                {
                    Player player = (Player) payload;
                    refresh();
                    Session.getInstance().removeFriend(player.entityId);
                    return;
                }
            case 88842:
                Session.getInstance().listFriends();
                return;
            case 88843:
                {
                    String s = InputForm.textField.getText();
                    refresh();
                    // Empty names are reported rather than sent.
                    if (s.equals("")) {
                        showMessage(Texts.emptyNameText);
                        return;
                    }
                    Session.getInstance().findPlayer(s);
                    return;
                }
            case 888181:
                {
                    short shortValue = (Short) payload;
                    Session.getInstance().sendNote(shortValue,
                            InputForm.textField.getText());
                    refresh();
                    return;
                }
            case 888361:
                {
                    String s = InputForm.textField.getText();
                    refresh();
                    // At least six characters are required before parsing. The text is not
                    // trimmed, so "123456 " fails the parse and shows invalidNumberText.
                    if (s.length() >= 6 && !s.equals("")) {
                        try {
                            Session.getInstance().verifyCode(Integer.parseInt(s));
                            return;
                        } catch (Exception e) {
                            showMessage(Texts.invalidNumberText);
                            return;
                        }
                    }
                    showMessage(Texts.tooShortText);
                    return;
                }
            case 888391:
                try {
                    refresh();
                    // refresh runs before the parse, so the screen updates even when the payload
                    // is not a number.
                    int parseInt = Integer.parseInt((String) payload);
                    Session.getInstance().confirmCode(parseInt);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                break;
        }
    }
}
