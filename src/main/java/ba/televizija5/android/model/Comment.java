/*
 * A comment that can travel in a Parcel; it keeps only its fields and has no getters.
 * writeToParcel and the Parcel constructor handle id, name, content and date in the same order,
 * and a new field must go into both at the same place.
 */
package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment on a post in the site's JSON API.
 */
public class Comment implements Parcelable {

    private int id;
    private String name;
    private String content;
    private String date;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeString(this.date);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.content = in.readString();
        this.date = in.readString();
    }

    /**
     * Rebuilds comments read from a Parcel, for example inside a parcelled Post.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
