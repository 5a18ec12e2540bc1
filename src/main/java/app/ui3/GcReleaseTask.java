package app.ui3;

public final class GcReleaseTask {

    public SpriteRecord[] records;

    /** Allocates the record array with a size chosen by the given kind (0-3); other kinds leave it null. */
    public GcReleaseTask(int i) {
        // Each array's slots start null; no SpriteRecord instances are created here.
        if(i == 0){
            records = new SpriteRecord[8];
        }
        if(i == 1){
            records = new SpriteRecord[18];
        }
        if(i == 2){
            records = new SpriteRecord[10];
        }
        if(i == 3){
            records = new SpriteRecord[2];
        }
    }
}
