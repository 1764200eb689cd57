/*
 * Drives the app in Robolectric on a JSON database file: start writes the text and points the
 * firebase.database property at it, and open clicks a start button and builds the
 * CategoryDetailsActivity that the click requested. BaseActivity keeps its data in static fields,
 * so each test resets them first. The tests cover the category choice, which config record wins,
 * the update dialog, how the link lists are built and what a row tap opens with or without ads.
 */
package com.renbevex.fungame;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.renbevex.fungame.Activity.BaseActivity;
import com.renbevex.fungame.Activity.CategoryDetailsActivity;
import com.renbevex.fungame.Activity.MainActivity;
import com.renbevex.fungame.Model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Appended after config() in place of its closing brace, so it opens with a comma and closes
     * the root. Entries 8 to 12 are a plain coin entry and a plain spin entry, names tagged
     * othergame and fungame, and one typed Coin, which is the only entry with a link.
     */
    static final String USERS = ",\"users\":{\"8\":{\"RewardName\":\"c8\",\"RewardType\":\"coin\"},"
            + "\"9\":{\"RewardName\":\"s9\",\"RewardType\":\"spin\"},\"10\":{\"RewardName\":\"#000 othergame\",\"RewardType\":\"coin\"},"
            + "\"11\":{\"RewardName\":\"#000 fungame\",\"RewardType\":\"coin\"},"
            + "\"12\":{\"RewardName\":\"c12\",\"RewardLink\":\"http://r/12\",\"RewardType\":\"Coin\"}}}";

    @Before
    public void reset() {
        // These statics outlive each test in the same JVM, so without this reset the lists of one
        // test would carry into the next.
        BaseActivity.mAllData.clear();
        BaseActivity.mCoinArrayList.clear();
        BaseActivity.mSpinArrayList.clear();
        BaseActivity.isloadData = false;
        BaseActivity.RewardName = "";
        BaseActivity.GlobalAdCounter = 1;
    }

    /** A database whose RemotConfig holds one record per appId, in key order. */
    static String config(int counterAndBanner, int version, boolean update, String reward, String... appIds) {
        StringBuilder records = new StringBuilder();
        // Record i gets Counter counterAndBanner + i, so the count shows which record was read,
        // and AppUpdateMessage New i; all other values are shared. For example, config(5, ...)
        // with three ids gives Counters 5, 6 and 7.
        for (int i = 0; i < appIds.length; i++)
            records.append(i == 0 ? "" : ",").append(String.format("\"%d\":{\"AppID\":\"%s\",\"Counter\":%d,\"Banner2\":%d,"
                    + "\"AppVersion\":%d,\"Update\":%b,\"AppUpdateMessage\":\"New %d\",\"AppUrl\":\"a.b.c\",\"RewardName\":\"%s\"}",
                    i, appIds[i], counterAndBanner + i, counterAndBanner, version, update, i, reward));
        // The root is left open so the caller can close it with a brace or with USERS.
        return "{\"RemotConfig\":{" + records + "}";
    }

    /**
     * The property is read at each query, so a later start switches the database. Idling the
     * looper runs the posted database answers, and the extra pause and resume run onResume again
     * with the data loaded, so its version check sees the values that were read.
     */
    static MainActivity start(String database) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), database);
        System.setProperty("firebase.database", file.getPath());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.pause().resume().get();
    }

    /**
     * Builds the details screen from the Intent that the click recorded, then idles the looper so
     * that the work it posted has run before the caller checks.
     */
    static ActivityController<CategoryDetailsActivity> open(MainActivity main, int button) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<CategoryDetailsActivity> details = Robolectric.buildActivity(CategoryDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    static List<String> names(List<User> users) {
        return users.stream().map(user -> user.RewardName).collect(Collectors.toList());
    }

    /**
     * The interstitial is seen only through this log line, so the tap test clears the log before
     * each pass.
     */
    static boolean interstitialShown() {
        return ShadowLog.getLogsForTag("CategoryDetailsActivity").stream().anyMatch(item -> item.msg.equals("Interstitial ad displayed."));
    }

    @Test
    public void startOpensTheChosenList() throws Exception {
        MainActivity main = start("{}");
        main.findViewById(R.id.btnCoin).performClick();
        assertEquals(CategoryDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("coin", MainActivity.SelectedCategory);
        main.findViewById(R.id.btnSpin).performClick();
        assertEquals("spin", MainActivity.SelectedCategory);
    }

    @Test
    public void remoteConfigReadsTheLastMatchingRecord() throws Exception {
        // Records 0 to 2 have Counter 5, 6 and 7 and ids fungame, othergame and fungame; Counter 7
        // and New 2 show that the last fungame record won.
        start(config(5, 1, false, "R", "fungame", "othergame", "fungame") + "}");
        assertTrue(BaseActivity.isloadData);
        assertEquals(7, BaseActivity.GlobalAdCounter);
        assertEquals(5, BaseActivity.Banner2);
        assertEquals("New 2", BaseActivity.AppUpdateMessage);
        reset();
        start(config(5, 9, true, "R", "othergame") + "}");
        assertFalse(BaseActivity.isloadData);
        assertEquals(1, BaseActivity.GlobalAdCounter);
        assertEquals("", BaseActivity.RewardName);
    }

    @Test
    public void updatePromptOpensTheStoreAndHidesNoWhenForced() throws Exception {
        // AppVersion 2 with Update true forces the update: No is hidden, and Yes opens a store URL
        // built from AppUrl while the dialog stays up.
        MainActivity main = start(config(1, 2, true, "", "fungame") + "}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New 0", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNo).getVisibility());
        dialog.findViewById(R.id.btnYes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("details?id=a.b.c"));
        assertTrue(dialog.isShowing());
        start(config(1, 2, false, "", "fungame") + "}");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnNo).getVisibility());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkListsPutTheConfiguredRewardFirstAndDropOtherAppsTags() throws Exception {
        MainActivity main = start(config(1, 1, false, "Bonus!", "fungame") + USERS);
        CategoryDetailsActivity details = open(main, R.id.btnCoin).get();
        assertEquals("Coin Links", details.getSupportActionBar().getTitle());
        assertEquals(View.GONE, details.findViewById(R.id.progressBar).getVisibility());
        // The configured Bonus! comes first, then the coin entries from the highest key down (12,
        // 11, 8), with Coin matching and the name tagged othergame dropped.
        assertEquals(List.of("Bonus!", "c12", "#000 fungame", "c8"), names(BaseActivity.mCoinArrayList));
        assertEquals(List.of("Bonus!", "s9"), names(BaseActivity.mSpinArrayList));
        // Opening spin after coin leaves the spin list as it was, with a single Bonus! entry.
        assertEquals("Spin Links", open(main, R.id.btnSpin).get().getSupportActionBar().getTitle());
        assertEquals(List.of("Bonus!", "s9"), names(BaseActivity.mSpinArrayList));
        reset();
        // A reward named Bonus rather than Bonus! is not put in front.
        open(start(config(1, 1, false, "Bonus", "fungame") + USERS), R.id.btnCoin);
        assertEquals(List.of("c12", "#000 fungame", "c8"), names(BaseActivity.mCoinArrayList));
        reset();
        main = start(config(1, 1, false, "Bonus!", "fungame") + ",\"users\":{\"1\":{\"RewardName\":\"#000 x\",\"RewardType\":\"coin\"}}}");
        open(main, R.id.btnCoin);
        // Two openings still give a single Bonus!, and the entry tagged x is dropped.
        open(main, R.id.btnCoin);
        assertEquals(List.of("Bonus!"), names(BaseActivity.mCoinArrayList));
    }

    @Test
    public void tapOnARowOpensTheLinkWithTheAdsThatTheConfigAllows() throws Exception {
        // ads 1 sets Counter and Banner2 to 1 and ads 0 sets both to 0, so a banner and an
        // interstitial appear only on the first pass.
        for (int ads = 1; ads >= 0; ads--) {
            reset();
            ShadowLog.clear();
            ActivityController<CategoryDetailsActivity> controller = open(start(config(ads, 1, false, "", "fungame") + USERS), R.id.btnCoin);
            CategoryDetailsActivity details = controller.get();
            assertEquals(ads, ((ViewGroup) details.findViewById(R.id.banner_container)).getChildCount());
            View row = ((RecyclerView) details.findViewById(R.id.rvCategoryDetails)).getChildAt(0);
            assertEquals("c12", ((TextView) row.findViewById(R.id.tvRewardName)).getText().toString());
            row.performClick();
            Intent intent = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://r/12", intent.getDataString());
            assertEquals(ads == 1, interstitialShown());
            Field interstitial = CategoryDetailsActivity.class.getDeclaredField("interstitialAd");
            interstitial.setAccessible(true);
            controller.destroy();
            // With ads 0 the right side is skipped and the field is not read; with ads 1, destroy
            // must leave the ad unloaded.
            assertTrue(ads == 0 || !((InterstitialAd) interstitial.get(details)).isAdLoaded());
        }
    }
}
