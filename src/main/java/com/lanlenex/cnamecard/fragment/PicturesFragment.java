/*
 * Inflates the album page and makes the whole page one tap target that opens the album groups
 * screen.
 */
package com.lanlenex.cnamecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.activities.pictrues.ImageGroupsActivity;
import com.mf.fragments.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Photo album page of the legacy home pager: a tap opens the album groups.
 */
public class PicturesFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictures, container, false);
        view.setOnClickListener((v) -> {
            // isClickEvent comes from BaseFragment; while it is false the tap is ignored.
            if (isClickEvent) {
                // A BaseMsg addressed to MainActivity with 0 is posted on the default EventBus
                // before the album screen starts.
                EventBus.getDefault().post(new BaseMsg("MainActivity", 0));
                startActivity(new Intent(getContext(), ImageGroupsActivity.class));
            }
        });
        return view;
    }
}
