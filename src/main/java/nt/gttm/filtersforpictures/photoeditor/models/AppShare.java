/*
 * Describes one share target: a display name, an image resource id and, for app targets, a package
 * name. The two-argument constructor builds the set-wallpaper entry, leaving packageName null and
 * isSetWallpaper true.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

public class AppShare {
    private String appName;
    private String packageName;
    private int idImage;
    /**
     * Becomes true only through the two-argument constructor or the setter; the three-argument
     * constructor leaves it false.
     */
    private boolean isSetWallpaper;

    public AppShare(String appName, String packageName, int idImage) {
        this.appName = appName;
        this.packageName = packageName;
        this.idImage = idImage;
    }

    public AppShare(String appName, int idImage) {
        this.appName = appName;
        this.idImage = idImage;
        isSetWallpaper = true;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIdImage() {
        return idImage;
    }

    public void setIdImage(int idImage) {
        this.idImage = idImage;
    }

    public boolean isSetWallpaper() {
        return isSetWallpaper;
    }

    public void setSetWallpaper(boolean setWallpaper) {
        isSetWallpaper = setWallpaper;
    }
}
