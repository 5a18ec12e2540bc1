package h;

public final class MenuScreen extends BaseScreen implements ObjectSink {
    private int state;

    public static String pageText;
    public static String keys;
    public static String cellText;
    public static String cellLabel;
    public static String defaults;

    public final void onEvent(int cmdId, Object ignored) {
        // Ids from 30000 upward pick an entry of the server list built in case 1002
        if (cmdId >= 30000 && cmdId < 30000 + (Servers.hosts != null ? Servers.hosts.length : 0)) {
            int idx = cmdId - 30000;
            Display.menu.open = false;
            Servers.host = Servers.hosts[idx];
            Servers.port = Servers.ports[idx];
            Servers.path = Servers.paths[idx];
            Prefs.put(decode(""), Servers.ids[idx]);
            return;
        }

        switch (cmdId) {
            case 1000:
                if (hasSession() && !pageText.equals("")) {
                    Display.showConfirm(Prefs.dialogTitle,
                            new DialogCommand(Prefs.okLabel, this, 10001, null),
                            new DialogCommand(Prefs.cancelLabel, Display.listener, 8882, null));
                    return;
                }
                resetState();
                Session.getInstance().login("", "12345", defaults);
                return;
            case 1001:
                if (hasSession() && !pageText.equals("") && cellText.equals("")) {
                    Display.showConfirm(Prefs.dialogTitle,
                            new DialogCommand(Prefs.yesLabel, this, 10004, null),
                            new DialogCommand(Prefs.cancelLabel, Display.listener, 8882, null));
                    return;
                }
                Display.screen.back();
                return;
            case 1002: {
                ItemList items = new ItemList();
                if (Display.screen.mode == 1) {
                    items.addElement(new DialogCommand(decode(""), this, 200041, null));
                } else if (Display.screen.mode == 2) {
                    items.addElement(new DialogCommand(decode(""), this, 200042, null));
                }

                int count = Servers.hosts != null ? Servers.hosts.length : 0;
                int nameCount = ServerNames.names != null ? ServerNames.names.length : 0;

                for (int i = 0; i < count; i++) {
                    String label = (i < nameCount) ? ServerNames.names[i]
                            : new StringBuffer().append(decode("")).append(i + 1).toString();
                    items.addElement(new DialogCommand(label, this, 30000 + i, null));
                }

                Display.menu.setItems(items);
                if (Prefs.getInt(decode("")) != -1 && !Display.menuLocked) {
                    Display.menu.selectedIndex = Prefs.getInt(decode(""));
                }
                return;
            }
            case 1003:
                resetState();
                if (!cellText.equals("")) {
                    pageText = cellText;
                    keys = cellLabel;
                    cellText = "";
                    cellLabel = "";
                    Prefs.store(decode(""), pageText);
                    Prefs.store(decode(""), keys);
                }
                Session.getInstance().login(pageText, keys, defaults);
                return;
            case 10001:
                resetState();
                Session.getInstance().login("", "12345", defaults);
                if (!cellText.equals("")) {
                    pageText = cellText;
                    keys = cellLabel;
                    cellText = "";
                    cellLabel = "";
                    Prefs.store(decode(""), pageText);
                    Prefs.store(decode(""), keys);
                    return;
                }
                break;
            case 10004:
                Display.pending = null;
                Display.screen.back();
                return;
            case 20000:
                Display.menu.open = false;
                Servers.host = Servers.hosts[0];
                Servers.port = Servers.ports[0];
                Servers.path = Servers.paths[0];
                Prefs.put(decode(""), Servers.ids[0]);
                return;
            case 20001:
                Display.menu.open = false;
                Servers.host = Servers.hosts[1];
                Servers.port = Servers.ports[1];
                Servers.path = Servers.paths[1];
                Prefs.put(decode(""), Servers.ids[1]);
                return;
            case 20002:
                Display.menu.open = false;
                Servers.host = Servers.hosts[2];
                Servers.port = Servers.ports[2];
                Servers.path = Servers.paths[2];
                Prefs.put(decode(""), Servers.ids[2]);
                return;
            case 20003:
                Display.menu.open = false;
                Servers.host = Servers.hosts[3];
                Servers.port = Servers.ports[3];
                Servers.path = Servers.paths[3];
                Prefs.put(decode(""), Servers.ids[3]);
                return;
            case 20004:
                Display.menu.open = false;
                Servers.host = Servers.hosts[4];
                Servers.port = Servers.ports[4];
                Servers.path = Servers.paths[4];
                Prefs.put(decode(""), Servers.ids[4]);
                return;
            case 20005:
                Display.menu.open = false;
                Servers.host = Servers.hosts[5];
                Servers.port = Servers.ports[5];
                Servers.path = Servers.paths[5];
                Prefs.put(decode(""), Servers.ids[5]);
                return;
            case 20006:
                Display.menu.open = false;
                Servers.host = Servers.hosts[6];
                Servers.port = Servers.ports[6];
                Servers.path = Servers.paths[6];
                Prefs.put(decode(""), Servers.ids[6]);
                return;
            case 20007:
                Display.menu.open = false;
                Servers.host = Servers.hosts[7];
                Servers.port = Servers.ports[7];
                Servers.path = Servers.paths[7];
                Prefs.put(decode(""), Servers.ids[7]);
                return;
            case 20008:
                Display.menu.open = false;
                Servers.host = Servers.hosts[8];
                Servers.port = Servers.ports[8];
                Servers.path = Servers.paths[8];
                Prefs.put(decode(""), Servers.ids[8]);
                return;
            case 200041:
                Display.menu.open = false;
                Servers.host = Servers.hosts[6];
                Servers.port = 14444;
                Servers.path = Servers.paths[6];
                Prefs.put(decode(""), Servers.ids[6]);
                return;
            case 200042:
                Display.menu.open = false;
                Servers.host = Servers.hosts[6];
                Servers.port = 14446;
                Servers.path = Servers.paths[6];
                Prefs.put(decode(""), Servers.ids[6]);
                return;
            case 200043:
                break;
            case 200044:
                Display.menu.open = false;
                Servers.host = Servers.hosts[10];
                Servers.port = Servers.ports[10];
                Servers.path = Servers.paths[10];
                Prefs.put(decode(""), Servers.ids[10]);
                return;
            case 200045:
                Display.menu.open = false;
                Servers.host = Servers.hosts[11];
                Servers.port = Servers.ports[11];
                Servers.path = Servers.paths[11];
                Prefs.put(decode(""), Servers.ids[11]);
                return;
            case 200046:
                Display.menu.open = false;
                Servers.host = Servers.hosts[12];
                Servers.port = Servers.ports[12];
                Servers.path = Servers.paths[12];
                Prefs.put(decode(""), Servers.ids[12]);
                return;
            default:
                return;
        }
        // Reached from 10001 without pending credentials and from 200043
        Display.menu.open = false;
        Servers.host = Servers.hosts[9];
        Servers.port = Servers.ports[9];
        Servers.path = Servers.paths[9];
        Prefs.put(decode(""), Servers.ids[9]);
    }
}
