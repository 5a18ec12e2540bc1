/*
 * Carries one token string with an index and a font; the one-argument form takes the shared
 * BitmapFont instance and index 20.
 */
package app.ui15;

final public class ParseToken {
	public String text;
	public int index;
	BitmapFont font;

	public ParseToken(String p_token) {
		font = BitmapFont.instance;
		text = p_token;
		index=20;

	}
	public ParseToken(String p_token, BitmapFont p_font, int p_count) {
		font = p_font;
		text = p_token;
		index=p_count;

	}
	public ParseToken() {
	}

}
