package com.galletia.Cash_Calculator;

import androidx.fragment.app.Fragment;

/**
 * Base of the pager's pages. MainActivity hands every back press to each page that is one; a
 * page overrides what it handles.
 */
public class BaseActivity extends Fragment {

    /**
     * Returns true when the page handled the press, false to let the activity handle it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void ScreenLoad() {
    }

    public void resetList() {
    }
}
