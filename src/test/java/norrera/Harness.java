/*
 * Does the setup shared by the screen, store and example classes. It launches the backend as a
 * separate Java process and probes its port, and it nulls the module's static fields through
 * reflection. It can aim the client at a port with no server, and it runs the Robolectric main
 * looper while background HTTP threads answer. Callers run startBackend and resetState before
 * building an activity, because the activity's first requests use the state and client these set.
 * The view helpers walk the window depth first to read or tap shown texts.
 */
package norrera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.R;

import norrera.addones.HistoryUtils;
import norrera.addones.addsMain;
import norrera.billing.BillingWorker;
import norrera.server.ApiClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Shared by the tests and the start example: the backend stand-in, a clean state, the main looper. */
final class Harness {
    /** Starts stubs/server/Backend.java once, unless something already answers on the server_url setting's port. */
    static synchronized void startBackend() throws Exception {
        if (answers()) {
            return;
        }
        // Runs the backend source file directly with the test JVM's java. The path is relative to
        // the working directory, so the tests must run from the module root.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/server/Backend.java").inheritIO().start();
        // The hook ends the child process when the test JVM exits. synchronized and the answers()
        // check keep callers in this JVM from starting a second one.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms for up to 30 s, and fails early if the process has already exited.
        long deadline = System.currentTimeMillis() + 30000;
        while (!answers()) {
            if (System.currentTimeMillis() > deadline || !server.isAlive()) {
                fail("the backend stand-in did not start");
            }
            Thread.sleep(100);
        }
    }

    /**
     * A TCP connect to localhost on server_url's port within 200 ms counts as up; the host part is
     * ignored. A URL without an explicit port gives -1, which makes InetSocketAddress throw, so it
     * reads as down.
     */
    private static boolean answers() {
        try (Socket socket = new Socket()) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
            socket.connect(new InetSocketAddress("localhost", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Robolectric gives each test a new application, but the module's static state lives on. */
    static void resetState() throws Exception {
        // Fields are looked up by name, so renaming one in StoreUtils, HistoryUtils, BillingWorker
        // or ApiClient makes this throw NoSuchFieldException.
        clear(StoreUtils.class, "preferences", "editor");
        clear(HistoryUtils.class, "sp", "editor");
        clear(BillingWorker.class, "instance");
        // Clearing retrofit also undoes noServer, so the next getClient builds against server_url
        // again.
        clear(ApiClient.class, "retrofit");
        addsMain.addonesRewardedVideoAd = null;
        // The billing class's catalogue and paid flag are static and would otherwise carry over;
        // clearing restores the empty, unpaid default.
        BillingClient.catalogue.clear();
        BillingClient.paid = false;
    }

    /** Points the app's client at a port where no server runs. */
    static void noServer() throws Exception {
        // Writes the private static field so that getClient returns this client from now on. It
        // keeps the main-looper executor, so failures still reach onFailure where idleUntil runs
        // them.
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        field.set(null, new Retrofit.Builder().baseUrl("http://localhost:1/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build());
    }

    /**
     * Only for static fields: Field.set with a null object on an instance field throws
     * NullPointerException.
     */
    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper, letting other threads answer, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each round, so a condition that already holds costs nothing.
        // Each round advances the main looper by 20 ms, running what is due, then sleeps 10 ms of
        // real time so background threads can deliver. After 15 s of wall time the test fails.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Taps the view that handles clicks on the shown text, and runs what it posted. */
    static void tap(View root, String text) {
        // The first shown TextView with exactly this text wins; if none matches, view stays null
        // and the loop below throws NullPointerException.
        View view = null;
        for (TextView shown : shownTexts(root)) {
            if (shown.getText().toString().equals(text)) {
                view = shown;
                break;
            }
        }
        // Climbs to the nearest clickable ancestor, since a row often takes the click instead of
        // its label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs everything the click posted, such as fragment transactions, before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in order. */
    static List<String> texts(View root) {
        List<String> result = new ArrayList<>();
        for (TextView shown : shownTexts(root)) {
            result.add(shown.getText().toString());
        }
        return result;
    }

    private static List<TextView> shownTexts(View root) {
        List<TextView> result = new ArrayList<>();
        collect(root, result);
        return result;
    }

    private static void collect(View view, List<TextView> result) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole. Empty texts are left out, and children are visited in index order, which
        // the ordered assertions rely on.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), result);
            }
        }
    }
}
