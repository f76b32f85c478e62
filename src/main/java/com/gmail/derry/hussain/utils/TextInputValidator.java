/*
 * Watches one EditText or AutoCompleteTextView. After every edit it checks the whole text, either
 * by exact match against a list of strings or by a full regex match. It stores the result and
 * shows an ic_true or ic_false drawable at the left or right of the view. Each of the four
 * constructors picks the mode and the view, registers the validator as the view's TextWatcher, and
 * starts in the invalid state with the false icon shown. isValid only reads the stored result,
 * which InputValidator combines across fields.
 */
package com.gmail.derry.hussain.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.gmail.derry.hussain.R;

import java.util.ArrayList;

public class TextInputValidator implements TextWatcher {

    /**
     * MODE_LIST compares the text with each entry of mStrings, and MODE_REGEX matches it against
     * mRegex.
     */
    private static final int MODE_LIST = 0;
    private static final int MODE_REGEX = 1;

    /**
     * Each constructor sets only one of these two views; setStatus checks mEditText first.
     */
    private EditText mEditText;
    private AutoCompleteTextView mAutoCompleteTextView;

    private int mode;
    private String mRegex;
    private ArrayList<String> mStrings;
    /**
     * Written only by setStatus, and only when position is DRAWABLE_ON_LEFT or DRAWABLE_ON_RIGHT.
     */
    private boolean isValid;
    private int position;

    /**
     * Values for drawable_position; with any other value setStatus changes neither the icon nor
     * isValid.
     */
    public static final int DRAWABLE_ON_LEFT = 1;
    public static final int DRAWABLE_ON_RIGHT = 0;


    //Constructor for matching a provided regular expression
    public TextInputValidator(String regex, EditText editText, int drawable_position){
        // Both views are cleared first so that setStatus finds only the view this constructor
        // assigns.
        this.mEditText = null;
        this.mAutoCompleteTextView = null;
        this.isValid = false;

        this.mRegex = regex;
        this.mode = MODE_REGEX;
        this.position = drawable_position;

        this.mEditText = editText;
        this.mEditText.addTextChangedListener(this);

        // The existing text is not checked here, so the field shows the false icon and stays
        // invalid until the first edit.
        setStatus(false);
    }

    //Constructor for matching a provided regular expression
    public TextInputValidator(String regex, AutoCompleteTextView autoCompleteTextView, int drawable_position){
        this.mEditText = null;
        this.mAutoCompleteTextView = null;
        this.isValid = false;

        this.mRegex = regex;
        this.mode = MODE_REGEX;
        this.position = drawable_position;

        this.mAutoCompleteTextView = autoCompleteTextView;
        this.mAutoCompleteTextView.addTextChangedListener(this);

        setStatus(false);
    }

    //Constructor for matching values in a provided list
    public TextInputValidator(ArrayList<String> string_values, EditText editText, int drawable_position){
        this.mEditText = null;
        this.mAutoCompleteTextView = null;
        this.isValid = false;

        this.mStrings = string_values;
        this.mode = MODE_LIST;
        this.position = drawable_position;

        this.mEditText = editText;
        this.mEditText.addTextChangedListener(this);

        setStatus(false);
    }

    //Constructor for matching values in a provided list
    public TextInputValidator(ArrayList<String> string_values, AutoCompleteTextView autoCompleteTextView, int drawable_position){
        this.mEditText = null;
        this.mAutoCompleteTextView = null;
        this.isValid = false;

        this.mStrings = string_values;
        this.mode = MODE_LIST;
        this.position = drawable_position;

        this.mAutoCompleteTextView = autoCompleteTextView;
        this.mAutoCompleteTextView.addTextChangedListener(this);

        setStatus(false);
    }

    /**
     * Each call replaces all four compound drawables of the view: the chosen side gets ic_true or
     * ic_false and the other sides get 0, which removes any drawable set on them elsewhere.
     */
    private void setStatus(boolean flag){
        //Used to give user a visual queue as to whether the input is acceptable or not
        if(this.mEditText != null){
            if(flag){
                if(this.position == DRAWABLE_ON_LEFT){
                    this.mEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_true, 0, 0, 0);
                    this.isValid = true;
                }else if(this.position == DRAWABLE_ON_RIGHT){
                    this.mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_true, 0);
                    this.isValid = true;
                }
            }else{
                if(this.position == DRAWABLE_ON_LEFT){
                    this.mEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_false, 0, 0, 0);
                    this.isValid = false;
                }else if(this.position == DRAWABLE_ON_RIGHT){
                    this.mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_false, 0);
                    this.isValid = false;
                }
            }
        }else if(this.mAutoCompleteTextView != null){
            if(flag){
                if(this.position == DRAWABLE_ON_LEFT){
                    this.mAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_true, 0, 0, 0);
                    this.isValid = true;
                }else if(this.position == DRAWABLE_ON_RIGHT){
                    this.mAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_true, 0);
                    this.isValid = true;
                }
            }else{
                if(this.position == DRAWABLE_ON_LEFT){
                    this.mAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_false, 0, 0, 0);
                    this.isValid = false;
                }else if(this.position == DRAWABLE_ON_RIGHT){
                    this.mAutoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_false, 0);
                    this.isValid = false;
                }
            }
        }
    }

    /**
     * Left empty because validation runs only in afterTextChanged, once the edit is complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit with the full current text, so the result always reflects the
        // whole field.
        switch (this.mode){
            case MODE_LIST:
                boolean result = false;
                // Exact, case-sensitive equals. With the list ["Red","Blue"], "Blue" gives true
                // and "red" gives false. An empty list always gives false, and the loop does not
                // stop at a match.
                for(String temp: this.mStrings){
                    if(temp.equals(s.toString())){
                        result = true;
                    }
                }
                setStatus(result);

                break;
            case MODE_REGEX:
                // String.matches needs the whole text to match: with "[0-9]+", "123" passes and
                // "a123" fails, and empty text fails unless the pattern allows it. A malformed
                // pattern throws PatternSyntaxException here, on the first edit.
                boolean res = s.toString().matches(this.mRegex);
                setStatus(res);
                break;
        }
    }

    /**
     * Returns the stored result from the last setStatus call and does not check the text again.
     */
    public boolean isValid(){
        return this.isValid;
    }
}
