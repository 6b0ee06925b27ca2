/*
 * Shows scanned business cards as a swipeable stack in a dialog and turns touches on the top card
 * into actions. initData reads the cards and a privacy flag from the arguments, builds the adapter
 * and wires a swipe callback to an ItemTouchHelper and a CardLayoutManager. Releasing a card
 * without moving it opens its detail page after a short delay, and a finished swipe in one
 * direction sends an exchange request through httpsCardSwap. The swipe callback and the request
 * callbacks share isHttp, isDismiss and httpCount, so emptying the stack closes the dialog at
 * once, or only after the outstanding request finishes. Callers learn of the closes made here
 * through OnDismissDialogListener.
 */
package com.lanlenex.cnamecard.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.adapter.ShakeViewAdapter;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.ToastUtil;
import com.mf.bean.RegistrateBean;
import com.mf.bean.ScanQRcodeCardBean;
import com.mf.data.SharedH5Data;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.yuqirong.cardswipelayout.CardLayoutManager;

import okhttp3.Call;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

public class ScanCardDiaolg extends BaseDialogFragment {
    RecyclerView mRecyclerView;
    ImageView iv_view_1;
    /**
     * Cards unpacked from the "business" argument; stays null when the arguments hold no such
     * array.
     */
    List<ScanQRcodeCardBean.DataBean.BusinessCardBean> scanQRcodeCardBeanList;
    ShakeViewAdapter mAdapter;
    /**
     * Read once in initData from the stored user profile and sent as SourceCardID in every
     * exchange request.
     */
    private Long sourceCardID;
    //是否有后台发送名片在进行
    boolean isHttp = false;
    //是否要销毁界面 等待后台发送名片数据是销毁
    boolean isDismiss = false;
    //是否有移动名片
    boolean isMove = false;
    /**
     * Handle of the pending 50 ms timer that opens a card's detail page; any drag movement
     * disposes it, so a drag cancels the pending open.
     */
    private Disposable mDisposable;
    //隐私状态
    private boolean isVisiable = true;
    //进行中的后台发送名片请求数
    private int httpCount = 0;

    /**
     * The arguments may carry "privacy" (boolean, default true) and "business" (a sparse array of
     * card parcelables), both read in initData.
     */
    public static ScanCardDiaolg newObject(Bundle bundle) {
        ScanCardDiaolg fragment = new ScanCardDiaolg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayoutId() {
        return R.layout.dialog_shake_view;
    }

    @Override
    public void initView(@NotNull View view) {
        super.initView(view);
        mRecyclerView = view.findViewById(R.id.rv_view_3);
        iv_view_1 = view.findViewById(R.id.iv_view_1);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isVisiable = bundle.getBoolean("privacy", true);
            // Values are taken in key order through valueAt and the keys are ignored; each value
            // is cast to BusinessCardBean, so any other parcelable type throws ClassCastException.
            SparseArray<Parcelable> dataBeanList = bundle.getSparseParcelableArray("business");
            if (dataBeanList != null) {
                if (scanQRcodeCardBeanList == null) {
                    scanQRcodeCardBeanList = new ArrayList<>();
                }
                for (int i = 0; i < dataBeanList.size(); i++) {
                    ScanQRcodeCardBean.DataBean.BusinessCardBean dataBean =
                            (ScanQRcodeCardBean.DataBean.BusinessCardBean) dataBeanList.valueAt(i);
                    scanQRcodeCardBeanList.add(dataBean);
                }
            }
        }
        sourceCardID = SharedH5Data.instance().getUserProfile().getBusinessCard().getAutoID();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ShakeViewAdapter();
        mAdapter.setBusinessCardBeanList(scanQRcodeCardBeanList);
        mRecyclerView.setAdapter(mAdapter);
        CardItemTouchHelperCallbackListener cardCallback = new CardItemTouchHelperCallbackListener(mRecyclerView.getAdapter(), scanQRcodeCardBeanList);
        cardCallback.setOnSwipedListener(new OnSwipeClickListener<ScanQRcodeCardBean.DataBean.BusinessCardBean>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float v, int orientation) {
                ShakeViewAdapter.ShakeViewHolder holder = (ShakeViewAdapter.ShakeViewHolder) viewHolder;
                if (v == 0) {
                    if (isMove) {
                        if (mDisposable != null) mDisposable.dispose();
                        isMove = false;
                        if (holder.tv_view_20.getVisibility() != View.INVISIBLE) {
                            holder.tv_view_20.setVisibility(View.INVISIBLE);
                        }
                        holder.tv_view_20.setText("");
                    } else {
                        if (mDisposable != null) mDisposable.dispose();
                        // The 50 ms delay lets a following non-zero onSwiping call dispose this
                        // timer, so only a touch that never moves opens the detail page.
                        Observable.timer(50, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Keeps only the newest timer: an older handle is disposed
                                        // before it is replaced.
                                        if (mDisposable != null) mDisposable.dispose();
                                        mDisposable = d;
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        if (mDisposable != null) mDisposable.dispose();
                                        // An empty adapter leaves nothing to open, for example
                                        // after the last card was swiped away.
                                        int selectIndex = mAdapter.getItemCount() - 1;
                                        if (selectIndex < 0) return;
                                        ScanQRcodeCardBean.DataBean.BusinessCardBean cardBean = mAdapter.getBusinessCardBean();
                                        if (cardBean != null) {
                                            // When the "privacy" argument was false, only a toast
                                            // is shown and the detail page is not opened.
                                            if (!isVisiable) {
                                                Toast.makeText(getContext(), "改名片不可见", Toast.LENGTH_LONG).show();
                                            } else {
                                                NamecardDetailActivity.startActivity(getContext(), cardBean.getAutoID() + "", false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                    if (holder.tv_view_20.getVisibility() != View.INVISIBLE) {
                        holder.tv_view_20.setVisibility(View.INVISIBLE);
                    }
                    holder.tv_view_20.setText("");
                } else {
                    if (orientation == ItemTouchHelper.LEFT) {
                        if (mDisposable != null) mDisposable.dispose();
                        isMove = true;
                        // The hint label appears only once |v| exceeds 0.5; for example v = -0.6
                        // shows the neglect text, while v = -0.3 leaves the label as it was.
                        if (Math.abs(v) > 0.5) {
                            holder.tv_view_20.setText(R.string.neglect);
                            if (holder.tv_view_20.getVisibility() != View.VISIBLE) {
                                holder.tv_view_20.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (orientation == ItemTouchHelper.RIGHT) {
                        if (mDisposable != null) mDisposable.dispose();
                        isMove = true;
                        if (Math.abs(v) > 0.5) {
                            holder.tv_view_20.setText(R.string.send_an_exchange);
                            if (holder.tv_view_20.getVisibility() != View.VISIBLE) {
                                holder.tv_view_20.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (mDisposable != null) mDisposable.dispose();
                        isMove = true;
                        // For any other orientation the label is hidden again once |v| drops below
                        // 0.5 and is left unchanged otherwise.
                        if (Math.abs(v) < 0.5) {
                            if (holder.tv_view_20.getVisibility() != View.INVISIBLE) {
                                holder.tv_view_20.setVisibility(View.INVISIBLE);
                            }
                            holder.tv_view_20.setText("");
                        }
                    }
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, ScanQRcodeCardBean.DataBean.BusinessCardBean businessCardBean, int orientation) {
                ShakeViewAdapter.ShakeViewHolder holder = (ShakeViewAdapter.ShakeViewHolder) viewHolder;
                // Restores the swiped view's alpha and hides the overlay images, because
                // RecyclerView may reuse this holder for another card.
                viewHolder.itemView.setAlpha(1f);
                holder.dislikeImageView.setAlpha(0f);
                holder.likeImageView.setAlpha(0f);
                if (holder.tv_view_20.getVisibility() != View.INVISIBLE) {
                    holder.tv_view_20.setVisibility(View.INVISIBLE);
                }
                // Only this orientation value triggers an exchange request; other finished swipes
                // just drop the card.
                if (orientation == 4) {
                    //发送名片
                    httpsCardSwap((ScanQRcodeCardBean.DataBean.BusinessCardBean) businessCardBean);
                }
            }

            @Override
            public void onSwipedClear() {
                // Runs once the stack is empty. With a request still in flight, isDismiss stays
                // set and the close is deferred to that request's onError or onResponse.
                isDismiss = true;
                if (!isHttp) {
                    isDismiss = false;
                    dismiss();
                    if (mListener != null) mListener.onDismiss();
                }
            }

            @Override
            public void onClick() {

            }
        });
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(cardCallback);
        CardLayoutManager cardLayoutManager = new CardLayoutManager(mRecyclerView, mItemTouchHelper);
        mRecyclerView.setLayoutManager(cardLayoutManager);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void initEvent() {
        onKeys();
        // throttleFirst drops further taps within 200 ms of the first, so a quick double tap
        // dismisses and notifies the listener only once.
        RxView.clicks(iv_view_1).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        dismiss();
                        if (mListener != null) mListener.onDismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null card is ignored and leaves the counter unchanged. Otherwise httpCount and isHttp are
     * raised before the GET is sent, and onPostExecute lowers them again; for example, two quick
     * swipes give httpCount 2, and isHttp stays true until both have finished.
     */
    public void httpsCardSwap(ScanQRcodeCardBean.DataBean.BusinessCardBean businessCardBeam) {
        if (businessCardBeam == null) return;
        httpCount++;
        isHttp = true;
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("SourceCardID", sourceCardID);
        params.put("TargetCardID", businessCardBeam.getAutoID());
        OkHttpUtils.get().url(ApiUrlUtil.getCardSwapUrl()).params(params).tag(this).build()
                .execute(new ResultCallback<RegistrateBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        showProgressDialog(getString(R.string.send_an_exchange));
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        // This clears the in-flight flag once no request is left, so a later stack clear dismisses at once.
                        httpCount--;
                        isHttp = httpCount > 0;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.connection_error));
                        hideProgressDialog();
                        // Closes the dialog only if the stack emptied while this request was
                        // running.
                        if (isDismiss) {
                            isDismiss = false;
                            dismiss();
                            if (mListener != null) mListener.onDismiss();
                        }
                    }

                    @Override
                    public void onResponse(RegistrateBean response, int id) {
                        showProgressEditDialog(response.getMessage());
                        // The server's message stays on screen for 500 ms before the progress
                        // dialog is hidden and any deferred close runs.
                        iv_view_1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                if (isDismiss) {
                                    isDismiss = false;
                                    dismiss();
                                    if (mListener != null) mListener.onDismiss();
                                }
                            }
                        }, 500);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels a pending detail-page timer so that it cannot fire after the fragment is
        // destroyed.
        if (mDisposable != null) mDisposable.dispose();
        super.onDestroy();
    }

    private OnDismissDialogListener mListener = null;

    /**
     * Returns this so the setter can be chained after newObject.
     */
    public ScanCardDiaolg setOnDismissDialogListener(OnDismissDialogListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnDismissDialogListener {
        void onDismiss();
    }

}
