/*
 * Builds a MaterialDialog builder with the app's background, title, content and button colours and
 * with centred buttons. Callers then add their own title, content and actions.
 */
package com.gmail.derry.hussain.datasanitizer.util;

import android.content.Context;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gmail.derry.hussain.datasanitizer.R;

public class DialogHelper {
    /**
     * Gets a material dialog builder and it styles it up!
     */
    public static MaterialDialog.Builder getStyledDialog(Context context) {
        // The builder is returned unbuilt, so each caller can still override any of these settings
        // before showing the dialog.
        return new MaterialDialog.Builder(context)
                .backgroundColorRes(R.color.background_content)
                .titleColorRes(R.color.DarkOrange)
                .contentColorRes(R.color.white)
                .buttonsGravity(GravityEnum.CENTER)
                .neutralColorRes(R.color.material_blue_grey_200)
                .negativeColorRes(R.color.material_red_300)
                .positiveColorRes(R.color.material_green_300);
    }
}
