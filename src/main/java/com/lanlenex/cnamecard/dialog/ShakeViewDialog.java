/*
 * Shows a stack of swipeable cards built from the ShakeBean.DataBean entries passed in the "LIST"
 * argument, driven by CardLayoutManager and an ItemTouchHelper using
 * CardItemTouchHelperCallbackListener. While a card is dragged, onSwiping shows or hides a label
 * on the top card. A zero-ratio call with no movement before it opens that card's detail screen
 * after 100 ms. A card swiped with direction 4 sends a card-swap GET request, and httpCount and
 * isHttp track whether such requests are running. When the stack empties, the dialog closes at
 * once, or isDismiss defers the close to a running request's callback.
 */
package com.lanlenex.cnamecard.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.ShakeViewAdapter;
import com.lanlenex.cnamecard.bean.ShakeBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.ToastUtil;
import com.mf.bean.RegistrateBean;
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
import me.yuqirong.cardswipelayout.OnSwipeListener;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ShakeViewDialog extends BaseDialogFragment {

    RecyclerView mRecyclerView;

    ImageView iv_view_1;

    /**
     * Receives swipe events for the listener set in initData; messageEvent removes the front card
     * through it, and it stays null until initData runs.
     */
    private CardItemTouchHelperCallbackListener cardCallback;
    ShakeViewAdapter mAdapter;

    /**
     * Stays null if the arguments hold no "LIST" array; the same reference is handed to both the
     * adapter and cardCallback.
     */
    List<ShakeBean.DataBean> mList;
    /**
     * The current user's own business card id, read once in initData and sent as SourceCardID with
     * every swap request.
     */
    private Long sourceCardID;

    /**
     * True while at least one swap request is unfinished; onSwipedClear checks it to decide
     * whether to close now or leave the close to the request callbacks.
     */
    boolean isHttp = false;

    /**
     * The bundle is expected to hold a SparseArray of ShakeBean.DataBean parcelables under "LIST";
     * initData casts every value to that type.
     */
    public static ShakeViewDialog newObject(Bundle bundle) {
        ShakeViewDialog fragment = new ShakeViewDialog();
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
        // Paired with the unregister in onDestroy; messageEvent only receives messages while this
        // registration holds.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Values are read by valueAt index, which follows ascending key order, so that order
            // becomes the card stack order.
            SparseArray<Parcelable> bundleList = bundle.getSparseParcelableArray("LIST");
            if (bundleList != null) {
                if (mList == null) mList = new ArrayList<>();

                for (int i = 0; i < bundleList.size(); i++) {
                    ShakeBean.DataBean dataBean = (ShakeBean.DataBean) bundleList.valueAt(i);
                    mList.add(dataBean);
                }
            }
        }

        // The chained call assumes a stored user profile that has a business card.
        sourceCardID = SharedH5Data.instance().getUserProfile().getBusinessCard().getAutoID();

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ShakeViewAdapter();
        mAdapter.setList(mList);

        mRecyclerView.setAdapter(mAdapter);

        cardCallback = new CardItemTouchHelperCallbackListener<>(
                mRecyclerView.getAdapter(), mList);
        cardCallback.setOnSwipedListener(new OnSwipeListener<ShakeBean.DataBean>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio,
                                  int direction) {
                ShakeViewAdapter.ShakeViewHolder holder = (ShakeViewAdapter.ShakeViewHolder) viewHolder;
                // Ratio 0 means the card is back at rest. If movement came first, only the flag
                // and label are reset; otherwise a 100 ms timer is started to open the detail
                // screen.
                if (ratio == 0f) {
                    if (isMove) {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        isMove = false;
                        if (holder.tv_view_20.getVisibility() != View.INVISIBLE) {
                            holder.tv_view_20.setVisibility(View.INVISIBLE);
                        }
                        holder.tv_view_20.setText("");
                    } else {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }

                        // The 100 ms delay lets a following nonzero onSwiping call cancel the
                        // open, because every movement branch below disposes mDisposable and sets
                        // isMove.
                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        if (mDisposable != null) {
                                            mDisposable.dispose();
                                        }
                                        // Kept so that movement, a newer timer or onDestroy can
                                        // cancel this pending open.
                                        mDisposable = d;
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        if (mDisposable != null) {
                                            mDisposable.dispose();
                                        }
                                        // Opens the detail screen only while the adapter still has
                                        // an item; the id is passed as a string.
                                        if (mAdapter.getItemCount() - 1 >= 0) {
                                            ShakeBean.DataBean dataBean = mAdapter.getDatabean();
                                            if (dataBean != null) {
                                                NamecardDetailActivity.startActivity(getContext(), dataBean.getAutoID() + "", false);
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
                    // The label changes only once |ratio| exceeds 0.5: with direction 4, a ratio
                    // of -0.6 shows the neglect text, while 0.3 leaves the label as it was.
                    // Direction 8 works the same way with the send-an-exchange text.
                    if (direction == 4) {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        isMove = true;
                        if (Math.abs(ratio) > 0.5) {
                            holder.tv_view_20.setText(R.string.neglect);
                            if (holder.tv_view_20.getVisibility() != View.VISIBLE) {
                                holder.tv_view_20.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (direction == 8) {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        isMove = true;
                        if (Math.abs(ratio) > 0.5) {
                            holder.tv_view_20.setText(R.string.send_an_exchange);
                            if (holder.tv_view_20.getVisibility() != View.VISIBLE) {
                                holder.tv_view_20.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any other direction only hides and clears the label once |ratio| drops
                        // under 0.5; above that it is left unchanged.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        isMove = true;
                        if (Math.abs(ratio) < 0.5) {
                            if (holder.tv_view_20.getVisibility() != View.INVISIBLE) {
                                holder.tv_view_20.setVisibility(View.INVISIBLE);
                            }
                            holder.tv_view_20.setText("");
                        }
                    }
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, ShakeBean.DataBean dataBean, int direction) {
                ShakeViewAdapter.ShakeViewHolder holder = (ShakeViewAdapter.ShakeViewHolder) viewHolder;
                viewHolder.itemView.setAlpha(1f);
                holder.dislikeImageView.setAlpha(0f);
                holder.likeImageView.setAlpha(0f);

                if (holder.tv_view_20.getVisibility() != View.INVISIBLE) {
                    holder.tv_view_20.setVisibility(View.INVISIBLE);
                }

                if (direction == 4) {
                    httpsCardSwap(dataBean);
                }
            }

            @Override
            public void onSwipedClear() {
                // Set first so that a running swap request closes the dialog when its callback
                // finishes; if no request is running, the dialog closes here and the flag is
                // cleared.
                isDismiss = true;
                if (!isHttp) {
                    isDismiss = false;
                    dismiss();
                    if (mListener != null) {
                        mListener.onDismiss();
                    }
                }
            }

        });
        // The layout manager is given the helper, and the helper is attached only after the layout
        // manager is set on the RecyclerView.
        ItemTouchHelper helper = new ItemTouchHelper(cardCallback);
        CardLayoutManager layoutManager = new CardLayoutManager(mRecyclerView, helper);
        mRecyclerView.setLayoutManager(layoutManager);
        helper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Pending-close flag, set by onSwipedClear and consumed by the first request callback that
     * finds it true.
     */
    boolean isDismiss = false;
    /**
     * Count of swap requests started whose onPostExecute has not yet run; isHttp mirrors httpCount
     * > 0.
     */
    int httpCount = 0;
    /**
     * Set by every nonzero onSwiping call and cleared by the next zero-ratio call, so a zero ratio
     * after a drag does not open the detail screen.
     */
    boolean isMove = false;

    @Override
    public void initEvent() {
        onKeys();
        // throttleFirst drops further clicks on the close icon for 200 ms after one is accepted,
        // so a double tap dismisses only once.
        RxView.clicks(iv_view_1)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        dismiss();
                        if (mListener != null) {
                            mListener.onDismiss();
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

    /**
     * A null bean returns before the counters change. Otherwise httpCount and isHttp are raised
     * before sending, so an onSwipedClear that arrives during the request defers the close.
     */
    public void httpsCardSwap(ShakeBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        httpCount++;
        isHttp = true;

        Map<String, Object> paramsMap = RequestParam.getBaseParam();
        paramsMap.put("SourceCardID", sourceCardID);//	源名片ID
        paramsMap.put("TargetCardID", dataBean.getAutoID());//	目标名片ID

        OkHttpUtils.get()
                .url(ApiUrlUtil.getCardSwapUrl())
                .params(paramsMap)
                .tag(this)
                .build()
                .execute(new ResultCallback<RegistrateBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        // The progress dialog stays up until onError, or the runnable that
                        // onResponse schedules, hides it.
                        showProgressDialog(getString(R.string.send_an_exchange));
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        // Cleared whether the request succeeded or failed, once no request is left.
                        httpCount--;
                        isHttp = httpCount > 0;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reports the failure, hides the progress dialog and carries out a close
                        // that onSwipedClear deferred.
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.connection_error));
                        hideProgressDialog();
                        if (isDismiss) {
                            isDismiss = false;
                            dismiss();
                            if (mListener != null) {
                                mListener.onDismiss();
                            }
                        }
                    }

                    @Override
                    public void onResponse(RegistrateBean result, int id) {
                        // The server's message is shown in place of the progress text; 500 ms
                        // later the dialog is hidden and any deferred close runs.
                        showProgressEditDialog(result.getMessage());

                        iv_view_1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                if (isDismiss) {
                                    isDismiss = false;
                                    dismiss();
                                    if (mListener != null) {
                                        mListener.onDismiss();
                                    }
                                }
                            }
                        }, 500);
                    }
                });
    }

    private Disposable mDisposable;

    private OnDismissDialogListener mListener = null;

    /**
     * Returns this dialog for chaining. The listener hears of closes from the icon, from an
     * emptied stack and from deferred closes, but not of the dismiss calls in messageEvent.
     */
    public ShakeViewDialog setOnDismissDialogListener(OnDismissDialogListener listener) {
        mListener = listener;
        return ShakeViewDialog.this;
    }

    @Override
    public void onDestroy() {
        // Cancels a pending detail-screen open so it cannot start an activity after the dialog is
        // gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(BaseMsg baseMsg) {
        // Only messages tagged "ShakeViewDialog" act. Type 1 removes the front card and refreshes
        // the adapter, or dismisses once one card or fewer is left: with 3 cards the first is
        // removed and 2 remain, and with 1 card the dialog closes.
        if (TextUtils.equals("ShakeViewDialog", baseMsg.getTag())) {
            if (cardCallback == null) {
                dismiss();
            }
            if (baseMsg.getType() == 1) {
                if (cardCallback.getDataListSize() <= 1) {
                    dismiss();
                } else {
                    cardCallback.removeAt(0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public interface OnDismissDialogListener {
        void onDismiss();
    }
}
