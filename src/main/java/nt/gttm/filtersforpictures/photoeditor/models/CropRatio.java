/*
 * A plain holder for one ratio row. The name, width and height parts, and icon id are fixed at
 * construction, and the free and reset flags are set afterwards.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

/**
 * A frame ratio of the crop and square tools. A free entry crops without a fixed ratio; a reset
 * entry removes the square frame. idDrawable 0 means no icon.
 */
public class CropRatio {
    private String name;
    /**
     * Floats, though RatioManager passes whole numbers such as 16 and 9.
     */
    private float ratioX;
    private float ratioY;
    private int idDrawable;
    /**
     * Both flags start false, and RatioManager sets at most one per entry.
     */
    private boolean free;
    private boolean reset;

    public CropRatio(String name, float ratioX, float ratioY, int idDrawable) {
        this.name = name;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.idDrawable = idDrawable;
    }

    public String getName() {
        return name;
    }

    public float getRatioX() {
        return ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }
}
