/*
 * Runs network fetches off the calling thread and reports each result as an event on the default
 * EventBus. Each public fetch method queues a task on a shared pool of two threads. The task calls
 * the API synchronously, parses the page content when needed, and posts one event after the call
 * succeeds, returns an error status or throws an Exception. Callers get results only by
 * subscribing to the Events types; fetched shows are also stored in the Shows singleton before the
 * event is posted.
 */
package ba.televizija5.android.service;

import android.util.Log;

import ba.televizija5.android.api.ApiHandler;
import ba.televizija5.android.model.PageResponse;
import ba.televizija5.android.model.PostResponse;
import ba.televizija5.android.model.ProgramScheduleParser;
import ba.televizija5.android.model.Shows;
import ba.televizija5.android.model.ShowsParser;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BackgroundWorker {

    private static final String TAG = BackgroundWorker.class.getSimpleName();

    /**
     * Protected, so instances come from getInstance.
     */
    protected BackgroundWorker() {
    }

    private static BackgroundWorker instance;

    /**
     * Creates the shared instance on the first call and returns the same one on later calls.
     */
    public static BackgroundWorker getInstance() {
        if (instance == null) {
            instance = new BackgroundWorker();
        }
        return instance;
    }

    /**
     * Two threads, so at most two fetches run at once and the rest wait in the queue; tasks can
     * finish in any order.
     */
    private Executor executor = Executors.newFixedThreadPool(2);

    public void fetchShows() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                executeFetchShows();
            }
        });
    }

    public void fetchProgramSchedule() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                executeFetchProgramSchedule();
            }
        });
    }

    /**
     * The url is final so the anonymous Runnable can capture it.
     */
    public void fetchPostByUrl(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                executeFetchPostByUrl(url);
            }
        });
    }

    private void executeFetchShows() {

        // The event is created first so that the success, HTTP error and exception paths all fill
        // the same object before the single post.
        Events.ShowsFetched event = new Events.ShowsFetched();

        try {
            // execute() blocks this pool thread until the response arrives.
            Response<PageResponse> response = ApiHandler.getInstance()
                    .fetchShows()
                    .execute();

            Log.d(TAG, "fetchShows done");

            // isSuccessful is true only for 2xx status codes.
            if (response.isSuccessful()) {
                PageResponse responseBody = response.body();

                // A null body or page throws here and is reported through the catch block as an
                // error event.
                ShowsParser parser = new ShowsParser(responseBody.getPage().getContent());
                Shows.getInstance().setShows(parser.parseShows());
                // The event gets the list back from the Shows singleton, not straight from the
                // parser.
                event.setShows(Shows.getInstance().getShows());
            } else {
                Log.w(TAG, "fetchShows error: " + response.message());
                // Only the error message is set, so the event's success flag stays false.
                event.setErrorMessage(response.message());
            }

        } catch (Exception e) {
            Log.w(TAG, "fetchShows failed");
            e.printStackTrace();
            // getMessage can be null, so a failed event may carry a null error message.
            event.setErrorMessage(e.getMessage());
        }

        // Posted from the pool thread; each subscriber's thread mode decides where it is
        // delivered.
        EventBus.getDefault().post(event);
    }

    private void executeFetchProgramSchedule() {

        Events.ProgramScheduleFetched event = new Events.ProgramScheduleFetched();

        try {
            Response<PageResponse> response = ApiHandler.getInstance()
                    .fetchProgramSchedule()
                    .execute();

            Log.d(TAG, "fetchProgramSchedule done");

            if (response.isSuccessful()) {
                PageResponse responseBody = response.body();

                ProgramScheduleParser parser = new ProgramScheduleParser(responseBody.getPage().getContent());

                // Unlike shows, the schedule is not kept in a singleton; it reaches subscribers
                // only through the event.
                event.setProgramSchedule(parser.parseSchedule());
            } else {
                Log.w(TAG, "fetchProgramSchedule error: " + response.message());
                event.setErrorMessage(response.message());
            }

        } catch (Exception e) {
            Log.w(TAG, "fetchProgramSchedule failed");
            e.printStackTrace();
            event.setErrorMessage(e.getMessage());
        }

        EventBus.getDefault().post(event);
    }

    private void executeFetchPostByUrl(String url) {

        Events.PostFetched event = new Events.PostFetched();

        try {
            Response<PostResponse> response = ApiHandler.getInstance()
                    .fetchPostByUrl(url)
                    .execute();

            Log.d(TAG, "fetchPostByUrl done");

            if (response.isSuccessful()) {
                PostResponse responseBody = response.body();
                // The response body is passed on as it is, without parsing.
                event.setPostResponse(responseBody);
            } else {
                Log.w(TAG, "fetchPostByUrl error: " + response.message());
                event.setErrorMessage(response.message());
            }

        } catch (Exception e) {
            Log.w(TAG, "fetchPostByUrl failed");
            e.printStackTrace();
            event.setErrorMessage(e.getMessage());
        }

        EventBus.getDefault().post(event);
    }
}
