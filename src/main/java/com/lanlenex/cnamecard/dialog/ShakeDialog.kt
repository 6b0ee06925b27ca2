/*
 * Shows a shake prompt, and on a strong accelerometer reading plays a sound, vibrates, swings a
 * hand image and, one second later, asks the server for a list of cards. The cards fill a vertical
 * list that snaps one page at a time, and reaching a page sends a swap request for that card.
 * isShake is the gate between the sensor callback and the HTTP callbacks, and cardPosition limits
 * which pages send a swap. The listener is registered in onResume and removed in onPause. initData
 * must assign anim before any sensor event arrives, because onSensorChanged uses it at once.
 */
package com.lanlenex.cnamecard.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.support.annotation.CallSuper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SnapHelper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.adapter.CoolBusinessCardAdapter
import com.lanlenex.cnamecard.bean.ShakeBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.view.DotPollingView
import com.mf.bean.RegistrateBean
import com.mf.data.SharedH5Data
import com.mf.utils.LogUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

/**
 * The dialog is its own SensorEventListener, so the same instance is passed to registerListener
 * and unregisterListener.
 */
class ShakeDialog : BaseDialogFragment(),
    SensorEventListener {

    /**
     * While true, a shake round is pending or its cards are on screen, and new readings are
     * ignored.
     */
    private var isShake: Boolean = false

    /**
     * Nullable because activity can be null when initData runs; onResume tries the lookup again.
     */
    private var sensorManager: SensorManager? = null

    /**
     * lateinit, so a sensor event before initData would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var anim: ObjectAnimator

    private lateinit var mAdapter: CoolBusinessCardAdapter

    /**
     * Lowest page index for which a swap was sent, or -1 for none. A swap goes out only for a
     * lower index. With 5 cards the list opens on 4 and sends 4, then 3 and 2 as the user scrolls
     * up. Going back to 3 after 2 sends nothing.
     */
    var cardPosition = -1

    companion object {
        /**
         * A null bundle leaves the dialog without arguments.
         */
        fun newDialog(bundle: Bundle?): ShakeDialog {
            val dialog = ShakeDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun initData() {
        activity?.let { sensorManager = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager }
        // Keyframes turn the hand 0° → 45° → -30° → 0° every 500 ms and repeat until the delayed
        // callback in onSensorChanged cancels it.
        anim = ObjectAnimator.ofFloat(
            view!!.findViewById<ImageView>(R.id.imgHand),
            "rotation",
            0f, 45f, -30f, 0f
        )
        anim.duration = 500
        anim.repeatCount = ValueAnimator.INFINITE

        view!!.findViewById<RecyclerView>(R.id.cool_business_card_list).run {
            layoutManager = LinearLayoutManager(this@ShakeDialog.context)
            isNestedScrollingEnabled = false
            // attachToRecyclerView also installs the helper as the list's onFlingListener, which
            // is where SnapPageScrollListener finds it.
            PagerSnapHelper().attachToRecyclerView(this)
            mAdapter = CoolBusinessCardAdapter()
            adapter = mAdapter
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.dialog_shake
    }

    override fun initEvent() {
        // Taps within 200 ms of an accepted one are dropped. The click does not dismiss the
        // dialog. It puts back the prompt and clears isShake and cardPosition, so the next shake
        // starts a new round.
        view!!.findViewById<ImageView>(R.id.iv_view_1).clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe(Consumer {
                view!!.findViewById<LinearLayout>(R.id.shake_ll).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.shake_card_rl).visibility = View.GONE
                view!!.findViewById<DotPollingView>(R.id.progress_dpv).visibility = View.INVISIBLE
                isShake = false
                cardPosition = -1
            })

        // Calling super.onScrolled first lets the base class fire onPageSelected before the hint
        // text is toggled.
        view!!.findViewById<RecyclerView>(R.id.cool_business_card_list).addOnScrollListener(object : SnapPageScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //列表既未到顶部也未到底部时
                if (recyclerView.canScrollVertically(-1) && recyclerView.canScrollVertically(1)) {

                    //向下滚动
                    if (dy < 0) {
                        view!!.findViewById<TextView>(R.id.tv_view_12).visibility = View.VISIBLE
                    }
                    //向上滚动
                    else if (dy > 0) {
                        view!!.findViewById<TextView>(R.id.tv_view_12).visibility = View.INVISIBLE
                    }
                }
            }

            /**
             * 当前页面切换时调用的方法
             * @param position 当前recycleView滑动到的数据索引，从0开始
             */
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.e("newState = $position")
                // Pads the 1-based page number. Position 3 shows "  4  " and position 9 shows "10
                // ".
                if (position + 1 < 10) {
                    view!!.findViewById<TextView>(R.id.tv_view_8).text = "  ${position + 1}  "
                } else {
                    view!!.findViewById<TextView>(R.id.tv_view_8).text = "${position + 1} "
                }

                // The first page reached after a reset always qualifies, because cardPosition is
                // then -1.
                if (cardPosition < 0 || cardPosition > position) {
                    cardPosition = position
                    // 摇一摇碰名片
                    httpsCardSwap(mAdapter.getItem(position))
                }
            }
        })
    }

    /**
     * 交换名片
     */
    fun httpsCardSwap(bean: ShakeBean.DataBean?) {

        // getItem may hand over null, and then no request is sent.
        if (bean == null) return
        val builder = RequestParam.getBaseParam()
        val sharedData = SharedH5Data.instance()
        val myCard = sharedData.userProfile.businessCard
        // The swap names the user's own card as source and the shown card as target. It throws if
        // the profile has no business card.
        builder.put("SourceCardID",myCard!!.getAutoID())
        builder.put("TargetCardID",bean.autoID)

        // The progress dots show for the duration of the request. The reply is only logged, so the
        // card list does not change whatever the outcome.
        OkHttpUtils.get().url(ApiUrlUtil.getCardSwapUrl())
            .params(builder)
            .tag(this)
            .build()
            .execute(object : ResultCallback<RegistrateBean>() {
                override fun onPreExecute(request: Request?, id: Int) {
                    view!!.findViewById<DotPollingView>(R.id.progress_dpv).visibility = View.VISIBLE
                }

                // A failed swap leaves isShake and cardPosition as they are, so the same page is
                // not retried.
                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("请求失败：" + e.message)
                }

                override fun onResponse(response: RegistrateBean, tag: Int) {
                    if (response.isFlag) {
                        LogUtils.e("请求数据：" + response.message + "---isFlag" + response.isFlag)
                    }
                }

                override fun onPostExecute(id: Int) {
                    view!!.findViewById<DotPollingView>(R.id.progress_dpv).visibility = View.INVISIBLE
                }
            })
    }

    /**
     * 获取摇一摇数据
     */
    fun httpsShakeData() {
        LogUtils.e("触发摇一摇")
        val builder = RequestParam.getBaseParam()

        // Runs from the delayed callback in onSensorChanged while isShake is true. Each outcome
        // below decides whether shaking is enabled again.
        OkHttpUtils.get().url(ApiUrlUtil.getShakeUrl())
            .params(builder)
            .tag(this)
            .build()
            .execute(object : ResultCallback<ShakeBean>() {
                override fun onPreExecute(request: Request?, id: Int) {
                    view!!.findViewById<DotPollingView>(R.id.progress_dpv).visibility = View.VISIBLE
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("请求失败：" + e.message)
                    // Clearing the flag lets the user shake again after a network failure.
                    isShake = false
                }

                override fun onResponse(response: ShakeBean, tag: Int) {
                    if (response.isFlag) {
                        LogUtils.e("请求数据：" + response.message + "---isFlag" + response.isFlag)
                        response.data?.let {
                            // An empty list keeps the prompt on screen and allows another shake.
                            if (it.size <= 0) {
                                isShake = false
                            } else {
                                view!!.findViewById<LinearLayout>(R.id.shake_ll).visibility = View.GONE
                                view!!.findViewById<RelativeLayout>(R.id.shake_card_rl).visibility = View.VISIBLE
                                // Replaces any earlier cards. isShake stays true, so shakes are
                                // ignored until the close click.
                                mAdapter.setNewData(it)
                                val lastPosition = mAdapter.itemCount - 1
                                if (lastPosition >= 0) {
                                    // Opens on the last card. With 3 cards that is index 2, so the
                                    // first page selected and swapped is the highest index, and
                                    // later swaps follow as the user scrolls up.
                                    view!!.findViewById<RecyclerView>(R.id.cool_business_card_list).scrollToPosition(lastPosition)
                                }
                            }
                        }
                        // A null data field also allows another shake, like the empty-list case
                        // above.
                        if (response.data == null) isShake = false
                    }
                }

                override fun onPostExecute(id: Int) {
                    view!!.findViewById<DotPollingView>(R.id.progress_dpv).visibility = View.INVISIBLE
                }
            })
    }

    override fun onResume() {
        // Second chance for the lookup that initData skips when activity is null.
        if (null == sensorManager) {
            activity?.let { sensorManager = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager }
        }
        if (sensorManager != null) {
            // SENSOR_DELAY_FASTEST delivers readings as often as the device allows, and each one
            // goes through onSensorChanged.
            sensorManager!!.registerListener(
                this,
                sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST
            )
        }
        super.onResume()
    }

    override fun onPause() {
        // Stops readings while paused, so a hidden dialog cannot start a shake round.
        if (sensorManager != null)
            sensorManager!!.unregisterListener(this)
        super.onPause()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * 播放音效
     */
    private fun playSound(context: Context?) {
        context?.let {
            // The player frees itself when playback ends. A null context or a failed create plays
            // nothing.
            MediaPlayer.create(it, R.raw.shake_sound)?.run {
                setOnCompletionListener { player -> player.release() }
                start()
            }
        }
    }

    /**
     * 播放震动效果
     *
     * @param milliseconds 震动的时长，单位是毫秒
     */
    private fun vibrate(milliseconds: Long) {
        val vib = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The argument is the vibration length in milliseconds; 500 is passed on a shake.
        vib.vibrate(milliseconds)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // While a shake is being handled, sensor events are ignored. The flag is cleared only by
        // the close click, an error, an empty list or a null data field, so after a false isFlag
        // further shakes are not handled.
        if (isShake) {
            return
        }
        // Reached for each reading while no round is active, before the threshold test, so the
        // hand moves even on small readings.
        anim.start()
        val values = event.values
        val x = Math.abs(values[0])
        val y = Math.abs(values[1])
        val z = Math.abs(values[2])

        // Readings are in m/s² and include gravity. A phone at rest shows about 9.8 on one axis,
        // below 19, so only a sharp jolt on some axis starts a round.
        if (x > 19 || y > 19 || z > 19) {
            isShake = true
            playSound(activity)
            vibrate(500)
            // After one second the animation stops and the data request is sent. If the dialog's
            // view is gone by then, nothing is requested and isShake stays true.
            Handler().postDelayed({
                anim.cancel()
                if (view == null) return@postDelayed
                // 请求数据
                httpsShakeData()
            }, 1000)
        }
    }

    /**
     * Turns RecyclerView scroll callbacks into page events: onPageSelected when the snapped item
     * changes, and onPageScrolled with the distance to that snap point.
     */
    open class SnapPageScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Stays -1 until a snap view has been found at least once.
         */
        var currentPosition = -1

        protected var snapHelper: SnapHelper? = null

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = recyclerView.layoutManager
            val snapView: View?
            var position = -1

            // Taken lazily from the list's onFlingListener. If the list has no SnapHelper, the
            // later snapHelper!! throws.
            if (snapHelper == null) {
                val flingListener = recyclerView.onFlingListener
                if (flingListener is SnapHelper) {
                    snapHelper = flingListener
                }
            }
            if (layoutManager != null) {
                snapView = snapHelper!!.findSnapView(layoutManager)
                if (snapView != null) {
                    position = layoutManager.getPosition(snapView)
                }
            } else {
                snapView = null
            }

            // No layout manager or no snap view means no page events for this scroll.
            if (position == -1) {
                return
            }

            if (currentPosition != position) {
                currentPosition = position
                onPageSelected(position)
            }

            // Distance from the snap view to its snapped place, as [x, y]. A 1000 px tall page
            // with offset[1] = -250 gives offsetPercent -0.25.
            val offset = snapHelper!!.calculateDistanceToFinalSnap(layoutManager!!, snapView!!)

            val offsetPercent: Float
            val offsetStatic: Int

            if (offset == null) {
                offsetPercent = 0f
                offsetStatic = 0
            } else if (layoutManager.canScrollHorizontally()) {
                offsetStatic = offset[0]
                offsetPercent = (offset[0].toFloat() / snapView.width)
            } else {
                offsetStatic = offset[1]
                offsetPercent = (offset[1].toFloat() / snapView.height)
            }

            val pageOffsetPixels: Int
            val pageOffset: Float
            // A zero or negative offset reports the snap page itself. A positive one moves to the
            // page before it and reports that page's own distance. Both are divided by the current
            // snap view's size.
            if (offsetPercent <= 0) {
                pageOffset = Math.abs(offsetPercent)
                pageOffsetPixels = Math.abs(offsetStatic)
            } else {
                position -= 1
                val previewSnapView = layoutManager.findViewByPosition(position)
                val previewOffset = if (previewSnapView != null) {
                    snapHelper!!.calculateDistanceToFinalSnap(layoutManager, previewSnapView)
                } else {
                    // If the page before is not laid out, zeros are used, so an offset of 0 is
                    // reported for it.
                    IntArray(2)
                }
                var nextOffsetStatic = 0
                var nextOffsetPercent = 0.0f
                if (previewOffset != null) {
                    if (layoutManager.canScrollHorizontally()) {
                        nextOffsetStatic = previewOffset[0]
                        nextOffsetPercent = (previewOffset[0].toFloat() / snapView.width)
                    } else {
                        nextOffsetStatic = previewOffset[1]
                        nextOffsetPercent = (previewOffset[1].toFloat() / snapView.height)
                    }
                }
                pageOffset = Math.abs(nextOffsetPercent)
                pageOffsetPixels = Math.abs(nextOffsetStatic)
            }
            onPageScrolled(position, pageOffset, pageOffsetPixels)
        }

        @CallSuper
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Without a page seen yet, an idle state has nothing to report.
            if (currentPosition == -1) {
                return
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Once scrolling stops, the current page is reported as fully settled.
                onPageScrolled(currentPosition, 0f, 0)
            }
        }

        /**
         * 滚动过程中及滚动停止时调用的方法
         *
         * @param position 当前recycleView滑动到的页面索引
         * @param positionOffset    距离吸附位置的偏移量占页面尺寸的比例
         * @param positionOffsetPixels 距离吸附位置的偏移像素
         */
        open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        /**
         * Called only when the snapped index differs from currentPosition, so repeated scrolls on
         * one page fire it once.
         */
        open fun onPageSelected(position: Int) {}
    }
}
