/*
 * Shows the business card from the shared user profile, with name, company, position and head
 * image, and opens the card's detail screen when tapped. The card is read when the view is
 * created. initView can be called again later with a new card and does nothing once the views are
 * unbound in onDestroyView.
 */
package com.lanlenex.cnamecard.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.utils.effect.RoundedCornersTransform;
import com.mf.data.SharedH5Data;
import com.mf.fragments.BaseFragment;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class DefaultNamecardFragment extends BaseFragment {

    private static final String TAG = "DefaultNamecardFragment";

    Unbinder unbinder;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.company)
    TextView company;

    @BindView(R.id.position)
    TextView position;

    /**
     * Bound optionally, so it is null when the layout has no such view.
     */
    @Nullable
    @BindView(R.id.image)
    ImageView image;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_name_card, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Without a profile the labels keep the layout's own text.
        if (SharedH5Data.instance().getUserProfile() != null) {
            initView(SharedH5Data.instance().getUserProfile().getBusinessCard());
        }
        view.setOnClickListener(v -> {
            // Taps do nothing unless isClickEvent is set and the profile has a card. Otherwise a
            // BaseMsg tagged "MainActivity" with type 0 is posted before the detail screen opens.
            if (isClickEvent) {
                if (SharedH5Data.instance().getUserProfile() != null) {
                    if (SharedH5Data.instance().getUserProfile().getBusinessCard() != null) {
                        EventBus.getDefault().post(new BaseMsg("MainActivity", 0));
                        NamecardDetailActivity.startActivity(getActivity(), SharedH5Data.instance().getUserProfile().getBusinessCard(), true);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Last head image URL handed to Glide; a repeated initView with the same URL skips reloading
     * the image.
     */
    String recentImageUrl;

    public void initView(Namecard card) {
        if (card == null) {
            return;
        }
        // name is null before binding and after onDestroyView, so this guard stops calls outside
        // the view's lifetime from touching views.
        if (name == null) {
            return;
        }
        name.setText(card.getRealName());
        company.setText(card.getCompanyName());
        position.setText(card.getPosition());

        RoundedCornersTransform mCornersTransform = new RoundedCornersTransform(getContext(),
                StatusBarUtil.dip2px(getContext(), 6));
        // The corners are rounded with a 6 dp radius; the first two corner flags are on and the
        // last two off.
        mCornersTransform.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_logo).transform(mCornersTransform);

        // TextUtils.equals treats two nulls as equal, so a card without an image URL after another
        // without one starts no load.
        if (!TextUtils.equals(card.getHeadImageUrl(), this.recentImageUrl)) {
            this.recentImageUrl = card.getHeadImageUrl();
            Glide.with(getContext()).asBitmap().load(ProtocolUtil.getFullServerUrl(recentImageUrl)).apply(options).into(image);
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        unbinder.unbind();
        super.onDestroyView();
    }
}
