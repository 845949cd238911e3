/*
 * Runs Start_Activity under Robolectric with native graphics, so drawing yields real pixels, and
 * snapshots its decor view to a PNG; it asserts nothing and passes unless a step throws.
 */
package com.belsatra.writenameonpics;

import android.graphics.Bitmap;
import android.view.View;

import com.belsatra.writenameonpics.activity.Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric hosts the app. Starts Start_Activity through its lifecycle, draws its
 * window into target/start_activity.png and prints that path. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // setup drives create, start, postCreate and resume and makes the window visible, so the
        // decor view has a size before it is drawn.
        Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory, normally the project root
        // under Maven.
        File png = new File("target/start_activity.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png);
    }
}
