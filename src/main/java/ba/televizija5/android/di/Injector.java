package ba.televizija5.android.di;

import ba.televizija5.android.api.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Injector {

    /**
     * The Retrofit Api on the given endpoint, reading bodies with Gson.
     */
    public static Api provideApiService(String endpoint) {
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }
}
