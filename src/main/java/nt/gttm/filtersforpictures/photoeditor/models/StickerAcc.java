/*
 * Describes a sticker pack with a name, a list of sticker file paths and an icon id. It implements
 * Parcelable so it can be passed between Android components. writeToParcel writes the name, the
 * string list and the int in that order, and the Parcel constructor must read them back in exactly
 * the same order.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerAcc implements Parcelable {
    private String name;
    private List<String> pathStickers;
    private int idIcon;

    /**
     * Leaves pathStickers null and idIcon 0 until the setters run.
     */
    public StickerAcc(String name) {
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes. A null list written by writeStringList comes back
     * as null here.
     */
    protected StickerAcc(Parcel in) {
        name = in.readString();
        pathStickers = in.createStringArrayList();
        idIcon = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPathStickers() {
        return pathStickers;
    }

    public void setPathStickers(List<String> pathStickers) {
        this.pathStickers = pathStickers;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public void setIdIcon(int idIcon) {
        this.idIcon = idIcon;
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<StickerAcc> CREATOR = new Creator<StickerAcc>() {
        @Override
        public StickerAcc createFromParcel(Parcel in) {
            return new StickerAcc(in);
        }

        @Override
        public StickerAcc[] newArray(int size) {
            return new StickerAcc[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(pathStickers);
        dest.writeInt(idIcon);
    }
}
