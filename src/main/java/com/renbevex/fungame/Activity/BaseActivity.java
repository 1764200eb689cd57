/*
 * Holds process-wide static state that other activities read: cached user lists and remote
 * configuration values, each starting from a built-in default. onCreate calls getConfigData, which
 * does one asynchronous read and overwrites the config fields when matching data arrives, so
 * readers see the defaults until then. appUpdateDialog takes its text and button behaviour from
 * those same fields, so it reflects whatever the last completed read stored.
 */
package com.renbevex.fungame.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renbevex.fungame.Model.RemotConfig;
import com.renbevex.fungame.Model.User;
import com.renbevex.fungame.R;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {
    /**
     * Shared by reference across activities; CategoryDetailsActivity fills these and its adapters
     * hold the same list objects, so they are cleared and refilled in place rather than replaced.
     */
    public static ArrayList<User> mAllData=new ArrayList<>();
    public static ArrayList<User> mCoinArrayList=new ArrayList<>();
    public static ArrayList<User> mSpinArrayList=new ArrayList<>();
    /*firebase value setup*/
    public static FirebaseDatabase mFirebaseInstance;
    public static DatabaseReference mFirebaseDatabase;
    public static String AppID = "";
    public static String AppUrl = "";
    public static boolean Update = false;
    /**
     * ServerAppVersion and CurrentAppVersion are both reset to 1 in onCreate before the read; only
     * ServerAppVersion is later replaced from config.
     */
    public static int ServerAppVersion =1;
    public static String AppUpdateMessage = "";
    public static int Interstitial1 = 1;
    public static int Interstitial2 = 1;
    public static int Interstitial3 = 1;
    public static int Banner1 = 1;
    public static int Banner2 = 1;
    public static int Banner3 = 0;
    public static int GlobalAdCounter =1;
    public static int AdNetwork =1;
    public static int StopApp = 0;
    public static int CurrentAppVersion = 1;
    /**
     * Becomes true only when the config query returns at least one matching child; stays false if
     * none match or the read is cancelled.
     */
    public static boolean isloadData = false;
    public static int LocalAdCounter=1;
    public static String RewardName = "";
    public static String RewardLink = "";
    public static String WebUrl = "http://app-portal.example/";


    SharedPreferences sharedPreferences = null;
    public static String DEFAULT = "default";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base2);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("RemotConfig");
        ServerAppVersion = 1;
        CurrentAppVersion = 1;
        getConfigData(this);
    }

    public static void getConfigData(final Context mContext) {
        // Reads once, not as a live listener, the RemotConfig children whose AppID equals the
        // app_type string resource.
        FirebaseDatabase.getInstance().getReference().child("RemotConfig").orderByChild("AppID")
                .equalTo(mContext.getResources().getString(R.string.app_type))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each matching child overwrites every field in turn, so with several
                        // matches the last child iterated wins; with zero matches nothing changes.
                        for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                            RemotConfig config = dsp.getValue(RemotConfig.class); //set value
                            isloadData = true;
                            // The config's Counter becomes GlobalAdCounter, which
                            // CategoryDetailsActivity uses as the interstitial switch, where 0
                            // means off.
                            GlobalAdCounter = config.Counter;
                            Banner1 = config.Banner1;
                            Banner2 = config.Banner2;
                            Banner3 = config.Banner3;
                            Interstitial1 = config.Interstitial1;
                            Interstitial2 = config.Interstitial2;
                            Interstitial3 = config.Interstitial3;
                            AppUpdateMessage = config.AppUpdateMessage;
                            ServerAppVersion = config.AppVersion;
                            AppUrl = config.AppUrl;
                            Update = config.Update;
                            RewardName = config.RewardName;
                            RewardLink = config.RewardLink;
                            WebUrl = config.WebUrl;
                            AdNetwork = config.AdNetwork;
                            StopApp = config.StopApp;
                            Log.e("145","onDataChange: StopApp="+StopApp);
                        }
                    }
                    // A cancelled read leaves every field at its previous value.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    public static void appUpdateDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps do not close it; only btnNo dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update);
        // A transparent window background plus the full-width layout params below leave only the
        // layout's own drawing visible, stretched across the screen width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParameter = new WindowManager.LayoutParams();
        layoutParameter.copyFrom(dialog.getWindow().getAttributes());
        layoutParameter.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParameter.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParameter);

        final Button btnYes = dialog.findViewById(R.id.btnYes);
        final Button btnNo = dialog.findViewById(R.id.btnNo);
        TextView message = dialog.findViewById(R.id.message);
        message.setText(AppUpdateMessage);
        // With Update true the No button is removed, and since the dialog is not cancelable the
        // user has no way to dismiss it here.
        if (Update)
            btnNo.setVisibility(View.GONE);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppUrl is appended as the store's app id parameter; the dialog stays open after
                // the intent is launched.
                mContext.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppUrl))
                );
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
