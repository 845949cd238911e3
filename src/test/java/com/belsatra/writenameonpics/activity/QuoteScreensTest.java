/*
 * Tests the two quote screens under Robolectric. Category_Activity shows a grid of sixteen
 * labelled categories. A tap copies that category's XML from the app assets into
 * InstantQuotesAsset on external storage, then starts Subcatagory_Activity for request code 13
 * with the label, the position and the copy's path. Subcatagory_Activity lists the quotes of the
 * file at urlValue, and a tap returns one in categoryData with result code 11. Category_Activity
 * passes that quote on to its own caller and finishes.
 */
package com.belsatra.writenameonpics.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatra.writenameonpics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class QuoteScreensTest {
    /**
     * The quotes of the Dreams.xml asset, in file order; the tests compare the listed and returned
     * quotes with these.
     */
    static final String[] DREAMS = {"Dream big, then wake up and work for it.",
            "A dream is a plan that has not started yet.", "Keep the dream, change the road if you must."};

    Category_Activity category() {
        return Robolectric.buildActivity(Category_Activity.class).setup().get();
    }

    /**
     * The Intent becomes the activity's launch intent, so its extras are what Subcatagory_Activity
     * reads in onCreate.
     */
    Subcatagory_Activity subcatagory(Intent intent) {
        return Robolectric.buildActivity(Subcatagory_Activity.class, intent).setup().get();
    }

    /**
     * Reads an asset of the app under test as raw bytes, to compare byte for byte with the copies.
     */
    byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void gridHoldsTheSixteenLabelledCategories() {
        Category_Activity activity = category();
        ListAdapter adapter = activity.stickerGrid.getAdapter();
        assertEquals(16, adapter.getCount());
        // getView with a null convertView builds each cell, and its stickername view holds the
        // label.
        TextView first = (TextView) adapter.getView(0, null, activity.stickerGrid).findViewById(R.id.stickername);
        TextView last = (TextView) adapter.getView(15, null, activity.stickerGrid).findViewById(R.id.stickername);
        assertEquals("Anniversary", first.getText().toString());
        assertEquals("Woman", last.getText().toString());
    }

    @Test
    public void tapCopiesTheCategoryAndOpensItsQuotes() throws Exception {
        Category_Activity activity = category();
        File assets = new File(Environment.getExternalStorageDirectory(), "InstantQuotesAsset");
        // The view may be null here; position 1 and id 1 pick the second category.
        activity.stickerGrid.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        assertEquals(Subcatagory_Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Attitude", started.intent.getStringExtra("stickerTextName"));
        // findIndex carries the tapped position; the default -1 would mean the extra is missing.
        assertEquals(1, started.intent.getIntExtra("findIndex", -1));
        File copy = new File(started.intent.getStringExtra("urlValue"));
        assertEquals(new File(assets, "attitudeFile.xml"), copy);
        // The copy must equal the asset byte for byte.
        assertArrayEquals(asset("attitudeFile.xml"), Files.readAllBytes(copy.toPath()));

        activity.stickerGrid.performItemClick(null, 3, 3);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("Dreams", started.intent.getStringExtra("stickerTextName"));
        copy = new File(started.intent.getStringExtra("urlValue"));
        // Asset names follow no single pattern, attitudeFile.xml next to Dreams.xml, so each
        // position must map to its own file name.
        assertEquals(new File(assets, "Dreams.xml"), copy);
        assertArrayEquals(asset("Dreams.xml"), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aQuoteIsHandedOnToTheCallerAndOtherResultsAreIgnored() {
        Category_Activity activity = category();
        activity.stickerGrid.performItemClick(null, 3, 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A cancel from the quote list leaves the category grid open.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        // A code 11 result with a quote is forwarded: Category_Activity sets the same code and an
        // Intent aimed at Main_Activity holding the quote, then finishes.
        shadowOf(activity).receiveResult(started, 11, new Intent().putExtra("categoryData", DREAMS[0]));
        assertEquals(11, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Main_Activity.class.getName(), result.getComponent().getClassName());
        assertEquals(DREAMS[0], result.getStringExtra("categoryData"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndBackCloseTheCategories() {
        Category_Activity activity = category();
        activity.findViewById(R.id.cancelBtn_id).performClick();
        assertTrue(activity.isFinishing());
        activity = category();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quotesOfTheFileAreListedInOrderAndATapReturnsOne() throws Exception {
        // Any readable path works as urlValue; the cache dir keeps this test apart from the copy
        // step.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Dreams.xml");
        Files.write(file.toPath(), asset("Dreams.xml"));
        Subcatagory_Activity activity = subcatagory(new Intent()
                .putExtra("stickerTextName", "Dreams").putExtra("urlValue", file.getPath()));
        assertEquals("Dreams", activity.stickerTextView.getText().toString());
        ListAdapter adapter = activity.textListView.getAdapter();
        assertEquals(DREAMS.length, adapter.getCount());
        for (int i = 0; i < DREAMS.length; i++) {
            assertEquals(DREAMS[i], adapter.getItem(i));
        }

        // Tapping position 2 must return the third quote.
        activity.textListView.performItemClick(null, 2, 2);
        assertEquals(11, shadowOf(activity).getResultCode());
        assertEquals(DREAMS[2], shadowOf(activity).getResultIntent().getStringExtra("categoryData"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAFileTheListStaysEmptyAndCancelCloses() {
        Subcatagory_Activity activity = subcatagory(new Intent().putExtra("stickerTextName", "Dreams"));
        // Without urlValue no adapter is ever set, and the screen stays open.
        assertNull(activity.textListView.getAdapter());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cancelBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
