/*
 * Binds MainActivity's view fields to views found by id in the given source, and routes clicks on
 * the start button to showDecisionDialog. bind does all lookups at once by building an
 * InnerUnbinder, so every field is set when bind returns. The unbinder keeps the target and the
 * button view so that unbind can null each bound field and detach the click listener. unbind may
 * run only once per binding.
 */
package com.gmail.derry.hussain.datasanitizer.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.gmail.derry.hussain.datasanitizer.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookups and listener wiring happen in the InnerUnbinder constructor; the returned
        // object is the only handle for undoing them.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
        protected T target;

        /**
         * Kept separately from target.mStartButton because unbind nulls that field before it
         * removes the listener, and it still needs the view to do so.
         */
        private View startButtonView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each findRequiredViewAsType throws if no view with that id exists or the type
            // doesn't match; the quoted field name appears in that error.
            target.mMainPanel = finder.findRequiredViewAsType(source, R.id.main_panel, "field 'mMainPanel'", LinearLayout.class);
            target.mStatusPanel = finder.findRequiredViewAsType(source, R.id.status_panel_layout, "field 'mStatusPanel'", LinearLayout.class);
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
            target.mCurrentProgress = finder.findRequiredViewAsType(source, R.id.progress_current, "field 'mCurrentProgress'", RoundCornerProgressBar.class);
            target.mTotalProgress = finder.findRequiredViewAsType(source, R.id.progress_total, "field 'mTotalProgress'", RoundCornerProgressBar.class);
            target.mPassStage = finder.findRequiredViewAsType(source, R.id.storage_pass_num, "field 'mPassStage'", TextView.class);
            target.mCurrentStatusLabel = finder.findRequiredViewAsType(source, R.id.progress_current_label, "field 'mCurrentStatusLabel'", TextView.class);
            target.mTotalStatusLabel = finder.findRequiredViewAsType(source, R.id.progress_total_label, "field 'mTotalStatusLabel'", TextView.class);
            View view;
            // The button is looked up as a plain View first because the same view serves both the
            // field and the click handler, and the description names both uses.
            view = finder.findRequiredView(source, R.id.btn_start, "field 'mStartButton' and method 'showDecisionDialog'");
            target.mStartButton = (Button) finder.castView(view, R.id.btn_start, "field 'mStartButton'");
            startButtonView = view;
            // The debouncing listener drops rapid repeat clicks, so a quick double tap opens the
            // decision dialog only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.showDecisionDialog();
                }
            });
            target.mStorageSize = finder.findRequiredViewAsType(source, R.id.storage_avail_val, "field 'mStorageSize'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mMainPanel = null;
            target.mStatusPanel = null;
            target.mToolbar = null;
            target.mCurrentProgress = null;
            target.mTotalProgress = null;
            target.mPassStage = null;
            target.mCurrentStatusLabel = null;
            target.mTotalStatusLabel = null;
            target.mStartButton = null;
            target.mStorageSize = null;

            // The listener is removed from the retained view so the anonymous listener, which
            // captures target, no longer keeps the activity reachable.
            startButtonView.setOnClickListener(null);
            startButtonView = null;

            // Clearing target last is what marks these bindings as released for the check above.
            this.target = null;
        }
    }
}
