/*
 * Defines the result messages that BackgroundWorker posts, one type per kind of fetch, each with
 * its payload plus an error message and success flag from a shared base. Setting the payload
 * through its setter also marks the event successful, while setErrorMessage leaves the flag false.
 * Subscribers should check isSuccess before reading a payload. Without a payload, shows is an
 * empty list, the schedule is a new empty ProgramSchedule and the post response is null.
 */
package ba.televizija5.android.service;

import ba.televizija5.android.model.PostResponse;
import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.model.Show;

import java.util.ArrayList;
import java.util.List;

public class Events {

    public static class ShowsFetched extends Event {
        List<List<Show>> shows = new ArrayList<>();
        // getters & setters

        public List<List<Show>> getShows() {
            return shows;
        }

        /**
         * Returns this so calls can be chained; a null list still sets success to true.
         */
        public ShowsFetched setShows(List<List<Show>> shows) {
            this.shows = shows;
            this.success = true;
            return this;
        }
    }

    public static class PostFetched extends Event {
        private PostResponse postResponse;

        public PostResponse getPostResponse() {
            return postResponse;
        }

        public PostFetched setPostResponse(PostResponse postResponse) {
            this.postResponse = postResponse;
            this.success = true;
            return this;
        }
    }

    public static class ProgramScheduleFetched extends Event {
        ProgramSchedule programSchedule = new ProgramSchedule();

        public ProgramSchedule getProgramSchedule() {
            return programSchedule;
        }

        public ProgramScheduleFetched setProgramSchedule(ProgramSchedule programSchedule) {
            this.programSchedule = programSchedule;
            this.success = true;
            return this;
        }
    }

    /**
     * Shared base holding the error message and success flag for all three result types.
     */
    private static class Event {
        protected String errorMessage;
        /**
         * Defaults to false and becomes true only through a payload setter or setSuccess.
         */
        protected boolean success;

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public boolean isSuccess() {
            return success;
        }

        /**
         * Sets the flag directly, without checking whether a payload is present.
         */
        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

}
