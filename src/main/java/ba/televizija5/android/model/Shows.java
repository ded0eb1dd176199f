/*
 * Holds a lazily created, shared list of Show lists. getInstance always hands out that same
 * instance, while the public constructor can still create separate ones.
 */
package ba.televizija5.android.model;

import java.util.ArrayList;
import java.util.List;

public class Shows {

    private static Shows instance;
    private List<List<Show>> shows;

    public static Shows getInstance() {
        if (instance == null) {
            instance = new Shows();
        }
        return instance;
    }

    public Shows() {
        shows = new ArrayList<>();
    }

    public List<List<Show>> getShows() {
        return shows;
    }

    public void setShows(List<List<Show>> shows) {
        this.shows = shows;
    }


}
