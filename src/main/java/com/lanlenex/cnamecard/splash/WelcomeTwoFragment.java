/*
 * Supplies the view of a welcome page by inflating fragment_welcome_two; passing false applies the
 * container's layout parameters but leaves attaching the view to the fragment manager.
 */
package com.lanlenex.cnamecard.splash;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlenex.cnamecard.R;

public class WelcomeTwoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_two, container, false);
    }
}
