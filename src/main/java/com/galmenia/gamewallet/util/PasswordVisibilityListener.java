/*
 * Switches an EditText between visible and masked password input as a checkbox toggles: checked
 * shows the text, unchecked masks it. AppUtils.bindPasswordToggle attaches it.
 */
package com.galmenia.gamewallet.util;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final EditText passwordField;

    PasswordVisibilityListener(EditText editText) {
        passwordField = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
