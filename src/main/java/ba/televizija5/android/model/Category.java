/*
 * A category that can travel in a Parcel, as the parcel round trip of a Post in PostRulesTest
 * relies on. writeToParcel and the Parcel constructor must keep the same order (id, then slug,
 * then title), or a copy read back gets its fields mixed up. Tag reuses both through inheritance.
 */
package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of the site's JSON API, as posts and get_category_index carry it.
 */
public class Category implements Parcelable {

    private int id;
    private String slug;
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.slug);
        dest.writeString(this.title);
    }

    public Category() {
    }

    protected Category(Parcel in) {
        this.id = in.readInt();
        this.slug = in.readString();
        this.title = in.readString();
    }

    /**
     * The creator Android calls to rebuild a Category from a Parcel, or to make an array of them.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
