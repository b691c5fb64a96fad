/*
 * Stand-in for the org.wysaid image filter library (android-gpuimage-plus): ConfigFilter, one
 * applied filter rule as the editor keeps it. A plain model.
 */
package org.wysaid.models;

/**
 * One filter rule under a key. A new config starts selected; an unselected one stays in the
 * image view's map but is left out of the applied rule.
 */
public class ConfigFilter {
    private String nameGroup;
    private String key;
    private String config;
    private int idResource;
    private boolean select = true;

    public ConfigFilter(String nameGroup, String key, String config, int idResource) {
        this.nameGroup = nameGroup;
        this.key = key;
        this.config = config;
        this.idResource = idResource;
    }

    public ConfigFilter(String key, String config) {
        this.key = key;
        this.config = config;
    }

    public String getNameGroup() {
        return nameGroup;
    }

    public String getKey() {
        return key;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getIdResource() {
        return idResource;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
