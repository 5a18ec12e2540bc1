package app;

/**
 * Gets what the chat input sends: the text and who it goes to, and that the input was emptied.
 */
public interface InputListener {

    /**
     * Called with the text to send and whom it is addressed to.
     */
    void onInput(String text, String to);

    void onCleared();
}
