/*
 * Describes one section of a home screen: the category it shows, how many posts to fetch for it,
 * and whether those posts appear as cards or as a list. It has no logic beyond getters, setters
 * and Parcel packing, which writes and reads the category, the count and the display type in that
 * order.
 */
package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeCategory implements Parcelable {

    /**
     * These values differ from Post.TYPE_CARD and Post.TYPE_SMALL (card is 0 here but 1 in Post),
     * so display types from the two classes are not interchangeable.
     */
    public static final int TYPE_CARD = 0;
    public static final int TYPE_LIST = 1;

    private Category category;
    /**
     * The default kept by the no-argument constructor; the three-argument constructor always
     * overwrites it.
     */
    private int displayType = TYPE_LIST;
    private int postsToFetchCount;

    public HomeCategory() {
    }

    /**
     * The argument order is category, count, display type, which is not the order the fields are
     * declared in.
     */
    public HomeCategory(Category category, int postsToFetchCount, int displayType) {
        this.category = category;
        this.postsToFetchCount = postsToFetchCount;
        this.displayType = displayType;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPostsToFetchCount() {
        return postsToFetchCount;
    }

    public void setPostsToFetchCount(int postsToFetchCount) {
        this.postsToFetchCount = postsToFetchCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed on to the category's own writeToParcel.
        dest.writeParcelable(this.category, flags);
        dest.writeInt(this.postsToFetchCount);
        dest.writeInt(this.displayType);
    }

    protected HomeCategory(Parcel in) {
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.postsToFetchCount = in.readInt();
        this.displayType = in.readInt();
    }

    public static final Parcelable.Creator<HomeCategory> CREATOR = new Parcelable.Creator<HomeCategory>() {
        @Override
        public HomeCategory createFromParcel(Parcel source) {
            return new HomeCategory(source);
        }

        @Override
        public HomeCategory[] newArray(int size) {
            return new HomeCategory[size];
        }
    };
}
