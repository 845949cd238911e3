/*
 * Tests Start_Activity under Robolectric: its toolbar title, its grid of 41 apps and its banner,
 * shown online and gone offline. It also covers the start button, rating through the market scheme
 * with a web fallback, and the share, more apps and rate us menu items. The remaining tests cover
 * My creation, which needs the storage permission, and back, which opens Exit_Activity. Each
 * screen change is read back as the next started Intent.
 */
package com.belsatra.writenameonpics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsatra.writenameonpics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The store's details page prefix; a package id is appended to it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    Start_Activity start() {
        return Robolectric.buildActivity(Start_Activity.class).setup().get();
    }

    Intent next(Start_Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheToolbarTitleAndTheGridOfApps() {
        Start_Activity activity = start();
        TextView title = (TextView) activity.findViewById(R.id.toolbar_title);
        assertEquals("Write Name On Pics", title.getText().toString());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(41, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void bannerIsGoneOffline() {
        ActivityController<Start_Activity> controller = Robolectric.buildActivity(Start_Activity.class);
        // The network is cleared before setup so that onCreate already sees no connection.
        shadowOf((ConnectivityManager) controller.get().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Start_Activity activity = controller.setup().get();
        // With no active network the banner is GONE, not merely hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void startOpensTheEditorAndFinishes() {
        Start_Activity activity = start();
        activity.findViewById(R.id.starttoapp).performClick();
        assertEquals(Main_Activity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateViewsTheMarketThenTheWebPage() {
        Start_Activity activity = start();
        activity.findViewById(R.id.rateapp).performClick();
        // Robolectric does not check for a handling app unless told to, so the market Intent goes
        // through.
        assertEquals(Uri.parse("market://details?id=com.belsatra.writenameonpics"), next(activity).getData());

        // With no store app, only the web page can be opened.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "com.belsatra.writenameonpics"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web Intent gets a handler, a made-up browser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // From here, starting an Intent that nothing handles throws ActivityNotFoundException, as
        // on a device, so the market Intent fails and the web page is opened instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rateapp).performClick();
        assertEquals(web.getData(), next(activity).getData());
    }

    @Test
    public void gridTapViewsThatAppsPage() {
        Start_Activity activity = start();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The holder at position 1 must already be laid out, or findViewHolderForAdapterPosition
        // gives null.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = next(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Position 1 is the second app in the grid, and its store page is checked by package id.
        assertEquals(Uri.parse(STORE + "com.example.appstudio.coupleweddingphotosuit"), intent.getData());
    }

    @Test
    public void menuSharesAndViewsTheStore() {
        Start_Activity activity = start();
        // Menu clicks are simulated by calling onOptionsItemSelected with a bare item that carries
        // only the id.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        Intent share = next(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the two Helper strings joined with nothing between them.
        assertEquals(Helper.share_string + Helper.package_name, share.getStringExtra(Intent.EXTRA_TEXT));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(Uri.parse(Helper.account_string), next(activity).getData());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        // Rate us views the web page, not the market scheme.
        assertEquals(Uri.parse(Helper.package_name), next(activity).getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        // With no handler for the web page, rate us shows this toast, leading space included,
        // instead of throwing.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationWithPermissionMakesTheFolderAndOpensIt() {
        // Permission is granted before start, so no request is needed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Start_Activity activity = start();
        activity.findViewById(R.id.mycreation).performClick();
        // The tap creates the app_name folder before opening My creations.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Write Name On Pics").isDirectory());
        assertEquals(MyImages_Activity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void myCreationWithoutPermissionAsksThenOpensOrRefuses() {
        Start_Activity activity = start();
        // The user dismisses the storage request made at start (101) before tapping.
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.mycreation).performClick();
        // 777 is the code of the request made by the tap.
        assertEquals(777, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The request itself is started as an Intent with no component; My creations is not opened
        // yet.
        assertEquals(null, next(activity).getComponent());
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // A cancelled request comes back with no results.
        activity.onRequestPermissionsResult(777, new String[0], new int[0]);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next check reads only a toast from the next call.
        ShadowToast.reset();

        activity.onRequestPermissionsResult(777, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // A denial opens nothing.
        assertEquals(null, next(activity));

        activity.onRequestPermissionsResult(777, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant under code 777 opens My creations without another tap.
        assertEquals(MyImages_Activity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreenAndFinishes() {
        Start_Activity activity = start();
        // Back does not just close: it opens Exit_Activity and finishes.
        activity.onBackPressed();
        Intent exit = next(activity);
        assertNotNull(exit);
        assertEquals(Exit_Activity.class.getName(), exit.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
