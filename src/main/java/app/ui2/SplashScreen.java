package app.ui2;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen implements ObjectSink
{
    private int messageState;
    private boolean saveCredentials = false;
    public static int pageIndex;
    public static Image splashImage;
    private String[] textLines;
    private int index = -1;
    public static boolean isReady;

    public static SplashScreen getInstance() {
        return instance;
    }

    private void updateIndex() {
        // pick a message and wrap it to the screen width
        index = Main.counter % Data.messages.length;
        textLines = TextLayout.shared.split(Data.messages[index], Main.screenWidth - 40);

        String textline1 = UserField.getText().toLowerCase().trim();
        String textline2 = PasswordField.getText().toLowerCase().trim();

        if (textline1.equals("") && textline2.equals("")) {
            pageIndex = 1;
        } else if (textline1.equals("") && textline2.equals("")) {
            pageIndex = 2;
        }
        if (textline1 != null && textline2 != null && !textline1.equals("")) {
            if (textline2.equals("")) {
                // second field still empty: move the focus to it
                messageState = 1;
                UserField.focused = false;
                PasswordField.focused = true;
                focusedItem = PasswordField.widget;
                return;
            }
            Main.showScreen(Data.progressScreen);
            Main.refresh();
            Main.showScreen(Data.nextScreen);
            Session.get().login(textline1, textline2, Config.loginTarget);

            isReady = true;

            if (saveCredentials) {
                Data.putInt(settingKey(""), 1);
                Data.putString(settingKey(""), textline1);
                Data.putString(settingKey(""), textline2);
            } else {
                Data.putInt(settingKey(""), 2);
                Data.putString(settingKey(""), "");
                Data.putString(settingKey(""), "");
            }

            messageState = 0;
        }
    }

}
