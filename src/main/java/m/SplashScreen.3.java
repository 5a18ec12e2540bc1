package m;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameCanvas
    implements ObjectSink {

    /** Returns the singleton instance. */
    public static SplashScreen getInstance() {
        return tallScreen;
    }
    public static int attempt;
    public static boolean enabled;
    private boolean dirty4 = false;

    private int listIndex = -1;
    private int dirty2;

    private String[] labels;
    public static Image image;

    /**
     * Picks the tip to show, then reads the entered user name and password
     * and starts a login, storing or clearing the saved credentials.
     */
    private void refreshIndex() {

        listIndex = Game.tickCount % Resources.tips.length;
        labels = Fonts.small.wrap(Resources.tips[listIndex],
                Game.screenWidth - 40);
        String getPages1 = UsernameField.getText()
                                   .toLowerCase().trim();
        String getPages2 = PasswordField.getText()
                                      .toLowerCase().trim();

        if (getPages1.equals("") && getPages2.equals("")) {
            attempt = 1;
        } else if (getPages1.equals("") && getPages2.equals("")) {
            attempt = 2;
        }

        if (getPages1 != null && getPages2 != null && !getPages1.equals("")) {

            // no password entered yet: move the focus to the password field
            if (getPages2.equals("")) {
                dirty2 = 1;
                UsernameField.focused = false;
                PasswordField.focused = true;
                inputHandler = PasswordField.inputHandler;
                return;
            }

            Game.showStatus(Resources.connectingText);
            Game.refresh();
            Game.showStatus(Resources.loggingInText);

            Network.getInstance()
                .login(getPages1, getPages2, Config.version);

            enabled = true;

            // keep the credentials only when asked to remember them
            if (dirty4) {
                Resources.putInt(storageKey(""), 1);
                Resources.putString(storageKey(""), getPages1);
                Resources.putString(storageKey(""), getPages2);
            } else {
                Resources.putInt(storageKey(""), 2);
                Resources.putString(storageKey(""), "");
                Resources.putString(storageKey(""), "");
            }

            dirty2 = 0;
        }
    }
}
