/*
 * Holds up to three sizes of one image (full, medium and thumbnail), each a wrapper around a
 * single URL string, and moves them between Android components through Parcel. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, full then medium then
 * thumbnail, each as a nested Parcelable. The nested type writes just its URL string. Any of the
 * three may be null; writeParcelable and readParcelable carry a null through.
 */
package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThumbnailImages implements Parcelable {

    /**
     * Each size stays null until set or read from a Parcel.
     */
    private ThumbnailImage full;
    private ThumbnailImage medium;
    private ThumbnailImage thumbnail;

    public ThumbnailImage getFull() {
        return full;
    }

    public void setFull(ThumbnailImage full) {
        this.full = full;
    }

    public ThumbnailImage getMedium() {
        return medium;
    }

    public void setMedium(ThumbnailImage medium) {
        this.medium = medium;
    }

    public ThumbnailImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ThumbnailImage thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        return "ThumbnailImages {" +
                "full=" + full +
                ", medium=" + medium +
                ", thumbnail=" + thumbnail +
                '}';
    }

    /**
     * Leaves all three sizes null.
     */
    public ThumbnailImages() {}

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here sets the read order in the Parcel constructor; swapping one side
        // alone would put sizes into the wrong fields.
        dest.writeParcelable(this.full, 0);
        dest.writeParcelable(this.medium, 0);
        dest.writeParcelable(this.thumbnail, 0);
    }

    protected ThumbnailImages(Parcel in) {
        // The nested class's loader is passed so the Parcel can find ThumbnailImage when
        // rebuilding each entry.
        this.full = in.readParcelable(ThumbnailImage.class.getClassLoader());
        this.medium = in.readParcelable(ThumbnailImage.class.getClassLoader());
        this.thumbnail = in.readParcelable(ThumbnailImage.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a Parcel.
     */
    public static final Creator<ThumbnailImages> CREATOR = new Creator<ThumbnailImages>() {
        @Override
        public ThumbnailImages createFromParcel(Parcel source) { return new ThumbnailImages(source); }

        @Override
        public ThumbnailImages[] newArray(int size) { return new ThumbnailImages[size]; }
    };

    public static class ThumbnailImage implements Parcelable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "ThumbnailImage {" +
                    "url='" + url +
                    '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A single string is written, and a null URL reads back as null.
            dest.writeString(this.url);
        }

        public ThumbnailImage() {}

        /**
         * Reads back the one string written in writeToParcel.
         */
        protected ThumbnailImage(Parcel in) {
            this.url = in.readString();
        }

        public static final Creator<ThumbnailImage> CREATOR = new Creator<ThumbnailImage>() {
            @Override
            public ThumbnailImage createFromParcel(Parcel source) { return new ThumbnailImage(source); }

            @Override
            public ThumbnailImage[] newArray(int size) { return new ThumbnailImage[size]; }
        };
    }
}
