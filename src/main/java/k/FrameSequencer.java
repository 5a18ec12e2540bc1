/*
 * Steps an animation counter and draws the matching frame of one sprite strip picked by mode;
 * advance raises ticks, and render reads ticks to find the frame; modes outside 0 to 5 do nothing.
 */
package k;

public final class FrameSequencer {
	private int phase;
	private int step;
	public int ticks = 0;
	private int mode;
	private int level = 0;
	
	public FrameSequencer(int initialPhase, int initialStep, int initialMode) {
		phase = initialPhase;
		step = initialStep;
		mode = initialMode;
	}

	// Mode 0 advances every call; modes 1 to 5 advance every second call.
	public final void advance() {
		if(mode == 1) {
			level++;
			// level starts at 0, so the first rise of ticks comes on the second call.
			if(level % 2 == 0) 
				ticks++;
		} else if(mode == 0) {
			ticks++;
		} else if(mode == 2 || mode == 3 || mode == 4 || mode == 5) {
			level++;
			if(level % 2 == 0)
		    	ticks++;
		}
	}

	public final void render(Renderer target) {
		if(mode == 0) { 
			// Frames are stacked in each strip, so the source offset is ticks times frame height;
			// for example, ticks 4 gives 12 here.
			target.drawRegion(Images.frames3, 0, ticks*3, 3, 3, 0, phase, step, 0);
		} else if(mode == 1) { 
			target.drawRegion(Images.frames20, 0, ticks*20, 20, 20, 0, phase, step, 33);
		} else if(mode == 2) { 
			// Modes 2 to 5 shift the target by 20 and 4 from phase and step.
			target.drawRegion(Images.frames14x15, 0,  ticks*15, 14, 15, 0, phase+20, step+4, 20);
		} else if(mode == 3) {
			target.drawRegion(Images.frames8, 0, ticks<<3, 8, 8, 0, phase+20, step+4, 20);
		} else if(mode == 4) {
			target.drawRegion(Images.frames8Alt, 0, ticks<<3, 8, 8, 0, phase+20, step+4, 20);
		} else if(mode == 5) {
			target.drawRegion(Images.frames14, 0, ticks*14, 14, 14, 0, phase+20, step+4, 20);
		}
	}
}
