/*
 * Shows a two-entry language picker over a backdrop and applies the choice. draw() sizes and
 * centres the panel, sets up the soft-key buttons and resets the selection, so it must run before
 * update() or draw(Painter) rely on left, top, width and height. update() moves the selection by
 * keys or pointer, and a pointer press or the OK button sends code 1000 to onMessage. onMessage
 * then stores the language, reloads texts, rebuilds menus and shows the main menu.
 */
package app.ui14;

public final
class DelayedFetchTask extends BaseScreen
   implements ObjectSink {
  
  private int width;
  private int height;
  private int left;
  private int top;
  /**
   * -1 means nothing is focused; onMessage treats it like index 1.
   */
  private int selected = -1;
  
  
  
  public final void update() {
    if (GameScreen2.keys [ 2 ]
    || GameScreen2.keys [ 4 ]
    || GameScreen2.keys [ 6 ]
    || GameScreen2.keys [ 8 ]) {
      // Any of these four keys toggles between the two rows, and from -1 it goes to 0.
      selected = selected == 0
      ? 1
      : 0;
    }
    if (GameScreen2.pointerDown
    && GameScreen2.inside( left + 10, top + 45, width - 10, 70 )) {
      if ( GameScreen2.pointerHeld ) {
        // Rows are 35 pixels apart from top+45, so pointerY = top+80 gives row 1.
        selected = ( GameScreen2.pointerY - ( top + 45 ) ) / 35;
      }
      // A press inside the list region confirms straight away, even when the pointer is not held.
      onMessage( 1000, null );
    }
    super.update();
    GameScreen2.refresh();
  }
  
  
  
  public final void onMessage( int code, Object data ) {
    switch (code) {
      
      case 1000: {
        GameScreen2.dialog = null;
        // Any selection other than 0 selects language 1.
        int i = Texts.language = selected == 0
        ? 0
        : 1;
        Texts.load( unscramble(""),
        i );
        Texts.reload();
        Texts.store();
        GameScreen2.rebuildMenus();
        GameScreen2.mainMenu.show();
        break;
      }
      default:
        break;
    }
  }
  
  
  
  public final void draw() {
    Backdrop.height = GameScreen2.height;
    if ( GameScreen2.state == 2 ) {
      GameScreen2.resumeMusic();
    }
    else {
      byte b = Theme.variant;
      GameScreen2.resumeMusic();
    }
    super.draw();
    if (Backdrop.cache != null) Backdrop.cache = null;
    // Picks a variant from 0 to 8 by the clock, and 5 or 6 become 4.
    if ( ( Theme.variant = (byte) ( System.currentTimeMillis() % 9L ) ) == 5
    || Theme.variant == 6 ) {
      Theme.variant = 4;
    }
    Backdrop.setVisible( true );
    Backdrop.tick = 100;
    width = 170;
    height = 175;
    // smaller dialog on small screens
    if ( GameScreen2.width == 128 || GameScreen2.height <= 208 ) {
      width = 126;
      height = 160;
    }
    // A 240x320 screen gives left = 120 - 85 = 35 and top = 160 - 87 = 73.
    left = GameScreen2.width / 2 - width / 2;
    top = GameScreen2.height / 2 - height / 2;
    if ( GameScreen2.height <= 250 ) {
      top -= 10;
    }
    leftButton = new Button( GameScreen2.touchMode ? "" : Texts.okLabel,
    this,
    1000,
    null );
    rightButton = new Button( Texts.backLabel,
    GameScreen2.backHandler,
    8885,
    null );
    
    selected = -1;
    
    // without touch input the first entry starts focused
    if ( !GameScreen2.touchMode ) selected = 0;
    if ( GameScreen2.softKeys && GameScreen2.width >= 320 ) {
      leftButton.x = GameScreen2.width / 2 - 35;
      rightButton.x = GameScreen2.width / 2 + 88;
      leftButton.y = rightButton.y = GameScreen2.height - 26;
    }
  }
  
  
  
  public final void draw(Painter g) {
    g.setColor( 0 );
    g.fillRect( 0, 0, GameScreen2.width, GameScreen2.height );
    GameScreen2.paintBackground( g );
    Skin.drawPanel( left, top, width, height, g );
    g.setColor( Skin.panelColor );
    g.fillRoundRect( GameScreen2.centerX - Fonts.titleFont.stringWidth( Texts.title ) / 2 - 12, top + 7, Fonts.titleFont.stringWidth( Texts.title ) + 22, 24, 6, 6 );
    g.setColor( Skin.highlightColor );
    g.drawRoundRect( GameScreen2.centerX - Fonts.titleFont.stringWidth( Texts.title ) / 2 - 12, top + 7, Fonts.titleFont.stringWidth( Texts.title ) + 22, 24, 6, 6 );
    Fonts.titleFont.drawString( g, Texts.title, GameScreen2.centerX, top + 12, 2 );
    String[] a = Texts.options;
    int y = top + 50;
    // Each option gets a 28-pixel box, and the focused one is refilled in the highlight colour.
    for (int i = 0; i < a.length; ++i) {
      g.setColor( Skin.panelColor );
      g.fillRect( left + 10, y + i * 35, width - 20, 28 );
      g.setColor( 5720393 );
      g.drawRect( left + 10, y + i * 35, width - 20, 28 );
      if ( i == selected ) {
        g.setColor( Skin.highlightColor );
        g.fillRect( left + 10, y + i * 35, width - 20, 28 );
        g.setColor( 11053224 );
        g.drawRect( left + 10, y + i * 35, width - 20, 28 );
      }
      Fonts.font.drawString( g, a[ i ], left + width / 2, y + i * 35 + 8, 2 );
    }
    super.draw(g);
    Skin.drawSoftKeys( g, header, leftButton, rightButton );
  }
  
  
  
  // XOR each char with a position-dependent key
  private static String unscramble(String src) {
    char[] a = src.toCharArray();
    for ( int i = 0; i < a.length; ++i ) {
      // Addition binds tighter than XOR, so the key is 111 + 15*i.
      a[ i ] = (char) ( a[ i ] ^ 111 + i * 15 );
    }
    return new String( a );
  }
  
  
  
  public final void reset() {
    // Scrolls the backdrop and wraps it to 100, so a 240-wide screen wraps after 820.
    if ( ++Backdrop.tick > GameScreen2.width * 3 + 100 ) {
      Backdrop.tick = 100;
    }
    super.reset();
  }
  
  
}
