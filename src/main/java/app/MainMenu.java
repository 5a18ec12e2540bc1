package app;

import javax.microedition.lcdui.Display;

/**
 * The in-game main menu (command 8884): the bank, friends, codes and transfer, the inventory,
 * names, rooms, pages and requests, targets, the help texts, the account and exit. Each entry
 * posts its command to the game, through an input prompt where the command reads one.
 */
public final class MainMenu implements ObjectSink {
    public static final int DEPOSIT = 1;
    public static final int WITHDRAW = 2;
    public static final int FRIENDS = 3;
    public static final int FIND = 4;
    public static final int CODE = 5;
    public static final int CONFIRM_CODE = 6;
    public static final int TRANSFER = 7;
    public static final int INVENTORY = 8;
    public static final int NAME = 9;
    public static final int ROOM = 10;
    public static final int PAGES = 11;
    public static final int REQUEST = 12;
    public static final int TEXT = 13;
    public static final int TARGETS = 14;
    public static final int HELP = 15;
    public static final int ACCOUNT = 16;
    public static final int EXIT = 17;
    public static final int CHAT = 18;
    public static final int AUTO_MESSAGE = 19;
    public static final int FORMS = 20;
    private static final int FORM = 80;
    private static final int RELOGIN = 90;
    private static final int RELOGIN_AGAIN = 91;
    private static final int REGISTER = 92;
    private static final int ITEM = 100;
    private static final int DROP = 200;
    private static final int RENAME = 300;
    private static final int NOTE = 400;
    private static final int TARGET = 500;
    private static MainMenu instance;
    // the list open now
    public int shown;

    public static MainMenu getInstance() {
        if (instance == null) {
            instance = new MainMenu();
        }
        return instance;
    }

    public static void open() {
        ItemList items = new ItemList();
        for (int id = DEPOSIT; id <= FORMS; id++) {
            items.addElement(new SoftKey(Settings.mainMenu[id], getInstance(), id, null));
        }
        getInstance().shown = 0;
        PopupMenu.show(items);
    }

    private static SoftKey game(int command, Object payload) {
        return new SoftKey(Settings.okText, Game.instance, command, payload);
    }

    private static void prompt(int command, Object payload, int mode) {
        InputDialog.show(Settings.inputPrompt, game(command, payload), mode);
    }

    public void put(int id, Object payload) {
        Player player = Player.current();
        ItemList items = new ItemList();
        shown = id;
        if (id >= TARGET) {
            Player target = (Player) PlayScreen.chars.elementAt(id - TARGET);
            player.target = target;
            Game.getInstance().put(88810, new Integer(target.charId));
        } else if (id >= NOTE) {
            prompt(888181, new Short((short) player.items[id - NOTE].id), 0);
        } else if (id >= RENAME) {
            prompt(88818, new Short((short) player.items[id - RENAME].id), 0);
        } else if (id >= DROP) {
            prompt(88835, String.valueOf(id - DROP), 1);
        } else if (id >= ITEM) {
            // an item: use, drop, rename, note
            ElapsedEntry item = player.items[id - ITEM];
            GameView.getInstance();
            GameView.selectedKey = item.id;
            items.addElement(new SoftKey(Settings.mainMenu[0], Game.instance, 88819, new Short((short) item.id)));
            items.addElement(new SoftKey(Settings.mainMenu[0], this, DROP + id - ITEM, null));
            items.addElement(new SoftKey(Settings.mainMenu[0], this, RENAME + id - ITEM, null));
            items.addElement(new SoftKey(Settings.mainMenu[0], this, NOTE + id - ITEM, null));
            PopupMenu.show(items);
        } else {
            switch (id) {
                case DEPOSIT:
                    prompt(88833, null, 1);
                    break;
                case WITHDRAW:
                    prompt(88834, null, 1);
                    break;
                case FRIENDS:
                    Game.getInstance().put(88842, null);
                    break;
                case FIND:
                    prompt(88843, null, 0);
                    break;
                case CODE:
                    Game.getInstance().put(88836, null);
                    break;
                case CONFIRM_CODE:
                    prompt(88839, null, 1);
                    break;
                case TRANSFER:
                    LoginForm.show(Settings.codePromptText, game(88838, null), 1);
                    break;
                case INVENTORY:
                    for (int i = 0; i < player.items.length; i++) {
                        items.addElement(new SoftKey(player.items[i].config.name + " " + player.items[i].quantity, this, ITEM + i, null));
                    }
                    PopupMenu.show(items);
                    break;
                case NAME:
                    prompt(88832, null, 0);
                    break;
                case ROOM:
                    prompt(88837, null, 1);
                    break;
                case PAGES:
                    Game.getInstance().put(88830, new Integer(0));
                    break;
                case REQUEST:
                    prompt(1700, null, 0);
                    break;
                case TEXT:
                    prompt(88829, new Integer(player.target == null ? 0 : player.target.charId), 0);
                    break;
                case TARGETS:
                    for (int i = 0; i < PlayScreen.chars.size(); i++) {
                        Player c = (Player) PlayScreen.chars.elementAt(i);
                        items.addElement(new SoftKey(c.name, this, TARGET + i, null));
                    }
                    PopupMenu.show(items);
                    break;
                case HELP:
                    for (int command = 88823; command <= 88828; command++) {
                        items.addElement(new SoftKey(Settings.mainMenu[0], Game.instance, command, null));
                    }
                    PopupMenu.show(items);
                    break;
                case ACCOUNT:
                    items.addElement(new SoftKey(Settings.mainMenu[0], this, RELOGIN, null));
                    items.addElement(new SoftKey(Settings.mainMenu[0], this, RELOGIN_AGAIN, null));
                    items.addElement(new SoftKey(Settings.mainMenu[0], this, REGISTER, null));
                    PopupMenu.show(items);
                    break;
                case RELOGIN:
                    LoginForm.show(Settings.title, game(1608, null), 0);
                    break;
                case RELOGIN_AGAIN:
                    LoginForm.show(Settings.title, game(16081, null), 0);
                    break;
                case REGISTER:
                    LoginForm.show(Settings.title, game(88816, null), 0);
                    break;
                case EXIT:
                    Game.getInstance().put(8885, null);
                    break;
                case CHAT:
                    ChatView.getController().show();
                    break;
                case FORMS:
                    // the six settings forms
                    for (int form = FORM; form < FORM + 6; form++) {
                        items.addElement(new SoftKey(Settings.mainMenu[0], this, form, null));
                    }
                    PopupMenu.show(items);
                    break;
                case FORM:
                    Display.getDisplay(AppMidlet.instance).setCurrent(SettingsForm2.getInstance());
                    break;
                case FORM + 1:
                    Display.getDisplay(AppMidlet.instance).setCurrent(new NumericInputForm());
                    break;
                case FORM + 2:
                    TimerSetupForm.getInstance().updateTimeFields();
                    Display.getDisplay(AppMidlet.instance).setCurrent(TimerSetupForm.getInstance());
                    break;
                case FORM + 3:
                    new ConfigForm().showThisForm();
                    break;
                case FORM + 4:
                    Display.getDisplay(AppMidlet.instance).setCurrent(SettingsForm.getInstance());
                    break;
                case FORM + 5:
                    Display.getDisplay(AppMidlet.instance).setCurrent(new MainForm());
                    break;
                case AUTO_MESSAGE:
                    // starts the periodic message, or stops it when it runs
                    if (PeriodicRunner.running) {
                        PeriodicRunner.stop();
                    } else {
                        PeriodicRunner.instance.start();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
