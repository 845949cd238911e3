/*
 * Checks MyImages_Activity against two PNGs made before it starts, and checks Exit_Activity's two
 * buttons, each on a fresh activity.
 */
package com.belsatra.writenameonpics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.belsatra.writenameonpics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyImagesExitTest {

    @Test
    public void myCreationsShowEachSavedPicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Write Name On Pics");
        folder.mkdirs();
        // Widths 30 and 40, saved as 30.png and 40.png, let each cell's bitmap show which file it
        // came from.
        for (int width : new int[]{30, 40}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, width + ".png"))) {
                Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The files must exist before setup, since the folder is listed only in onCreate.
        MyImages_Activity activity = Robolectric.buildActivity(MyImages_Activity.class).setup().get();
        ListAdapter adapter = activity.imagesGrid.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            ImageView cell = (ImageView) adapter.getView(i, null, activity.imagesGrid);
            int width = ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth();
            // Cell and item are paired through the width in the name, because listFiles gives no
            // fixed order; cell i must show the file at position i.
            assertEquals(((File) adapter.getItem(i)).getName(), width + ".png");
        }
    }

    @Test
    public void exitLeavesOnYesAndGoesBackOnNo() {
        Exit_Activity activity = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        activity.findViewById(R.id.yes_button).performClick();
        assertTrue(activity.isFinishing());
        // Yes must finish without starting any other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A new activity is needed, since the first one is already finishing.
        activity = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        activity.findViewById(R.id.no_button).performClick();
        // No goes back to Start_Activity, and this screen finishes too.
        assertEquals(Start_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
