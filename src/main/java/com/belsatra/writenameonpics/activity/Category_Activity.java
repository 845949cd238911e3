/*
 * Shows a grid of quote categories, each an image with a label. A tap copies that category's XML
 * asset out of the app into a folder on external storage. It then opens Subcatagory_Activity for a
 * result, passing the copied file's path, a display name and the tapped position. When that child
 * replies with the expected codes, the text it returned under "categoryData" becomes this
 * activity's result and the screen finishes. A banner ad loads at creation only if a network is
 * reported, and an interstitial is loaded at creation; six of the categories swap that
 * interstitial for a new one that shows itself once loaded. The drawable order, the label array
 * and the switch cases must stay in the same order, because grid position is the only link between
 * them.
 */
package com.belsatra.writenameonpics.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belsatra.writenameonpics.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Category_Activity extends AppCompatActivity {
    GridView stickerGrid;
    /**
     * Built once in onCreate; its list order defines the positions that onItemClick receives.
     */
    GridAdapter gridAdapter;
    /**
     * Assigned inside the GridAdapter constructor, not in onCreate, so it is null until the
     * adapter has been built.
     */
    Resources resources;
    TextView categoryTextView;
    Context context;
    ImageButton cancelButton;
    ImageButton backButton;

    /**
     * Reassigned by setupInterstialAd on some taps, so the close listener attached in onCreate
     * applies only to the first instance.
     */
    private InterstitialAd mInterstitialAd;

    private AdView mAdView;

    /**
     * Result code the child activity must return for a selection to be passed on. It is also
     * reused as this activity's own result code. In onActivityResult the parameter of the same
     * name shadows this field, so the code there compares with this.resultCode.
     */
    int resultCode = 11;
    /**
     * Request code given to every startActivityForResult in the click handler and checked first in
     * onActivityResult.
     */
    int requestCode = 13;

    /**
     * Created under the external storage root in onCreate; the boolean from mkdirs is ignored, so
     * an existing or uncreatable directory goes unnoticed.
     */
    File  instantQuotesDir;


    /**
     * Holds one grid cell: a drawable resource id, which is an int and not a bitmap, paired with
     * its label text.
     */
    class Imageclass {
        private int images;
        private String text;

        public Imageclass(int images, String text) {
            this.images = images;
            this.text = text;
        }

        public int getImages() {
            return images;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;

        }

    }

    /**
     * Backs the grid with a fixed list filled once in the constructor; nothing adds or removes
     * items afterwards.
     */
    class GridAdapter extends BaseAdapter {

        ArrayList<Imageclass> items = new ArrayList<>();
        Context adapterContext;

        GridAdapter(Context context) {

            adapterContext = context;
            // Side effect on the outer activity: this fills the shared resources field that the
            // label lookup below uses.
            resources = context.getResources();

            // Index i here becomes grid position i, and onItemClick maps position i to case i. For
            // example, index 3 is dreams and a tap there opens Dreams.xml. There are 16 ids,
            // matching cases 0 to 15.
            int[] imagesID = {R.drawable.annivarsary,
                    R.drawable.attitude,
                    R.drawable.birthday,
                    R.drawable.dreams,
                    R.drawable.education,
                    R.drawable.friendship,
                    R.drawable.genius,
                    R.drawable.life,
                    R.drawable.love,
                    R.drawable.men,
                    R.drawable.missu,
                    R.drawable.money,
                    R.drawable.saying,
                    R.drawable.success,
                    R.drawable.wisdom,
                    R.drawable.women};

            // Labels are paired with images by index alone; labels past the sixteenth are never
            // read.
            String[] labels = resources.getStringArray(R.array.Category_type);

            // One cell per image. If the label array is shorter, the index exception
            // is caught and printed, and that category is left out. Every later cell then shifts
            // down one position, out of line with the switch in onItemClick.
            for (int i = 0; i < imagesID.length; i++) {
                try {
                    items.add(new Imageclass(imagesID[i], labels[i]));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }

        }


        @Override
        public int getCount() {
            // Equals the number of pairs the constructor managed to add, 16 when the label array
            // is long enough.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which holds because the list never changes after
            // construction.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Imageclass item = items.get(position);
            // A fresh row is inflated on every call and the passed convertView is ignored, so no
            // rows are recycled. Inflation goes through the activity's own getLayoutInflater,
            // since this is an inner class.
            convertView = getLayoutInflater().inflate(R.layout.row, null);
            ImageView imageView = convertView.findViewById(R.id.imageView);
            // Sizes come from the whole display, not the grid. For example, on a 1080x1920 screen
            // each image is set to 540 by 480 pixels whatever the grid's column count.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            TextView textView = convertView.findViewById(R.id.stickername);
            imageView.getLayoutParams().width = width / 2;
            imageView.getLayoutParams().height = height / 4;
            imageView.setImageResource(item.getImages());
            textView.setText(item.getText());


            return convertView;
        }
    }

    private void PassIntent() {
    }

    /**
     * Relays the child's pick back to whoever started this screen. Only when the request code is
     * 13 and the result code is 11 does it copy categoryData into a new intent, set that intent as
     * the result with code 11, and finish. Any other reply leaves this screen open with no result
     * set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A matching reply with a null data intent throws NullPointerException at getStringExtra.
        // The catch below prints it and the screen stays open.
        try {

            if (requestCode == this.requestCode) {

                if (resultCode == this.resultCode) {
                    System.out.println("*********************");
                    String categoryData = data.getStringExtra("categoryData");
                    // The intent names Main_Activity as its component but is only handed to
                    // setResult here, so it goes back to the caller rather than starting anything.
                    Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
                    System.out.println("Selected Quotation_______" + categoryData);
                    intent.putExtra("categoryData", categoryData);
                    setResult(this.resultCode, intent);
                    finish();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and reports connected or connecting; no
     * active network gives false. It is checked once, in onCreate.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }

    @Override
    public void onBackPressed() {
        // The back button view below also routes here, so the hardware key and that button both
        // end the screen the same way.
        super.onBackPressed();


        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);


        stickerGrid = findViewById(R.id.Sticker_id);

        // The application context is used for resources and labels, while the rows are inflated
        // through the activity, as getView shows.
        gridAdapter = new GridAdapter(getApplicationContext());

        stickerGrid.setAdapter(gridAdapter);

        // Added after setContentView; it hides the status bar for this window only.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        categoryTextView = findViewById(R.id.category_id);


        // The leading slash does not make an absolute path: File treats it as a child name, giving
        // InstantQuotes directly under the storage root.
        instantQuotesDir = new File(Environment.getExternalStorageDirectory(), "/InstantQuotes");
        instantQuotesDir.mkdirs();

        cancelButton = findViewById(R.id.cancelBtn_id);
        backButton = findViewById(R.id.back);

        // Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // data.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();


            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        // Every tap builds a new intent and copies the chosen asset again, overwriting any earlier
        // copy of the same file.
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Category_Activity.this, Subcatagory_Activity.class);


                // Asset copies go to a separate InstantQuotesAsset folder, not instantQuotesDir.
                // As in onCreate, mkdirs runs on every tap and its result is not checked.
                final File quotesAssetDir = new File(Environment.getExternalStorageDirectory(), "/InstantQuotesAsset");

                quotesAssetDir.mkdirs();

                // Cases 0, 2, 4, 7, 10 and 13 call setupInterstialAd first; the others go straight
                // to the copy. Each case otherwise follows the same steps: set the name and index
                // extras, copy the asset, add its path, and start the child.
                switch (position) {

                    case 0:
                        // Ad loading is asynchronous, so the child activity below starts without
                        // waiting. The ad is shown whenever its load completes.
                        setupInterstialAd();

                        intent.putExtra("stickerTextName", "Anniversary");
                        // findIndex carries the raw grid position, which equals the case number.
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("aniversaryFile.xml");
                            // The buffer is sized from available() and filled by a single read.
                            // The file written below holds exactly that buffer, whatever length
                            // available() reported.
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            // The copy keeps the asset's file name, so each category has one file
                            // on storage that later taps replace.
                            File file1 = new File(quotesAssetDir, "aniversaryFile.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            // The child receives an absolute file path, not an asset name, under
                            // the key urlValue.
                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            // If open, read or write throws, urlValue is never added, but
                            // startActivityForResult below still runs and the child starts without
                            // that extra.
                            e.printStackTrace();
                        }

                        // Request code 13 is what lets onActivityResult recognise this child's
                        // reply.
                        startActivityForResult(intent, requestCode);

                        break;
                    case 1:
                        // Same steps as case 0, without the interstitial.
                        intent.putExtra("stickerTextName", "Attitude");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("attitudeFile.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "attitudeFile.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 2:
                        setupInterstialAd();

                        // The display name and the asset name differ here: the child is told
                        // "birthday" but is given the path of birthFile.xml.
                        intent.putExtra("stickerTextName", "birthday");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("birthFile.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "birthFile.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 3:
                        intent.putExtra("stickerTextName", "Dreams");
                        intent.putExtra("findIndex", position);
                        try {
                            // From this case on, asset files are named after the capitalised
                            // category rather than with a File suffix.
                            InputStream ip = getAssets().open("Dreams.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Dreams.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 4:
                        setupInterstialAd();

                        intent.putExtra("stickerTextName", "Education");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Education.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Education.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 5:
                        intent.putExtra("stickerTextName", "Friendship");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Friendship.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Friendship.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 6:
                        intent.putExtra("stickerTextName", "Genius");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Genius.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Genius.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 7:
                        setupInterstialAd();

                        intent.putExtra("stickerTextName", "Life");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Life.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Life.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 8:
                        intent.putExtra("stickerTextName", "Love");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Love.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Love.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 9:
                        // Position 9 pairs the men drawable with the name "Man" and Man.xml, so
                        // the label from the string array can differ from this extra.
                        intent.putExtra("stickerTextName", "Man");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Man.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Man.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 10:
                        setupInterstialAd();

                        // The display name contains a space, "Miss U", while the asset is
                        // Missu.xml.
                        intent.putExtra("stickerTextName", "Miss U");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Missu.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Missu.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 11:
                        intent.putExtra("stickerTextName", "Money");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Money.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Money.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 12:
                        intent.putExtra("stickerTextName", "Saying");
                        intent.putExtra("findIndex", position);
                        try {
                            // The asset is Sayings.xml, plural, while the name sent is "Saying".
                            InputStream ip = getAssets().open("Sayings.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Sayings.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 13:
                        setupInterstialAd();

                        intent.putExtra("stickerTextName", "Success");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Success.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Success.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 14:
                        intent.putExtra("stickerTextName", "Wisdom");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Wisdom.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Wisdom.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                    case 15:
                        // Last case, position 15, matching the sixteenth drawable, women.
                        intent.putExtra("stickerTextName", "Woman");
                        intent.putExtra("findIndex", position);
                        try {
                            InputStream ip = getAssets().open("Woman.xml");
                            byte buff[] = new byte[ip.available()];
                            ip.read(buff);

                            File file1 = new File(quotesAssetDir, "Woman.xml");
                            FileOutputStream fos1 = new FileOutputStream(file1);
                            fos1.write(buff);
                            fos1.close();
                            ip.close();

                            intent.putExtra("urlValue", file1.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        startActivityForResult(intent, requestCode);
                        break;
                }

            }
        });


        // Looked up before the network check so it can be hidden when offline. Once set to GONE,
        // nothing later loads or shows it.
        mAdView = findViewById(R.id.ad_view);

        if (isOnline()) {
            setupBannerAd();

        } else {
            mAdView.setVisibility(View.GONE);
        }

        // Created with the activity as context and loaded right after, so an ad can be ready
        // before any tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        // The close listener is attached only to this first instance; setupInterstialAd later
        // replaces the field with one that has a different listener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                PassIntent();

            }
        });
        LoadInterstitial();

    }

    private void LoadInterstitial() {// Load ads into Interstitial Ads
        // A new request is skipped while one is loading or an ad is already waiting, so repeated
        // calls never restart a load in progress.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void setupBannerAd() {

        // A default request with no targeting. The caller decides whether to load it at all,
        // through isOnline.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

    /**
     * Each call replaces the field with a new interstitial, dropping the previous instance and its
     * listener. The new one displays itself from onAdLoaded, so the ad appears as soon as loading
     * finishes, not at a chosen moment. It is not gated on isOnline; without a network the load
     * simply does not complete and nothing is shown.
     */
    private void setupInterstialAd() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_id_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Reads the field when the callback fires, so it acts on whatever instance the
                // field holds at that time.
                mInterstitialAd.show();

            }
        });


    }

    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            PassIntent();

        }
    }
}
