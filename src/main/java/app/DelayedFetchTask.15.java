package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    public static boolean ready;
    public static boolean stopped;
    public static boolean visible;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    private static javax.microedition.lcdui.Image cachedImage;
    private int offsets[];
    public static int counter;
    
    protected final void paint(Graphics g) {
        painter.graphics = g;
        try {
             if(logo != null && !visible){
                logo.draw(painter);
                painter.setClip(0, 0, screenWidth, screenHeight);
             }
             
            // reset the translation so drawing starts at the screen origin
            painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
            painter.setClip(0, 0, screenWidth, screenHeight);
            
            Scene.draw(painter);
            
            if (popup != null) {
                popup.draw(painter);
            } else {
                if (ChannelConfig.visible) {
                    ChannelConfig.draw(painter);
                }
            }
            
            Hud.draw(painter);
            
            // the counter box is only drawn while the counter is positive
            if(counter <= 0){
                return;
            }
            
            Panel.draw(30, screenHeight-118, screenWidth-60, 80, painter);
            
            drawIcon(centerX, screenHeight-98, painter);
            
            Fonts.standard.drawString(painter, new StringBuffer().append(fetch("")).append(counter).append(fetch("")).toString(), centerX, screenHeight-78, 2);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
