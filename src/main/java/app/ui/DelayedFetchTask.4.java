package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {
    private Command saveCommand;

    private static DelayedFetchTask instance;
    public static long index;

    private ChoiceGroup enabled;
    private ChoiceGroup tags;
    private ChoiceGroup dirty4;
    private TextField listIndex;
    private TextField startField;
    private TextField endField;
    private TextField stepField;
    private TextField textField;
    private TextField tallScreen;

    public static boolean ascending;

    public DelayedFetchTask() {
        super(decode(""));

        append(enabled = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(tags = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(dirty4 = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));

        // -1 means the value is not set; the field is left empty then
        append(listIndex = new TextField(decode(""), (Settings.listIndex != -1) ? String.valueOf(Settings.listIndex) : "", 5, TextField.NUMERIC));
        append(startField = new TextField(decode(""), (Settings.start != -1) ? String.valueOf(Settings.start) : "", 5, TextField.NUMERIC));
        append(endField = new TextField(decode(""), (Settings.end != -1) ? String.valueOf(Settings.end) : "", 5, TextField.NUMERIC));
        append(stepField = new TextField(decode(""), (Settings.step != -1) ? String.valueOf(Settings.step) : "", 5, TextField.NUMERIC));
        append(textField = new TextField(decode(""), (Settings.textValue != -1) ? String.valueOf(Settings.textValue) : "", 5, TextField.NUMERIC));
        append(tallScreen = new TextField(decode(""), String.valueOf(index), 9, TextField.NUMERIC));
        append(decode(""));

        addCommand(saveCommand = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);

        enabled.setSelectedIndex((Settings.enabled ? 0 : 1), true);
        tags.setSelectedIndex((Settings.tags ? 0 : 1), true);
        dirty4.setSelectedIndex((ascending ? 0 : 1), true);
    }

    public static void cinitclone() {
        index = 50L;
        ascending = (Storage.getInt(decode("")) == 1);
    }

    // Strings are stored XOR-masked with a position-dependent key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 72 + i * 7;
        }
        return new String(chars);
    }

    public static void loadState() {
        byte[] data = Storage.read(decode(""));

        if (data != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);

            try {
                Settings.listIndex = dataInputStream.readInt();
                Settings.start = dataInputStream.readInt();
                Settings.end = dataInputStream.readInt();
                Settings.step = dataInputStream.readInt();
                Settings.textValue = dataInputStream.readInt();
                index = dataInputStream.readLong();
                byteArrayInputStream.close();
                dataInputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

            try {
                Settings.listIndex = Integer.parseInt(listIndex.getString());
                Settings.start = Integer.parseInt(startField.getString());
                Settings.end = Integer.parseInt(endField.getString());
                Settings.step = Integer.parseInt(stepField.getString());
                Settings.textValue = Integer.parseInt(textField.getString());
                index = Long.parseLong(tallScreen.getString());
                Settings.enabled = enabled.getSelectedIndex() == 0;
                Settings.tags = tags.getSelectedIndex() == 0;
                ascending = dirty4.getSelectedIndex() == 0;
                Storage.setInt(decode(""), Settings.enabled ? 1 : -1);
                Storage.setInt(decode(""), Settings.tags ? 1 : -1);
                Storage.setInt(decode(""), ascending ? 1 : -1);
                dataOutputStream.writeInt(Settings.listIndex);
                dataOutputStream.writeInt(Settings.start);
                dataOutputStream.writeInt(Settings.end);
                dataOutputStream.writeInt(Settings.step);
                dataOutputStream.writeInt(Settings.textValue);
                dataOutputStream.writeLong(index);

                Storage.write(decode(""), byteArrayOutputStream.toByteArray());
            } catch (Exception ignored) {
            }
        }

        Display.getDisplay(App.midlet).setCurrent(Screens.canvas);
        ((Canvas) Screens.canvas).setFullScreenMode(true);
    }

    public static DelayedFetchTask getInstance() {
        if (instance == null) {
            instance = new DelayedFetchTask();
        }

        return instance;
    }

    public static void clears() {
        instance = null;
        index = 0L;
        ascending = false;
    }

    static {
        Static.regClass(50);
        cinitclone();
    }
}
