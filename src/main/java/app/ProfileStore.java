package app;

/**
 * The profile the seven-field form edits: its texts are kept in the settings store.
 */
public final class ProfileStore {
    private static ProfileStore instance;

    public static ProfileStore getInstance() {
        if (instance == null) {
            instance = new ProfileStore();
        }
        return instance;
    }

    public void apply(String a, String b, String c, String d, String e, String f, String g) {
        String[] texts = {a, b, c, d, e, f, g};
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < texts.length; i++) {
            // Each field ends with a newline, so seven fields give seven lines. A null field is
            // stored as the text "null".
            joined.append(texts[i]).append('\n');
        }
        // The key is the PROFILE constant as text.
        Settings.setString("" + Settings.PROFILE, joined.toString());
    }
}
