/*
 * Runs the whole app under Robolectric with native graphics. It starts the backend process,
 * launches the host activity and waits until HistoryUtils holds a stored page. It then lets the
 * main looper run for another 1.5 s so that images can arrive, prints the shown texts and saves a
 * PNG of the window.
 */
package norrera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.ui.LaunchActivity;

import norrera.addones.HistoryUtils;

/**
 * The start: opens the host's launcher, which shows the add-ons screen, waits for the page from
 * the backend, prints the texts on screen and writes target/addons.png. Not a test; run it with
 * -Dtest=AddonsExample while the backend stand-in runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddonsExample {

    @Test
    public void show() throws Exception {
        Harness.startBackend();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // loadPage becomes non-null once the page answer has been stored, the same signal the
        // screen tests wait on.
        Harness.idleUntil(() -> HistoryUtils.loadPage() != null);
        // A fixed span of looper time, since nothing here signals that the images have finished;
        // idleUntil keeps running posted work while it waits.
        long imagesDeadline = System.currentTimeMillis() + 1500;
        Harness.idleUntil(() -> System.currentTimeMillis() > imagesDeadline);
        System.out.println("On screen: " + Harness.texts(root));

        // This relies on the layout pass that setup() ran; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create missing folders, so the target directory must already
        // exist.
        try (OutputStream out = new FileOutputStream("target/addons.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/addons.png");
    }
}
