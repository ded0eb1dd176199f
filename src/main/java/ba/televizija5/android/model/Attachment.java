/*
 * Holds one media attachment: a URL plus three image sizes (full, medium, thumbnail), each of
 * which is just a URL, all packable into an Android Parcel. Attachment.getImages and the
 * AttachedImages size getters supply fallbacks, so callers get an object instead of null and an
 * image whose URL is as non-empty as the data allows. Each writeToParcel writes its fields in
 * exactly the order its matching Parcel constructor reads them, so the two must change together.
 */
package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment implements Parcelable {

    private AttachedImages images;
    /**
     * Starts as "" so the isEmpty checks on image URLs work on an object built without data.
     */
    private String url = "";

    public AttachedImages getImages() {
        // The fallback object is created fresh on each call and never stored, so changes made to
        // it are lost; call setImages to keep images.
        if (images == null) return new AttachedImages();
        return images;
    }

    public void setImages(AttachedImages images) {
        this.images = images;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Groups the three sizes. The default constructor fills all three with empty images, so the
     * getters below can call getUrl on a fresh instance without a null check.
     */
    public static class AttachedImages implements Parcelable {

        public AttachedImage full;
        public AttachedImage thumbnail;
        public AttachedImage medium;

        /**
         * Falls back from full to medium to thumbnail, taking the first with a non-empty URL. For
         * example, with a full URL of "" and a medium URL of "", the thumbnail is returned even if
         * its own URL is also empty.
         */
        public AttachedImage getFull() {
            if (full.getUrl().isEmpty()) {
                if (medium.getUrl().isEmpty()) {
                    return thumbnail;
                } else {
                    return medium;
                }
            }
            return full;
        }

        public void setFull(AttachedImage full) {
            this.full = full;
        }

        /**
         * The same fallback, one step shorter: medium if its URL is non-empty, otherwise the
         * thumbnail.
         */
        public AttachedImage getMedium() {
            if (medium.getUrl().isEmpty()) {
                return thumbnail;
            }
            return medium;
        }

        public void setMedium(AttachedImage medium) {
            this.medium = medium;
        }

        public AttachedImage getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(AttachedImage thumbnail) {
            this.thumbnail = thumbnail;
        }

        public static class AttachedImage implements Parcelable {

            private String url = "";

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }


            @Override
            public String toString() {
                return "AttachedImage {" +
                        "url='" + url + '\'' +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.url);
            }

            public AttachedImage() {
            }

            protected AttachedImage(Parcel in) {
                this.url = in.readString();
            }

            /**
             * Android rebuilds an AttachedImage from a Parcel through this static CREATOR.
             */
            public static final Parcelable.Creator<AttachedImage> CREATOR = new Parcelable.Creator<AttachedImage>() {
                @Override
                public AttachedImage createFromParcel(Parcel source) {
                    return new AttachedImage(source);
                }

                @Override
                public AttachedImage[] newArray(int size) {
                    return new AttachedImage[size];
                }
            };
        }

        public AttachedImages() {
            full = new AttachedImage();
            thumbnail = new AttachedImage();
            medium = new AttachedImage();
        }

        @Override
        public String toString() {
            return "AttachedImages {" +
                    "full=" + full +
                    ", thumbnail=" + thumbnail +
                    ", medium=" + medium +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order full, thumbnail, medium. The Parcel constructor reads them in
            // that same order, so reordering only one side would swap the sizes.
            dest.writeParcelable(this.full, 0);
            dest.writeParcelable(this.thumbnail, 0);
            dest.writeParcelable(this.medium, 0);
        }

        protected AttachedImages(Parcel in) {
            // Uses AttachedImage's class loader so readParcelable can find that class's CREATOR.
            this.full = in.readParcelable(AttachedImage.class.getClassLoader());
            this.thumbnail = in.readParcelable(AttachedImage.class.getClassLoader());
            this.medium = in.readParcelable(AttachedImage.class.getClassLoader());
        }

        public static final Parcelable.Creator<AttachedImages> CREATOR = new Parcelable.Creator<AttachedImages>() {
            @Override
            public AttachedImages createFromParcel(Parcel source) {
                return new AttachedImages(source);
            }

            @Override
            public AttachedImages[] newArray(int size) {
                return new AttachedImages[size];
            }
        };
    }

    @Override
    public String toString() {
        return "Attachment {" +
                "images=" + images +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the URL first, then the images. A null images value is written as a null marker
        // and read back as null, which getImages then replaces with an empty set.
        dest.writeString(this.url);
        dest.writeParcelable(this.images, 0);
    }

    public Attachment() {
    }

    protected Attachment(Parcel in) {
        this.url = in.readString();
        this.images = in.readParcelable(AttachedImages.class.getClassLoader());
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
