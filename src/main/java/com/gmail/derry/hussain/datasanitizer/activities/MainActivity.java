/*
 * Main screen of the wipe tool: it acts as the view for three presenters (storage, wiper and ads)
 * and displays what they push back. onCreate binds the views, creates the storage presenter and
 * loads storage info, hands that same presenter to the wiper presenter, then asks the ads
 * presenter to prepare an interstitial ad. The start button opens a confirmation dialog, and only
 * its positive answer starts the wipe. Progress then arrives through the view callbacks, each
 * posted with runOnUiThread, so presenters may call them from any thread. When the final report is
 * dismissed, the app restarts through AppCore, after the ad is closed if one has loaded.
 */
package com.gmail.derry.hussain.datasanitizer.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.gmail.derry.hussain.datasanitizer.R;
import com.gmail.derry.hussain.datasanitizer.core.AppCore;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.AdsPresenter;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.AdsPresenterImpl;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.DataWiperPresenter;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.DataWiperPresenterImpl;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.StoragePresenter;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.StoragePresenterImpl;
import com.gmail.derry.hussain.datasanitizer.mvp.view.AdsView;
import com.gmail.derry.hussain.datasanitizer.mvp.view.ProgressView;
import com.gmail.derry.hussain.datasanitizer.mvp.view.StorageView;
import com.gmail.derry.hussain.datasanitizer.util.DialogHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity
        implements AdsView,
        StorageView,
        ProgressView {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled on unbind. They must not
     * be private, because the binder in this package assigns them directly.
     */
    @BindView(R.id.main_panel) LinearLayout mMainPanel;
    @BindView(R.id.status_panel_layout) LinearLayout mStatusPanel;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.progress_current) RoundCornerProgressBar mCurrentProgress;
    @BindView(R.id.progress_total) RoundCornerProgressBar mTotalProgress;
    @BindView(R.id.storage_pass_num) TextView mPassStage;
    @BindView(R.id.progress_current_label) TextView mCurrentStatusLabel;
    @BindView(R.id.progress_total_label) TextView mTotalStatusLabel;
    @BindView(R.id.btn_start) Button mStartButton;
    @BindView(R.id.storage_avail_val) TextView mStorageSize;

    /**
     * Stays null until the ads presenter reports a ready ad; displayTaskReport checks for null
     * before using it.
     */
    private InterstitialAd mInterstitial;
    /**
     * Holds only the most recently shown wait dialog, which is the one a later disable call
     * dismisses.
     */
    private MaterialDialog mWaitDialog;
    private StoragePresenter mStoragePresenter;
    private DataWiperPresenter mDataWiperPresenter;
    private AdsPresenter mAdsPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        // Must follow setContentView, because the lookups search the inflated layout. It must also
        // precede the next line, which uses mToolbar.
        ButterKnife.bind(this);

        mToolbar.setTitleTextAppearance(this, R.style.title_style);
        setSupportActionBar(mToolbar);

        //prepare presenters
        mStoragePresenter = StoragePresenterImpl.injectView(this);
        // The wiper presenter is built from this same storage presenter, so this presenter has to
        // exist before the next statement.
        mStoragePresenter.loadStorageInformation();

        mDataWiperPresenter = DataWiperPresenterImpl
                .injectViewAndStoragePresenter(this, mStoragePresenter);

        mAdsPresenter = AdsPresenterImpl.injectView(this);
        // The ad unit id comes from string resources; the loaded ad arrives later through
        // onInterstitialAdReady.
        mAdsPresenter.prepareInterstitialAd(getString(R.string.interstitial_ad_id));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // True means the about item was handled here; any other item gets the default handling and
        // its result.
        boolean showedDialog;

        if (item.getItemId() == R.id.action_about) {
            showAbout();
            showedDialog = true;
        } else {
            showedDialog = super.onOptionsItemSelected(item);
        }

        return showedDialog;
    }

    @Override
    public void onBackPressed() {
        //disable user from leaving current activity if task is running
        if (mDataWiperPresenter.isTaskRunning()) {
            DialogHelper.getStyledDialog(this)
                        .title("Sorry!")
                        .content("The back button has been disabled")
                        .neutralText("OK")
                        .show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_start)
    protected void showDecisionDialog() {
        // The time estimate is free gigabytes times 2, truncated to an int. For example, 12.7 GB
        // gives 25.4, shown as 25 minutes, and anything under 0.5 GB shows 0. Only the positive
        // button starts the wipe; "No" or dismissing does nothing further.
        DialogHelper.getStyledDialog(this)
                    .title("Warning")
                    .content("Once the process has started it can't be stopped.\n"
                            + "It will take approximately "
                            + (int) (mStoragePresenter.getFreeStorageSizeInGb() * 2.0)
                            + " minutes to complete.\n"
                            + "Continue?")
                    .negativeText("No")
                    .positiveText("Yes")
                    .onPositive((dialog, which) -> mDataWiperPresenter.startWipeTask())
                    .show();
    }

    protected void showAbout() {
        String info = getString(R.string.app_description) + "\n\n" + getString(R.string.app_copyright);

        DialogHelper.getStyledDialog(this)
                    .iconRes(R.mipmap.ic_launcher)
                    .maxIconSize(80)
                    .title(R.string.app_name)
                    .content(info)
                    .show();
    }

    @Override
    public void displayTaskReport(final String message) {
        // The report may come from the worker's thread, so the dialog is built and shown on the UI
        // thread.
        runOnUiThread(() -> DialogHelper.getStyledDialog(MainActivity.this)
                                        .title("Wipe Complete")
                                        .content(message)
                                        .neutralText("OK")
                                        .onNeutral((dialog, which) ->

                                                //if ad loaded then show it before restarting the app
                                                //else restart the app immediately
                                                 {
                                                    // If the ad has loaded, the restart is deferred
                                                    // until the ad is closed, with the listener set just
                                                    // before show. Otherwise the app restarts at once
                                                    // when OK is tapped.
                                                    if (mInterstitial != null && mInterstitial.isLoaded()) {

                                                        mInterstitial.setAdListener(new AdListener() {

                                                            @Override
                                                            public void onAdClosed() {
                                                                AppCore.getInstance().restartApp();
                                                            }
                                                        });

                                                        mInterstitial.show();
                                                    } else {
                                                        AppCore.getInstance().restartApp();
                                                    }
                                                })
                                        .show());
    }

    @Override
    public void onInterstitialAdReady(final InterstitialAd adObject) {
        // The ad is only stored here; it is shown solely from the completion dialog in
        // displayTaskReport.
        mInterstitial = adObject;
    }

    @Override
    public void displayFreeStorage(final String text) {
        // All view-update callbacks below post to the UI thread because views may only be touched
        // there.
        runOnUiThread(() -> mStorageSize.setText(text));
    }

    @Override
    public void showRescanWaitDialog(final boolean enabled) {
        runOnUiThread(() -> {
            // True creates a new non-cancelable indeterminate dialog and overwrites mWaitDialog.
            // False dismisses the last one, and a false call before any true does nothing.
            if (enabled) {
                mWaitDialog = DialogHelper.getStyledDialog(MainActivity.this)
                        .progress(true, 0)
                        .cancelable(false)
                        .progressIndeterminateStyle(true)
                        .title("Please Wait")
                        .content("Clearing memory for phase 2 ")
                        .show();
            } else if (mWaitDialog != null) {
                mWaitDialog.dismiss();
            }
        });
    }

    @Override
    public void updatePassStageText(final String text) {
        runOnUiThread(() -> mPassStage.setText(text));
    }

    @Override
    public void updateCurrentProgressText(final String text) {
        runOnUiThread(() -> mCurrentStatusLabel.setText(text));
    }

    @Override
    public void updateCurrentProgressPercentage(final int percentage) {
        // The percentage is passed to the bar unchanged, with no clamping here.
        runOnUiThread(() -> mCurrentProgress.setProgress(percentage));
    }

    @Override
    public void updateTotalProgressText(final String text) {
        runOnUiThread(() -> mTotalStatusLabel.setText(text));
    }

    @Override
    public void updateTotalProgressPercentage(final int percentage) {
        runOnUiThread(() -> mTotalProgress.setProgress(percentage));
    }

    @Override
    public void updateButtonStatus(final boolean enable) {
        runOnUiThread(() -> {
            // A disabled button also turns gray, while an enabled one uses the DarkOrange color
            // resource, so its state is visible at a glance.
            mStartButton.setEnabled(enable);

            if (enable) {
                mStartButton.setTextColor(getResources().getColor(R.color.DarkOrange));
            } else {
                mStartButton.setTextColor(Color.GRAY);
            }
        });
    }
}
