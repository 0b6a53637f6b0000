/*
 * Supplies the home pager's pages: page 0 is the start screen and each later page shows one
 * lesson, so the page count is one more than the lesson count held by LessonHelper.
 */
package com.zennolio.min7.activities.home.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zennolio.min7.activities.home.fragments.LessonFragment;
import com.zennolio.min7.activities.home.fragments.StartFragment;
import com.zennolio.min7.helpers.LessonHelper;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // The start page takes slot 0, so every lesson sits one slot later; for example, position
        // 3 maps to lesson index 2.
        if (position == 0) {
            return StartFragment.newInstance();
        } else {
            return LessonFragment.newInstance(position - 1);
        }
    }

    @Override
    public int getCount() {
        return LessonHelper.getInstance().getCount() + 1;
    }

}
