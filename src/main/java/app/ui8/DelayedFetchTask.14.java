/*
 * Tracks and draws the current frame of one animated sprite, with level choosing the sheet, frame
 * size and position offset. Each advance call moves index forward: every call at level 0, every
 * second call at levels 1 to 5. Levels outside 0 to 5 neither advance nor draw.
 */
package app.ui8;

public final class DelayedFetchTask {
		private int pageId;
		private int listIndex;
		public int		index	= 0;
		private int level;
		private int count = 0;
		
		public DelayedFetchTask( int cmd, int cmd1, int modifier ) {
			pageId = cmd;
			listIndex = cmd1;
			level = modifier;
		}
		
        public final void advance() {
            if(level == 1) {
            	count++;
            	// count starts at 0, so index goes up on the 2nd, 4th, 6th call and so on,
            	// advancing one frame per two calls.
            	if(count %2 == 0) index++;
            }
            else if(level == 0) {
                index++;
            }
            else if(level == 2 || level == 3 || level == 4 || level == 5) {
            	count++;
            	if(count %2 == 0) index++;
            	
            }
        }
		
		public final void draw(Painter g) {
			// draw the current frame of the sheet selected by level
            if(level == 0) {
                g.drawRegion( Sprites.SHEET_0, 0, index * 3, 3, 3, 0, pageId, listIndex, 0 );
            }
            else if( level == 1 ) {
            	g.drawRegion( Sprites.SHEET_1, 0, index * 20, 20, 20, 0, pageId, listIndex, 33 );
			}
			else if( level == 2 ) {
                g.drawRegion( Sprites.SHEET_2, 0, index * 15, 14, 15, 0, 
							  pageId + 20, listIndex + 4, 20 );
			}
			else if( level == 3 ) {
                // Shifting by 3 multiplies by 8, matching the 8-pixel frames; index 2 gives 16.
                g.drawRegion( Sprites.SHEET_3, 0, index << 3, 8, 8, 0, 
							  pageId + 20, listIndex + 4, 20 );
			}
			else if( level == 4 ) {
                g.drawRegion( Sprites.SHEET_4, 0, index << 3, 8, 8, 0, 
							  pageId + 20, listIndex + 4, 20 );
			}
			else if( level == 5 ) {
                g.drawRegion( Sprites.SHEET_5, 0, index * 14, 14, 14, 0, 
							  pageId + 20, listIndex + 4, 20 );
			}
		}
	}
