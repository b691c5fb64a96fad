/*
 * Describes one entry in the editing toolbar: a key, a name, an icon id and, optionally, the
 * BaseComponent that opens for it. The three-argument constructor leaves component null. The
 * four-argument form sets newLayout to false. The five-argument form lets the caller choose
 * newLayout. isFull is only ever changed through its setter.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;

public class ToolEdit {
    private String key;
    private String name;
    private int idIcon;
    private boolean newLayout;
    /**
     * No constructor sets this flag; it stays false unless setFull is called.
     */
    private boolean isFull;

    /**
     * Null when the entry is built with the three-argument constructor, so callers of getComponent
     * must handle that case.
     */
    private BaseComponent component;

    public ToolEdit(String key, String name, int idIcon) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
    }

    public ToolEdit(String key, String name, int idIcon, BaseComponent component) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
        // Setting false explicitly has the same effect as leaving the field at its default.
        this.newLayout = false;
        this.component = component;
    }

    public ToolEdit(String key, boolean newLayout, String name, int idIcon, BaseComponent component) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
        this.newLayout = newLayout;
        this.component = component;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public void setIdIcon(int idIcon) {
        this.idIcon = idIcon;
    }

    public boolean isNewLayout() {
        return newLayout;
    }

    public void setNewLayout(boolean newLayout) {
        this.newLayout = newLayout;
    }

    public BaseComponent getComponent() {
        return component;
    }

    public void setComponent(BaseComponent component) {
        this.component = component;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }
}
