/*
 * Turns numbered command ids into screen actions. handle switches on the id, and most branches
 * either change fields and static state directly or build DelayedFetchTask entries. Each entry
 * carries a label, this object and a follow-up id that is itself a case here, so menus and dialogs
 * chain back into handle. Most cancel entries go to ScreenManager.handler or the default handler
 * with id 8882 instead. The state field links the text-entry flow across calls (20041, then 200421
 * or 200422), and clears resets the static fields.
 */
package app;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen implements ObjectSink
{
    private int count;
    /**
     * Flipped on each 2001 command: false becomes true and true becomes false.
     */
    private boolean dirty = false;
    /**
     * Set by 1002 and cleared by 10021, which undoes that step.
     */
    private boolean visible = false;
    /**
     * The three static fields below are reset to zero, null and false by clears.
     */
    public static int spriteIndex;
    public static Image cachedImage;
    public static boolean ready;
    /**
     * Text captured from the editor at 20041. 200421 sends it and 200422 quotes it in the cancel
     * message. It starts empty.
     */
    private String state = "";

    // Dispatches the command with the given id.
    public final void handle(int action, Object data)
    {
        switch(action)
        {
        case 1002:
            // 1002 focuses the number input alone and swaps the right command for one whose id
            // 10021 reverses this step.
            this.visible = true;
            confirmInput.focused = false;
            optionalInput.focused = false;
            passwordInput.focused = false;
            numberInput.focused = true;
            leftCommand = numberInput.softCommand;
            rightCommand = new DelayedFetchTask(Resources.menuText, this, 10021, null);
            return;
        case 1003:
            try
            {
                // Any exception from platformRequest is printed and swallowed, so the command ends
                // quietly.
                Main.midlet.platformRequest(getLabel(""));
                return;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return;
            }
        case 1004:
        {
            CommandList commands = new CommandList();
            // The stored index chooses which single toggle entry is offered. Index 1 gives
            // firstItem (10041, which stores 0); any other value gives secondItem (10042, which
            // stores 1).
            int index = Resources.getIndex(getLabel(""));
            // When toggleHidden is set the menu holds no toggle entry, only thirdItem and possibly
            // fourthItem.
            if(!ScreenManager.toggleHidden)
            {
                DelayedFetchTask toggle = index == 1?new DelayedFetchTask(Resources.firstItem, this, 10041, null):new DelayedFetchTask(Resources.secondItem, this, 10042, null);
                commands.addElement(toggle);
            }

            commands.addElement(new DelayedFetchTask(Resources.thirdItem, this, 1006, null));
            // The reset entry (1009) appears only while this screen is ScreenManager.owner.
            if(ScreenManager.owner == this)
            {
                commands.addElement(new DelayedFetchTask(Resources.fourthItem, this, 1009, null));
            }

            ScreenManager.menu.show(commands);
            return;
        }
        case 1005:
            // Both answers return here: 3000 turns busy off and 3001 turns it on, each then
            // clearing the screen.
            ScreenManager.showDialog(Resources.choiceTitle, new DelayedFetchTask(getLabel(""), this, 3000, null), new DelayedFetchTask(getLabel(""), this, 3001, null));
            return;
        case 1006:
            // OK leads to 10061, which ends the midlet; cancel goes to the default handler with
            // 8882.
            ScreenManager.showDialog(Resources.exitQuestion, new DelayedFetchTask(Resources.okLabel, this, 10061, null), new DelayedFetchTask(Resources.cancelLabel, ScreenManager.getDefaultHandler(), 8882, null));
            return;
        case 1007:
            // The assignment flips Vibration.enabled and the test sees the new value. On stores
            // index 1; off stores 2 and also prints the label.
            if(Vibration.enabled = !Vibration.enabled)
            {
                Resources.setIndex(getLabel(""), 1);
                return;
            }

            Resources.setIndex(getLabel(""), 2);
            System.out.println(getLabel(""));
            return;
        case 1009:
            Resources.reset();
            return;
        case 2000:
            // Credentials are copied only when both inputs hold text. The login task starts either
            // way, with whatever Account held before if one input was empty.
            if(!numberInput.getText().equals("") && !passwordInput.getText().equals(""))
            {
                Account.login = numberInput.getText();
                Account.password = passwordInput.getText();
            }

            ScreenManager.loginTask.start();
            return;
        case 2001:
            if(this.dirty)
            {
                this.dirty = false;
                return;
            }

            this.dirty = true;
            return;
        case 2002:
        {
            // Validate the inputs before asking for confirmation
            if(numberInput.getText().equals(""))
            {
                ScreenManager.showMessage(Resources.emptyInputMessage);
                return;
            }

            // Every character must pass Chars.isDigit; for "12a45" the loop stops at 'a' and shows
            // invalidNumberMessage.
            char[] chars = numberInput.getText().toCharArray();
            for(int i = 0; i < chars.length; ++i)
            {
                if(!Chars.isDigit(chars[i]))
                {
                    ScreenManager.showMessage(Resources.invalidNumberMessage);
                    return;
                }
            }

            if(passwordInput.getText().equals(""))
            {
                ScreenManager.showMessage(Resources.emptyPasswordMessage);
                return;
            }

            if(confirmInput.getText().equals(""))
            {
                ScreenManager.showMessage(Resources.emptyConfirmMessage);
                return;
            }

            confirmInput.getText().equals("");
            // Checks run in a fixed order and the first failure wins. "1234" with matching
            // passwords passes the earlier checks and stops here, because its length 4 is under 5.
            if(numberInput.getText().length() < 5)
            {
                ScreenManager.showMessage(Resources.shortNumberMessage);
                return;
            }

            // Password and confirmation must match exactly, case included.
            if(!passwordInput.getText().equals(confirmInput.getText()))
            {
                ScreenManager.showMessage(Resources.mismatchMessage);
                return;
            }

            // A non-empty optional input gets a confirm dialog quoting the number, with OK id
            // 4000; otherwise a plain dialog with OK id 4001. Both ids end in setLabel with the
            // number.
            if(!optionalInput.getText().equals(""))
            {
                ScreenManager.confirmDialog.show((new StringBuffer()).append(Resources.confirmParts[0]).append(" ").append(numberInput.getText()).append("").append(Resources.confirmParts[1]).toString(), new DelayedFetchTask(Resources.okLabel, this, 4000, null), (DelayedFetchTask)null, new DelayedFetchTask(Resources.cancelLabel, ScreenManager.handler, 8882, null));
                ScreenManager.activeDialog = ScreenManager.confirmDialog;
                return;
            }

            ScreenManager.showDialog(getLabel(""), new DelayedFetchTask(getLabel(""), this, 4001, null), new DelayedFetchTask(Resources.cancelLabel, ScreenManager.handler, 8882, null));
            return;
        }
        case 2003:
            Main.show(getLabel(""));
            return;
        case 2004:
            // The editor's accept entry carries 20041, which reads the typed text back.
            ScreenManager.textEditor.open(Resources.editorTitle, new DelayedFetchTask(Resources.acceptLabel, this, 20041, null), 0);
            return;
        case 2005:
            ScreenManager.showDialog(getLabel(""), new DelayedFetchTask(Resources.acceptLabel, this, 20052, null), new DelayedFetchTask(Resources.cancelLabel, ScreenManager.handler, 8882, null));
            return;
        case 3000:
            setBusy(false);
            ScreenManager.clearScreen();
            return;
        case 3001:
            setBusy(true);
            ScreenManager.clearScreen();
            return;
        case 4000:
            setLabel(numberInput.getText());
            return;
        case 4001:
            setLabel(numberInput.getText());
            return;
        case 10021:
            // 10021 reverses 1002: visible off, focus back on the number input, and the right
            // command restored to fallbackCommand.
            this.visible = false;
            confirmInput.focused = false;
            passwordInput.focused = false;
            numberInput.focused = true;
            leftCommand = numberInput.softCommand;
            rightCommand = fallbackCommand;
            return;
        case 10041:
            // 10041 and 10042 store 0 and 1 under the same label, then show the same saved notice
            // with id 8885.
            Resources.setIndex(getLabel(""), 0);
            ScreenManager.showNotice(Resources.savedNotice, 8885);
            return;
        case 10042:
            Resources.setIndex(getLabel(""), 1);
            ScreenManager.showNotice(Resources.savedNotice, 8885);
            return;
        case 10051:
            // 10051 and 10052 keep the stored index and SoundManager.enabled in step: 1 means on,
            // 2 means off.
            Resources.setIndex(getLabel(""), 1);
            SoundManager.enabled = true;
            return;
        case 10052:
            Resources.setIndex(getLabel(""), 2);
            SoundManager.enabled = false;
            return;
        case 10061:
            // The screen is cleared and -1 stored before notifyDestroyed, the last call, ends the
            // midlet.
            ScreenManager.clearScreen();
            Resources.setIndex(getLabel(""), -1);
            Main.midlet.notifyDestroyed();
            return;
        case 20001:
        {
            // Cases 20001 to 20006 differ only in the array index n they use; 20003 uses index 3.
            // Each closes the menu, copies items, items2 and items3 at n into current, next and
            // last, stores codes[n] and refreshes.
            ScreenManager.menu.open = false;
            Main.current = Main.items[1];
            Main.next = Main.items2[1];
            Main.last = Main.items3[1];
            int code = Main.codes[1];
            Resources.setIndex(getLabel(""), code);
            refresh();
            return;
        }
        case 20002:
        {
            ScreenManager.menu.open = false;
            Main.current = Main.items[2];
            Main.next = Main.items2[2];
            Main.last = Main.items3[2];
            int code = Main.codes[2];
            Resources.setIndex(getLabel(""), code);
            refresh();
            return;
        }
        case 20003:
        {
            ScreenManager.menu.open = false;
            Main.current = Main.items[3];
            Main.next = Main.items2[3];
            Main.last = Main.items3[3];
            int code = Main.codes[3];
            Resources.setIndex(getLabel(""), code);
            refresh();
            return;
        }
        case 20004:
        {
            ScreenManager.menu.open = false;
            Main.current = Main.items[4];
            Main.next = Main.items2[4];
            Main.last = Main.items3[4];
            int code = Main.codes[4];
            Resources.setIndex(getLabel(""), code);
            refresh();
            return;
        }
        case 20005:
        {
            ScreenManager.menu.open = false;
            Main.current = Main.items[5];
            Main.next = Main.items2[5];
            Main.last = Main.items3[5];
            int code = Main.codes[5];
            Resources.setIndex(getLabel(""), code);
            refresh();
            return;
        }
        case 20006:
        {
            ScreenManager.menu.open = false;
            Main.current = Main.items[6];
            Main.next = Main.items2[6];
            Main.last = Main.items3[6];
            int code = Main.codes[6];
            Resources.setIndex(getLabel(""), code);
            refresh();
            return;
        }
        case 20041:
            // The text is taken before clearScreen. An empty entry ends with a message; otherwise
            // the submit dialog routes both answers back here as 200421 and 200422.
            this.state = ScreenManager.textEditor.input.getBuilder().toString();
            ScreenManager.clearScreen();
            if(this.state.equals(""))
            {
                ScreenManager.showMessage(Resources.emptyInputMessage);
                return;
            }

            ScreenManager.showDialog(Resources.submitQuestion, new DelayedFetchTask(Resources.submitLabel, this, 200421, null), new DelayedFetchTask(Resources.cancelLabel, this, 200422, null));
            return;
        case 20051:
            SoundManager.getInstance().stop();
            return;
        case 20052:
            Main.show(getLabel(""));
            return;
        case 200041:
        {
            // 200041 and 200042 behave the same: index 6 for current and the stored code, a fixed
            // next of 14444, and last left unchanged.
            ScreenManager.menu.open = false;
            Main.current = Main.items[6];
            Main.next = 14444;
            int code = Main.codes[6];
            Resources.setIndex(getLabel(""), code);
            refresh();
            return;
        }
        case 200042:
        {
            ScreenManager.menu.open = false;
            Main.current = Main.items[6];
            Main.next = 14444;
            int code = Main.codes[6];
            Resources.setIndex(getLabel(""), code);
            refresh();
            return;
        }
        case 200421:
        {
            ScreenManager.clearScreen();
            // Reads the captured text first, then shows the sending text, redraws and shows the
            // sent text. Only then does it hand the text to Sender.
            String text = this.state;
            Main.current = Main.items[6];
            ScreenManager.showInfo(Resources.sendingText);
            ScreenManager.redraw();
            ScreenManager.showInfo(Resources.sentText);
            Sender.getInstance().send(text);
            return;
        }
        case 200422:
            // The cancel message embeds the captured text through Resources.format.
            ScreenManager.showMessage(Resources.format(Resources.cancelledFormat, this.state));
            return;
        default:
            return;
        }
    }

    public static void clears()
    {
        // Resets instance and the static fields to null, zero, null and false.
        instance = null;
        spriteIndex = 0;
        cachedImage = null;
        ready = false;
    }
}
