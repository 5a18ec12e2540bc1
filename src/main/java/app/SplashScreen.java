/*
 * Runs a login and registration form on a GameCanvas. The editing flag, shared by the constructor
 * and the input, drawing, update and command methods, chooses between two inputs and four. The
 * constructor lays the inputs out 35 pixels apart and builds soft keys whose ids come back through
 * put; showLogin and showRegister switch mode. Each frame, handleInput moves the selection by keys
 * 2 and 8 or by taps, handleKey feeds the focused input, update ticks inputs, eases the scroll,
 * picks the center key and rotates tips, and drawFrame paints the form or, while a dialog is open,
 * the tip lines. put handles login (2000), checked registration (2002, then 4000 or 4001),
 * settings stored as 1 for on and 2 for off, server choice and text sending.
 */
package app;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Login and registration screen: the login and password inputs (plus the password again and an
 * optional field in registration mode), a remember-me toggle, a rotating tip and the logo.
 */
public final class SplashScreen
        extends GameCanvas
        implements ObjectSink {
    // The four inputs and the one that has the focus
    private InputField nameInput;
    private InputField passwordInput;
    private InputField repeatInput;
    private InputField extraInput;
    /**
     * Kept in step with the inputs' focused flags on key navigation, in login, and by commands
     * 1002 and 10021.
     */
    private InputField focused;
    /**
     * Set by each constructor call; getInstance returns it and clears leaves it as is.
     */
    private static SplashScreen instance;
    private int valueIndex;
    /**
     * Input width in pixels, kept within 135..155 by the constructor.
     */
    private int inputWidth;
    private int cellFlags;
    /**
     * update moves scrollY halfway to scrollTarget each frame; showLogin and showRegister restart
     * it at -50.
     */
    private int scrollY;
    private int scrollTarget;
    /**
     * Running y of the input rows; each field after the first adds 35 before taking it.
     */
    private int inputY;
    private boolean flagA = false;
    // registration mode: the two extra inputs show
    private boolean editing = false;
    // remember the account after login
    private boolean remember = false;
    /**
     * Keyboard selection 0..3: name, password, repeat and extra input, in that order.
     */
    private int selectedIndex;
    private SoftKey loginKey;
    private SoftKey rememberKey;
    private SoftKey registerKey;
    /**
     * Center key of login or registration mode, with id 2005 or 20051.
     */
    private SoftKey optionCommand;
    /**
     * Right key chosen by the constructor; 10021 puts it back when registration mode is left.
     */
    private SoftKey defaultCommand;
    /**
     * Records which center key a dialog displaced.
     */
    private SoftKey previousKey;
    /**
     * Static mode reset to 0 by resetPage and clears; when it is 2, update shows the remember key
     * in login mode.
     */
    public static int mode;
    public static Image logo;
    public static boolean paused;
    /**
     * Set to 1 by login when both trimmed inputs are empty.
     */
    public static int pageIndex;
    /**
     * Set after a login request is made and reset by clears.
     */
    public static boolean isReady;
    /**
     * 1 after login only moved the focus to the password input, 0 after a login request.
     */
    private int messageState;
    /**
     * Current tip wrapped to the screen width less 40; drawn while a dialog is open.
     */
    private String[] tipLines;
    /**
     * Starts at -1, which matches no tip, until one is shown.
     */
    private int tipIndex = -1;
    /**
     * Logo bounce state: logoY starts at -40 and moves with a speed that grows by the
     * acceleration, turning at the points traced in update.
     */
    private int logoAcceleration = 2;
    private int logoSpeed = 0;
    private int logoY = -40;
    private int logoDirection = 1;
    /**
     * Text from the input dialog, read at 20041 and used by 200421 and 200422.
     */
    private String enteredText = "";

    // Registers the class, then runs the static initialisation held in cinitclone()
    static {
        Static.regClass(34);
        cinitclone();
    }

    public SplashScreen() {
        // The newest screen becomes the shared instance.
        instance = this;
        editing = false;
        // random value 0..8; 5 and 6 are replaced by 4
        if ((Backdrop.theme = (byte) (System.currentTimeMillis() % 9L)) == 5
                || Backdrop.theme == 6) {
            Backdrop.theme = 4;
        }
        // Backdrop scrolling starts at offset 100, which update advances and wraps.
        Backdrop.setScrolling(true);
        Backdrop.offset = 100;
        // The scroll starts 80 above centre on screens taller than 200 and 65 above otherwise;
        // showLogin and showRegister later set -50.
        if (Game.screenHeight > 200) {
            scrollY = Game.centerY - 80;
        } else {
            scrollY = Game.centerY - 65;
        }
        cellFlags = -50;
        // A 176-wide screen gives 146; a 240-wide one clamps to 155 and a 128-wide one to 135.
        inputWidth = Game.screenWidth - 30;
        if (inputWidth < 135) {
            inputWidth = 135;
        }
        if (inputWidth > 155) {
            inputWidth = 155;
        }
        // The first row sits above centre by the label height plus 5, or at 20 on screens 160 tall
        // or less. With 20 the rows land at 20, 55, 90 and 125.
        inputY = Game.centerY - GameCanvas.labelHeight - 5;
        if (Game.screenHeight <= 160) {
            inputY = 20;
        }
        nameInput = new InputField();
        nameInput.label = Settings.nameLabel;
        // All four inputs share x = centerX - 77, the same width, and a height of one label height
        // plus 2.
        nameInput.x = Game.centerX - 20 - 57;
        nameInput.y = inputY;
        nameInput.width = inputWidth;
        nameInput.height = GameCanvas.labelHeight + 2;
        nameInput.focused = true;
        nameInput.setMode(3);
        passwordInput = new InputField();
        passwordInput.label = Settings.passwordLabel;
        passwordInput.x = Game.centerX - 20 - 57;
        // The compound assignment advances inputY and places this field in one step.
        passwordInput.y = inputY += 35;
        passwordInput.width = inputWidth;
        passwordInput.height = GameCanvas.labelHeight + 2;
        passwordInput.focused = false;
        passwordInput.setMode(2);
        repeatInput = new InputField();
        repeatInput.label = Settings.repeatLabel;
        repeatInput.x = Game.centerX - 20 - 57;
        repeatInput.y = inputY += 35;
        repeatInput.width = inputWidth;
        repeatInput.height = GameCanvas.labelHeight + 2;
        repeatInput.focused = false;
        repeatInput.setMode(2);
        extraInput = new InputField();
        extraInput.label = text("");
        extraInput.x = Game.centerX - 20 - 57;
        extraInput.y = inputY += 35;
        extraInput.width = inputWidth;
        extraInput.height = GameCanvas.labelHeight + 2;
        extraInput.focused = false;
        extraInput.setMode(3);
        flagA = true;
        focused = nameInput;
        // A saved login either blanks both inputs, when it starts with the string from text, or
        // fills them with the saved login and password.
        if (MenuScreen.savedLogin != null) {
            if (MenuScreen.savedLogin.startsWith(text(""))) {
                nameInput.setInput("");
                passwordInput.setInput("");
            } else {
                nameInput.setInput(MenuScreen.savedLogin);
                passwordInput.setInput(MenuScreen.savedPassword);
            }
        }
        valueIndex = 0;
        // The 2000 key logs in, 2001 flips remember, and 2002 checks the registration inputs.
        loginKey = new SoftKey(Settings.primaryCommandLabel,
                this, 2000, null);
        rememberKey = new SoftKey(Settings.secondaryCommandLabel,
                this, 2001, null);
        registerKey = new SoftKey(Settings.primaryCommandLabel,
                this, 2002, null);
        new SoftKey(Settings.extraCommandLabel,
                this, 2004, null);
        // The center key id follows the mode: 2005 outside registration, 20051 within it.
        if (!editing) {
            optionCommand = centerKey = new SoftKey(text(""),
                    this, 2005, null);
        } else {
            optionCommand = centerKey = new SoftKey(text(""),
                    this, 20051, null);
        }
        // soft key assignment depends on the screen layout
        if (Game.largeTouchScreen
                && Game.screenWidth >= 320) {
            leftKey = null;
            rightKey = loginKey;
        } else {
            leftKey = loginKey;
            rightKey = nameInput.deleteKey;
        }
        defaultCommand = rightKey;
    }

    public static void cinitclone() {
        // Runs from the static block, so the logo is loaded and mode is 0 before any screen is
        // built.
        Bootstrap.init(39);
        resetPage();
    }

    public static SplashScreen getInstance() {
        return instance;
    }

    // The login action: picks a tip, then logs in with the two inputs and saves or clears them.
    private void login() {
        // pick a message and wrap it to the screen width
        tipIndex = Game.ticks % Settings.tips.length;
        tipLines = BitmapFont.font1.wrapLines(Settings.tips[tipIndex], Game.screenWidth - 40);

        // Both are trimmed but only the user is lowercased, so " Bob " logs in as "bob" while the
        // password keeps its case.
        String user = nameInput.getText().toLowerCase().trim();
        String password = passwordInput.getText().trim();

        // Both inputs empty sets pageIndex to 1 and nothing else happens.
        if (user.equals("") && password.equals("")) {
            pageIndex = 1;
        } else if (user.equals("") && password.equals("")) {
            pageIndex = 2;
        }
        // Nothing is sent or stored while the user is empty.
        if (user != null && password != null && !user.equals("")) {
            if (password.equals("")) {
                // second field still empty: move the focus to it
                messageState = 1;
                nameInput.focused = false;
                passwordInput.focused = true;
                focused = passwordInput;
                return;
            }
            // The caption is set to the progress text, the dialog dismissed, and the caption set
            // to the done text; only then is the request made with the account id.
            StatusBar.caption = Settings.progressMessage;
            Game.dismissDialog();
            StatusBar.caption = Settings.doneMessage;
            Service.getInstance().login(user, password, MenuScreen.accountId);

            // isReady is set right after the request, before the settings are written.
            isReady = true;

            // Remember on stores 1 with the login and password; off stores 2 and empty strings,
            // clearing what was saved.
            if (remember) {
                Settings.setInt(text("") + Settings.REMEMBER, 1);
                Settings.setString(text("") + Settings.LOGIN, user);
                Settings.setString(text("") + Settings.PASSWORD, password);
            } else {
                Settings.setInt(text("") + Settings.REMEMBER, 2);
                Settings.setString(text("") + Settings.LOGIN, "");
                Settings.setString(text("") + Settings.PASSWORD, "");
            }

            // messageState returns to 0 once a request has been made.
            messageState = 0;
        }
    }

    // Login mode: the two inputs, the stored toggles, and the option key.
    public final void showLogin() {
        // An account value from MenuScreen.digits is stored only when none exists yet.
        if (Settings.getString(text("") + Settings.ACCOUNT) == null) {
            Settings.setString(text("") + Settings.ACCOUNT, MenuScreen.digits());
        }

        this.scrollY = -50;
        this.editing = false;
        // The current screen is recorded as previous before super.show runs.
        Game.previousScreen = Game.currentScreen;
        if (Game.gameState == 2) {
            Game.dismissDialog();
        } else {
            Game.dismissDialog();
        }
        super.show();
        if (Backdrop.image != null) {
            Backdrop.image = null;
        }

        // The empty screen is replaced by a new GameCanvas only if one already exists.
        if (Game.emptyScreen != null) {
            Game.emptyScreen = new GameCanvas();
        }

        Game.busy = false;
        // Stored toggles: 1 means on, 2 means off; a missing value is stored as on.
        int value;
        // Sound treats 0 or less as missing and stores 1, while vibration below does so only for
        // negative values. A stored 0 there, or any value other than 1 and 2 in either, leaves the
        // flag as it was.
        if ((value = Settings.getInt(text("") + Settings.SOUND)) <= 0) {
            Settings.setInt(text("") + Settings.SOUND, 1);
            Sound.enabled = true;
        } else if (value == 1) {
            Sound.enabled = true;
        } else if (value == 2) {
            Sound.enabled = false;
        }

        int effectValue;
        if ((effectValue = Settings.getInt(text("") + Settings.VIBRATE)) < 0) {
            Settings.setInt(text("") + Settings.VIBRATE, 1);
            Sound.vibrate = true;
        } else if (effectValue == 1) {
            Sound.vibrate = true;
        } else if (effectValue == 2) {
            Sound.vibrate = false;
        }

        // Each time login mode is shown, the center key is rebuilt with id 2005.
        centerKey = optionCommand = new SoftKey(text(""), this, 2005, null);
    }

    // Registration mode: the four inputs, and the sound key.
    public final void showRegister() {
        // Registration mode restarts the scroll at -50 like showLogin, but clears Game.enabled and
        // does not touch the stored toggles.
        editing = true;
        scrollY = -50;
        Game.previousScreen = Game.currentScreen;
        if (Game.gameState == 2) {
            Game.dismissDialog();
        } else {
            Game.dismissDialog();
        }

        super.show();

        if (Backdrop.image != null) {
            Backdrop.image = null;
        }

        if (Game.emptyScreen != null) {
            Game.emptyScreen = new GameCanvas();
        }

        Game.enabled = false;

        optionCommand = centerKey = new SoftKey(text(""), this, 20051, null);
    }


    // Decodes a string by XOR-ing each character with a position-dependent key
    private static String text(String source) {
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key at position i is 71 + 20*i, so 71, 91, 111 and so on. XOR with the same key
            // undoes itself, so applying text twice returns the input.
            chars[i] = (char) (chars[i] ^ (71 + i * 20));
        }
        return new String(chars);
    }


    public static void resetPage() {
        // Called from the static block through cinitclone; sets mode back to 0 and reloads the
        // logo.
        mode = 0;
        logo = Game.loadImage(text(""));
    }

    public final void handleInput() {
        // keys 2 and 8 move the selection up and down, wrapping over four items
        if (Game.keys[2]) {
            selectedIndex--;
            // Key 2 from index 0 wraps to 3 and key 8 from 3 wraps to 0, with four positions in
            // either mode.
            if (selectedIndex < 0) {
                selectedIndex = 3;
            }
        } else if (Game.keys[8]) {
            selectedIndex++;
            if (selectedIndex > 3) {
                selectedIndex = 0;
            }
        }

        if (Game.keys[2]
                || Game.keys[8]) {
            // The focus flags and the focused input change only on key navigation; a tap below
            // changes selectedIndex alone.
            Game.clearKeys();
            // Index 0 focuses the name input and 1 the password input; from index 1, key 8 leads
            // to 2.
            if (selectedIndex == 1) {
                nameInput.focused = false;
                passwordInput.focused = true;
                repeatInput.focused = false;
                extraInput.focused = false;
                focused = passwordInput;
            } else if (selectedIndex == 0) {
                nameInput.focused = true;
                passwordInput.focused = false;
                repeatInput.focused = false;
                extraInput.focused = false;
                focused = nameInput;
            } else {
                // At index 2 or 3 outside registration, both first inputs lose the focus while
                // the other two keep their flags and the focused input stays.
                nameInput.focused = false;
                passwordInput.focused = false;
                // the third and fourth inputs are only selectable while they are shown
                if (editing) {
                    if (selectedIndex == 2) {
                        repeatInput.focused = true;
                        extraInput.focused = false;
                        focused = repeatInput;
                    } else if (selectedIndex == 3) {
                        extraInput.focused = true;
                        repeatInput.focused = false;
                        focused = extraInput;
                    }
                }
            }
        }

        if (Game.pointerReleased) {
            // A tap only sets selectedIndex: name gives 0, password 1, and in registration the
            // repeat and extra inputs give 2 and 3.
            if (Game.hitTestRaw(nameInput.x, nameInput.y, nameInput.width, nameInput.height)) {
                selectedIndex = 0;
            } else if (Game.hitTestRaw(passwordInput.x, passwordInput.y, passwordInput.width, passwordInput.height)) {
                selectedIndex = 1;
            } else {
                if (editing) {
                    if (Game.hitTestRaw(repeatInput.x, repeatInput.y, repeatInput.width, repeatInput.height)) {
                        selectedIndex = 2;
                    } else if (Game.hitTestRaw(extraInput.x, extraInput.y, extraInput.width, extraInput.height)) {
                        selectedIndex = 3;
                    }
                } else if (Game.hitTestRaw(nameInput.x - 20, passwordInput.y + 40, 80, 20)) {
                    remember = !remember;
                }
            }
        }
        super.handleInput();
        Game.clearKeys();
    }

    /**
     * Draws the input form with the hints of its empty inputs, or the tip lines while a popup is
     * open, and then the status caption.
     */
    public final void drawFrame(Painter output) {
        // Clear the screen and draw the background
        output.setColor(0);
        output.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Backdrop.draw(output);

        // The logo centre is 45 above the name input, 5 lower on screens 220 tall or less. A name
        // input at y 90 on such a screen puts it at 50, drawn 2 higher.
        int yOffset = nameInput.y - 45;

        // Move the image down a little on short screens
        if (Game.screenHeight <= 220) {
            yOffset += 5;
        }

        if (Game.activeDialog == null) {
            // Taller panel when the two extra inputs are shown
            if (editing) {
                // The panel is 170 wide, centred on the screen, and starts 15 above the name
                // input: 150 tall for four inputs, 90 for two.
                Skin.drawPanel(Game.centerX - 85, nameInput.y - 15, 170, 150, output);
            } else {
                Skin.drawPanel(Game.centerX - 85, nameInput.y - 15, 170, 90, output);
            }
            // The logo is left out on screens 160 tall or less and when logo is null.
            if (Game.screenHeight > 160 && logo != null) {
                output.drawImage(logo, Game.centerX, yOffset - 2, 3);
            }

            nameInput.paint(output);
            passwordInput.paint(output);

            if (editing) {
                repeatInput.paint(output);
                extraInput.paint(output);
            }

            // The clip is reset to the whole screen before the hints.
            output.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            // Screens wider than 200 draw hints inside empty inputs, with font2 marking the
            // focused one.
            if (Game.screenWidth > 200) {
                // Wide screens: hints inside the empty inputs, highlighted when focused
                if (nameInput.getText().equals("")) {
                    if (!nameInput.focused) {
                        BitmapFont.font1.draw(output, Settings.nameHint, nameInput.x + 5, nameInput.y + 7, 0);
                    } else {
                        BitmapFont.font2.draw(output, Settings.nameHint, nameInput.x + 5, nameInput.y + 7, 0);
                    }
                }
                if (passwordInput.getText().equals("")) {
                    if (!passwordInput.focused) {
                        BitmapFont.font1.draw(output, Settings.passwordHint, passwordInput.x + 5, passwordInput.y + 7, 0);
                    } else {
                        BitmapFont.font2.draw(output, Settings.passwordHint, passwordInput.x + 5, passwordInput.y + 7, 0);
                    }
                }

                if (editing) {
                    if (repeatInput.getText().equals("")) {
                        if (!repeatInput.focused) {
                            BitmapFont.font1.draw(output, Settings.repeatHint, repeatInput.x + 5, repeatInput.y + 7, 0);
                            // The repeat hint has two parts, the second 45 pixels to the right of
                            // the first.
                            BitmapFont.font1.draw(output, Settings.passwordHint, repeatInput.x + 50, repeatInput.y + 7, 0);
                        } else {
                            BitmapFont.font2.draw(output, Settings.repeatHint, repeatInput.x + 5, repeatInput.y + 7, 0);
                            BitmapFont.font2.draw(output, Settings.passwordHint, repeatInput.x + 50, repeatInput.y + 7, 0);
                        }
                    }
                    if (extraInput.getText().equals("")) {
                        if (!extraInput.focused) {
                            BitmapFont.font1.draw(output, text(""), extraInput.x + 5, extraInput.y + 5, 0);
                        } else {
                            BitmapFont.font2.draw(output, text(""), extraInput.x + 5, extraInput.y + 5, 0);
                        }
                    }
                }
            } else {
                // Narrow screens: short hints left of the inputs
                if (nameInput.getText().equals("")) {
                    // Narrow screens draw short hints 35 pixels left of the inputs.
                    BitmapFont.font1.draw(output, Settings.nameHintShort, nameInput.x - 35, nameInput.y + 7, 0);
                }
                if (passwordInput.getText().equals("")) {
                    BitmapFont.font1.draw(output, Settings.passwordHintShort, passwordInput.x - 35, passwordInput.y + 7, 0);
                }
                if (editing) {
                    BitmapFont.font1.draw(output, Settings.repeatHintShort, repeatInput.x - 35, repeatInput.y - 1, 0);
                    BitmapFont.font1.draw(output, Settings.passwordHintShort, repeatInput.x - 35, repeatInput.y + 13, 0);
                    BitmapFont.font1.draw(output, text(""), extraInput.x - 35, extraInput.y + 5, 0);
                }
            }
        } else if (tipLines != null) {

            // Tip lines centred on the screen
            for (int i = 0; i < tipLines.length; i++) {
                // Lines are 10 pixels apart from 15 above the name input, centred horizontally;
                // three lines with the input at y 90 land at 75, 85 and 95.
                BitmapFont.font3
                    .drawOutlined(output, tipLines[i], Game.screenWidth / 2, nameInput.y - 15 + i * 10, 2, BitmapFont.font2);
            }
        }

        String loc = StatusBar.caption;
        // The status caption is drawn in every state, 5 pixels in from the right edge.
        BitmapFont.font2.draw(output, loc, Game.screenWidth - 5, 5, 1);

        // Base drawing comes last, over everything drawn here.
        super.drawFrame(output);
    }

    public final void update() {
        // The offset steps by one per frame from 100; on a 240-wide screen it wraps back to 100
        // when it reaches 821.
        if (++Backdrop.offset > Game.screenWidth * 3 + 100) {
            Backdrop.offset = 100;
        }

        // The repeat and extra inputs tick only in registration.
        nameInput.tick();
        passwordInput.tick();

        if (this.editing) {
            repeatInput.tick();
            extraInput.tick();
        }

        // ease the scroll position halfway towards its target each frame
        if (this.scrollTarget != this.scrollY) {
            // Shift binds looser than minus, so this adds half the gap. From -50 toward 0 it goes
            // -25, -13, -7, -4, -2, -1, then stays at -1, since a gap of 1 shifts to 0.
            this.scrollY += this.scrollTarget - this.scrollY >> 1;
        }

        if (Game.activeDialog != null) {
            // With a dialog open no center key is active; previousKey records which to restore.
            centerKey = null;
            // In registration the displaced key is the 2002 key; otherwise it is the option key.
            if (this.editing) {
                previousKey = registerKey;
            } else {
                previousKey = optionCommand;
            }
        } else if (this.editing) {
            // Without a dialog, registration shows the 2002 key, login mode 2 shows the remember
            // key labelled by its state, and otherwise the option key.
            centerKey = registerKey;
        } else if (mode == 2) {
            centerKey = rememberKey;
            if (this.remember) {
                centerKey.label = Settings.captionHighlighted;
            } else {
                centerKey.label = Settings.captionNormal;
            }
        } else {
            centerKey = optionCommand;
        }

        // bouncing logo: speed changes by the acceleration, direction flips at the turning points
        if (this.logoSpeed >= 0) {
            // Traced from -40 at speed 0, steps of 0, 2, 4 ... 12 bring logoY to 2 after seven
            // updates. Direction then flips and speed drops by 4 to 10, so it moves back 10, 8, 6,
            // 4, 2 to -28, where speed is 0 and direction flips again.
            this.logoY += this.logoDirection * this.logoSpeed;
            this.logoSpeed += this.logoDirection * this.logoAcceleration;
            if (this.logoSpeed <= 0) {
                this.logoDirection = -this.logoDirection;
            }
            if (this.logoY > 0) {
                this.logoDirection = -this.logoDirection;
                this.logoSpeed -= 2 * this.logoAcceleration;
            }
        }

        // show the next tip every 100 frames
        if (this.tipIndex >= 0 && Game.ticks % 100 == 0) {
            // A tip index of -1 keeps tips off; after the last tip they restart at the first.
            this.tipIndex++;
            if (this.tipIndex >= Settings.tips.length) {
                this.tipIndex = 0;
            }
            // With three tips, index 2 wraps to 0 before the text is rewrapped.
            this.tipLines = BitmapFont.font1.wrapLines(Settings.tips[this.tipIndex], Game.screenWidth - 40);
        }
    }

    // Hands the key to the focused input before the base handling.
    public final void handleKey(int keyCode) {
        // Flags are tested in order and only the first focused input gets the key; the last two
        // count only in registration. The base class sees the key in every case.
        if(nameInput.focused) {
            nameInput.keyPressed(keyCode);
        } else if(passwordInput.focused) {
            passwordInput.keyPressed(keyCode);
        } else if(editing && repeatInput.focused) {
            repeatInput.keyPressed(keyCode);
        } else if(editing && extraInput.focused) {
            extraInput.keyPressed(keyCode);
        }

        super.handleKey(keyCode);
    }

    /**
     * Uses the same 1 on, 2 off encoding that showLogin reads back.
     */
    private static void setSoundEnabled(boolean enabled) {
        Sound.enabled = enabled;
        Settings.setInt(text("") + Settings.SOUND, enabled?1:2);
    }

    // Registers the account: connects, then sends the name, the password and the optional field.
    private void register(String message) {
        // Registration always uses host index 6. prepare runs before register, which receives the
        // name, the password and the extra input.
        AppMidlet.host = AppMidlet.hosts[6];
        StatusBar.caption = Settings.label;
        Game.dismissDialog();
        StatusBar.caption = Settings.title;
        Service.getInstance().prepare();
        Service.getInstance().register(message, passwordInput.getText(), extraInput.getText());
    }

    /**
     * Receives the ids carried by the soft keys built in this class. A case either changes state
     * at once or opens a menu or dialog whose keys carry further ids handled here. Cancel keys
     * mostly go to Game.instance with 8882; unknown ids do nothing.
     */
    public final void put(int commandId,
            Object source) {
        switch (commandId) {
            case 1002:
                // 1002 enters registration with the name focused and a right key whose id 10021
                // leaves it again.
                editing = true;
                repeatInput.focused = false;
                extraInput.focused = false;
                passwordInput.focused = false;
                nameInput.focused = true;
                focused = nameInput;
                rightKey = new SoftKey(Settings.title,
                        this, 10021, null);
                return;
            case 1003:
                try {
                    // An exception from platformRequest is printed and the command ends.
                    AppMidlet.instance.platformRequest(text(""));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1004: {
                Vector items = new Vector();
                // Language value 1 offers choiceOne (10041, stores 0); any other value offers
                // choiceTwo (10042, stores 1).
                int setting = Settings.getInt(text("") + Settings.LANGUAGE);
                // With lockOut set the menu holds no language entry.
                if (!Game.lockOut) {
                    if (setting == 1) {
                        items.addElement(new SoftKey(Settings.choiceOne,
                                this, 10041, null));
                    } else {
                        items.addElement(new SoftKey(Settings.choiceTwo,
                                this, 10042, null));
                    }
                }
                items.addElement(new SoftKey(Settings.back,
                        this, 1006, null));
                // Exit (1009) is offered only while this screen is current.
                if (Game.currentScreen
                        == this) {
                    items.addElement(new SoftKey(Settings.exit,
                            this, 1009, null));
                }
                PopupMenu.show(items);
                return;
            }
            case 1005:
                // Both answers come back here: 3000 turns sound off and 3001 on, each storing the
                // choice and dismissing the dialog.
                Game.dispatch(Settings.label,
                        new SoftKey(text(""),
                        this, 3000, null),
                        new SoftKey(text(""),
                        this, 3001, null));
                return;
            case 1006:
                // Go leads to 10061, which ends the app; cancel goes to Game.instance as 8882.
                Game.dispatch(Settings.menu,
                        new SoftKey(Settings.go,
                        this, 10061, null),
                        new SoftKey(Settings.cancel,
                        Game.instance,
                        8882, null));
                return;
            case 1007:
                // The assignment flips Sound.vibrate and the test sees the new value: on stores 1,
                // off stores 2 and prints.
                if (Sound.vibrate = !Sound.vibrate) {
                    Settings.setInt(text("") + Settings.VIBRATE,
                            1);
                    return;
                }
                Settings.setInt(text("") + Settings.VIBRATE,
                        2);
                System.out.println(text(""));
                return;
            case 1009:
                Settings.finish();
                return;
            case 2000:
                // Pending credentials are copied only when both inputs hold text; login runs
                // either way and makes its own checks.
                if (!nameInput.getText()
                        .equals("")
                        && !passwordInput.getText()
                        .equals("")) {
                    MenuScreen.pendingLogin = nameInput.getText();
                    MenuScreen.pendingPassword = passwordInput.getText();
                }
                login();
                return;
            case 2001:
                if (remember) {
                    remember = false;
                    return;
                }
                remember = true;
                return;
            case 2002: {
                // Validate the entered fields before submitting
                if (nameInput.getText()
                        .equals("")) {
                    Game.postAlert(Settings.error);
                    return;
                }
                // Every character must pass InputField.isLetterOrDigit; "ab_cd" stops at '_'.
                char[] chars = nameInput.getText()
                        .toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    if (!InputField.isLetterOrDigit(chars[index])) {
                        Game.postAlert(Settings.invalidNameText);
                        return;
                    }
                }
                if (passwordInput.getText()
                        .equals("")) {
                    Game.postAlert(Settings.emptyPasswordText);
                    return;
                }
                if (repeatInput.getText()
                        .equals("")) {
                    Game.postAlert(Settings.emptyRepeatText);
                    return;
                }
                repeatInput.getText()
                        .equals("");
                // The first failure wins: "abcd" with matching passwords passes the earlier checks
                // and fails here, its length 4 being under 5.
                if (nameInput.getText()
                        .length() < 5) {
                    Game.postAlert(Settings.nameTooShortText);
                    return;
                }
                // Password and repeat must match exactly, case included.
                if (!passwordInput.getText()
                        .equals(repeatInput.getText())) {
                    Game.postAlert(Settings.mismatch);
                    return;
                }
                // A non-empty extra input gets a notice quoting the name, with go id 4000;
                // otherwise a plain dialog with 4001. Both ids call register with the name.
                if (!extraInput.getText()
                        .equals("")) {
                    Game.dialog.show(new StringBuffer()
                            .append(Settings.noticeParts[0])
                            .append(" ")
                            .append(nameInput.getText())
                            .append("")
                            .append(Settings.noticeParts[1])
                            .toString(),
                            new SoftKey(Settings.go,
                            this, 4000, null),
                            null,
                            new SoftKey(Settings.cancel,
                            Game.instance,
                            8882, null));
                    Game.activeDialog = Game.dialog;
                    return;
                }
                Game.dispatch(text(""),
                        new SoftKey(text(""),
                        this, 4001, null),
                        new SoftKey(Settings.cancel,
                        Game.instance,
                        8882, null));
                return;
            }
            case 2003:
                // 2003 and 20052 both open a URL built from text.
                AppMidlet.openUrl(text(""));
                return;
            case 2004:
                // The dialog's OK key carries 20041, which reads the text back.
                InputDialog.show(Settings.inputPrompt,
                        new SoftKey(Settings.okLabel,
                        this, 20041, null), 0);
                return;
            case 2005:
                Game.dispatch(text(""),
                        new SoftKey(Settings.okLabel,
                        this, 20052, null),
                        new SoftKey(Settings.cancel,
                        Game.instance,
                        8882, null));
                return;
            case 3000:
                setSoundEnabled(false);
                Game.dismissDialog();
                return;
            case 3001:
                setSoundEnabled(true);
                Game.dismissDialog();
                return;
            case 4000:
                register(nameInput.getText());
                return;
            case 4001:
                register(nameInput.getText());
                return;
            case 10021:
                // 10021 leaves registration, refocuses the name input and restores the
                // constructor's right key.
                editing = false;
                repeatInput.focused = false;
                extraInput.focused = false;
                passwordInput.focused = false;
                nameInput.focused = true;
                focused = nameInput;
                rightKey = defaultCommand;
                return;
            case 10041:
                // 10041 and 10042 store 0 and 1, then show the same notice with id 8885.
                Settings.setInt(text("") + Settings.LANGUAGE,
                        0);
                Game.showMessage(Settings.changedNotice,
                        8885);
                return;
            case 10042:
                Settings.setInt(text("") + Settings.LANGUAGE,
                        1);
                Game.showMessage(Settings.changedNotice,
                        8885);
                return;
            case 10051:
                // 10051 and 10052 use the 1 on, 2 off encoding.
                Settings.setInt(text("") + Settings.SOUND,
                        1);
                Sound.enabled = true;
                return;
            case 10052:
                Settings.setInt(text("") + Settings.SOUND,
                        2);
                Sound.enabled = false;
                return;
            case 10061:
                // Dismisses the dialog, stores -1 as the remember value, then ends the midlet
                // last.
                Game.dismissDialog();
                Settings.setInt(text("") + Settings.REMEMBER,
                        -1);
                AppMidlet.instance.notifyDestroyed();
                return;
            case 20001: {
                // 20001 to 20006 differ only in index n; 20004 uses 4. Each hides the popup, takes
                // host, port and level at n, stores serverIds[n] and shows login mode again.
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[1];
                AppMidlet.port = AppMidlet.ports[1];
                AppMidlet.level = AppMidlet.flags[1];
                int code = AppMidlet.serverIds[1];
                Settings.setInt(text("") + Settings.SERVER,
                        code);
                showLogin();
                return;
            }
            case 20002: {
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[2];
                AppMidlet.port = AppMidlet.ports[2];
                AppMidlet.level = AppMidlet.flags[2];
                int code = AppMidlet.serverIds[2];
                Settings.setInt(text("") + Settings.SERVER,
                        code);
                showLogin();
                return;
            }
            case 20003: {
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[3];
                AppMidlet.port = AppMidlet.ports[3];
                AppMidlet.level = AppMidlet.flags[3];
                int code = AppMidlet.serverIds[3];
                Settings.setInt(text("") + Settings.SERVER,
                        code);
                showLogin();
                return;
            }
            case 20004: {
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[4];
                AppMidlet.port = AppMidlet.ports[4];
                AppMidlet.level = AppMidlet.flags[4];
                int code = AppMidlet.serverIds[4];
                Settings.setInt(text("") + Settings.SERVER,
                        code);
                showLogin();
                return;
            }
            case 20005: {
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[5];
                AppMidlet.port = AppMidlet.ports[5];
                AppMidlet.level = AppMidlet.flags[5];
                int code = AppMidlet.serverIds[5];
                Settings.setInt(text("") + Settings.SERVER,
                        code);
                showLogin();
                return;
            }
            case 20006: {
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[6];
                AppMidlet.port = AppMidlet.ports[6];
                AppMidlet.level = AppMidlet.flags[6];
                int code = AppMidlet.serverIds[6];
                Settings.setInt(text("") + Settings.SERVER,
                        code);
                showLogin();
                return;
            }
            case 20041:
                // The text is read before the dialog is dismissed. An empty entry alerts;
                // otherwise the submit dialog sends both answers back here.
                enteredText = InputDialog.textField.getText()
                        .toString();
                Game.dismissDialog();
                if (enteredText.equals("")) {
                    Game.postAlert(Settings.error);
                    return;
                }
                Game.dispatch(Settings.submitQuestion,
                        new SoftKey(Settings.submitLabel,
                        this, 200421, null),
                        new SoftKey(Settings.cancel,
                        this, 200422, null));
                return;
            case 20051:
                // 20051, the registration center key, triggers the sound instance.
                Sound.getInstance()
                        .trigger();
                return;
            case 20052:
                AppMidlet.openUrl(text(""));
                return;
            case 200041: {
                PopupMenu.getInstance().visible = false;
                // 200041 and 200042 are the same: host and stored id from index 6, port fixed at
                // 14444, level left as it was.
                AppMidlet.host = AppMidlet.hosts[6];
                AppMidlet.port = 14444;
                int code = AppMidlet.serverIds[6];
                Settings.setInt(text("") + Settings.SERVER,
                        code);
                showLogin();
                return;
            }
            case 200042: {
                PopupMenu.getInstance().visible = false;
                AppMidlet.host = AppMidlet.hosts[6];
                AppMidlet.port = 14444;
                int code = AppMidlet.serverIds[6];
                Settings.setInt(text("") + Settings.SERVER,
                        code);
                showLogin();
                return;
            }
            case 200421: {
                Game.dismissDialog();
                // Sends the saved text on host 6 after the same caption sequence that login uses.
                String entered = enteredText;
                AppMidlet.host = AppMidlet.hosts[6];
                StatusBar.caption = Settings.progressMessage;
                Game.dismissDialog();
                StatusBar.caption = Settings.doneMessage;
                Service.getInstance()
                        .sendText(entered);
                return;
            }
            case 200422:
                // The cancel alert embeds the entered text through Settings.format.
                Game.postAlert(Settings.format(Settings.cancelFormat,
                        enteredText));
                return;
            default:
                return;
        }
    }

    public static void clears() {
        // Resets logo, mode, isReady and paused; pageIndex and instance keep their values.
        logo = null;
        mode = 0;
        isReady = false;
        paused = false;
    }
}
