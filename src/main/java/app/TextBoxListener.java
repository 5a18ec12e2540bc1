package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * The native editor of an input field: OK copies its text into the field, both keys return to
 * the game's canvas.
 */
final class TextBoxListener implements CommandListener {
    private InputField field;
    private TextBox box;

    TextBoxListener(InputField field, TextBox box) {
        this.field = field;
        this.box = box;
    }

    public void commandAction(Command command, Displayable displayable) {
        // Any command other than OK drops the edit. Either way the game's canvas is shown again.
        if (command.getCommandType() == Command.OK) {
            field.setInput(box.getString());
        }
        javax.microedition.lcdui.Display.getDisplay(AppMidlet.instance).setCurrent(MainCanvas.getInstance());
    }
}
