package com.ralnonix.emojimessenger.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralnonix.emojimessenger.fragments.Fifth_Fragment;
import com.ralnonix.emojimessenger.fragments.First_Fragment;
import com.ralnonix.emojimessenger.fragments.Forth_Fragment;
import com.ralnonix.emojimessenger.fragments.Recent_Fragment;
import com.ralnonix.emojimessenger.fragments.Second_Fragment;
import com.ralnonix.emojimessenger.fragments.Seventh_Fragment;
import com.ralnonix.emojimessenger.fragments.Sixth_Fragment;
import com.ralnonix.emojimessenger.fragments.Stickers_Fragment;
import com.ralnonix.emojimessenger.fragments.Third_Fragment;

/**
 * Fixed tab pager over nine fragment pages, from recent items and stickers to seven numbered emoji
 * pages; a new instance is built each time the pager asks for a page.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    /**
     * NoofTabs becomes the page count as given; getItem only knows positions 0 to 8, so it should
     * not exceed nine.
     */
    public PagerAdapter(@NonNull FragmentManager fragmentManager, int NoofTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NoofTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions map one-to-one onto the tab order: 0 is recent, 1 is stickers, 2 to 8 are
        // First to Seventh.
        switch (position){
            case 0:
                Recent_Fragment recent_fragment = new Recent_Fragment();
                return recent_fragment;
            case 1:
                Stickers_Fragment stickers_fragment = new Stickers_Fragment();
                return stickers_fragment;
            case 2:
                First_Fragment first_fragment = new First_Fragment();
                return first_fragment;
            case 3:
                Second_Fragment second_fragment = new Second_Fragment();
                return second_fragment;
            case 4:
                Third_Fragment third_fragment = new Third_Fragment();
                return third_fragment;
            case 5:
                Forth_Fragment forth_fragment = new Forth_Fragment();
                return forth_fragment;
            case 6:
                Fifth_Fragment fifth_fragment = new Fifth_Fragment();
                return fifth_fragment;
            case 7:
                Sixth_Fragment sixth_fragment = new Sixth_Fragment();
                return sixth_fragment;
            case 8:
                Seventh_Fragment seventh_fragment = new Seventh_Fragment();
                return seventh_fragment;
            // Reached only when the tab count exceeds nine; the pager then gets null for that
            // page.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
