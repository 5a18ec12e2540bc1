/*
 * Builds the in-game menu popups and turns a chosen entry into a game command. open() lists
 * entries 1 to 21, and each entry calls put(id) back on this object, which opens a further popup,
 * shows an input prompt or login form whose OK key posts a command number to Game.instance,
 * switches the display to a form, or starts and stops play tasks. Ids above 21 are a base constant
 * plus an index, and put() decodes them by range. shown keeps the last id handled, which GameView
 * uses to redraw the inventory.
 */
package app;

import java.util.Vector;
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
    public static final int TASKS = 21;
    /**
     * Bases for ids built from an index: tasks 60 to 69, hunts from 70, pages from 50, forms 80 to
     * 86, account 90 to 92, per-item actions at 100, 200, 300, 400 and 500 plus the item index,
     * and characters at 600 plus their position.
     */
    private static final int TASK = 60;
    private static final int HUNT = 70;
    private static final int PAGE = 50;
    private static final int REPEAT = 500;
    private static final int TARGET = 600;
    private static final int FORM = 80;
    private static final int RELOGIN = 90;
    private static final int RELOGIN_AGAIN = 91;
    private static final int REGISTER = 92;
    private static final int ITEM = 100;
    private static final int DROP = 200;
    private static final int RENAME = 300;
    private static final int NOTE = 400;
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
        Vector items = new Vector();
        // Labels come from Settings.mainMenu by the same id, so that array needs at least 22
        // entries; index 0 labels most sub-entries below.
        for (int id = DEPOSIT; id <= TASKS; id++) {
            items.addElement(new SoftKey(Settings.mainMenu[id], getInstance(), id, null));
        }
        // 0 matches no entry, so GameView.update does not redraw the inventory while the top list
        // is open.
        getInstance().shown = 0;
        PopupMenu.show(items);
    }

    private static SoftKey game(int command, Object payload) {
        // An OK key that posts the command and payload to Game.instance rather than back to this
        // menu.
        return new SoftKey(Settings.okText, Game.instance, command, payload);
    }

    private static void prompt(int command, Object payload, int mode) {
        // The mode goes to the field's setMode; this menu passes 1 for the deposit, withdraw,
        // code, room and drop prompts and 0 for the others.
        InputDialog.show(Settings.inputPrompt, game(command, payload), mode);
    }

    public void put(int id, Object payload) {
        Player player = Player.current();
        Vector items = new Vector();
        // Set before any branch runs, including those that only post a command, so shown is the
        // last id handled.
        shown = id;
        // Ranges are tested from the highest base down, so 650 is a target and not a repeat; below
        // that, an id is an item action whose index is the id minus its base.
        if (id >= TARGET) {
            target(id);
        } else if (id >= REPEAT) {
            // uses the item until none is left
            ElapsedEntry item = player.items[id - REPEAT];
            new RepeatActionScreen(item.quantity, new Short((short) item.id)).show();
        } else if (id >= NOTE) {
            prompt(888181, new Short((short) player.items[id - NOTE].id), 0);
        } else if (id >= RENAME) {
            prompt(88818, new Short((short) player.items[id - RENAME].id), 0);
        } else if (id >= DROP) {
            // Item 3 gives id 203 and posts 88835 with the text "3"; the note and rename prompts
            // above send the item id as a Short instead.
            prompt(88835, String.valueOf(id - DROP), 1);
        } else if (id >= ITEM) {
            // an item: use, drop, rename, note
            ElapsedEntry item = player.items[id - ITEM];
            // Creates the shared GameView if needed and remembers this item's id as the chosen
            // one.
            GameView.getInstance();
            GameView.selectedKey = item.id;
            // Only the use entry posts straight to the game; the other four come back here as band
            // ids, so item 2 gives 202, 302, 402 and 502.
            items.addElement(new SoftKey(Settings.mainMenu[0], Game.instance, 88819, new Short((short) item.id)));
            items.addElement(new SoftKey(Settings.mainMenu[0], this, DROP + id - ITEM, null));
            items.addElement(new SoftKey(Settings.mainMenu[0], this, RENAME + id - ITEM, null));
            items.addElement(new SoftKey(Settings.mainMenu[0], this, NOTE + id - ITEM, null));
            items.addElement(new SoftKey(Settings.mainMenu[0], this, REPEAT + id - ITEM, null));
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
                        // Each entry shows the item's name and quantity and carries ITEM + i.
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
                    // the pages, then close the open one, and walk to the keeper and open the next
                    for (int page = 0; page < PageLoader.pages.size(); page++) {
                        items.addElement(new SoftKey(Settings.mainMenu[0], this, PAGE + page, null));
                    }
                    items.addElement(new SoftKey(Settings.mainMenu[0], this, PAGE + 8, null));
                    items.addElement(new SoftKey(Settings.mainMenu[0], this, PAGE + 9, null));
                    PopupMenu.show(items);
                    break;
                case PAGE + 8:
                    // Skipped when no page is open; otherwise the open page's stored Integer goes
                    // to a GcReleaseTask run behind the loading popup.
                    if (PageLoader.currentIndex >= 0) {
                        LoadState.run(new GcReleaseTask(((Integer) PageLoader.pages.elementAt(PageLoader.currentIndex)).intValue()));
                    }
                    break;
                case PAGE + 9:
                    // Runs on a plain thread, without LoadState's busy flag or loading popup; with
                    // no page open, currentIndex + 1 is 0.
                    new Thread(new PollTask(null, PageLoader.currentIndex + 1)).start();
                    break;
                case REQUEST:
                    prompt(1700, null, 0);
                    break;
                case TEXT:
                    // The payload is the target's charId, or 0 when nothing is targeted.
                    prompt(88829, new Integer(player.target == null ? 0 : player.target.charId), 0);
                    break;
                case TARGETS:
                    for (int i = 0; i < PlayScreen.chars.size(); i++) {
                        Player c = (Player) PlayScreen.chars.elementAt(i);
                        // Entries carry positions in PlayScreen.chars; target() reads the list
                        // again when one is chosen.
                        items.addElement(new SoftKey(c.name, this, TARGET + i, null));
                    }
                    PopupMenu.show(items);
                    break;
                case HELP:
                    // Six help entries post commands 88823 to 88828 straight to the game.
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
                    // The three account forms differ only in the command their OK key posts.
                    LoginForm.show(Settings.title, game(1608, null), 0);
                    break;
                case RELOGIN_AGAIN:
                    LoginForm.show(Settings.title, game(16081, null), 0);
                    break;
                case REGISTER:
                    LoginForm.show(Settings.title, game(88816, null), 0);
                    break;
                case EXIT:
                    // 8885 is the same command the language screen's right key posts.
                    Game.getInstance().put(8885, null);
                    break;
                case CHAT:
                    ChatView.getController().show();
                    break;
                case FORMS:
                    // the six settings forms and the seven-field input screen
                    for (int form = FORM; form < FORM + 7; form++) {
                        items.addElement(new SoftKey(Settings.mainMenu[0], this, form, null));
                    }
                    PopupMenu.show(items);
                    break;
                case FORM:
                    // Each form replaces the current displayable through the Display of
                    // AppMidlet.instance.
                    Display.getDisplay(AppMidlet.instance).setCurrent(SettingsForm2.getInstance());
                    break;
                case FORM + 1:
                    Display.getDisplay(AppMidlet.instance).setCurrent(new NumericInputForm());
                    break;
                case FORM + 2:
                    // The time fields are refreshed before the shared form is shown.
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
                case FORM + 6:
                    // one screen for the run: its seven texts show again when it opens again
                    (FormScreen.instance == null ? new FormScreen() : FormScreen.instance).show();
                    break;
                case TASKS:
                    // the nine play tasks, by their labels, and stop
                    for (int task = 0; task < 9; task++) {
                        // Each label comes from toString() of a task built just for it; choosing
                        // builds a new one. Id 65 has its own case, so the hunt asks for a monster
                        // kind instead of starting task 5.
                        items.addElement(new SoftKey(task(task).toString(), this, TASK + task, null));
                    }
                    items.addElement(new SoftKey(Settings.mainMenu[0], this, TASK + 9, null));
                    PopupMenu.show(items);
                    break;
                case TASK + 5:
                    // the hunt: which kind of monster
                    for (int kind = 0; kind < MobCatalog.names.length; kind++) {
                        items.addElement(new SoftKey(MobCatalog.names[kind], this, HUNT + kind, null));
                    }
                    PopupMenu.show(items);
                    break;
                case TASK + 9:
                    TaskRunner.stop();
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
                    // Reached for ids not matched above: a loaded page opens behind the loading
                    // popup, tasks 0 to 8 except 5 go through start(), and a hunt id gives the
                    // monster kind.
                    if (id >= PAGE && id < PAGE + PageLoader.pages.size()) {
                        LoadState.run(new ClampedSelectTask(id - PAGE));
                    } else if (id >= TASK && id < TASK + 9) {
                        start(task(id - TASK));
                    } else if (id >= HUNT && id < HUNT + MobCatalog.names.length) {
                        // The hunt skips start(): after the spot is saved, setup gets the kind and
                        // the current map and zone.
                        NightModeTask hunt = new NightModeTask();
                        saveSpot();
                        hunt.setup(id - HUNT, World.mapId, World.zoneId);
                        TaskRunner.start(hunt);
                    }
                    break;
            }
        }
    }

    // A character: the target of the actions the server offers for it.
    private void target(int id) {
        Player target = (Player) PlayScreen.chars.elementAt(id - TARGET);
        Player.current().target = target;
        // The target is set locally first, then 88810 is posted with its charId.
        Game.getInstance().put(88810, new Integer(target.charId));
    }

    // A play task, set up for here: the spot where it starts is the one it keeps.
    private static GameBase task(int which) {
        switch (which) {
            case 0:
                return new ProgressTask();
            case 1:
                return new NearbyTargetTask();
            case 2:
                return new ClockScreen();
            case 3:
                return new TimedTask();
            case 4:
                return new MessageThrottle();
            case 5:
                return new NightModeTask();
            case 6:
                return new IdleTimeoutTask();
            case 7:
                return new TaskState();
            // Index 8, and any other value, gives IdleTimer.
            default:
                return new IdleTimer();
        }
    }

    private static void saveSpot() {
        TaskRunner.savedMapId = World.mapId;
        TaskRunner.savedZoneId = World.zoneId;
        // The alternative zone is the next one, so zone 3 saves 4.
        TaskRunner.altZoneId = World.zoneId + 1;
        TaskRunner.savedX = Player.current().x;
        TaskRunner.savedY = Player.current().y;
        // The route also starts at the player's spot; GameBase.goHome travels back to the saved
        // map, zone and spot.
        Player.routeX = Player.current().x;
        Player.routeY = Player.current().y;
    }

    // Sets the task up with its own setup and starts it.
    static void start(GameBase task) {
        // The spot is saved first, then each task type gets its own setup with starting values,
        // and TaskRunner.start comes last.
        saveSpot();
        if (task instanceof NearbyTargetTask) {
            ((NearbyTargetTask) task).prepare(0);
        } else if (task instanceof ClockScreen) {
            ((ClockScreen) task).onStart();
        } else if (task instanceof TimedTask) {
            ((TimedTask) task).configure(World.mapId, World.zoneId, true, true);
        } else if (task instanceof MessageThrottle) {
            ((MessageThrottle) task).setLevel(0);
        } else if (task instanceof IdleTimeoutTask) {
            ((IdleTimeoutTask) task).onChange(0, 0);
        } else {
            // ProgressTask, NightModeTask, TaskState and IdleTimer take reset(), which clears the
            // spot, enabled and reply and sets anyZone from targetMap.
            task.reset();
        }
        TaskRunner.start(task);
    }
}
