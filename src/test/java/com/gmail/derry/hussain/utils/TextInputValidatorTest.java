/*
 * Tests TextInputValidator in regex and word-list modes, checking isValid and the tick or cross
 * drawable shown on the chosen side. It also tests InputValidator.validateAll over several
 * validators. Drawables are identified by the resource id the Robolectric shadow records.
 */
package com.gmail.derry.hussain.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.gmail.derry.hussain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextInputValidatorTest {
    private final Application mContext = RuntimeEnvironment.getApplication();

    @Test
    public void regexOnAnEditTextShowsTickOrCrossOnTheRight() {
        EditText field = new EditText(mContext);
        TextInputValidator validator = new TextInputValidator("\\d+", field, TextInputValidator.DRAWABLE_ON_RIGHT);
        // An untouched empty field already shows the cross at index 2, the right side.
        assertShows(field, 2, R.drawable.ic_false);

        field.setText("a123");
        // "a123" contains digits yet fails, so only text that matches the pattern as a whole
        // counts.
        assertFalse(validator.isValid());

        field.setText("123");
        assertTrue(validator.isValid());
        assertShows(field, 2, R.drawable.ic_true);
        // With the right side chosen, the left slot stays empty.
        assertNull(field.getCompoundDrawables()[0]);
    }

    @Test
    public void listOnAnAutoCompleteTextViewShowsTickOrCrossOnTheLeft() {
        AutoCompleteTextView field = new AutoCompleteTextView(mContext);
        TextInputValidator validator = new TextInputValidator(new ArrayList<>(List.of("Paris", "London")), field,
                TextInputValidator.DRAWABLE_ON_LEFT);

        field.setText("London");
        assertTrue(validator.isValid());
        assertShows(field, 0, R.drawable.ic_true);

        field.setText("london");
        // "london" is rejected next to "London", so list matching is case-sensitive.
        assertFalse(validator.isValid());
        assertShows(field, 0, R.drawable.ic_false);
    }

    @Test
    public void validateAllIsFalseWhileAnyFieldIsInvalid() {
        EditText number = new EditText(mContext);
        EditText city = new EditText(mContext);
        InputValidator form = new InputValidator();
        form.addTextValidator(new TextInputValidator("\\d+", number, TextInputValidator.DRAWABLE_ON_RIGHT));
        form.addTextValidator(new TextInputValidator(new ArrayList<>(List.of("Paris")), city,
                TextInputValidator.DRAWABLE_ON_RIGHT));

        number.setText("42");
        // One valid field is not enough: the city is still empty, so validateAll stays false until
        // both fields pass.
        assertFalse(form.validateAll());
        city.setText("Paris");
        assertTrue(form.validateAll());
    }

    private static void assertShows(TextView field, int side, int drawable) {
        // Compound drawables are indexed left 0, top 1, right 2, bottom 3.
        assertEquals(drawable, shadowOf(field.getCompoundDrawables()[side]).getCreatedFromResId());
    }
}
