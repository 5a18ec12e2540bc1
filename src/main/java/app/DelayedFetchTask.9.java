/*
 * A form screen with seven input fields stacked at 50-pixel steps inside a centred box, plus a
 * scroller sized to the label count. update ticks the fields and the scroller and takes a dragged
 * or tapped scroller index as the selection. handleInput moves the selection with keys 2 and 8 and
 * moves focus to match, and onKey passes key codes to the focused field. Command callback 1 saves
 * all seven texts through FormStore, clears the dirty flag and navigates back. The constructor
 * sets the static instance, and release or clears resets it.
 */
package app;

public final class DelayedFetchTask extends BaseTask implements Tickable {
    private int listX;
    private int listY;
    private int listWidth;
    private int listHeight;
    private int fieldWidth;
    private int fieldX;
    private int selected;
    private InputField[] tasks = new InputField[7];
    private String[] labels = new String[]{decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")};
    private String[] names = new String[]{decode(""),
            decode(""),
            decode(""),
            "",
            decode(""),
            decode(""),
            decode(""),
            ""};
    public static DelayedFetchTask instance;
    public Scroller scheduler = new Scroller();

    public DelayedFetchTask() {
        instance = this;
        // The box is 200 wide and centred, and fields are 40 narrower, so fieldWidth is 160 and
        // fieldX is centerX minus 80.
        this.listX = SpriteAssets.centerX - 100;
        this.listY = 10;
        this.listWidth = 200;
        this.listHeight = SpriteAssets.height - 40;
        this.fieldWidth = this.listWidth - 40;
        this.fieldX = SpriteAssets.centerX - this.fieldWidth / 2;
        for (int i = 0; i < this.tasks.length; ++i) {
            this.tasks[i] = new InputField();
            this.tasks[i].label = this.labels[i];
            this.tasks[i].x = this.fieldX;
            // Field i sits at y = (i + 1) * 50, so the first is at 50, and paint draws its label
            // 13 pixels higher, at 37.
            this.tasks[i].y = (i + 1) * 50;
            this.tasks[i].width = this.fieldWidth;
            this.tasks[i].height = BaseTask.lineHeight + 2;
            this.tasks[i].focused = false;
            this.tasks[i].setMode(3);
            this.tasks[i].setText(this.names[i]);
            // Only field 0 starts focused, which matches the initial selection of 0.
            if (i == 0) {
                this.tasks[i].focused = true;
            }
        }
        // Command id 1 is what onCallback handles as the save action.
        this.command = new Command(Strings.caption, this, 1, null);
    }

    public final void paint(Gfx g) {
        g.setColor(0);
        g.fillRect(0, 0, SpriteAssets.width, SpriteAssets.height);
        SpriteAssets.paintBackground(g);
        Panel.drawBox(this.listX, this.listY, this.listWidth, this.listHeight, g);
        Fonts.title.drawString(g, Strings.caption, SpriteAssets.centerX, this.listY + 10, 2);
        // The scroller is set up on every paint with 50-pixel items, the same spacing as the
        // fields, starting 25 below the box top so the title stays clear.
        this.scheduler.setup(this.labels.length, 50, this.listX, this.listY + 25, this.listWidth, this.listHeight - 25, true, 0);
        this.scheduler.paint(g, this.listX, this.listY + 25, this.listWidth, this.listHeight - 25);
        for (int i = 0; i < this.labels.length; ++i) {
            // There is one more label than there are fields, so the final label has no field
            // beneath it.
            if (i != this.labels.length - 1) {
                Fonts.normal.drawString(g, this.labels[i], SpriteAssets.centerX, (i + 1) * 50 - 13, 2);
                continue;
            }
            // the last label is drawn with the accent font
            Fonts.accent.drawString(g, this.labels[i], SpriteAssets.centerX, (i + 1) * 50 - 13, 2);
        }
        for (int i = 0; i < this.tasks.length; ++i) {
            this.tasks[i].draw(g);
        }
        super.paint(g);
    }

    public static void release() {
        instance = null;
    }

    public final void update() {
        super.update();
        // The shared frame counter wraps back to 100 once it passes width * 3 + 100; for a width
        // of 240, that happens after 820.
        if (++Engine.frame > SpriteAssets.width * 3 + 100) {
            Engine.frame = 100;
        }
        for (int i = 0; i < this.tasks.length; ++i) {
            this.tasks[i].tick();
        }
        new ScrollEvent();
        ScrollEvent event;
        // A drag or tap reported by the scroller makes its index the selection, after truncating
        // it to a byte.
        if ((event = this.scheduler.poll()).dragged || event.tapped) {
            this.selected = (byte) event.index;
        }
        this.scheduler.tick();
        // A selection of -1 removes focus from every field.
        if (this.selected == -1) {
            for (int i = 0; i < this.tasks.length; ++i) {
                this.tasks[i].focused = false;
            }
        }
    }

    public final void handleInput() {
        // Selection wraps between 0 and labels.length (8): moving up from 0 gives -1 and then 8,
        // and moving down past 8 returns to 0.
        if (SpriteAssets.keys[2]) {
            --this.selected;
            if (this.selected < 0) {
                this.selected = this.labels.length;
            }
            this.scheduler.scrollTo(this.selected * this.scheduler.itemHeight);
        } else if (SpriteAssets.keys[8]) {
            ++this.selected;
            if (this.selected > this.labels.length) {
                this.selected = 0;
            }
            this.scheduler.scrollTo(this.selected * this.scheduler.itemHeight);
        }
        // After either move, focus goes only to the field at the selection when it is below 7, so
        // selections 7 and 8 leave no field focused.
        if (SpriteAssets.keys[2] || SpriteAssets.keys[8]) {
            SpriteAssets.clearKeys();
            for (int i = 0; i < this.tasks.length; ++i) {
                this.tasks[i].focused = false;
            }
            if (this.selected < this.tasks.length) {
                this.tasks[this.selected].focused = true;
            }
            this.scheduler.scrollTo(this.selected * this.scheduler.itemHeight);
        }
        // When the pointer is released inside the box, the selection becomes the last field whose
        // rectangle contains the pointer, and focus is left unchanged.
        if (SpriteAssets.isPointerIn(this.listX, this.listY, this.listWidth, this.listHeight) && SpriteAssets.pointerReleased) {
            for (int i = 0; i < this.tasks.length; ++i) {
                if (SpriteAssets.isPointerIn(this.tasks[i].x, this.tasks[i].y, this.tasks[i].width, this.tasks[i].height)) {
                    this.selected = i;
                }
            }
        }
        super.handleInput();
        // Keys are cleared again after the base handler so the same press is not handled on the
        // next frame.
        SpriteAssets.clearKeys();
    }

    public final void onKey(int i) {
        super.onKey(i);
        // Each focused field receives the key code.
        for (int i2 = 0; i2 < this.tasks.length; ++i2) {
            if (!this.tasks[i2].focused) continue;
            this.tasks[i2].keyPressed(i);
        }
    }

    public final void onCallback(int i, Object object) {
        switch (i) {
            case 1: 
                // The texts are passed in field order, 0 through 6.
                FormStore.get().save(this.tasks[0].getText(), this.tasks[1].getText(), this.tasks[2].getText(), this.tasks[3].getText(), this.tasks[4].getText(), this.tasks[5].getText(), this.tasks[6].getText());
                SpriteAssets.dirty = false;
                Engine.getNavigator().back();
                break;
            default:
                break;
        }
    }

    public static void prepare() {
    }

    public final void render() {
        super.render();
        // After the base render, the scroller is reset.
        this.scheduler.reset();
    }

    static {
        // Loading the class registers it and then runs cinitclone.
        Static.regClass(51);
        cinitclone();
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String string) {
        char[] cArray = string.toCharArray();
        for (int i = 0; i < cArray.length; ++i) {
            // The key depends on position, 52 + 27 * i, so index 0 uses 52 and index 1 uses 79,
            // and applying the method twice restores the input.
            cArray[i] ^= 52 + i * 27;
        }
        return new String(cArray);
    }

    public static void clears() {
        instance = null;
    }

    public static void cinitclone() {
        Painter.preload(9);
        prepare();
    }
}
