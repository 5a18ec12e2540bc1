/*
 * Keeps two static tables keyed by the slot number's decimal text, so slot 7 becomes "7": one maps
 * to ResourceEntry objects handed out by getEntry, the other to ImageSlot objects that load fills
 * and lookup reads. Every caller shares both tables, and resetSlots must create them before use,
 * which static initialization does; initSlots and clears set them to null again.
 */
package app.ui2;

import javax.microedition.lcdui.Image;

/**
 * 슬롯 번호별 이미지 캐시. 캐시에 없으면 저장소에서 읽고,
 * 그래도 없으면 일정 간격으로 다시 요청한다.
 */
public final class ImageCache {

    private static SlotTable cache;
    private static SlotTable slots;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        Preloader.preload(22);
        resetSlots();
    }

    /**
     * The first call for a slot stores a fresh entry and asks ImageRequester for it; later calls
     * find the stored entry and send no new request. It throws if the tables were cleared, since
     * there is no catch here.
     */
    public static ResourceEntry getEntry(short slotId) {
        ResourceEntry entry;
        if ((entry = (ResourceEntry) slots.get(String.valueOf(slotId))) == null) {
            entry = new ResourceEntry();
            slots.put(String.valueOf(slotId), entry);
            ImageRequester.getInstance().requestEntry(slotId);
        }
        return entry;
    }

    public static void initSlots() {
        slots = null;
        cache = null;
    }

    public static void resetSlots() {
        cache = new SlotTable();
        slots = new SlotTable();
    }

    /** 슬롯 데이터를 캐시에 적재. 데이터가 있으면 이미지를 생성하고,
     *  비어 있으면 현재 시각(초)을 기록. */
    public static void load(short slotId, byte[] data) {
        try {
            ImageSlot slot = (ImageSlot) cache.get(String.valueOf(slotId));
            if (slot == null) slot = new ImageSlot();
            cache.put(String.valueOf(slotId), slot);
            // Null data throws and the catch swallows it; an empty array records the time in
            // seconds, which lookup measures its ten-second wait from.
            if (data.length > 0) {
                slot.image = Image.createImage(data, 0, data.length);
            } else {
                slot.pousecond = (int) (System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        } catch (Exception ignored) {
        }
    }

    public static ImageSlot lookup(short slotId) {
        try {
            ImageSlot slot = (ImageSlot) cache.get(String.valueOf(slotId));
            // Reloading happens only when no slot exists or its image is null; a slot that has an
            // image is returned as is.
            if (slot == null || (slot != null && slot.image == null)) {
                if (slot == null) {
                    slot = new ImageSlot();
                    cache.put(String.valueOf(slotId), slot);
                }
                slot.image = ImageDecoder.decode(ResourceStore.read(obfuscate("") + slotId));
                // 이미지가 없고 마지막 시도 후 10초가 지났으면 다시 시도
                if (slot.image == null && (System.currentTimeMillis() / 1000L - slot.pousecond) > 10L) {
                    slot.pousecond = (int) (System.currentTimeMillis() / 1000L);
                    // Negative ids skip the file read but may still be requested.
                    if (slotId >= 0) {
                        slot.image = ImageFiles.load(obfuscate("") + slotId + obfuscate(""));
                    }
                    if (slot.image == null && Settings.current().enabled) {
                        ImageRequester.getInstance().requestImage(slotId);
                        slot.pousecond = (int) (System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();
                }
            }
            return slot;
        } catch (Exception ignored) {
            // Any failure, including cleared tables, yields null instead of a slot.
            return null;
        }
    }

    public static void clears() {
        cache = null;
        slots = null;
    }

    private static String obfuscate(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 0x70 + i * 17;
        }
        return new String(cs);
    }
}
