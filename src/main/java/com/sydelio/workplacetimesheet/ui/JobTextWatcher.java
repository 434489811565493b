/*
 * Copies the job field's text into CreateEntryFragment.job after every edit, from where sendEntry
 * later reads it.
 */
package com.sydelio.workplacetimesheet.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class JobTextWatcher implements TextWatcher {

    private CreateEntryFragment fragment;

    JobTextWatcher(CreateEntryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only afterTextChanged updates the fragment; the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both branches store the field's full text, so an empty field leaves job as the empty
        // string.
        if (editable.toString().isEmpty()) {
            this.fragment.job = "";
        } else {
            this.fragment.job = editable.toString();
        }
    }

}
