/*
 * Shows either the coin or the spin reward list, chosen by MainActivity.SelectedCategory, in a
 * RecyclerView backed by BaseActivity's shared static lists. onCreate sets up views, loads a
 * banner and an interstitial depending on BaseActivity's config flags, and fetches users only when
 * the shared cache is empty; otherwise it reuses the lists from an earlier fetch. getDatas refills
 * those lists in place and then notifies the adapter, so the adapter must exist before the
 * asynchronous read completes and must hold the same list objects. The adapter's showAdd callback
 * shows the interstitial when one is ready.
 */
package com.renbevex.fungame.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renbevex.fungame.Adapter.CategoryDetailAdapter;
import com.renbevex.fungame.Model.User;
import com.renbevex.fungame.R;

import java.util.Collections;
import java.util.Iterator;

public class CategoryDetailsActivity extends AppCompatActivity {
    private RecyclerView rvCategoryDetails;
    private CategoryDetailAdapter categoryDetailAdapter;
    private ProgressBar progressBar;
    private Context mContext = this;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    private AdView adView;
    private String TAG = CategoryDetailsActivity.class.getSimpleName();
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        initView();


        // Banner2 and GlobalAdCounter come from the remote config; 0 disables the matching ad and
        // any other value enables it.
        if (BaseActivity.Banner2 != 0) {
            loadBanner();
        }
        if (BaseActivity.GlobalAdCounter != 0) {
            loadInterstitial();
        }
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("users");
        // A non-empty mAllData means an earlier fetch already split the data, so the coin and spin
        // lists are shown as they are without a new read.
        if (BaseActivity.mAllData.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            getDatas();
        }
        rvCategoryDetails.setLayoutManager(new LinearLayoutManager(mContext));
        // Any category other than "coin", case ignored, falls through to the spin list.
        if (MainActivity.SelectedCategory.equalsIgnoreCase("coin")) {
            getSupportActionBar().setTitle("Coin Links");
            categoryDetailAdapter = new CategoryDetailAdapter(mContext, BaseActivity.mCoinArrayList, new CategoryDetailAdapter.openDialog() {
                @Override
                public void showAdd() {
                    // Mirrors the check in onCreate that decides whether loadInterstitial creates
                    // interstitialAd.
                    if (BaseActivity.GlobalAdCounter != 0) {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            // When no ad is ready the click only starts a load and nothing is
                            // shown this time; a later click can then show it.
                            interstitialAd.loadAd();
                        }
                    }
                }
            });
        } else {
            getSupportActionBar().setTitle("Spin Links");
            categoryDetailAdapter = new CategoryDetailAdapter(mContext, BaseActivity.mSpinArrayList, new CategoryDetailAdapter.openDialog() {
                @Override
                public void showAdd() {
                    if (BaseActivity.GlobalAdCounter != 0) {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            interstitialAd.loadAd();
                        }
                    }

                }
            });
        }
        rvCategoryDetails.setAdapter(categoryDetailAdapter);

    }


    private void loadBanner() {
        // The placement id comes from a string resource, and the view is added to
        // banner_container, so the layout must contain that id.
        adView = new AdView(this, getResources().getString(R.string.fb_banner_placementid), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "banner ad error " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "banner ad loaded.");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Request an ad
        adView.loadAd();

    }

    private void initView() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        rvCategoryDetails = findViewById(R.id.rvCategoryDetails);
        rvCategoryDetails.setHasFixedSize(false);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the action bar's up arrow behave like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * One-shot read of the last 30 "users" children by key, then filtered, ordered and split into
     * the coin and spin lists, replacing what an earlier fetch put there. RewardName and
     * RewardType must be non-null on every fetched user.
     */
    void getDatas() {
        Log.e("150", "!!!!!getUserDataDatas: ");
        // With no explicit ordering, limitToLast(30) keeps the 30 children with the highest keys,
        // delivered in ascending key order.
        FirebaseDatabase.getInstance().getReference().child("users").limitToLast(30).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing inside the callback rather than before the request keeps the old
                // content visible until new data arrives, and keeps the adapter's list objects the
                // same.
                BaseActivity.mAllData.clear();
                BaseActivity.mCoinArrayList.clear();
                BaseActivity.mSpinArrayList.clear();
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    User user2 = dsp.getValue(User.class);
                    // The stored UserName is replaced by whatever RandomNumber returns for this
                    // context.
                    user2.UserName = user2.RandomNumber(mContext);
                    BaseActivity.mAllData.add(user2);
                }
                {
                    String appID = mContext.getResources().getString(R.string.app_type);

                    // Drop "#000"-tagged rewards that belong to another app
                    Iterator<User> userIterator = BaseActivity.mAllData.iterator();
                    while (userIterator.hasNext()) {
                        User user = userIterator.next();
                        // Example: with appID "abc", a reward named "x#000abc" stays while
                        // "x#000def" is removed; names without "#000" are kept.
                        if (user.RewardName.contains("#000")) {
                            if (!user.RewardName.contains(appID))
                                userIterator.remove();
                        }
                    }
                }
                // Reversing turns ascending key order into highest-key-first order for both lists
                // built below.
                Collections.reverse(BaseActivity.mAllData);

                // A remote RewardName of 6 or more characters adds a pinned entry with ID "0" at
                // the top of both lists, ahead of the fetched items; 5 or fewer adds none.
                if (BaseActivity.RewardName.length() > 5) {
                    User user = new User();
                    user.RewardName = BaseActivity.RewardName;
                    user.RewardLink = BaseActivity.RewardLink;
                    user.RewardType = "coin";
                    user.ID = "0";
                    user.UserName = user.RandomNumber(mContext);
                    BaseActivity.mCoinArrayList.add(user);

                    User user1 = new User();
                    user1.RewardName = BaseActivity.RewardName;
                    user1.RewardLink = BaseActivity.RewardLink;
                    user1.RewardType = "spin";
                    user1.ID = "0";
                    user1.UserName = user1.RandomNumber(mContext);
                    BaseActivity.mSpinArrayList.add(user1);

                }

                // Only a RewardType of "spin", case ignored, goes to the spin list; every other
                // type goes to coin. E.g. 28 users with 10 spin gives spin 10 and coin 18, plus
                // one pinned entry each if added above.
                for (int i = 0; i < BaseActivity.mAllData.size(); i++) {
                    if (BaseActivity.mAllData.get(i).RewardType.equalsIgnoreCase("spin")) {
                        BaseActivity.mSpinArrayList.add(BaseActivity.mAllData.get(i));
                    } else {
                        BaseActivity.mCoinArrayList.add(BaseActivity.mAllData.get(i));
                    }
                }
                progressBar.setVisibility(View.GONE);
                // The adapter was built in onCreate over these same list objects, so this refresh
                // shows the new contents.
                categoryDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The lists keep their previous contents on cancellation; only the spinner is
                // hidden.
                Log.e(TAG, "users read cancelled " + databaseError.getMessage());
                progressBar.setVisibility(View.GONE);
            }

        });
    }


    @Override
    protected void onDestroy() {
        // Each ad object exists only if its config flag was non-zero in onCreate, hence the null
        // checks.
        if (adView != null)
            adView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_placementid));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loading the next ad right after dismissal lets the next showAdd find one ready
                // instead of only starting a load.
                interstitialAd.loadAd();
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);

        // The first load is requested here so an ad can be ready before the first showAdd.
        interstitialAd.loadAd();
    }
}
