package app;

/**
 * What a chat line is when it is no debug command: a line to the server.
 */
public final class CommandHandler {
    public static CommandHandler instance = new CommandHandler();

    public boolean handle(String command) {
        // Every line is sent and reported as handled.
        Service.getInstance().chat(command);
        return true;
    }
}
