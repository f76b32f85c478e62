/*
 * Collects TextInputValidator instances and reports whether all of them currently hold valid
 * input. validateAll returns false at the first invalid one, and true for an empty list.
 */
package com.gmail.derry.hussain.utils;

import java.util.ArrayList;

public class InputValidator {

    private ArrayList<TextInputValidator> mValidators = new ArrayList<>();


    public void addTextValidator(TextInputValidator textInputValidator){
        mValidators.add(textInputValidator);
    }

    public boolean validateAll(){
        for(TextInputValidator temp: mValidators){
            if(!temp.isValid()){
                return false;
            }
        }

        return true;
    }
}
