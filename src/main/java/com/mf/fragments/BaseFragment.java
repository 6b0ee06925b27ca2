/*
 * Base fragment with a public click flag, true by default, and a toast helper that does nothing
 * once the fragment has no activity.
 */
package com.mf.fragments;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment{
    public boolean isClickEvent = true;

    public boolean isClickEvent() {
        return isClickEvent;
    }

    public void setClickEvent(boolean clickEvent) {
        isClickEvent = clickEvent;
    }

    public void toast(String content){
        if(getActivity() !=null)
            Toast.makeText(getActivity().getApplicationContext(),content,Toast.LENGTH_SHORT).show();
    }
}
