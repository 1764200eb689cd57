/*
 * Runs the start screen: both buttons share one listener that stores the chosen category in the
 * static SelectedCategory and then opens CategoryDetailsActivity with an Intent that carries no
 * extras. Each resume calls appUpdateDialog while ServerAppVersion is greater than
 * CurrentAppVersion.
 */
package com.renbevex.fungame.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renbevex.fungame.R;

/**
 * The start: two choices, coin links and spin links, each opening CategoryDetailsActivity.
 */
public class MainActivity extends BaseActivity {
    public static String SelectedCategory = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any view other than btnCoin counts as spin, so only these two buttons should get
                // this listener.
                SelectedCategory = view.getId() == R.id.btnCoin ? "coin" : "spin";
                startActivity(new Intent(MainActivity.this, CategoryDetailsActivity.class));
            }
        };
        findViewById(R.id.btnCoin).setOnClickListener(open);
        findViewById(R.id.btnSpin).setOnClickListener(open);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ServerAppVersion > CurrentAppVersion)
            appUpdateDialog(this);
    }
}
