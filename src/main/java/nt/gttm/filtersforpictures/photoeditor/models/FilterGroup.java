/*
 * Gathers Effect entries under one group name, together with a count of visible children and a
 * visible flag. There is only the default constructor, so children is null, the count is 0 and
 * visible is false until the setters run.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

import java.util.List;

public class FilterGroup {
    private String nameGroup;
    private List<Effect> children;
    /**
     * Not derived from children; whoever calls setChildren must also keep this count in step.
     */
    private int countVisible;
    private boolean visible;

    public String getNameGroup() {
        return nameGroup;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }

    public List<Effect> getChildren() {
        return children;
    }

    public void setChildren(List<Effect> children) {
        this.children = children;
    }

    public int getCountVisible() {
        return countVisible;
    }

    public void setCountVisible(int countVisible) {
        this.countVisible = countVisible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
