/*
 * Plays short sprite animations whose frame data and images come from caches filled by server
 * responses. enqueue builds an instance and adds it to pending. Each update reloads the animation
 * for the instance's id from byShortKey into slots, requests missing data from Client with
 * retries, then finds the image in byName or the local store and advances the frame.
 * storeShortSegment and storeSegment fill those tables when responses arrive, and run draws the
 * current frame's parts. resetCaches must have run, as the static block does, before any of these,
 * and the two eviction methods drop stale entries.
 */
package j;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class CachedData extends TimedStore {
	static {
		Static.regClass(24);
		cinitclone();
	}
	
	public static void cinitclone() {
		Scheduler.storeSegment(56);
		
		// Allocates the tables that update and the store methods use without null checks.
		resetCaches();
	}
	
	// decodes the received image for the id 'b' into its entry in 'byName' and, depending on the settings, keeps the bytes locally
	public static void storeSegment(byte b, byte[] bs) {
		ImageEntry imageEntry;
		// Keys are decimal strings of the id, so byte 5 becomes "5", matching the
		// String.valueOf(animationId) lookup in update.
		if((imageEntry=(ImageEntry)byName.get(String.valueOf(b))) == null) {
			imageEntry = new ImageEntry();
			byName.put(String.valueOf(b),imageEntry);
		}
		imageEntry.image = ImageLoader.decode(bs);
		// The save key is built the same way as the load key in update, so a saved image is found
		// on a later lookup.
		if(Settings.storageMode != 1){
			LocalStore.save(xorString("")+b,bs);
		}
	}
	
	// removes images from 'byName' that were not drawn for more than a minute
	public static void evictExpired() {
		try {
			Enumeration keys = byName.keys();
			while(keys.hasMoreElements()){
				String key = (String)keys.nextElement();
				ImageEntry imageEntry = (ImageEntry)byName.get(key);
				// 60000 ms is one minute; lastAccess is refreshed by update after each frame
				// advance.
				if(System.currentTimeMillis() - imageEntry.lastAccess > 60000) {
					byName.remove(key);
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * The format is a byte region count, then per region a skipped byte and four unsigned bytes; a
	 * short frame count, then per frame a byte part count and per part two shorts and a region
	 * byte; last, a short sequence length and that many short frame numbers. Truncated data or a
	 * negative count throws, and null is returned.
	 */
	private static Animation decode(byte[] bs) {
		try {
			Animation anim=new Animation();
			ByteArrayInputStream stream = new ByteArrayInputStream(bs);
			DataInputStream in = new DataInputStream(stream);
			anim.regions = new Region[in.readByte()];
			for (int q=0;q<anim.regions.length;q++){
				anim.regions[q]=new Region();
				in.readByte();
				anim.regions[q].x=in.readUnsignedByte();
				anim.regions[q].y=in.readUnsignedByte();
				anim.regions[q].width=in.readUnsignedByte();
				anim.regions[q].height=in.readUnsignedByte();
			}
			anim.frames= new Frame[in.readShort()];
			for (int q=0;q<anim.frames.length;q++){
				anim.frames[q]=new Frame();
				short partCount = (short)in.readByte();
				anim.frames[q].offsetX=new short[partCount];
				anim.frames[q].offsetY=new short[partCount];
				anim.frames[q].regionIds=new byte[partCount];
				for(int z=0;z<partCount;z++){
					anim.frames[q].offsetX[z]=in.readShort();
					anim.frames[q].offsetY[z]=in.readShort();
					anim.frames[q].regionIds[z]=in.readByte();
				}
			}
			short sequenceLength = in.readShort();
			anim.sequence=new short[sequenceLength];
			for(int q=0;q<sequenceLength;q++){
				anim.sequence[q]=in.readShort();
			}
			return anim;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Valid only for ids from 0 to 19, the slot count set in resetCaches.
	 */
	private Animation current(){
		return slots[animationId];
	}
	
	// decodes the animation data 'bs' and stores it in 'byShortKey' under the key 's' while the stored entry has no frame sequence yet
	public static void storeShortSegment(short s, byte[] bs){
		Animation anim;
		// Only a placeholder with no sequence is replaced, so a duplicate response is ignored;
		// update reloads slots from this table and picks up the replacement.
		if(((Animation)byShortKey.get(String.valueOf(s))).sequence == null){
			new Animation();
			anim=decode(bs);
			byShortKey.put(String.valueOf(s),anim);
		}
	}
	
	// removes animations from 'byShortKey' whose 'lastUsed' time is more than 10 minutes old
	public static void resetTables() {
        try { 
			Enumeration keys = byShortKey.keys();
			while(keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				Animation anim = (Animation)byShortKey.get(key);
				// 600000 ms is ten minutes.
				if(System.currentTimeMillis() - anim.lastUsed > 600000) {
					byShortKey.remove(key);
				}
			}
		} catch (Exception e) {
		}
	}
	// XORs every character with a position dependent value
 	private static String xorString(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The key grows with position: 59 for the first character, 78 for the second.
			chars[i] ^= (59+(i*19));
		}
		return new String(chars);
	}
	
	// draws the parts of the current frame; a direction of zero or less draws them mirrored
	public final void run(Renderer renderer) {
		if(entry != null && entry.image != null && current().sequence != null){
			// The sequence maps frameIndex to a frame number, so one frame can appear several
			// times.
			Frame frame = current().frames[current().sequence[frameIndex]];
			for (int i = 0; i<frame.offsetX.length; i++){
				Animation anim = current();
				byte regionId=frame.regionIds[i];
				Region region = anim.regions[regionId];
				if(direction > 0) {
					renderer.drawRegion(entry.image,region.x,region.y,region.width,region.height,0,x+frame.offsetX[i],y+frame.offsetY[i]-1,20);
				}else{
					// Offsets are subtracted from x here, so a part with offsetX 10 lands 10
					// pixels left of x instead of right.
					renderer.drawRegion(entry.image,region.x,region.y,region.width,region.height,2,x-frame.offsetX[i],y+frame.offsetY[i]-1,24);
				}
			}
		}
	}
	public static void initCaches() {
		slots = null;
		byName = null;
		byShortKey = null;
	}
	public static void resetCaches() {
		slots = new Animation[20];
		byName = new CacheTable();
		byShortKey = new CacheTable();
	}

	// a negative count repeats the animation endlessly, a positive time limits its lifetime in seconds
	public static void enqueue(short id, int x, int y, byte count, short time, int direction) {
		CachedData instance;
		(instance=new CachedData()).animationId = id;
		instance.x = x;
		instance.y = y;
		// A count of -1 sets looping; a count of 0 still plays one pass before removal.
		instance.loops = count;
		if(instance.loops < 0){
			instance.looping = true;
		} else {
			instance.looping = false;
		}
		if(time > 0){
			// For time 30 this is 30000 ms ahead; a short times 1000 stays within int range.
			instance.expireTime = System.currentTimeMillis() + time * 1000;
		} else{
			// -1 means no time limit, so loops or looping decides when playback ends.
			instance.expireTime = -1L;
		}
		instance.direction = direction;
		pending.addElement(instance);
	}

	private static Animation[] slots; 
	private static CacheTable byName;  
	private static CacheTable byShortKey; 

	private short animationId;         
	private ImageEntry entry;
	private int x;          
	private int y;
	private int frameIndex;
	private int direction;

	private byte loops;
	private long expireTime;      
	private boolean looping;  

	{
		loops = 0;
		expireTime = 0L;
	}
	public final void update() {
        try {
			// Re-read on each call so that an entry replaced by storeShortSegment reaches slots.
			slots[animationId] = (Animation) byShortKey.get(String.valueOf(animationId));
			if(slots[animationId] == null) {
				// An empty placeholder records that a type 1 request is pending, and the 3 second
				// retry below is timed from it.
				slots[animationId] = new Animation();
				byShortKey.put(String.valueOf(animationId), slots[animationId]);
				current().requestTime = System.currentTimeMillis();
				Client.getInstance().request((byte)1, animationId);
			} else if (current().sequence == null && System.currentTimeMillis() - current().requestTime > 3000){
				current().requestTime = System.currentTimeMillis();
				Client.getInstance().request((byte)1, animationId);
			}
			if(current().sequence != null) {
				entry = (ImageEntry) byName.get(String.valueOf(animationId));
				if(entry == null) {
					entry = new ImageEntry();
					byName.put(String.valueOf(animationId), entry);
					// The local store is tried first; the image is requested with type 0 only if
					// nothing decodes.
					entry.image = ImageLoader.decode(LocalStore.load(xorString("")+animationId));
					if(entry.image == null){
						entry.requestTime = System.currentTimeMillis();
						Client.getInstance().request((byte)0, animationId);
					}
				} else if (entry.image == null && System.currentTimeMillis() - entry.requestTime > 6000) {
					entry.requestTime = System.currentTimeMillis();
					Client.getInstance().request((byte)0, animationId);
				}
			}
			if(entry == null) {
				return;
			}
			if(entry.image == null){
				return;
			}
			if(current().sequence == null){
				return;
			}
			// With count 2 and a sequence of length 4, frameIndex reaches 4, loops drops to 1 and
			// playback restarts; on the next wrap loops reaches 0 and the instance leaves pending.
			frameIndex++;
			if(frameIndex >= current().sequence.length)
			{
				// A time limit takes precedence, so count and looping are ignored while expireTime
				// is set.
				if(expireTime != -1L) {
					if(expireTime - System.currentTimeMillis() <= 0) {
						pending.removeElement(this);
					} else {
						frameIndex = 0;
					}
				}
				else if(!looping){
					loops--;
					if(loops <= 0) {
						pending.removeElement(this);
					} else {
						frameIndex = 0;
					}
				} else {
					frameIndex = 0;
				}
			}
			// Keeps the image from being dropped by evictExpired while the animation plays.
			entry.lastAccess = System.currentTimeMillis();
			return;
		}
		catch (Exception e){
			// Any failure, such as an id outside the slot range, is printed and the frame is
			// skipped.
			System.out.println(xorString("")+e.toString());
			return;
		}
	}
	/**
	 * Leaves every table null, so update and the store methods fail until resetCaches runs again.
	 */
	public static void clears() {
		slots = null;
		byName = null;
		byShortKey = null;
	}
}
