/*
 * Supplies the pages of a tabbed pager by mapping each tab position to a newly built fragment. The
 * page count comes from the number passed to the constructor, not from that mapping.
 * FragmentStatePagerAdapter calls getItem whenever a page is needed and can destroy off-screen
 * pages and rebuild them later, so no fragment instances are held here.
 */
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

public class PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count reported to the pager. It is not checked against the nine positions getItem
     * handles, so a value above nine leads getItem into its null branch.
     */
    int mNumOfTabs;

    public PagerAdapter(@NonNull FragmentManager fragmentManager, int NoofTabs) {
        super(fragmentManager);
        this.mNumOfTabs = NoofTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the recent page, 1 the stickers page, and 2 to 8 the seven numbered
        // fragments in order. Each call builds a new instance, so any page state has to live in
        // the fragment itself.
        switch (position){
            case 0:
                return new Recent_Fragment();
            case 1:
                return new Stickers_Fragment();
            case 2:
                return new First_Fragment();
            case 3:
                return new Second_Fragment();
            case 4:
                return new Third_Fragment();
            case 5:
                return new Forth_Fragment();
            case 6:
                return new Fifth_Fragment();
            case 7:
                return new Sixth_Fragment();
            case 8:
                return new Seventh_Fragment();
            // Any position outside 0 to 8, for example 9 when nine or more tabs were passed in,
            // returns null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
