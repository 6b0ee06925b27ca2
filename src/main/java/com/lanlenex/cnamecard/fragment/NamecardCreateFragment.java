/*
 * Inflates a create-name-card tile and makes its whole root view clickable. When the inherited
 * isClickEvent flag is true, a click posts a BaseMsg tagged "MainActivity" with type 0 on the
 * default EventBus and then starts CarteActivity.
 */
package com.lanlenex.cnamecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.createcarte.CarteActivity;
import com.mf.fragments.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class NamecardCreateFragment extends BaseFragment {
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_name_card, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The flag is read at click time, so changes made after the listener is set still take
        // effect.
        view.setOnClickListener((v) -> {
            if (isClickEvent) {
                EventBus.getDefault().post(new BaseMsg("MainActivity", 0));
                Intent intent = new Intent(getContext(), CarteActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
