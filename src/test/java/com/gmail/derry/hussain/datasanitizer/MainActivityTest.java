/*
 * Drives MainActivity through Robolectric from launch to restart. Free space comes from
 * ShadowStatFs stats registered per directory before each activity is built. A wipe runs off the
 * main thread while its dialogs and labels change through the main looper. The tests therefore
 * start a wipe through the warning dialog and then keep idling that looper until the report dialog
 * appears. The report's OK button shows the interstitial ad if there is one, then restarts the app
 * through AppCore.
 */
package com.gmail.derry.hussain.datasanitizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.gmail.derry.hussain.datasanitizer.activities.MainActivity;
import com.gmail.derry.hussain.datasanitizer.core.AppCore;
import com.gmail.derry.hussain.datasanitizer.model.Config;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's jobs, each started from MainActivity as the launcher starts it, in application AppCore.
 * The test JVM caps each file at 32 MB (tools/bin/java), so a wipe's dummy file stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The 32 MB cap counted in Config.PAGE_SIZE blocks. It is registered as a storage's free
     * space, so a wipe fills that storage with exactly one capped file; the reports of 32.00 MB
     * per storage show the sizes agree.
     */
    private static final int FILE_LIMIT_BLOCKS = 32 * 1024 * 1024 / Config.PAGE_SIZE;

    private AppCore mApp;

    @Before
    public void giveTheDeviceItsStorage() {
        mApp = AppCore.getInstance();
        // 970,000 free blocks of 4,096 bytes are 3.70 GB.
        ShadowStatFs.registerStats(mApp.getFilesDir(), 1_000_000, 970_000, 970_000);
    }

    @Test
    public void launchShowsTheFreeStorageInGb() {
        // setup() runs the activity through create, start and resume, so the storage label is
        // filled in by then.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView storage = activity.findViewById(R.id.storage_avail_val);
        TextView button = activity.findViewById(R.id.btn_start);
        // Prints the screen's texts to the test output; it asserts nothing.
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle() + " | free storage "
                + storage.getText() + " | button " + button.getText());
        assertEquals("Data Sanitizer", activity.getSupportActionBar().getTitle().toString());
        assertEquals("3.70 GB", storage.getText().toString());
        assertTrue(button.isShown());
    }

    @Test
    public void freeStorageOfOneGbOrLessShowsInMb() {
        // Registered before the activity is built, so this replaces the stats from @Before for the
        // launch below.
        ShadowStatFs.registerStats(mApp.getFilesDir(), 1_000_000, 262_144, 262_144);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("1024.00 MB", ((TextView) activity.findViewById(R.id.storage_avail_val)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppsNameDescriptionAndCopyright() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Picks the About item through the activity's options menu handling.
        shadowOf(activity).clickMenuItem(R.id.action_about);

        MaterialDialog about = latestDialog();
        assertEquals(mApp.getString(R.string.app_name), about.getTitleView().getText().toString());
        assertEquals(mApp.getString(R.string.app_description) + "\n\n" + mApp.getString(R.string.app_copyright),
                about.getContentView().getText().toString());
    }

    @Test
    public void startWarnsWithTheEstimateAndNoStartsNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btn_start).performClick();

        MaterialDialog warning = latestDialog();
        assertEquals("Warning", warning.getTitleView().getText().toString());
        // The estimate comes from the 3.70 GB registered in @Before.
        assertTrue(warning.getContentView().getText().toString().contains("approximately 7 minutes"));
        warning.getActionButton(DialogAction.NEGATIVE).performClick();
        // Idles the looper so the dialog's dismissal runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        assertTrue(activity.findViewById(R.id.btn_start).isEnabled());
        // No dummy file means no wipe started.
        assertFalse(new File(mApp.getFilesDir(), Config.FILENAME).exists());
    }

    @Test
    public void yesWipesInternalAndExternalStorageInTwoPassesAndReports() {
        File external = mApp.getExternalFilesDirs(null)[0];
        // Marked mounted so StorageAnalyzer counts the external storage as available.
        ShadowEnvironment.setExternalStorageState(external, Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(mApp.getFilesDir(), 100_000, FILE_LIMIT_BLOCKS, FILE_LIMIT_BLOCKS);
        ShadowStatFs.registerStats(external, 100_000, FILE_LIMIT_BLOCKS, FILE_LIMIT_BLOCKS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Records every text the labels take during the wipe, since afterwards only the last one
        // is visible.
        List<String> passes = recordTexts(activity, R.id.storage_pass_num);
        List<String> currentLabels = recordTexts(activity, R.id.progress_current_label);

        startWipe(activity);

        // The button is disabled as soon as Yes is pressed, before any looper idling.
        assertFalse(activity.findViewById(R.id.btn_start).isEnabled());
        MaterialDialog report = waitForReport();
        // Each pass wrote one full file on each of the two storages.
        assertEquals("Wiped 64.00 MB in 00:00 minutes.", report.getContentView().getText().toString());
        // Each pass sets the pass label once, so two passes give exactly these two texts.
        assertEquals(List.of("Pass: (1/2)", "Pass: (2/2)"), passes);
        assertTrue(currentLabels.contains("Current Pass Status: (0%)"));
        assertTrue(currentLabels.contains("Current Pass Status: (61%)"));
        assertEquals(80f, ((RoundCornerProgressBar) activity.findViewById(R.id.progress_total)).getProgress(), 0f);
        assertEquals("Total Status: (80%)",
                ((TextView) activity.findViewById(R.id.progress_total_label)).getText().toString());
        MaterialDialog wait = null;
        // The report is now the latest dialog, so the wait dialog is found by its title among all
        // shown dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Please Wait".equals(((MaterialDialog) dialog).getTitleView().getText().toString())) wait = (MaterialDialog) dialog;
        }
        assertNotNull(wait);
        assertFalse(wait.isShowing());
        // The dummy files are deleted on both storages once the wipe ends.
        assertFalse(new File(mApp.getFilesDir(), Config.FILENAME).exists());
        assertFalse(new File(external, Config.FILENAME).exists());
    }

    @Test
    public void aStorageThatCannotBeWrittenIsReportedAsNotWiped() throws Exception {
        File external = mApp.getExternalFilesDirs(null)[0];
        // A plain file where the storage's directory should be, so no dummy file can be made in it.
        assertTrue(external.delete() && external.createNewFile());
        ShadowEnvironment.setExternalStorageState(external, Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(mApp.getFilesDir(), 100_000, FILE_LIMIT_BLOCKS, FILE_LIMIT_BLOCKS);
        ShadowStatFs.registerStats(external, 100_000, FILE_LIMIT_BLOCKS, FILE_LIMIT_BLOCKS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        startWipe(activity);

        // Only the internal 32 MB counts, and the report adds the note about the storage that
        // could not be written.
        assertEquals("Wiped 32.00 MB in 00:00 minutes. A storage device could not be written, so it was not wiped.",
                waitForReport().getContentView().getText().toString());
    }

    @Test
    public void backIsRefusedWhileAWipeRunsAndLeavesWhenIdle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        startWipe(activity);

        // Back during a wipe shows the "Sorry!" dialog instead of leaving.
        activity.onBackPressed();

        assertEquals("Sorry!", latestDialog().getTitleView().getText().toString());
        assertFalse(activity.isFinishing());
        waitForReport();
        // Once the report is shown the wipe is over, so back now finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchPreparesALoadedInterstitialAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Reads the private field by name, so renaming it breaks this test.
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitial");
        assertTrue(ad.isLoaded());
    }

    @Test
    public void okOnTheReportShowsTheAdThenRestartsOrRestartsAtOnceWithoutAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitial");

        // Shows the report directly, without running a wipe.
        activity.displayTaskReport("Wiped 1.00 GB in 02:00 minutes.");
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button is the report's OK.
        latestDialog().getActionButton(DialogAction.NEUTRAL).performClick();

        // Showing the ad uses it up, so it no longer reports as loaded.
        assertFalse(ad.isLoaded());
        assertRestarted();

        // With no ad object, OK takes the branch that restarts at once.
        ReflectionHelpers.setField(activity, "mInterstitial", null);
        activity.displayTaskReport("Wiped 1.00 GB in 02:00 minutes.");
        shadowOf(Looper.getMainLooper()).idle();
        latestDialog().getActionButton(DialogAction.NEUTRAL).performClick();

        assertRestarted();
    }

    /**
     * Each call takes the next started intent from the application's shadow, so two calls check
     * two separate restarts.
     */
    private void assertRestarted() {
        Intent restart = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static void startWipe(MainActivity activity) {
        activity.findViewById(R.id.btn_start).performClick();
        // The positive button of the warning is Yes, which starts the wipe.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Runs the main looper until the wipe's report is shown.
     */
    private static MaterialDialog waitForReport() {
        // At most 6,000 rounds of 10 ms, about 60 s. Each round idles the main looper, which runs
        // what the wipe posted, then sleeps so the wipe's thread can go on.
        for (int i = 0; i < 6_000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            MaterialDialog dialog = latestDialog();
            if ("Wipe Complete".equals(dialog.getTitleView().getText().toString())) return dialog;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("The wipe did not finish");
        // fail() throws, so this return is there only because the method must return a value.
        return null;
    }

    /**
     * Only changes made after this call are recorded, so texts set during launch are not in the
     * list.
     */
    private static List<String> recordTexts(MainActivity activity, int id) {
        List<String> texts = new ArrayList<>();
        ((TextView) activity.findViewById(id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Adds the label's full text after each change.
                texts.add(s.toString());
            }
        });
        return texts;
    }
}
