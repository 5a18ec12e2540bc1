/*
 * Animates a sprite strip: advance raises the public ticks counter at a rate set by the phase, and
 * apply passes ticks times the frame size to drawRegion to select a frame. Phases 2 to 5 shift
 * pageId and listIndex by 20 and 4.
 */
package o;

public final class FrameSequencer {
	private int pageId;
	private int listIndex;
	public int ticks = 0;
	private int phase;
	/**
	 * Counts calls in phases 1 to 5; starting at 0, it makes ticks rise on the second, fourth and
	 * later even calls.
	 */
	private int level = 0;
	
	public FrameSequencer(int pageId, int listIndex, int phase)
	{
		this.pageId = pageId;
		this.listIndex = listIndex;
		this.phase = phase;
	}
	

	// Phase 0 steps a frame on every call; phases 1 to 5 step on every second call.
	public final void advance() {

		if(phase == 1)
		{
			level ++;
			if(level % 2 == 0)
			{
				ticks ++;
			}
		}
		else if(phase == 0)
		{
			ticks ++;
		}
		else if(phase == 2 || phase == 3 || phase == 4 || phase == 5)
		{
			level ++;
			if(level % 2 == 0)
			{
				ticks ++;
			}
		}
	}


	// Draws the current frame of the sprite strip that belongs to the phase.
	public final void apply(GraphicsContext graphics)
	{
		
		// A phase outside 0 to 5 draws nothing, just as advance leaves ticks unchanged for it.
		if(phase == 0)
		{
			graphics.drawRegion(app.ui13.SignerInfo.frames3x3, 0, ticks * 3, 3, 3, 0, pageId, listIndex, 0);
			
		}
		
		else if(phase == 1)
		{
			graphics.drawRegion(app.ui13.SignerInfo.frames20x20, 0, ticks * 20, 20, 20, 0, pageId, listIndex, 33);

		}
		else if(phase == 2)
		{
			graphics.drawRegion(app.ui13.SignerInfo.frames14x15, 0, ticks * 15, 14, 15, 0, pageId + 20, listIndex + 4, 20);
		}
		
		else if(phase == 3)
		{
			// Shifting by 3 equals multiplying by 8, so ticks 3 gives an offset of 24.
			graphics.drawRegion(app.ui13.SignerInfo.frames8x8, 0, ticks << 3, 8, 8, 0, pageId + 20, listIndex + 4, 20);
		}
		
		else if(phase == 4)
		{
			graphics.drawRegion(app.ui13.SignerInfo.altFrames8x8, 0, ticks << 3, 8, 8, 0, pageId + 20, listIndex + 4, 20);
		}
		else if(phase == 5)
		{
			graphics.drawRegion(app.ui13.SignerInfo.frames14x14, 0, ticks * 14, 14, 14, 0, pageId + 20, listIndex + 4, 20);
		}
	}
}
