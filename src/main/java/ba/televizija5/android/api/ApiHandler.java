package ba.televizija5.android.api;

import ba.televizija5.android.di.Injector;

/**
 * Lazily creates one shared Api service for ENDPOINT through Injector and returns it on later
 * calls.
 */
public class ApiHandler {
    private static Api instance;

    public static Api getInstance() {
        if (instance == null)
            instance = Injector.provideApiService(Api.ENDPOINT);
        return instance;
    }
}
