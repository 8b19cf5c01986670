/*
 * Hands a ready-made list of fragments to a ViewPager, one page per entry, in list order.
 */
package com.galdalor.chatroom.chatroom.live;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The live room's tabs (chat, web page, rich text), one fragment each. */
public class ChatRoomFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself is kept, not a copy, so later changes to it change the pages.
     */
    private final List<Fragment> fragments;

    public ChatRoomFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        // With this behaviour the pages off screen stay at STARTED and only the visible tab is
        // resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
