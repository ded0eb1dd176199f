/*
 * Wraps the custom field that lists a post's YouTube video IDs and turns those IDs into embeddable
 * HTML. Gson fills the list from the "post_youtube" key. getYouTubeIds supplies an empty list when
 * there is none, and getYouTubeVideos builds one iframe paragraph per non-empty ID.
 */
package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomFields implements Parcelable {

    @SerializedName("post_youtube")
    List<String> youtubeIds;

    public List<String> getYoutubeIds() {
        return youtubeIds;
    }

    public void setYoutubeIds(List<String> youtubeIds) {
        this.youtubeIds = youtubeIds;
    }

    /**
     * Unlike getYoutubeIds, which may return null, this stores and returns an empty list on its
     * first call, so later calls to either getter see a list.
     */
    public List<String> getYouTubeIds() {
        if (youtubeIds == null) {
            youtubeIds = new ArrayList<>();
        }
        return youtubeIds;
    }

    /**
     * Iterates through getYoutubeIds, so the list must be non-null; Post calls getYouTubeIds
     * first, which ensures that. For IDs ["abc", ""], only one paragraph is produced, with abc
     * appended to the embed path.
     */
    public String getYouTubeVideos() {
        StringBuilder sb = new StringBuilder();
        for (String yt : getYoutubeIds()) {
            if (!yt.isEmpty())
                sb.append("<p><iframe src=\"https://www.youtube.com/embed/").append(yt).append("\" frameborder=\"0\"></iframe></p>");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "CustomFields {" +
                "youtubeIds=" + youtubeIds +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, and createStringArrayList reads it back as
        // null.
        dest.writeStringList(this.youtubeIds);
    }

    public CustomFields() {
    }

    protected CustomFields(Parcel in) {
        this.youtubeIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CustomFields> CREATOR = new Parcelable.Creator<CustomFields>() {
        @Override
        public CustomFields createFromParcel(Parcel source) {
            return new CustomFields(source);
        }

        @Override
        public CustomFields[] newArray(int size) {
            return new CustomFields[size];
        }
    };
}
