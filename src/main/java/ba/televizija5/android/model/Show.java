/*
 * A show that can pass between screens in an Intent extra, as ShowActivity.showTheShow does. The
 * setters fill it field by field. The parcel code writes and reads the four strings in one order
 * (title, time, show address, thumbnail), so a change on one side needs the same change on the
 * other.
 */
package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One show of a day's list on the shows page: its title, air time, page address and thumbnail.
 */
public class Show implements Parcelable {

    private String title;
    private String time;
    /**
     * ShowActivity appends "?json=1" to this address to fetch the show's post, so an address that
     * already has a query would end up with a second "?".
     */
    private String showUrl;
    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeString(this.showUrl);
        dest.writeString(this.thumbnailUrl);
    }

    public Show() {
    }

    protected Show(Parcel in) {
        this.title = in.readString();
        this.time = in.readString();
        this.showUrl = in.readString();
        this.thumbnailUrl = in.readString();
    }

    public static final Parcelable.Creator<Show> CREATOR = new Parcelable.Creator<Show>() {
        @Override
        public Show createFromParcel(Parcel source) {
            return new Show(source);
        }

        @Override
        public Show[] newArray(int size) {
            return new Show[size];
        }
    };
}
