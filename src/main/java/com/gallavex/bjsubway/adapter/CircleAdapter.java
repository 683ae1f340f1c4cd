package com.gallavex.bjsubway.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gallavex.bjsubway.fragment.JingDianFragment;
import com.gallavex.bjsubway.model.TabBean;

import java.util.ArrayList;

/**
 * 地铁圈: one page per topic, titled with the topic's name for the TabLayout. The state adapter
 * drops the old pages when the topics are loaded again into a new adapter.
 */
public class CircleAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<JingDianFragment> mFragments;
    private final TabBean mTab;

    public CircleAdapter(FragmentManager fm, ArrayList<JingDianFragment> fragments, TabBean tab) {
        super(fm);
        mFragments = fragments;
        mTab = tab;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab.getData().get(position).getSpecialName();
    }
}
