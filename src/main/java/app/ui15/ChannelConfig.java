/*
 * Holds one record of nine public values set by the constructor, with two inclusive range checks
 * on pageId.
 */
package app.ui15;

public final class ChannelConfig {
  public short index;
  
  /**
   * Stores each argument unchecked into the field in the same position; null strings are kept as
   * given.
   */
  public ChannelConfig(short paramShort1, byte paramByte1, byte paramByte2, String paramString1, String paramString2, byte paramByte3, short paramShort2, short paramShort3, boolean paramBoolean) {
    this.index = paramShort1;
    this.pageId = paramByte1;
    this.listIndex = paramByte2;
    this.StringConstants = paramString1;
    this.level = paramString2;
    this.TimeWindowSleeper = paramByte3;
    this.text = paramShort2;
    this.AppMidlet = paramShort3;
    this.dirty2 = paramBoolean;
  }
  
  public byte pageId;
  
  public byte listIndex;
  
  public String StringConstants;
  
  public String level;
  
  public byte TimeWindowSleeper;
  
  public short text;
  
  public short AppMidlet;
  
  public boolean dirty2;
  
  /**
   * Inclusive: 23 through 25 give true, while 22 and 26 give false.
   */
  public final boolean isPageIdInRange23To25() {
    return (this.pageId >= 23 && this.pageId <= 25);
  }

  
  /**
   * Negative pageId values fail both checks.
   */
  public final boolean isPageIdInRange0To15() {
    return (this.pageId >= 0 && this.pageId <= 15);
  }
}
