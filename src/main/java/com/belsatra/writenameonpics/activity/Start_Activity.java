/*
 * Home screen that builds a full-screen layout, asks for storage permissions, shows a banner ad
 * when a network is available, and fills a three-column grid with a fixed list of other store
 * apps. It preloads a Google Mobile Ads interstitial in onCreate. The start button shows that ad
 * if it has loaded, and closing it calls PassIntent; with no ad ready, PassIntent runs directly,
 * so both paths end in Main_Activity. The "my creation" button needs write access: when granted it
 * creates a folder named after the app and opens MyImages_Activity, otherwise it requests code 777
 * and onRequestPermissionsResult repeats that step on a grant. Back opens Exit_Activity instead of
 * leaving directly.
 */
package com.belsatra.writenameonpics.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belsatra.writenameonpics.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Start_Activity extends AppCompatActivity {
    ImageView myCreationButton, rateAppButton;
    ImageView startButton;
    /**
     * Grid manager built in onCreate with a span count of 3, so the list is laid out three entries
     * per row.
     */
    private GridLayoutManager lLayout;
    private AdView mAdView;
    /**
     * Built in onCreate before LoadInterstitial is called; LoadInterstitial dereferences it
     * without a null check, so calling it earlier would throw.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Starts a request only when no ad is loading and none is loaded, so repeated calls never run
     * two requests at once or replace a ready ad.
     */
    private void LoadInterstitial() {
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Back opens Exit_Activity, and finish removes this
        // screen so it is not left under the exit screen.
        try {
            Intent intent = new Intent(getApplicationContext(), Exit_Activity.class);
            // CLEAR_TOP means that if Exit_Activity is already in the task, the activities above
            // it are removed rather than a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the platform throws, so
        // this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Asks for both storage permissions on API 23 and up. Code 101 has no case of its own
            // in onRequestPermissionsResult and falls to its default branch.
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
        setContentView(R.layout.activity_start);
        findViewId();
        mAdView = findViewById(R.id.ad_view);
        // The banner is requested only when isOnline reports a network; otherwise it is set to
        // GONE so the layout keeps no empty space for it.
        if (isOnline()) {
            setupBannerAd();
        } else {
            mAdView.setVisibility(View.GONE);
        }
        List<MoreAppItemObject> itemList = getAllItemList();
        // With 41 entries from getAllItemList and 3 columns, the grid has 13 full rows and a 14th
        // row holding 2 entries.
        lLayout = new GridLayoutManager(Start_Activity.this, 3);
        RecyclerView rView = findViewById(R.id.recycler_view);
        // Declares that adapter changes do not change the RecyclerView's own size, which lets it
        // skip a layout pass when items change.
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);
        MoreAppViewAdapter rcAdapter = new MoreAppViewAdapter(Start_Activity.this, itemList);
        rView.setAdapter(rcAdapter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        // The font comes from the asset path in Helper.FontStyle; a path that is not in the assets
        // makes createFromAsset throw and stops onCreate.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), Helper.FontStyle);
        mTitle.setTypeface(mTypeface);
        setSupportActionBar(toolbar);
        // The built-in action bar title is cleared after setSupportActionBar, so only the custom
        // toolbar_title view shows text.
        getSupportActionBar().setTitle(null);
        ActionBar ab = getSupportActionBar();
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shadow elevation is applied only on Lollipop and later, the versions that draw
            // elevation shadows.
            ab.setElevation(25);
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Closing the ad is what moves the user on: onAdClosed calls PassIntent, the same step
        // that showInterstitial takes when no ad is ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                PassIntent();
            }
        });
        // Preloads now so the ad has time to arrive before the start button is pressed.
        LoadInterstitial();
    }

    /**
     * Binds the three image buttons and their click handlers. It must run after setContentView, or
     * findViewById returns null and setting the listeners throws.
     */
    private void findViewId() {
        myCreationButton = findViewById(R.id.mycreation);
        rateAppButton = findViewById(R.id.rateapp);
        startButton = findViewById(R.id.starttoapp);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitial();
            }
        });
        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packname = getPackageName();
                try {
                    // The market scheme opens the store app directly. If nothing handles that URI,
                    // ActivityNotFoundException sends the same package id to the store's web page
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packname)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + packname)));
                }
            }
        });
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means a permission request is now pending. Nothing happens here,
                // and the grant is handled in onRequestPermissionsResult case 777.
                if (checkPermission()) {

                    // The folder path is the external storage root plus "/" plus the app_name
                    // string. mkdirs returns false when the folder already exists, and that result
                    // is ignored, so repeat visits still continue.
                    File AppFile = new File(Environment.getExternalStorageDirectory()
                            .toString() + "/" + getResources()
                            .getString(R.string.app_name));
                    AppFile.mkdirs();
                    // The same mkdirs-and-open steps are repeated in onRequestPermissionsResult,
                    // so any change here must be copied there.
                    Intent launchNext = new Intent(Start_Activity.this, MyImages_Activity.class);
                    startActivity(launchNext);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
    }

    // Requests write access with code 777 when missing; the result is handled in onRequestPermissionsResult.
    @SuppressLint("WrongConstant")
    private boolean checkPermission() {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        777);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the 41 grid entries in display order, each as an icon resource, a title and a store
     * link, for MoreAppViewAdapter to show. The grid order follows the order of the add calls.
     */
    private List<MoreAppItemObject> getAllItemList() {

        List<MoreAppItemObject> allItems = new ArrayList<MoreAppItemObject>();
        allItems.add(new MoreAppItemObject(R.mipmap.logo_dslrblurbackground, "DSLR Blur Background Photo", "https://play.google.com/store/apps/details?id=com.example.appstudio.dslrblurbackground"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_weddingcouplephotosuit, "Wedding Couple Photo Suit", "https://play.google.com/store/apps/details?id=com.example.appstudio.coupleweddingphotosuit"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_engtomarathidictionary, "English to Marathi Dictionary", "https://play.google.com/store/apps/details?id=com.example.appstudio.marathidictionary"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_shimmerphotoeffect, "Shimmer Photoshop Effect", "https://play.google.com/store/apps/details?id=com.example.appstudio.shimmerphotoshopeffect"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_transparentlivewall, "Transparent Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.appstudio.transparentwallpaper"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_koifishlivewallpaper, "Koi 5D Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.appstudio.koifishlivewallpaper"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_guitarmusic, "Real Guitar Music", "https://play.google.com/store/apps/details?id=com.example.appstudio.guitarmusic"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_lovenamelivewallpaper, "Love Name Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.appstudio.lovenamelivewallpaper"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_duplicatephotoremover, "Duplicate Photo Remover", "https://play.google.com/store/apps/details?id=com.example.appstudio.duplicatephotoremover"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_light_leakphotoeditor, "Light Leak Photo Editor", "https://play.google.com/store/apps/details?id=com.example.appstudio.lightleakphotoeditor"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_mypiono, "Piono Music", "https://play.google.com/store/apps/details?id=com.example.appstudio.pianonew"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_aqriusmlivewallpaper, "Photo Aquarium Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.appstudio.photoaquariumlivewallpaper"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_4djesuslivewall, "4D Jesus Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.appstudio.jesus4dlivewallpaper"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_4dshivalivewall, "4D Shiva Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.appstudio.shiva4dlivewallpaper"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_marathiphotoframe, "Marathi Photo Frame", "https://play.google.com/store/apps/details?id=com.example.appstudio.marathiphotoframe"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_gujratidictionary, "Gujarati Dictionary", "https://play.google.com/store/apps/details?id=com.example.appstudio.gujaratidictionarytranslator"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_fencylogoart, "Fency Logo Maker", "https://play.google.com/store/apps/details?id=com.example.appstudio.freefancylogomaker"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_breakingnewsphotoframe, "Breaking News Photo Frame", "https://play.google.com/store/apps/details?id=com.example.appstudio.breakingnewsphotoeditor"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_nameonpic, "Name on Pic", "https://play.google.com/store/apps/details?id=com.example.appstudio.nameonpics"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_myphotoclocklivewallpaper, "My Photo Clock Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.appstudio.myphotoclocklivewallpaper"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_crazysnapeffect, "Crazy Snap Photo Effect", "https://play.google.com/store/apps/details?id=com.example.appstudio.crazysnapphotoeffect"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_myphotomulticubelive, "3D Multi Cube LWP", "https://play.google.com/store/apps/details?id=com.example.appstudio.myphotomulticubelivewall"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_photoeditorplus, "Photo Editor Plus", "https://play.google.com/store/apps/details?id=com.example.appstudio.editorplus"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_statusdownloader, "Status Downloader", "https://play.google.com/store/apps/details?id=com.example.appstudio.whatsappsstatusdownload"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_ayurvedicupchar, "Ayurvedic patanjli Upcha", "https://play.google.com/store/apps/details?id=example.appstudio.hardardupacharapps"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_calenderphoto, "Calendar Photo Frame 2017", "https://play.google.com/store/apps/details?id=example.appstudio.calenderphotoframe"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_girlsjeansphoto, "Girls Jeans Photo Suit", "https://play.google.com/store/apps/details?id=example.appstudio.allgodmantra"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_horingphoto, "Hording Photo Frame", "https://play.google.com/store/apps/details?id=example.appstudio.cityphotoframe"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_interir, "Bedroom Photo Frame", "https://play.google.com/store/apps/details?id=example.appstudio.homeinteriorphotoframes"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_locket, "Love Locket Photo Frame", "https://play.google.com/store/apps/details?id=example.appstudio.lovelocketphotos"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_mirriorphoto, "Mirror Photo Effect", "https://play.google.com/store/apps/details?id=example.appstudio.mirrorphotoeffectpro"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_nature, "Nature Photo Frame", "https://play.google.com/store/apps/details?id=example.appstudio.naturephotoframe"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_naturephoto, "Natural Dual Photo Frame", "https://play.google.com/store/apps/details?id=example.appstudio.naturedualphotoframes"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_photo_collage, "Collage Photo Editor", "https://play.google.com/store/apps/details?id=example.appstudio.photocollagemakerapp"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_photomixer, "Ultimate Photo Mixer", "https://play.google.com/store/apps/details?id=example.appstudio.photomixereditorpro"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_videoeditor, "Video Editor With Music", "https://play.google.com/store/apps/details?id=example.appstudio.videoeditor"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_videojoiner, "Video Merger : Video joiner", "https://play.google.com/store/apps/details?id=example.appstudio.videomerger"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_videotomp3, "Video To MP3 Song Converter", "https://play.google.com/store/apps/details?id=example.appstudio.videotomp3"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_waterfall, "Nature Waterfall Photo Frame", "https://play.google.com/store/apps/details?id=example.appstudio.waterfalphotoframe"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_woomanbike, "Woman Bike Photo Suit", "https://play.google.com/store/apps/details?id=example.appstudio.fakemoneyscanner"));
        allItems.add(new MoreAppItemObject(R.mipmap.logo_photoblender, "Photo Blender : Blend Me Photo", "https://play.google.com/store/apps/details?id=example.appstudio.photoblendereffect"));
        return allItems;
    }

    /**
     * Called only when isOnline is true; the ad view must already be bound from the layout.
     */
    private void setupBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Opens Main_Activity and finishes this screen, so back from Main_Activity does not return
     * here. The slide animation is applied after startActivity and finish so that it replaces the
     * default transition for this change.
     */
    private void PassIntent() {
        try {
            Intent launchNext = new Intent(Start_Activity.this, Main_Activity.class);
            startActivity(launchNext);
            finish();
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the interstitial only when it has finished loading; its onAdClosed then calls
     * PassIntent. If the ad is still loading, has failed, or was never built, PassIntent runs at
     * once, so pressing start always leads on.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            PassIntent();
        }
    }

    /**
     * Returns true when an active network exists and is connected or still connecting, and false
     * when there is no active network. A network that is still connecting counts as online, so a
     * banner request can be sent before the connection is complete.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_app) {
            // The shared text is Helper.share_string with Helper.package_name appended, sent as
            // plain text to any app that accepts ACTION_SEND.
            String sharebody = Helper.share_string + Helper.package_name;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
            startActivity(sharingIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            // Helper.account_string is opened as a link. If no app can view it, a toast is shown
            // instead of letting ActivityNotFoundException crash the activity.
            Uri uri = Uri.parse(Helper.account_string);
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(gotoMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {
            // Helper.package_name, the same value appended to the share text, is parsed here as
            // the link to open, with the same toast when no viewer exists.
            Uri uri = Uri.parse(Helper.package_name);
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(gotoMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Every branch, handled or not, ends by returning the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 777 is the code used by checkPermission. A grant repeats the "my creation" flow that
            // the denied check skipped; a cancelled request (no results) counts as denied.
            case 777:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Runs only after a grant for code 777, repeating the folder creation and
                    // navigation from the "my creation" click.
                    File AppFile = new File(Environment.getExternalStorageDirectory().toString()
                            + "/" + getResources().getString(R.string.app_name));
                    AppFile.mkdirs();
                    Intent launchNext = new Intent(Start_Activity.this, MyImages_Activity.class);
                    startActivity(launchNext);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            // Codes other than 777, including 101 from onCreate, need no app-specific handling.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
