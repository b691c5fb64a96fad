/*
 * Describes one row in a list of saved photos grouped by time. A header row carries only the time
 * label. A photo row carries the time and the file path.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

public class YourPhoto {
    private String time;
    private String path;
    private boolean isHeader;

    /**
     * Leaves path null, so this constructor with isHeader false gives a non-header row that has no
     * path.
     */
    public YourPhoto(String time, boolean isHeader) {
        this.time = time;
        this.isHeader = isHeader;
    }

    /**
     * Photo row; isHeader is always false here.
     */
    public YourPhoto(String time, String path) {
        this.time = time;
        this.path = path;
        this.isHeader = false;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
