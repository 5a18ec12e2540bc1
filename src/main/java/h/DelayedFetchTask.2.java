/*
 * Shows a framed panel with seven text fields (ScanState) stacked under eight labels, and saves
 * the fields' text when the screen closes. The constructor lays out the fields, and each frame
 * tick() turns key and pointer input into the focused position index, update() advances the fields
 * and the scroll list, and run() draws everything. Closing the title bar sends event 1, which
 * passes all seven field texts to Settings, clears MainCanvas.optionsOpen and returns to the
 * previous screen.
 */
package h;

///////////////////////////////////////////////////////////////////////////////
public final class DelayedFetchTask extends ScreenBase
		implements
			ValueSink
{
	static
	{
		Static.regClass(51);
		cinitclone();
	}
		
	/**
	 * Set by the constructor and cleared by release() and clears().
	 */
	public static DelayedFetchTask instance;
	private int count;
	private int pageId;
	private int width;
	private int height;
	private int listIndex;
	private int timeout;
	/**
	 * Focused row, shared by tick() and update(); rows 0 to 6 are fields and anything else leaves
	 * no field focused.
	 */
	private int index;
	private ScanState[] tasks = new ScanState[7];
	private String[] labels = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")};
	private String[] hints = {
			decode(""),
			decode(""),
			decode(""),
			"",
			decode(""),
			decode(""),
			decode(""),
			""};
	public GameScreen screen = new GameScreen();
	
	///////////////////////////////////////////////////////////////////////////
	public DelayedFetchTask()
	{
		instance = this;
		// The panel is 200 wide and centred, and each field is 40 narrower (160), so timeout =
		// centerX - 80 centres the fields inside it.
		count = MainCanvas.centerX - 100;
		pageId = 10;
		width = 200;
		height = MainCanvas.screenHeight - 40;
		listIndex = width - 40;
		timeout = MainCanvas.centerX - listIndex / 2;
		
		for(int i = 0;i < tasks.length;i++)
		{
			tasks[i] = new ScanState();
			tasks[i].index = labels[i];
			tasks[i].pageId = timeout;
			// Fields sit 50 apart, starting at y 50, so field 6 is at y 350.
			tasks[i].listIndex = (i + 1) * 50;
			tasks[i].width = listIndex;
			tasks[i].count = ScreenBase.lineHeight + 2;
			tasks[i].enabled = false;
			tasks[i].setMode(3);
			tasks[i].setText(hints[i]);
			// Only the first field starts focused.
			if(i == 0)	tasks[i].enabled = true;
		}
		
		// Event 1 is sent back to this screen when it is closed.
		titleBar = new TitleBar(Texts.title,this,1,null);
	}
	
	///////////////////////////////////////////////////////////////////////////
	public static void cinitclone()
	{
		Assets.load(9);
		preload();
	}
	
	///////////////////////////////////////////////////////////////////////////
	public final void
	run(Renderer g)
	{
		g.setColor(0);
		g.fillRect(0,0,
				MainCanvas.screenWidth,MainCanvas.screenHeight);// Clear background.
		MainCanvas.drawBackground(g);
		Panel.draw(count,pageId,width,height,g);
		Fonts.title.drawString(g,Texts.title,
				MainCanvas.centerX,pageId + 10,2);
		
		// The list spans eight rows of 50, starting 25 below the panel top, under the title.
		screen.configure(labels.length,50,count,
				pageId + 25,width,
				height - 25,true,0);
		screen.drawBox(g,
				count,pageId + 25,width,
				height - 25);

		// The last label uses its own font.
		for(int i = 0;i < labels.length;i++)
		{
			if(i != labels.length - 1)
				Fonts.regular.drawString(g,
						labels[i],
						MainCanvas.centerX,
						(i + 1) * 50 - 13,2);
			else
				Fonts.small.drawString(g,
						labels[i],
						MainCanvas.centerX,
						(i + 1) * 50 - 13,
						2);
		}
		
		for(int i = 0;i < tasks.length;i++)
			tasks[i].draw(g);
		
		super.run(g);
	}
	
	///////////////////////////////////////////////////////////////////////////
	public static void release()
	{
		instance = null;
	}
	
	///////////////////////////////////////////////////////////////////////////
	public final void
	update()
	{		
		super.update();
		// Game.ticks wraps back to 100 once it passes three screen widths plus 100, which is 820
		// on a 240-wide screen.
		if(++Game.ticks > MainCanvas.screenWidth * 3 + 100)
		{
			Game.ticks = 100;
		}
		
		for(int i = 0;i < tasks.length;i++)
			tasks[i].update();
		
		new ScrollEvent();
		ScrollEvent event = screen.poll();
		if(event.tapped || event.released)
		{
			// The byte cast makes item values above 127 wrap to negative numbers.
			index = 
					(byte)event.item;
		}
		screen.updateAll();
				
		// An index of -1 leaves no field focused.
		if(index == -1)
			for(int i = 0;i < tasks.length;i++)
				tasks[i].enabled = false;
	}
	
	///////////////////////////////////////////////////////////////////////////
	public final void
	tick()
	{
		if(MainCanvas.keys[2])
		{
			index--;
			
			if(index < 0)
			{
				// Stepping back from 0 wraps to 8, one past the last field, and stepping forward
				// past 8 wraps to 0.
				index = labels.length;
			}
			
			screen.setIndex(index * screen.count);
		}else
			if(MainCanvas.keys[8])
		{
			index++;
			
			if(index > labels.length)
			{
				index = 0;
			}
			
			screen.setIndex(index * screen.count);
		}

		if(MainCanvas.keys[2] 
				|| MainCanvas.keys[8])
		{
			MainCanvas.clearKeys();
		
			for(int i = 0;i < tasks.length;i++)
				tasks[i].enabled = false;
			
			// Row 7 and above enable no field, so every field stays unfocused there.
			if(index < tasks.length)
				tasks[index].enabled = 
				true;
		}
		
		if(MainCanvas.pointerIn(count,
				pageId,width,height)
				&& MainCanvas.pointerPressed)
		{
			for(int i = 0;i < tasks.length;i++)
			{
				// A pressed pointer inside the panel focuses whichever field's rectangle contains
				// it.
				if(MainCanvas.pointerIn(tasks[i].pageId,
						tasks[i].listIndex,tasks[i].width,tasks[i].count))
					index = i;
			}
		}
		
		super.tick();
		
		// Reset input after checking for clicks.
		MainCanvas.clearKeys();
	}
	
	///////////////////////////////////////////////////////////////////////////
	public final void
	onSize(int width)
	{
		super.onSize(width);
		
		// Only the focused field is resized.
		for(int i = 0;i < tasks.length;i++)
			if(tasks[i].enabled)
				tasks[i].setSize(width);
	}

	///////////////////////////////////////////////////////////////////////////
	public final void
	event(int eventState,Object val)
	{
		switch(eventState)
		{
			case 1:
				// The seven texts are passed to save() in field order.
				Settings.get().save(tasks[0].text(),
						tasks[1].text(),
						tasks[2].text(),
						tasks[3].text(),
						tasks[4].text(),
						tasks[5].text(),
						tasks[6].text());
				MainCanvas.optionsOpen = false;
				Game.getInstance().back();
				break;
			default:
				break;
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	public static void preload()
	{
	}
	
	///////////////////////////////////////////////////////////////////////////
	public final void
	resetAll()
	{
		super.resetAll();
		screen.reset();
	}
	
	private static String
	decode(String input)
	{
		char[] c = input.toCharArray();
		for(int i = 0;i < c.length;i++)
			c[i] = (char)(c[i] ^ (i * 27 + 52));
		return new String(c);
	}
	
	public static void clears()
	{
		instance = null;
	}

}
///////////////////////////////////////////////////////////////////////////////
