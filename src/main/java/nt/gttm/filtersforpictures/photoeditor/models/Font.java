/*
 * Font carries a display name, an asset file name and a loaded Typeface. Only the two names go
 * through writeToParcel and the Parcel constructor, which must read them in the same order they
 * are written.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A font from assets/fonts. A Typeface cannot be parceled, so only the names travel; a font read
 * back from a Parcel has a null typeface.
 */
public class Font implements Parcelable {
    private String name;
    private String nameFile;
    private Typeface typeface;

    /**
     * AddTextComponent.getFonts fills all three fields through setters after this.
     */
    public Font() {
    }

    protected Font(Parcel in) {
        name = in.readString();
        nameFile = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameFile(String nameFile) {
        this.nameFile = nameFile;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nameFile);
    }

    /**
     * CREATOR rebuilds a Font through the Parcel constructor, leaving typeface null.
     */
    public static final Creator<Font> CREATOR = new Creator<Font>() {
        @Override
        public Font createFromParcel(Parcel in) {
            return new Font(in);
        }

        @Override
        public Font[] newArray(int size) {
            return new Font[size];
        }
    };
}
