package app;

import java.util.Vector;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Chat: typing and sending a line, its echo in the history and the bubble over the speaker, the
 * clear key, the history's limit and tabs, and the periodic message.
 */
public class ChatTest extends InGame {

    /**
     * Each char's value is used directly as the key code.
     */
    static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            MainCanvas.getInstance().keyPressed(text.charAt(i));
        }
    }

    @Test
    public void aLineIsSentEchoedAndShownOverTheSpeaker() throws Exception {
        Game.playScreen.centerKey.execute();
        assertSame(ChatView.getController(), Game.currentScreen);
        type("hello");
        ChatView.getController().leftKey.execute();
        assertEquals("chat 'hello'", sent("chat"));
        // Sending clears the input line.
        assertEquals("", ThrottledUpdater.getInstance().input.getText());
        // The bubble appears asynchronously, so the test waits for it.
        awaitThat(new Check() {
            boolean holds() {
                return Player.current().bubble != null;
            }
        });
        Vector lines = CircularHistory.getInstance().current().lines;
        assertEquals("hello", lines.elementAt(lines.size() - 1));
        // the clear key deletes the last character
        type("ab");
        ChatView.getController().rightKey.execute();
        assertEquals("a", ThrottledUpdater.getInstance().input.getText());
    }

    @Test
    public void theClearKeyOnAChatJustOpenedGoesBackToTheGame() {
        // as at the program's start: no line typed yet
        ThrottledUpdater.clears();
        Game.playScreen.centerKey.execute();
        ChatView.getController().rightKey.execute();
        assertSame(Game.playScreen, Game.currentScreen);
    }

    @Test
    public void anEmptyLineIsTheDebugCommand() throws Exception {
        Game.playScreen.centerKey.execute();
        ThrottledUpdater.getInstance().input.setInput("");
        type("x");
        // The pause keeps the two sends more than a second apart.
        Thread.sleep(1100);
        ChatView.getController().leftKey.execute();
        // The first send clears the input, so the next press sends an empty line.
        sent("chat 'x'");
        boolean debug = Reporter.flag7;
        int notices = MessageQueue.queue.size();
        Thread.sleep(1100);
        ChatView.getController().leftKey.execute();
        // The flag toggles, so it is compared with its earlier value.
        assertEquals(!debug, Reporter.flag7);
        assertEquals(notices + 1, MessageQueue.queue.size());
        assertTrue(server.quiet());
    }

    @Test
    public void theHistoryKeepsFiftyLinesAndTabsWrap() {
        CircularHistory history = CircularHistory.getInstance();
        history.setIndex(0);
        MessageLog log = history.current();
        for (int i = 0; i < 60; i++) {
            log.addEntry("line " + i);
        }
        assertEquals(50, log.lines.size());
        assertEquals("line 59", log.lines.elementAt(49));
        // a private line makes a tab of its own at the end; the tabs wrap both ways
        history.addLine("bob", "bob", "hi");
        assertEquals(5, history.entries.size());
        // With five tabs, next from the last wraps to 0 and previous from 0 wraps to 4.
        history.moveToLast();
        history.next();
        assertEquals(0, history.index);
        history.previous();
        assertEquals(4, history.index);
    }

    @Test
    public void theBubbleShowsLineByLine() throws Exception {
        Player speaker = new Player();
        TextBubble.setText("one\ntwo", speaker);
        TextBubble first = speaker.bubble;
        assertSame(first, TextBubble.instance);
        // the timer shows the next line: a new bubble, and the first drops out on its run
        Thread.sleep(TimedMessage.INTERVAL + 300);
        assertNotSame(first, speaker.bubble);
        first.run();
        assertFalse(SceneItem.index.contains(first));
        Thread.sleep(TimedMessage.INTERVAL + 300);
        // After the last line the shared instance is cleared.
        assertNull(TextBubble.instance);
        // the first message's timer, still firing, does not move the next message on
        TextBubble.setText("three\nfour", speaker);
        Thread.sleep(TimedMessage.INTERVAL + 300);
        assertNotNull(TextBubble.instance);
    }

    @Test
    public void thePeriodicMessageStartsAndStops() throws Exception {
        // The same menu entry toggles it; while it runs a chat line is sent.
        MainMenu.getInstance().put(MainMenu.AUTO_MESSAGE, null);
        assertTrue(PeriodicRunner.running);
        sent("chat");
        MainMenu.getInstance().put(MainMenu.AUTO_MESSAGE, null);
        assertFalse(PeriodicRunner.running);
    }
}
