/*
 * Runs the start menu: it draws the logo and a column of option rows, moves a highlighted row with
 * keys or taps, and turns the chosen row into a command id handled by put(). show() centres the
 * panel and chooses three rows, or four when a saved or pending login exists. It builds the shared
 * row keys once, restores the stored server and makes sure an account id is stored. handleInput()
 * and update() map selectedIndex onto one of two key row sets, and drawFrame() paints the rows
 * from the same index. put() either logs in, opens the login or register screen, or switches host,
 * port and level through AppMidlet and persists the server id in Settings. The static account
 * strings are shared by every method and are filled by initFields() during class initialization.
 */
package app;

import java.util.Vector;

/**
 * Start menu: the logo over three or four rows (a fourth, first row for a saved account), the
 * server choice in the menu, and the exit key. The arrow keys or a tap on a 35 px row choose.
 */
public final class MenuScreen extends GameCanvas implements ObjectSink {

	// Panel size and position, and the selected row (-1 until a key or the pointer picks one)
	private int panelWidth;
	private int panelHeight;
	private int panelX;
	private int panelY;
	private int selectedIndex = -1;

	/**
	 * Labels of the rows now drawn, three or four of them. Each show() sets them anew, and their
	 * count bounds the key wrap in handleInput().
	 */
	private static String[] options;

	// The saved account, the one just registered and not yet saved, and the guest id
	public static String savedLogin;
	public static String savedPassword;
	public static String pendingLogin;
	public static String pendingPassword;
	public static String accountId;

	/**
	 * Created once by the first show() and shared by both row sets in buttonRows. Each targets
	 * this screen with ids 1000 to 1003, which put() handles.
	 */
	private static SoftKey firstButton;
	private static SoftKey secondButton;
	private static SoftKey thirdButton;
	private static SoftKey fourthButton;
	/**
	 * Row set 0 (no login) is {1000, 1001, 1002}. Row set 1 puts fourthButton (1003) first and
	 * shifts the other three down one row.
	 */
	private static SoftKey[][] buttonRows;

	public static String emptyString;
	
	static {
		Static.regClass (56);
		// Class initialization runs cinitclone(), so the account strings are read from Settings
		// before any instance exists.
		cinitclone ();
	}
	
	public static void cinitclone() {
		MenuScreen.emptyString = MenuScreen.decode("");
		Bootstrap.init (17);
		// Runs last, after Bootstrap.init(17), and reloads the saved login and password and
		// empties the pending pair.
		initFields();
	}
	
	// Reverses the XOR obfuscation, using a key that grows with the character position
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray ();
		for (int i = 0; i < chars.length; i++) {
			// The compound XOR narrows back to char; index i uses 90 + 29·i, so index 2 uses 148.
			// XOR with the same value twice returns the input, so the same loop both encodes and
			// decodes.
			chars[i] ^= 90 + i * 29;
		}
		return new String(chars);
	}

	// Starts from server 6, then switches to the server whose id matches the stored one, with its host and port
	public MenuScreen() {
		Config.serverId = AppMidlet.serverIds[6];
		AppMidlet.level = AppMidlet.flags[6];

		// The loop returns on the first match. When no stored id matches, host and port keep
		// whatever values they already had, and only serverId and level take the index-6 defaults.
		for (int i = 0; i < AppMidlet.serverIds.length; i++) {
			if (Settings.getInt (MenuScreen.decode ("") + Settings.SERVER) == AppMidlet.serverIds[i]) {
				Config.serverId = AppMidlet.serverIds[i];
				AppMidlet.level = AppMidlet.flags[i];
				AppMidlet.host = AppMidlet.hosts[i];
				AppMidlet.port = AppMidlet.ports[i];
				return;
			}
		}
		
	}

    public final void show() {
        Backdrop.height = Game.screenHeight;

        if (Game.gameState == 2) {
            Game.dismissDialog();
        } else {
            Game.dismissDialog();
        }
        super.show();

        if (Backdrop.image != null) {
            Backdrop.image = null;
        }

        // currentTimeMillis() is non-negative, so the remainder is 0 to 8. Values 5 and 6 are
        // replaced by 4, so those two themes never show; for example, a remainder of 5 becomes 4.
        if ((Backdrop.theme = (byte) (System.currentTimeMillis() % 9L)) == 5 || Backdrop.theme == 6) {
            Backdrop.theme = 4;
        }

        Backdrop.setScrolling(true);
        // Starts at 100, the same value update() wraps back to.
        Backdrop.offset = 100;

        // Panel size, reduced on small displays
        panelWidth = 170;
        panelHeight = 175;

        // Small displays use 126 × 160 instead of 170 × 175.
        if (Game.screenWidth == 128
            || Game.screenHeight <= 208) {
            panelWidth = 100 + 26;
            panelHeight = 100 + 60;
        }

        // Centred panel: on a 240 × 320 screen, panelX = 120 − 85 = 35 and panelY = 160 − 87 = 73.
        panelX = Game.screenWidth / 2 - panelWidth / 2;
        panelY = Game.screenHeight / 2 - panelHeight / 2;

        if (Game.screenHeight <= 250) {
            panelY -= 10;
        }

        // A new right key on every show(), sending command 8885 to Game.instance.
        rightKey = new SoftKey(Settings.title, Game.instance, 8885, null);

        // Pointer devices start with no highlighted row. Key-only devices start on row 0, so
        // update() at once gives the centre key a target.
        selectedIndex = -1;
        if (!Game.hasPointer) {
            selectedIndex = 0;
        }

        // On pointer screens at least 320 wide, the right key sits 88 px right of centre; on a
        // 320-wide screen that puts it at x = 248.
        if (Game.hasPointer && Game.screenWidth >= 320) {
            rightKey.x = Game.screenWidth / 2 + 88;
        }

        if (firstButton == null) {

            // On pointer devices the keys have empty labels; key-only devices show
            // Settings.buttonLabel.
            firstButton = new SoftKey(Game.hasPointer ? "" : Settings.buttonLabel, this, 1000, null);
            secondButton = new SoftKey(Game.hasPointer ? "" : Settings.buttonLabel, this, 1001, null);

            thirdButton = new SoftKey(Game.hasPointer ? "" : Settings.buttonLabel, this, 1002, null);
            fourthButton = new SoftKey(Game.hasPointer ? "" : Settings.buttonLabel, this, 1003, null);

            // The same four objects appear in both sets, so a key keeps its command id while its
            // row position changes with the login state.
            buttonRows = new SoftKey[][]{
                    {firstButton, secondButton, thirdButton},
                    {fourthButton, firstButton, secondButton, thirdButton}
            };
        }

        // Four rows when either login is non-empty. pendingLogin is dereferenced here, so
        // initFields() must have left it non-null.
        if (savedLogin != null && !savedLogin.equals("")
            || !pendingLogin.equals("")) {
            options = new String[]{Settings.extraOption, Settings.firstOption, Settings.secondOption, Settings.thirdOption};
        } else {
            options = new String[]{Settings.firstOption, Settings.secondOption, Settings.thirdOption};
        }

        // Default to the seventh server unless a stored one matches (then its host and port too)
        Config.serverId = AppMidlet.serverIds[6];

        AppMidlet.level = AppMidlet.flags[6];

        // Same stored-server lookup as the constructor, but it uses break so the account id step
        // below still runs.
        for (int i = 0; i < AppMidlet.serverIds.length; i++) {
            if (Settings.getInt(decode("") + Settings.SERVER) == AppMidlet.serverIds[i]) {
                Config.serverId = AppMidlet.serverIds[i];
                AppMidlet.level = AppMidlet.flags[i];
                AppMidlet.host = AppMidlet.hosts[i];
                AppMidlet.port = AppMidlet.ports[i];
                break;
            }
        }

        // The twelve-digit id is generated and persisted only when none is stored; later shows
        // reuse it, and it is then read back from Settings.
        if (Settings.getString(decode("") + Settings.ACCOUNT) == null) {
            Settings.setString(decode("") + Settings.ACCOUNT, digits());
        }
        accountId = Settings.getString(decode("") + Settings.ACCOUNT);

    }

    public final void handleInput() {
        // Keys 2 or 4 move up and win over keys 8 or 6, which move down. With four rows, down from
        // 3 wraps to 0, and up from −1 (the pointer start) gives −2, which wraps to the last row.
        if (!Game.keys[2] && !Game.keys[4]) {
            if (Game.keys[8] || Game.keys[6]) {
                selectedIndex = selectedIndex + 1;
                if (selectedIndex > options.length - 1) {
                    selectedIndex = 0;
                }

            }
        } else {
            selectedIndex = selectedIndex - 1;
            if (selectedIndex < 0) {
                selectedIndex = options.length - 1;
            }

        }
        // The 140-pixel height equals four 35-pixel rows measured from panelY + 45, five pixels
        // above where drawFrame() starts the first row.
        if (Game.pointerReleased && Game.hitTestRaw(panelX + 10, panelY + 45, panelWidth - 10, 140)) {
            
            // Only a tap moves the selection, and a release without a tap runs the row already
            // selected. For example, pointerY = panelY + 45 + 80 gives 80 / 35 = 2, the third row.
            if (Game.pointerTapped) {
                // row under the pointer, rows are 35 pixels high
                selectedIndex = (Game.pointerY - (panelY + 45)) / 35;
            }

            if (savedLogin.equals("") && pendingLogin.equals("")) {
                // Index wraps by options.length, not this row set's length, so it is rechecked
                // here.
                if (selectedIndex >= 0 && selectedIndex < buttonRows[0].length) {
                    // execute() ends in put() with the key's id, 1000 to 1002 for this set.
                    buttonRows[0][selectedIndex].execute();
                }
            } else if (selectedIndex >= 0 && selectedIndex < buttonRows[1].length) {
                buttonRows[1][selectedIndex].execute();
            }

        }
        // Keys are cleared only after the superclass has also seen them.
        super.handleInput();
        Game.clearKeys();
    }

    public final void drawFrame(Painter painter) {
        // Repaints the whole screen each frame: black fill, backdrop, then the logo centred on
        // Game.centerX and vertically on panelY + 10.
        painter.setColor(0);
        painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Backdrop.draw(painter);
        painter.drawImage(Images.logo,
                Game.centerX - Images.logo.getWidth() / 2,
                panelY + 10 - Images.logo.getHeight() / 2, 0);
        // A server id of −1 becomes 0 before it indexes Settings.serverNames below.
        if (Config.serverId == -1) {
            Config.serverId = 0;
        }
        // menu rows start below the logo, one row every 35 pixels
        int top = panelY + 50;
        for (int i = 0; i < options.length; i++) {
            painter.setColor(Skin.buttonColor);
            // Rows are 28 px tall on a 35 px step, leaving a 7 px gap; for example, row 2 starts
            // at top + 70.
            painter.fillRect(panelX + 10, top + i * 35, panelWidth - 20, 28);
            Skin.drawPanel(panelX + 10, top + i * 35, panelWidth - 20, 28, painter);
            // The highlight is painted over the base row with the same rectangle and panel frame.
            if (i == selectedIndex) {
                painter.setColor(Skin.highlightColor);
                painter.fillRect(panelX + 10, top + i * 35, panelWidth - 20, 28);
                Skin.drawPanel(panelX + 10, top + i * 35, panelWidth - 20, 28, painter);
            }
            if (i < options.length) {
                // In the three-row layout, row 2 is the server row and gets the current server
                // name appended. In the four-row layout that role moves to row 3, and row 0 shows
                // the account.
                if (savedLogin.equals("") && pendingLogin.equals("")) {
                    if (i == 2) {
                        BitmapFont.font1.draw(painter,
                                new StringBuffer()
                                .append(options[i])
                                .append(Settings.serverNames[Config.serverId])
                                .toString(),
                                panelX + panelWidth / 2, top + i * 35 + 8, 2);
                    } else {
                        BitmapFont.font1.draw(painter, options[i],
                                panelX + panelWidth / 2, top + i * 35 + 8, 2);
                    }
                } else if (i == 0) {
                    // first row shows the pending login, else the saved one unless it has the given prefix
                    BitmapFont.font1.draw(painter,
                            new StringBuffer()
                            .append(options[i])
                            .append(!pendingLogin.equals("")
                            ? new StringBuffer().append("").append(pendingLogin).toString()
                            : savedLogin.startsWith(decode(""))
                            ? ""
                            : new StringBuffer().append("").append(savedLogin).toString())
                            .toString(),
                            panelX + panelWidth / 2, top + i * 35 + 8, 2);
                } else if (i == 3) {
                    BitmapFont.font1.draw(painter,
                            new StringBuffer()
                            .append(options[i])
                            .append(Settings.serverNames[Config.serverId])
                            .toString(),
                            panelX + panelWidth / 2, top + i * 35 + 8, 2);
                } else {
                    BitmapFont.font1.draw(painter, options[i],
                            panelX + panelWidth / 2, top + i * 35 + 8, 2);
                }
            }
        }
        // Soft keys are drawn only while no dialog is open, and the superclass drawing comes after
        // the whole menu.
        if (Game.activeDialog == null) {
            Skin.drawSoftKeys(painter, leftKey, centerKey, rightKey);
        }
        super.drawFrame(painter);
    }

    // Builds a string of twelve random decimal digits.
    public static String digits() {
        String s = "";
        for (int i = 0; i < 12; i++) {
            // Each pass appends the decimal text of one Util.randomBelow(10) value. Because the
            // result is a string, leading zeros are kept.
            String s1 = Integer.toString(Util.randomBelow(10));
            s = s + s1;
        }
        return s;
    }

    /**
     * Nulls the account strings and the rows but leaves accountId as it is; clears() also resets
     * accountId.
     */
    public static void resetAll() {
        // Nulling the keys makes the next show() rebuild them and buttonRows. initFields() has to
        // run again before show(), which calls equals on pendingLogin.
        options = null;
        savedLogin = null;
        savedPassword = null;
        pendingLogin = null;
        pendingPassword = null;
        firstButton = null;
        secondButton = null;
        thirdButton = null;
        fourthButton = null;
        buttonRows = null;
    }

    /**
     * Before a login: a connection that is not up is closed first, then the loading popup shows.
     */
    private static void resetState() {
        if (!SocketClient.getInstance().connected) {
            SocketClient.getInstance().close();
        }
        // Called first by the login commands 1000, 1003 and 10001, before any Service login call.
        Game.startLoading();
    }

    /**
     * Same resets as resetAll(), plus accountId.
     */
    public static void clears() {
        options = null;
        savedLogin = null;
        savedPassword = null;
        pendingLogin = null;
        pendingPassword = null;
        firstButton = null;
        secondButton = null;
        thirdButton = null;
        fourthButton = null;
        buttonRows = null;
        // The only reset that also drops the account id; show() then re-reads it from Settings.
        accountId = null;
    }

    public static void initFields() {
        // The pending pair becomes empty strings, not null, so the equals checks in show(),
        // handleInput(), drawFrame() and update() can run.
        pendingLogin = "";
        pendingPassword = "";
        firstButton = null;
        secondButton = null;
        thirdButton = null;
        fourthButton = null;
        buttonRows = null;
        savedLogin = Settings.getString(decode("") + Settings.LOGIN);
        savedPassword = Settings.getString(decode("") + Settings.PASSWORD);
        // Missing Settings values become empty strings, which the menu treats as no saved account.
        if (savedLogin == null) {
            savedLogin = "";
        }
        if (savedPassword == null) {
            savedPassword = "";
        }
    }

    public final void update() {
        // The first row set is used while both logins are empty, the second otherwise.
        if (savedLogin.equals("")
                && pendingLogin.equals("")) {
            if (selectedIndex >= 0
                    && selectedIndex < buttonRows[0].length) {
                // The centre soft key follows the highlighted row, so pressing it runs the same
                // command as tapping that row. When selectedIndex is −1 or out of range, centerKey
                // keeps its previous key.
                centerKey = buttonRows[0][selectedIndex];
            }
        } else if (selectedIndex >= 0
                && selectedIndex < buttonRows[1].length) {
            centerKey = buttonRows[1][selectedIndex];
        }
        // Wrap the scroll offset back to 100 once it passes three screen widths.
        if (++Backdrop.offset > Game.screenWidth * 3 + 100) {
            Backdrop.offset = 100;
        }
        // Runs after the centre key and scroll offset are updated.
        super.update();
    }

    public static boolean isReady() {
        // True for an empty savedLogin or one starting with the prefix decode("") returns. In
        // put(), isReady() together with a non-empty savedLogin therefore means a saved login with
        // that prefix, the same login drawFrame() leaves out of row 0.
        return savedLogin != null
                && (savedLogin.startsWith(decode(""))
                || savedLogin.equals(""));
    }

    public final void put(int cmdId, Object ignored) {
        // Ids from 30000 upward pick an entry of the server list built in case 1002
        if (cmdId >= 30000 && cmdId < 30000 + (AppMidlet.hosts != null ? AppMidlet.hosts.length : 0)) {
            int idx = cmdId - 30000;
            PopupMenu.getInstance().visible = false;
            AppMidlet.host = AppMidlet.hosts[idx];
            AppMidlet.port = AppMidlet.ports[idx];
            AppMidlet.level = AppMidlet.flags[idx];
            // The persisted value is the server id, not the list index, which is what show() and
            // the constructor match against serverIds.
            Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[idx]);
            return;
        }

        switch (cmdId) {
            case 1000:
                // A saved prefixed login first asks for confirmation: OK sends 10001, and Cancel
                // sends 8882 to Game.instance. Otherwise it logs in straight away with an empty
                // login, "12345" and the account id.
                if (isReady() && !savedLogin.equals("")) {
                    Game.dispatch(Settings.dialogTitle,
                            new SoftKey(Settings.okLabel, this, 10001, null),
                            new SoftKey(Settings.cancelLabel, Game.instance, 8882, null));
                    return;
                }
                resetState();
                Service.getInstance().login("", "12345", accountId);
                return;
            case 1001:
                // With a prefixed saved login and nothing pending, a dialog leads to 10004
                // (register). Otherwise the login screen opens.
                if (isReady() && !savedLogin.equals("") && pendingLogin.equals("")) {
                    Game.dispatch(Settings.dialogTitle,
                            new SoftKey(Settings.yesLabel, this, 10004, null),
                            new SoftKey(Settings.cancelLabel, Game.instance, 8882, null));
                    return;
                }
                Game.loginScreen.showLogin();
                return;
            case 1002: {
                Vector items = new Vector();
                // SplashScreen modes 1 and 2 put one extra entry first (ids 200041 and 200042),
                // ahead of one entry per host.
                if (SplashScreen.mode == 1) {
                    items.addElement(new SoftKey(decode(""), this, 200041, null));
                } else if (SplashScreen.mode == 2) {
                    items.addElement(new SoftKey(decode(""), this, 200042, null));
                }

                int count = AppMidlet.hosts != null ? AppMidlet.hosts.length : 0;
                int nameCount = ServerNames.names != null ? ServerNames.names.length : 0;

                for (int i = 0; i < count; i++) {
                    // Hosts beyond the name list get decode("") followed by a 1-based number, so
                    // index 4 gets 5.
                    String label = (i < nameCount) ? ServerNames.names[i]
                            : new StringBuffer().append(decode("")).append(i + 1).toString();
                    items.addElement(new SoftKey(label, this, 30000 + i, null));
                }

                PopupMenu.show(items);
                if (Settings.getInt(decode("") + Settings.SERVER) != -1 && !Game.lockOut) {
                    // The stored server value is written straight into PopupMenu.selectedIndex,
                    // and only when it is not −1 and Game.lockOut is false.
                    PopupMenu.selectedIndex = Settings.getInt(decode("") + Settings.SERVER);
                }
                return;
            }
            case 1003:
                resetState();
                // A pending login is promoted to the saved one and persisted before the login
                // call, so the call uses the new credentials.
                if (!pendingLogin.equals("")) {
                    savedLogin = pendingLogin;
                    savedPassword = pendingPassword;
                    pendingLogin = "";
                    pendingPassword = "";
                    Settings.setString(decode("") + Settings.LOGIN, savedLogin);
                    Settings.setString(decode("") + Settings.PASSWORD, savedPassword);
                }
                Service.getInstance().login(savedLogin, savedPassword, accountId);
                return;
            case 10001:
                resetState();
                // Unlike 1003, this logs in with the guest credentials first and only then
                // promotes any pending login.
                Service.getInstance().login("", "12345", accountId);
                if (!pendingLogin.equals("")) {
                    savedLogin = pendingLogin;
                    savedPassword = pendingPassword;
                    pendingLogin = "";
                    pendingPassword = "";
                    Settings.setString(decode("") + Settings.LOGIN, savedLogin);
                    Settings.setString(decode("") + Settings.PASSWORD, savedPassword);
                    return;
                }
                return;
            case 10004:
                // The dialog is cleared before the register screen opens.
                Game.activeDialog = null;
                Game.loginScreen.showRegister();
                return;
            case 20000:
                // Ids 20000 to 20008 select host indices 0 to 8 in the same way as the 30000
                // range.
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[0];
                AppMidlet.port = AppMidlet.ports[0];
                AppMidlet.level = AppMidlet.flags[0];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[0]);
                return;
            case 20001:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[1];
                AppMidlet.port = AppMidlet.ports[1];
                AppMidlet.level = AppMidlet.flags[1];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[1]);
                return;
            case 20002:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[2];
                AppMidlet.port = AppMidlet.ports[2];
                AppMidlet.level = AppMidlet.flags[2];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[2]);
                return;
            case 20003:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[3];
                AppMidlet.port = AppMidlet.ports[3];
                AppMidlet.level = AppMidlet.flags[3];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[3]);
                return;
            case 20004:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[4];
                AppMidlet.port = AppMidlet.ports[4];
                AppMidlet.level = AppMidlet.flags[4];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[4]);
                return;
            case 20005:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[5];
                AppMidlet.port = AppMidlet.ports[5];
                AppMidlet.level = AppMidlet.flags[5];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[5]);
                return;
            case 20006:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[6];
                AppMidlet.port = AppMidlet.ports[6];
                AppMidlet.level = AppMidlet.flags[6];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[6]);
                return;
            case 20007:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[7];
                AppMidlet.port = AppMidlet.ports[7];
                AppMidlet.level = AppMidlet.flags[7];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[7]);
                return;
            case 20008:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[8];
                AppMidlet.port = AppMidlet.ports[8];
                AppMidlet.level = AppMidlet.flags[8];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[8]);
                return;
            case 200041:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[6];
                // Uses host 6 with a fixed port in place of ports[6]; 200042 does the same with
                // 14446.
                AppMidlet.port = 14444;
                AppMidlet.level = AppMidlet.flags[6];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[6]);
                return;
            case 200042:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[6];
                AppMidlet.port = 14446;
                AppMidlet.level = AppMidlet.flags[6];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[6]);
                return;
            case 200043:
                break;
            case 200044:
                PopupMenu.getInstance().visible = false;
                // Ids 200044 to 200046 select indices 10 to 12.
                AppMidlet.host = AppMidlet.hosts[10];
                AppMidlet.port = AppMidlet.ports[10];
                AppMidlet.level = AppMidlet.flags[10];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[10]);
                return;
            case 200045:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[11];
                AppMidlet.port = AppMidlet.ports[11];
                AppMidlet.level = AppMidlet.flags[11];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[11]);
                return;
            case 200046:
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[12];
                AppMidlet.port = AppMidlet.ports[12];
                AppMidlet.level = AppMidlet.flags[12];
                Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[12]);
                return;
            default:
                // Every other case returns, so the block after the switch runs only for 200043.
                return;
        }
        // Reached from 200043
        PopupMenu.getInstance().visible = false;
        // Selects index 9.
        AppMidlet.host = AppMidlet.hosts[9];
        AppMidlet.port = AppMidlet.ports[9];
        AppMidlet.level = AppMidlet.flags[9];
        Settings.setInt(decode("") + Settings.SERVER, AppMidlet.serverIds[9]);
    }
}
