/*
 * Builds each page of the pager on request: position 0 gives the calculator page, 1 the counter
 * page, and every other position a credit/debit page. The page count is the number passed to the
 * constructor.
 */
package com.galletia.Cash_Calculator.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galletia.Cash_Calculator.FregmentCalculator;
import com.galletia.Cash_Calculator.FregmentCounter;
import com.galletia.Cash_Calculator.FregmentCreditDebit;

/**
 * Pages of MainActivity's ViewPager, in tab order. Each page acts on back only while
 * Globle.CurrentTab is its position.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FregmentCalculator();
            case 1:
                return new FregmentCounter();
            // Any position above 1 lands here, so a count above three would repeat this page.
            default:
                return new FregmentCreditDebit();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
