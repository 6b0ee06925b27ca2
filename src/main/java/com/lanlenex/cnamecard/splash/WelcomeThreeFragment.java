/*
 * The last welcome page inflates its layout and binds its button handler through ButterKnife. On
 * the button click it clears the first-guide flag and moves to the login screen.
 */
package com.lanlenex.cnamecard.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.utils.PreferenceUtils;

public class WelcomeThreeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_three, container, false);
        // This binding is what attaches onViewClicked to the enter button; without it the click
        // does nothing.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The last page's button ends the first run: the guide is not shown again and the login
     * screen opens.
     */
    @OnClick(R.id.enter_home_btn)
    public void onViewClicked() {
        PreferenceUtils.setPrefBoolean(getActivity(), ConfigUtil.FIRSTGUIDE, false);
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Finishing the host activity keeps Back on the login screen from returning to the guide.
        getActivity().finish();
    }
}
