/*
 * Builds one Retrofit instance for the backend on first use and caches it in a static field, so
 * every caller shares it. It uses Gson conversion and delivers callbacks through the main looper.
 */
package norrera.server;

import android.os.Handler;
import android.os.Looper;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the backend, whose base URL is the server_url setting. Callbacks come on the
 * main thread, as the screens that enqueue calls expect.
 */
public class ApiClient {
    private static Retrofit retrofit = null;

    /**
     * server_url is read only on the first call. The tests null the field, or replace it, to point
     * later calls elsewhere.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Retrofit's baseUrl rejects a URL whose path does not end in "/", so the server_url
            // setting must end with one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApplicationLoader.applicationContext.getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
