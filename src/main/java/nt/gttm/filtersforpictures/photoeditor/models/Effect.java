/*
 * Describes one filter or effect entry and extends LitePalSupport, so instances can be stored
 * through the LitePal ORM. The constructors fill different subsets of the fields. Two build
 * group-level entries from a group name, a dir and a type. Others build item entries with a name,
 * a path, a thumbnail path and a process value. Fields a constructor does not touch stay null,
 * false or 0 until a setter runs. The selected, visible and setting flags are never set by a
 * constructor.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

import android.graphics.Bitmap;

import org.litepal.crud.LitePalSupport;

public class Effect extends LitePalSupport {
    private long id;
    private String name;
    private String groupName;
    private String type;
    private String filter;
    private String typeSubtract;
    private String path;
    private String pathThumbnail;
    private boolean selected;
    private int process;
    /**
     * Holds a thumbnail already loaded in memory. It is separate from pathThumbnail, which only
     * names where a thumbnail file is.
     */
    private Bitmap bitmapThumbnail;
    /**
     * Has no setter, so in this class it is set only by the two group constructors that take a
     * dir.
     */
    private String dir;
    private boolean visible;
    private boolean setting;

    public Effect() {
    }

    public Effect(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Group entry: name, path and process stay unset.
     */
    public Effect(String groupName, String dir, String type) {
        this.groupName = groupName;
        this.dir = dir;
        this.type = type;
    }

    /**
     * Same as the group constructor above, plus a typeSubtract value.
     */
    public Effect(String groupName, String dir, String type, String typeSubtract) {
        this.groupName = groupName;
        this.dir = dir;
        this.type = type;
        this.typeSubtract = typeSubtract;
    }

    /**
     * Item entry whose type is fixed to "add", whatever the caller passes; groupName and dir stay
     * null.
     */
    public Effect(String name, String path, String pathThumbnail, int process) {
        this.name = name;
        this.path = path;
        this.pathThumbnail = pathThumbnail;
        this.type = "add";
        this.process = process;
    }

    /**
     * Full item constructor where the caller chooses the type; dir still stays null.
     */
    public Effect(String type, String groupName, String name, String path, String pathThumbnail, int process, String typeSubtract) {
        this.type = type;
        this.groupName = groupName;
        this.name = name;
        this.path = path;
        this.pathThumbnail = pathThumbnail;
        this.process = process;
        this.typeSubtract = typeSubtract;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapThumbnail() {
        return bitmapThumbnail;
    }

    public void setBitmapThumbnail(Bitmap bitmapThumbnail) {
        this.bitmapThumbnail = bitmapThumbnail;
    }

    public String getDir() {
        return dir;
    }

    public String getTypeSubtract() {
        return typeSubtract;
    }

    public void setTypeSubtract(String typeSubtract) {
        this.typeSubtract = typeSubtract;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSetting() {
        return setting;
    }

    public void setSetting(boolean setting) {
        this.setting = setting;
    }

    public String getPathThumbnail() {
        return pathThumbnail;
    }

    public void setPathThumbnail(String pathThumbnail) {
        this.pathThumbnail = pathThumbnail;
    }
}
