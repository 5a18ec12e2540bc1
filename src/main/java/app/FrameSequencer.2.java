/*
 * Advances a frame counter and draws the matching frame from a vertical sprite strip. The kind
 * fixed at construction picks both how fast tick advances ticks and which sheet, frame size and
 * screen offset expand uses. Calling tick between draws is what moves the animation.
 */
package app;

public final class FrameSequencer {

	private int pageId;
	private int listIndex;

	public int ticks = 0;
	private int StringConstants;
	private int level = 0;

	public FrameSequencer( int pageId,
	                       int listIndex, int StringConstants ) {

		this.pageId = pageId;
		this.listIndex = listIndex;
		this.StringConstants = StringConstants;
	}

	// Kind 0 advances a frame every call; kinds 1 to 5 advance every second call.
	public final void tick() {
		if ( StringConstants == 1 ) {
			level++;
			// level counts calls and ticks rises only on even counts, so four calls give ticks 2.
			if ( ( level % 2 ) == 0 ) ticks++;
		} else if ( StringConstants == 0 ) {
			ticks++;
		} else if ( StringConstants == 2 || StringConstants == 3 || StringConstants == 4 || StringConstants == 5 ) {
			level++;
			if ( ( level % 2 ) == 0 ) ticks++;
		}
	}

	public final void expand( Renderer heightHidden) {

		if ( StringConstants == 0 ) {
			// The source y is ticks times the frame height, so frame 2 of this 3-pixel sheet
			// starts at row 6.
			heightHidden.drawRegion( Images.frames3x3, 0, ticks * 3, 3, 3, 0, pageId,
					listIndex, 0 );
		} else if ( StringConstants == 1 ) {
			heightHidden.drawRegion(Images.frames20x20, 0, ticks * 20, 20, 20, 0, pageId,
					listIndex, 33);
		} else if ( StringConstants == 2 ) {
			heightHidden.drawRegion( Images.frames14x15, 0, ticks * 15, 14, 15, 0, pageId + 20,
					listIndex + 4, 20 );
		} else if ( StringConstants == 3 ) {
			// ticks << 3 equals ticks * 8, one 8-pixel frame per step.
			heightHidden.drawRegion( Images.frames8x8, 0, ticks << 3, 8, 8, 0, pageId + 20,
					listIndex + 4, 20 );
		} else if ( StringConstants == 4 ) {
			heightHidden.drawRegion( Images.frames8x8Alt, 0, ticks << 3, 8, 8, 0, pageId + 20,
					listIndex + 4, 20 );
		} else if ( StringConstants == 5 ) {
			heightHidden.drawRegion( Images.frames14x14, 0, ticks * 14, 14, 14, 0, pageId + 20,
					listIndex + 4, 20 );
		}
	}
}
