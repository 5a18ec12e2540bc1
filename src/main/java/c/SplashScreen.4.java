package c;

import javax.microedition.lcdui.Image;

public final class SplashScreen
        extends BaseScreen
        implements ObjectSink {
    private int dirty2;
    private boolean dirty4 = false;
    private boolean dirty3 = false;
    public static int mode;
    public static Image icon;
    public static boolean paused;
    private String label = "";

    public final void handleCommand(int commandId,
            Object source) {
        switch (commandId) {
            case 1002:
                dirty3 = true;
                ConfirmField.active = false;
                ExtraField.active = false;
                PasswordField.active = false;
                LoginField.active = true;
                focused = LoginField.instance;
                rightCommand = new DelayedFetchTask(ConstantStrings.title,
                        this, 10021, null);
                return;
            case 1003:
                try {
                    AppMidlet.instance.platformRequest(text(""));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1004: {
                NumberForm items = new NumberForm();
                int setting = ConstantStrings.parse(text(""));
                if (!ScreenManager.optionsLocked) {
                    if (setting == 1) {
                        items.addElement(new DelayedFetchTask(ConstantStrings.choiceOne,
                                this, 10041, null));
                    } else {
                        items.addElement(new DelayedFetchTask(ConstantStrings.choiceTwo,
                                this, 10042, null));
                    }
                }
                items.addElement(new DelayedFetchTask(ConstantStrings.back,
                        this, 1006, null));
                if (ScreenManager.currentScreen
                        == this) {
                    items.addElement(new DelayedFetchTask(ConstantStrings.exit,
                            this, 1009, null));
                }
                ScreenManager.menu.open(items);
                return;
            }
            case 1005:
                ScreenManager.showDialog(ConstantStrings.label,
                        new DelayedFetchTask(text(""),
                        this, 3000, null),
                        new DelayedFetchTask(text(""),
                        this, 3001, null));
                return;
            case 1006:
                ScreenManager.showDialog(ConstantStrings.menu,
                        new DelayedFetchTask(ConstantStrings.go,
                        this, 10061, null),
                        new DelayedFetchTask(ConstantStrings.cancel,
                        ScreenManager.getListener(),
                        8882, null));
                return;
            case 1007:
                if (ToggleOption.enabled = !ToggleOption.enabled) {
                    ConstantStrings.store(text(""),
                            1);
                    return;
                }
                ConstantStrings.store(text(""),
                        2);
                System.out.println(text(""));
                return;
            case 1009:
                ConstantStrings.finish();
                return;
            case 2000:
                if (!LoginField.getText()
                        .equals("")
                        && !PasswordField.getText()
                        .equals("")) {
                    Account.login = LoginField.getText();
                    Account.password = PasswordField.getText();
                }
                ScreenManager.loginPanel.submit();
                return;
            case 2001:
                if (dirty4) {
                    dirty4 = false;
                    return;
                }
                dirty4 = true;
                return;
            case 2002: {
                // Validate the entered fields before submitting
                if (LoginField.getText()
                        .equals("")) {
                    ScreenManager.showAlert(ConstantStrings.error);
                    return;
                }
                char[] chars = LoginField.getText()
                        .toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    if (!CharFilter.isAllowed(chars[index])) {
                        ScreenManager.showAlert(ConstantStrings.bad);
                        return;
                    }
                }
                if (PasswordField.getText()
                        .equals("")) {
                    ScreenManager.showAlert(ConstantStrings.noName);
                    return;
                }
                if (ConfirmField.getText()
                        .equals("")) {
                    ScreenManager.showAlert(ConstantStrings.noOther);
                    return;
                }
                ConfirmField.getText()
                        .equals("");
                if (LoginField.getText()
                        .length() < 5) {
                    ScreenManager.showAlert(ConstantStrings.short1);
                    return;
                }
                if (!PasswordField.getText()
                        .equals(ConfirmField.getText())) {
                    ScreenManager.showAlert(ConstantStrings.mismatch);
                    return;
                }
                if (!ExtraField.getText()
                        .equals("")) {
                    ScreenManager.confirmPopup.open(new StringBuffer()
                            .append(ConstantStrings.noticeParts[0])
                            .append(" ")
                            .append(LoginField.getText())
                            .append("")
                            .append(ConstantStrings.noticeParts[1])
                            .toString(),
                            new DelayedFetchTask(ConstantStrings.go,
                            this, 4000, null),
                            (DelayedFetchTask) null,
                            new DelayedFetchTask(ConstantStrings.cancel,
                            ScreenManager.instance,
                            8882, null));
                    ScreenManager.activePopup = ScreenManager.confirmPopup;
                    return;
                }
                ScreenManager.showDialog(text(""),
                        new DelayedFetchTask(text(""),
                        this, 4001, null),
                        new DelayedFetchTask(ConstantStrings.cancel,
                        ScreenManager.instance,
                        8882, null));
                return;
            }
            case 2003:
                AppMidlet.request(text(""));
                return;
            case 2004:
                ScreenManager.inputPopup.open(ConstantStrings.inputPrompt,
                        new DelayedFetchTask(ConstantStrings.okLabel,
                        this, 20041, null), 0);
                return;
            case 2005:
                ScreenManager.showDialog(text(""),
                        new DelayedFetchTask(ConstantStrings.okLabel,
                        this, 20052, null),
                        new DelayedFetchTask(ConstantStrings.cancel,
                        ScreenManager.instance,
                        8882, null));
                return;
            case 3000:
                handleChoice(false);
                ScreenManager.closeDialog();
                return;
            case 3001:
                handleChoice(true);
                ScreenManager.closeDialog();
                return;
            case 4000:
                handleValue(LoginField.getText());
                return;
            case 4001:
                handleValue(LoginField.getText());
                return;
            case 10021:
                dirty3 = false;
                ConfirmField.active = false;
                ExtraField.active = false;
                PasswordField.active = false;
                LoginField.active = true;
                focused = LoginField.instance;
                rightCommand = defaultCommand;
                return;
            case 10041:
                ConstantStrings.store(text(""),
                        0);
                ScreenManager.showNotice(ConstantStrings.changedNotice,
                        8885);
                return;
            case 10042:
                ConstantStrings.store(text(""),
                        1);
                ScreenManager.showNotice(ConstantStrings.changedNotice,
                        8885);
                return;
            case 10051:
                ConstantStrings.store(text(""),
                        1);
                Feedback.enabled = true;
                return;
            case 10052:
                ConstantStrings.store(text(""),
                        2);
                Feedback.enabled = false;
                return;
            case 10061:
                ScreenManager.closeDialog();
                ConstantStrings.store(text(""),
                        -1);
                AppMidlet.instance.notifyDestroyed();
                return;
            case 20001: {
                ScreenManager.menu.visible = false;
                AppMidlet.selectedAddress = AppMidlet.addresses[1];
                AppMidlet.selectedPort = AppMidlet.ports[1];
                AppMidlet.selectedTitle = AppMidlet.titles[1];
                int code = AppMidlet.codes[1];
                ConstantStrings.store(text(""),
                        code);
                reload();
                return;
            }
            case 20002: {
                ScreenManager.menu.visible = false;
                AppMidlet.selectedAddress = AppMidlet.addresses[2];
                AppMidlet.selectedPort = AppMidlet.ports[2];
                AppMidlet.selectedTitle = AppMidlet.titles[2];
                int code = AppMidlet.codes[2];
                ConstantStrings.store(text(""),
                        code);
                reload();
                return;
            }
            case 20003: {
                ScreenManager.menu.visible = false;
                AppMidlet.selectedAddress = AppMidlet.addresses[3];
                AppMidlet.selectedPort = AppMidlet.ports[3];
                AppMidlet.selectedTitle = AppMidlet.titles[3];
                int code = AppMidlet.codes[3];
                ConstantStrings.store(text(""),
                        code);
                reload();
                return;
            }
            case 20004: {
                ScreenManager.menu.visible = false;
                AppMidlet.selectedAddress = AppMidlet.addresses[4];
                AppMidlet.selectedPort = AppMidlet.ports[4];
                AppMidlet.selectedTitle = AppMidlet.titles[4];
                int code = AppMidlet.codes[4];
                ConstantStrings.store(text(""),
                        code);
                reload();
                return;
            }
            case 20005: {
                ScreenManager.menu.visible = false;
                AppMidlet.selectedAddress = AppMidlet.addresses[5];
                AppMidlet.selectedPort = AppMidlet.ports[5];
                AppMidlet.selectedTitle = AppMidlet.titles[5];
                int code = AppMidlet.codes[5];
                ConstantStrings.store(text(""),
                        code);
                reload();
                return;
            }
            case 20006: {
                ScreenManager.menu.visible = false;
                AppMidlet.selectedAddress = AppMidlet.addresses[6];
                AppMidlet.selectedPort = AppMidlet.ports[6];
                AppMidlet.selectedTitle = AppMidlet.titles[6];
                int code = AppMidlet.codes[6];
                ConstantStrings.store(text(""),
                        code);
                reload();
                return;
            }
            case 20041:
                label = ScreenManager.inputPopup.textBox.getText()
                        .toString();
                ScreenManager.closeDialog();
                if (label.equals("")) {
                    ScreenManager.showAlert(ConstantStrings.error);
                    return;
                }
                ScreenManager.showDialog(ConstantStrings.submitQuestion,
                        new DelayedFetchTask(ConstantStrings.submitLabel,
                        this, 200421, null),
                        new DelayedFetchTask(ConstantStrings.cancel,
                        this, 200422, null));
                return;
            case 20051:
                Feedback.getInstance()
                        .trigger();
                return;
            case 20052:
                AppMidlet.request(text(""));
                return;
            case 200041: {
                ScreenManager.menu.visible = false;
                AppMidlet.selectedAddress = AppMidlet.addresses[6];
                AppMidlet.selectedPort = 14444;
                int code = AppMidlet.codes[6];
                ConstantStrings.store(text(""),
                        code);
                reload();
                return;
            }
            case 200042: {
                ScreenManager.menu.visible = false;
                AppMidlet.selectedAddress = AppMidlet.addresses[6];
                AppMidlet.selectedPort = 14444;
                int code = AppMidlet.codes[6];
                ConstantStrings.store(text(""),
                        code);
                reload();
                return;
            }
            case 200421: {
                ScreenManager.closeDialog();
                String entered = label;
                AppMidlet.selectedAddress = AppMidlet.addresses[6];
                ScreenManager.setStatus(ConstantStrings.progressMessage);
                ScreenManager.refresh();
                ScreenManager.setStatus(ConstantStrings.doneMessage);
                Client.getInstance()
                        .send(entered);
                return;
            }
            case 200422:
                ScreenManager.showAlert(ConstantStrings.format(ConstantStrings.cancelFormat,
                        label));
                return;
            default:
                return;
        }
    }

    public static void clears() {
        cachedValue = null;
        mode = 0;
        icon = null;
        paused = false;
    }
}
