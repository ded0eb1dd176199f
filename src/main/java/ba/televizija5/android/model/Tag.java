package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a post in the site's JSON API, which gives it a category's fields: id, slug, title.
 */
public class Tag extends Category {

    public Tag() {
    }

    protected Tag(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
