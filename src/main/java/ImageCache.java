/*
 * Keeps two static tables keyed by the item type's decimal string: CodecState objects, and
 * SlotTableBase entries that hold an image plus the second of the last load attempt. load stores
 * received bytes as an image or stamps that time. fetch first tries storage, then at most once per
 * 10 seconds tries bundled resources and a connection request. newCaches must run before any
 * lookup; the static initializer calls it, and reset nulls both tables.
 */
import javax.microedition.lcdui.Image;

//Caches item images, keyed by item type.

public final class ImageCache {
	
	public static CacheTable stateCache;
	public static CacheTable slotCache;
	
	 /**
	  * The first call for a type creates the state and registers the type with ImageRequests;
	  * later calls return the stored object.
	  */
	 static public CodecState getState(short itemType)
	  {
		 
		  CodecState state = (CodecState) slotCache.get(String.valueOf(itemType));
		  if (state == null)
		  {
		    state = new CodecState();
		    slotCache.put(String.valueOf(itemType), state);
		    ImageRequests.getInstance().register(itemType);
		  }

		  return state;
	  }
	 
/**
 * XORs each character with 0x70 plus 0x11 times its index, so index 1 uses 0x81.
 */
private static String decode(String orig) {
		 
		 char[] chars = orig.toCharArray();
		 for (int i=0; i<chars.length; i++) {
			 char c = chars[i];
			 c ^= 0x70 + (i * 0x11);
			 chars[i] = c;
		 }
		 return new String(chars);
	 }

	public static void reset() {
		stateCache  = null;
		slotCache = null;
	}
	
	public static void newCaches() {
		stateCache  = new CacheTable();
		slotCache = new CacheTable();
	}

	public static void load(short itemType, byte[] data) {
		try {
		 
			SlotTableBase slot = (SlotTableBase) stateCache.get(String.valueOf(itemType));
		  if (slot == null)
		    slot = new SlotTableBase();
		  // The entry is put before decoding, so it stays cached even if createImage throws.
		  stateCache.put(String.valueOf(itemType), slot);
		  if (data.length > 0) {
			  slot.image = Image.createImage(data, 0, data.length);
		  }
		  else {
			  // no image data yet: remember when it was last attempted
			  slot.loadedAt = (int) (System.currentTimeMillis() / 1000);
		  }
		 
		  long time = System.currentTimeMillis();
		  
		} catch (Exception e) {}
	}

	public static SlotTableBase fetch(short itemType) {
		try {

			SlotTableBase slot = (SlotTableBase)stateCache.get(String.valueOf(itemType));
			 if (slot == null || (slot != null && slot.image == null))
			  {
			   if (slot == null) {
				   slot = new SlotTableBase();
				   stateCache.put(String.valueOf(itemType), slot);
			   }
			   
			   slot.image = ImageDecoder.create(Storage.read(decode("") + itemType));
			   // retry the other sources at most every 10 seconds
			   if (slot.image == null  && ((System.currentTimeMillis() / 1000) - slot.loadedAt) > 10) { 
				   slot.loadedAt = (int) (System.currentTimeMillis() / 1000);
				   // Negative types skip bundled resources.
				   if (itemType >= 0)
					   slot.image = ResourceImages.load(decode("") + itemType + decode(""));
				   if (slot.image == null && Connection.getInstance().connected) {
					   ImageRequests.getInstance().request(itemType);
					   slot.loadedAt = (int) (System.currentTimeMillis() / 1000);
				   }
				  long time = System.currentTimeMillis();
			   }
			   
			  }
			   return slot;

		} catch (Exception e) {
			return null;
		}
	}
	
	public static void clears()

	{
		reset();
	}
	
	

static public void cinitclone()
{
	Registry.require(22);
	// Calling this again discards every cached entry.
	ImageCache.newCaches();
}

static{
		Static.regClass(27);
	cinitclone();
}

}
