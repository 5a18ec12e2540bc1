package app;

public final class TimedCycleScreen extends TimedCanvasScreen implements ObjectSink {

    private int TimeWindowSleeper;
    private int text;
    private int tallScreen;
    private int dirty2;
    private int instance = -1;
    private static String[] tags;

    public static String index;
    public static String debugMode;
    public static String StringConstants;

    @Override
    public final void onEnter() {
        GameCanvas.height = Display.height;

        if (Display.state == 2) {
            Display.refresh();
        } else {
            byte b = PianoKeyboard.keyByte;
            Display.refresh();
        }
        super.onEnter();

        if (GameCanvas.overlay != null) {
            GameCanvas.overlay = null;
        }

        if ((PianoKeyboard.keyByte = (byte) (System.currentTimeMillis() % 9L)) == 5 || PianoKeyboard.keyByte == 6) {
            PianoKeyboard.keyByte = 4;
        }

        GameCanvas.setVisible(true);
        GameCanvas.repaintDelay = 100;

        // Panel size, reduced on small displays
        TimeWindowSleeper = 170;
        text = 175;

        if (Display.width == 128
            || Display.height <= 208) {
            TimeWindowSleeper = 100 + 26;
            text = 100 + 60;
        }

        tallScreen = Display.width / 2 - TimeWindowSleeper / 2;
        dirty2 = Display.height / 2 - text / 2;

        if (Display.height <= 250) {
            dirty2 -= 10;
        }

        mainButton = new MenuButton(Prefs.title, Display.handler, 8885, null);

        instance = -1;
        if (!Display.hideLabels) {
            instance = 0;
        }

        if (Display.hideLabels && Display.width >= 320) {
            mainButton.x = Display.width / 2 + 88;
        }

        if (firstButton == null) {

            firstButton = new MenuButton(Display.hideLabels ? "" : Prefs.buttonLabel, this, 1000, null);
            secondButton = new MenuButton(Display.hideLabels ? "" : Prefs.buttonLabel, this, 1001, null);

            thirdButton = new MenuButton(Display.hideLabels ? "" : Prefs.buttonLabel, this, 1002, null);
            fourthButton = new MenuButton(Display.hideLabels ? "" : Prefs.buttonLabel, this, 1003, null);

            buttonRows = new MenuButton[][]{
                    {firstButton, secondButton, thirdButton},
                    {fourthButton, firstButton, secondButton, thirdButton}
            };
        }

        if (index != null && !index.equals("")
            || !debugMode.equals("")) {
            tags = new String[]{Prefs.extraOption, Prefs.firstOption, Prefs.secondOption, Prefs.thirdOption};
        } else {
            tags = new String[]{Prefs.firstOption, Prefs.secondOption, Prefs.thirdOption};
        }

        // Default to the seventh option unless a stored one matches
        GameCanvas.settings.selectedOption = OptionTable.options[6];

        OptionTable.selectedFactor = OptionTable.factors[6];

        for (int i = 0; i < OptionTable.options.length; i++) {
            if (Prefs.getInt(prefKey("")) == OptionTable.options[i]) {
                GameCanvas.settings.selectedOption = OptionTable.options[i];
                OptionTable.selectedFactor = OptionTable.factors[i];
                break;
            }
        }

        if (Prefs.get(prefKey("")) == null) {
            Prefs.put(prefKey(""), defaultValue());
        }

    }
}
