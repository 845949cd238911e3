/*
 * Drives Main_Activity under Robolectric: one test checks that only a code 11 result from the
 * quote screen replaces the text, and the other that each save adds a PNG the size of the picture
 * frame.
 */
package com.belsatra.writenameonpics.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.belsatra.writenameonpics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Main_Activity editor() {
        return Robolectric.buildActivity(Main_Activity.class).setup().get();
    }

    @Test
    public void quotesButtonTakesTheChosenQuoteIntoTheText() {
        Main_Activity activity = editor();
        activity.nameEditText.setText("Asha");
        activity.findViewById(R.id.quotes_button).performClick();
        // The quotes button must start Category_Activity for a result, not through a plain
        // startActivity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Category_Activity.class.getName(), started.intent.getComponent().getClassName());

        // A cancel, with code 0 and no data, must leave the typed text alone.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Asha", activity.nameEditText.getText().toString());
        shadowOf(activity).receiveResult(started.intent, 11, new Intent().putExtra("categoryData", "Life is short."));
        assertEquals("Life is short.", activity.nameEditText.getText().toString());
    }

    @Test
    public void saveWritesANewPictureEachTime() {
        Main_Activity activity = editor();
        activity.nameEditText.setText("Asha");
        // This path has to match the one savePicture builds from app_name.
        File folder = new File(Environment.getExternalStorageDirectory(), "Write Name On Pics");
        activity.findViewById(R.id.save_button).performClick();
        File[] saved = folder.listFiles();
        // Exactly one file means the folder held nothing before this click.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(activity.pictureFrame.getWidth(), picture.getWidth());
        assertEquals(activity.pictureFrame.getHeight(), picture.getHeight());

        activity.findViewById(R.id.save_button).performClick();
        // A second save must add a file, not overwrite the first.
        assertEquals(2, folder.listFiles().length);
    }
}
