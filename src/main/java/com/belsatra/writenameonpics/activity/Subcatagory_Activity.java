/*
 * Picker screen that shows a heading taken from the "stickerTextName" extra and lists the text
 * entries that XmlFileParsing reads from the file path in the "urlValue" extra. Tapping a row puts
 * the row text in "categoryData", sets it as the result with code 11 and finishes. The cancel
 * button finishes without setting a result, so the caller receives the platform's cancelled
 * result. A banner ad loads when online, and an interstitial is preloaded and shown on a row tap
 * if it is ready.
 */
package com.belsatra.writenameonpics.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belsatra.writenameonpics.R;
import com.belsatra.writenameonpics.XmlFileParsing;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Subcatagory_Activity extends AppCompatActivity  {

    ListView textListView;
    TextView stickerTextView, titleTextView;
    ImageButton cancelButton;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Passed to setResult as the result code, not as a request code. The caller must check for 11
     * before reading "categoryData".
     */
    int resultCode = 11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcatagory);
        titleTextView = findViewById(R.id.getText);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stickerTextView = findViewById(R.id.getText);
        textListView = findViewById(R.id.alltextList);
        cancelButton = findViewById(R.id.cancelBack);
        Intent intent = getIntent();
        String stickerTextName = intent.getStringExtra("stickerTextName");
        stickerTextView.setText(stickerTextName);
        textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Runs before the row is read. The result is set and finish is called whether or
                // not an ad is shown.
                showInterstitial();
                String selected_rowText = (String) textListView.getItemAtPosition(position);
                // Category_Activity is named in the intent, but setResult only returns this intent
                // to the caller as data, and the caller reads the "categoryData" extra from it.
                Intent intent = new Intent(getApplicationContext(), Category_Activity.class);
                System.out.println("Selected Quotation_______"+ selected_rowText);
                intent.putExtra("categoryData", selected_rowText);
                setResult(resultCode,intent);
                finish();
            }
        });
        // Fills the list after the click listener is attached and before the ad setup. If it
        // fails, the list stays empty and rows cannot be tapped.
        parse();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdView = findViewById(R.id.ad_view);
        if (isOnline()) {
            setupBannerAd();
        } else {
            mAdView.setVisibility(View.GONE);
        }

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                PassIntent();
            }
        });

        LoadInterstitial();
    }

    /**
     * Requests an ad only when none is loading or loaded. It must follow the construction of
     * mInterstitialAd in onCreate.
     */
    private void LoadInterstitial() {
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Lists the quotes in the first element of the parseXML result. Any exception, such as a
     * missing "urlValue" extra or an unreadable file, is printed. The adapter is then never set
     * and the list stays empty.
     */
    public void parse(){
        try {
            XmlFileParsing parser = new XmlFileParsing(getApplicationContext());
            // Only element 0 of the parseXML result is used, as an array of row strings. A null
            // "urlValue" makes the File constructor throw, and that exception is caught below.
            String[] parsedString = parser.
                    parseXML(new File(getIntent().getStringExtra("urlValue"))).get(0);
            // The list is sized to the array length, so one row is added per parsed string and in
            // the same order.
            List<String> stringList = new ArrayList<String>(parsedString.length);
            System.out.println("Length of array -----------" + parsedString.length);
            for (String s : parsedString) {
                try {
                    System.out.println("*******************************" + s);
                    stringList.add(s);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (java.lang.OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (java.lang.StackOverflowError e) {
                    e.printStackTrace();
                }
            }
            ArrayAdapter<String> adapter = new
                    ArrayAdapter<String>(getApplicationContext(),R.layout.single_rowtext, R.id.noautoText, stringList);

            textListView.setAdapter(adapter);
        } catch (Exception ex) {
            System.out.println("exception s" + ex);
            ex.printStackTrace();
        }
    }
    /**
     * Called only when isOnline returns true.
     */
    private void setupBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Has no body, so neither closing the ad nor finding no ad ready leads to any further
     * navigation; the row click's own finish handles leaving.
     */
    private void PassIntent() {
    }

    /**
     * Shows the ad only when it has finished loading, and otherwise falls through to PassIntent.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            PassIntent();
        }
    }

    /**
     * Returns true when an active network is connected or still connecting, and false when there
     * is none.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
