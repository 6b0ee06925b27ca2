/*
 * Shows three grouping choices and opens the classified list screen for the one tapped, passing
 * the matching display string as the "type" extra. That string is what the list screen compares
 * against its string resources to pick the request cmd.
 */
package com.lanlenex.cnamecard.cardholder;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;

public class IntelligentGroupFragment extends BaseFragment {
    /**
     * One Intent is reused for every click; its "type" extra is overwritten each time, so it
     * carries only the most recent choice.
     */
    Intent intent = new Intent();

    @Override
    protected int layoutResource() {
        return R.layout.fragment_intelligent_group;
    }

    @Override

    protected void init() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Bound to the three choice views, each passing a different string resource; ids not listed
     * here reach the default branch and start nothing.
     */
    @OnClick({R.id.classified_by_city_rl, R.id.classified_by_industry_rl, R.id.classified_by_job})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.classified_by_city_rl:
                intent.putExtra("type", getString(R.string.classified_by_city));
                intent.setClass(getContext(), ClassifiedListActivity.class);
                startActivity(intent);
                break;
            case R.id.classified_by_industry_rl:
                intent.putExtra("type", getString(R.string.classified_by_industry));
                intent.setClass(getContext(), ClassifiedListActivity.class);
                startActivity(intent);
                break;
            case R.id.classified_by_job:
                intent.putExtra("type", getString(R.string.classified_by_job));
                intent.setClass(getContext(), ClassifiedListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
