/*
 * Launches the app, runs queued main-thread work for about a second, then lays out the window at a
 * fixed 480 by 800 pixels. It prints every visible text and draws the window into a bitmap saved
 * as PNG. Native graphics mode lets drawing produce real pixels.
 */
package com.obberex.diplomat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the stand-in server, then MainActivity pointed at it. Prints the
 * texts of the screen shown and saves a screenshot to target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test public void start() throws Exception {
        Activity activity = launch();
        // Fifty rounds of idling the main looper with 20 ms pauses, about one second, let replies
        // from background work post their UI updates before the screen is read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's size gives the views a size to draw at.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server.getApiUrl() + ")");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property "screenshot" can choose the file; the stream is closed by
        // try-with-resources, and PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/screenshot.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screenshot.png");
    }
}
