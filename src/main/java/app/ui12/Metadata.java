/*
 * Pairs a text string with a font owner and an integer index.
 */
package app.ui12;

public final class Metadata {

    BitmapFont owner;
    public int  index;
    public String text;

    /**
     * Defaults owner to BitmapFont.DEFAULT and index to 20.
     */
    public Metadata(String input) {
        this.owner = BitmapFont.DEFAULT;
        this.text = input;
        this.index = 20;
    }

    public Metadata(String input, BitmapFont labelRef, int flagAndIndex) {
        this.owner = labelRef;
        this.text = input;
        this.index = flagAndIndex;
    }

    public Metadata() {
    }
}
