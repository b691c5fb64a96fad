/*
 * Immutable pair: the key and colour are set once in the constructor and only read back through
 * getters.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

/**
 * One colour of the HLS tool: the key the selective-colour config uses and the swatch colour
 * ("#rrggbb").
 */
public class HLS {
    private String key;
    private String color;

    public HLS(String key, String color) {
        this.key = key;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public String getColor() {
        return color;
    }
}
