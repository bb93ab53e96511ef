/*
 * Shows a step-by-step sequence of images, loaded from app assets, for the record id passed in the
 * launching intent. The user pages forward and back through the sequence while a counter shows the
 * position. The last list item is shown first as a preview, and Start switches to item one. Field
 * i is the 1-based position shared by the Next and Previous handlers, ContinueIntent and both
 * interstitial close listeners. Interstitials are rebuilt in onResume and dropped in onPause, and
 * the cancel flags stop them being shown while the activity is paused.
 */
package com.valrotro.howtodraw;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Second extends Activity {
    DataManager dataManager;
    List<Word> item_data;
    String img;
    TextView txtCount, txtTattoo, txtStart;
    ImageView imageTatoo;
    Button btnPrevious, btnNext;
    RelativeLayout btnStart;
    /**
     * 1-based number of the step on screen; ContinueIntent reads item_data.get(i) before
     * incrementing, so i=1 means index 0 is displayed.
     */
    int i = 1;
    AlertDialogManager alert = new AlertDialogManager();
    RelativeLayout ad, ad1;
    InterstitialAd mInterstitialAd, mInterstitialAd1;
    private ConnectionDetector cd;
    /**
     * Set true in onPause and false in onResume, so an interstitial is only shown while the
     * activity is in the foreground.
     */
    boolean interstitialCanceled, interstitialCanceled1;
    /**
     * CountAd counts Next presses since the last interstitial slot; newCount stops at 3 and is
     * only logged; newCount1 counts Previous presses until the banner swap begins.
     */
    int CountAd = 0, newCount = 0, newCount1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        dataManager = new DataManager(this);
        ad = findViewById(R.id.ad);
        ad1 = findViewById(R.id.ad1);
        AdView mAdView = findViewById(R.id.adView);
        AdView mAdView1 = findViewById(R.id.adView1);
        btnStart = findViewById(R.id.btnStart);
        btnNext = findViewById(R.id.btnNext);
        btnPrevious = findViewById(R.id.btnPrevious);
        txtCount = findViewById(R.id.txtCount);
        txtTattoo = findViewById(R.id.txtTattoo);
        txtStart = findViewById(R.id.txtStart);
        imageTatoo = findViewById(R.id.imageTatoo);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/NewRocker-Regular.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
        Intent iv = getIntent();
        String strId = iv.getStringExtra("Id");
        String strName = iv.getStringExtra("Name");
        // The list's last element is used as the opening preview, so an empty result would make
        // get(size - 1) throw.
        item_data = dataManager.getParticulorImage(strId);
        img = item_data.get(item_data.size() - 1).getImage();
        imageTatoo.setImageBitmap(getBitmapFromAsset(img));
        txtTattoo.setText(strName);
        txtTattoo.setTypeface(tf);
        txtStart.setTypeface(tf1);
        txtCount.setTypeface(tf1);
        // Banners load only when the string resource is exactly "YES"; otherwise the AdViews stay
        // empty.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView1.loadAd(adRequest);
        }
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img = item_data.get(0).getImage();
                imageTatoo.setImageBitmap(getBitmapFromAsset(img));
                btnStart.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                btnPrevious.setVisibility(View.GONE);
                // i is not changed here; it is still 1 from its initializer, which matches the
                // "1/" label and the index-0 image.
                txtCount.setText("1/" + item_data.size());

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newCount != 3) {
                    newCount++;
                    Log.d("CountAd2", CountAd + "");
                }
                // At the given step the interstitial is shown instead; closing it advances to the next image
                if (CountAd == item_data.size() - 2) {
                    // Example with 5 items: size - 2 is 3, so three presses advance and raise
                    // CountAd to 3. The fourth press shows the interstitial, or advances directly
                    // if it is not loaded, and resets CountAd to 0. While interstitialCanceled is
                    // true, that press only resets the counter.
                    if (!interstitialCanceled) {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            ContinueIntent();
                        }
                    }
                    Log.d("CountAd1", CountAd + "");
                    CountAd = 0;
                } else {
                    ContinueIntent();
                    CountAd++;
                    Log.d("CountAd3", CountAd + "");
                }
                btnPrevious.setVisibility(View.VISIBLE);
            }
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing moves back from step 1, but the banner counting below still runs on
                // every press.
                if (i > 1) {
                    i--;
                    if (i <= 0) {
                        txtCount.setText("1/" + item_data.size());
                        btnPrevious.setVisibility(View.GONE);
                        btnNext.setVisibility(View.VISIBLE);
                    } else {
                        txtCount.setText(i + "/" + item_data.size());
                        // The label shows i, and the image uses index i - 1, keeping the same
                        // 1-based convention as ContinueIntent.
                        img = item_data.get(i - 1).getImage();
                        imageTatoo.setImageBitmap(getBitmapFromAsset(img));
                        btnNext.setVisibility(View.VISIBLE);
                    }
                    // Reaching step 1 hides Previous and may show the back interstitial; closing
                    // it triggers ContinueIntent1, which redraws step 1.
                    if (i == 1) {
                        Log.d("TestAd", i + "");
                        btnPrevious.setVisibility(View.GONE);
                        btnNext.setVisibility(View.VISIBLE);
                        if (interstitialCanceled1 == false) {
                            if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                                mInterstitialAd1.show();
                            }
                        }
                    }
                }
                // The first three Previous presses only count. From the fourth onward, ad1 is
                // shown at 80 pixels high and ad is collapsed to height 0.
                if (newCount1 == 3) {
                    ad1.setVisibility(View.VISIBLE);
                    ad1.getLayoutParams().height = 80;
                    ad.getLayoutParams().height = 0;
                } else {
                    newCount1++;
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the back interstitial is ready, Back shows it and replaces its listener, so closing
        // it opens Home instead of redrawing. Otherwise the default Back behaviour runs.
        if (interstitialCanceled1 == false) {
            if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                mInterstitialAd1.show();
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(getApplicationContext(),Home.class));
                    }
                });
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Shows the image at 0-based index i labelled i+1, then increments i and hides Next at the
     * end. Example with 3 items and i=2: index 2 is shown as "3/3", i becomes 3, and Next is
     * hidden. A call made when i already equals size only hides Next.
     */
    private void ContinueIntent() {
        if (i == item_data.size()) {
            btnNext.setVisibility(View.GONE);
        }
        if (i < item_data.size()) {
            txtCount.setText(i + 1 + "/" + item_data.size());
            img = item_data.get(i).getImage();
            imageTatoo.setImageBitmap(getBitmapFromAsset(img));
            i++;
            if (i == item_data.size()) {
                btnNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws the current step without moving, used when the back interstitial is closed.
     */
    private void ContinueIntent1() {
        img = item_data.get(i - 1).getImage();
        imageTatoo.setImageBitmap(getBitmapFromAsset(img));
    }

    /**
     * Opens the asset at the given path relative to the assets folder. IOExceptions are printed
     * rather than thrown, and the stream is closed after decoding.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) {
                istr.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flags set by onPause. The ads are recreated here because onPause nulls both
        // references.
        interstitialCanceled = false;
        interstitialCanceled1 = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            CallNewInsertial();
            CallNewInsertial1();
        }
    }

    /**
     * The ad object is built only when connected; otherwise mInterstitialAd stays null and the
     * Next handler falls back to ContinueIntent.
     */
    private void CallNewInsertial() {
        cd = new ConnectionDetector(Second.this);
        if (cd.isConnectingToInternet()) {
            mInterstitialAd = new InterstitialAd(Second.this);
            mInterstitialAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));
            requestNewInterstitial();
            // Closing this interstitial performs the step advance that the Next press skipped when
            // it showed the ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ContinueIntent();
                }
            });
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // Dropping both references makes the show checks fail until onResume rebuilds them.
        mInterstitialAd = null;
        mInterstitialAd1 = null;
        interstitialCanceled = true;
        interstitialCanceled1 = true;
        super.onPause();
    }

    /**
     * Mirrors CallNewInsertial with the same ad unit id, but closing this ad redraws the current
     * step instead of advancing.
     */
    private void CallNewInsertial1() {
        cd = new ConnectionDetector(Second.this);
        if (cd.isConnectingToInternet()) {
            mInterstitialAd1 = new InterstitialAd(Second.this);
            mInterstitialAd1.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));
            requestNewInterstitial1();
            mInterstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ContinueIntent1();
                }
            });
        }
    }

    private void requestNewInterstitial1() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest);
    }

}
