/*
 * Detects shakes from the accelerometer and answers with a sound, a vibration and a listener
 * callback. onSensorChanged evaluates at most one reading per 100 ms and turns the change in
 * acceleration since the last evaluated reading into a speed. Above the threshold, it schedules
 * the feedback on a 40 ms RxJava timer, and a newer shake cancels a timer that is still pending.
 * After one shake fires, isShake stays true, so no more fire until startShake or startCoverShake
 * clears it. isCover blocks detection in the same way, and detection also needs a user profile
 * with a business card whose autoID is above zero.
 */
package com.lanlenex.cnamecard.utils

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Vibrator
import com.lanlenex.cnamecard.R
import com.mf.data.SharedH5Data
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Shared through getInstance(). initActivity must run before registeredMonitor or any shake feedback,
 * because mActivity is lateinit.
 */
class ShakeTools: SensorEventListener {
    /**
     * Last evaluated reading. It starts at zero, so the first accepted reading is compared against
     * the zero vector.
     */
    private var mLastX = 0.0
    private var mLastY = 0.0
    private var mLastZ = 0.0
    private var mLastUpdateTime: Long = 0
    //加速度传感器数值
    private val UPDATE_INTERVAL = 100
    /**
     * Compared with the scaled speed computed in onSensorChanged.
     */
    private val shakeThreshold = 8000
    var isShake = false
    var isCover = false
    private var shakeObservable: Disposable? = null
    private var sensorManager: SensorManager? = null

    private lateinit var mActivity: Activity

    // 外部提供接口
    private var mListener: OnSensorChangedListener? = null


    companion object {
        /**
         * Created once, on first access, with synchronized initialization.
         */
        private val shakeTools: ShakeTools by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ShakeTools() }

        fun getInstance(): ShakeTools = shakeTools
    }

    fun initActivity(activity: Activity): ShakeTools
            = this.also { this.mActivity = activity }

    /**
     * The SensorManager is fetched once and reused. Calling again replaces the callback. The
     * fastest rate is requested, but onSensorChanged throttles the readings.
     */
    fun registeredMonitor(listener: OnSensorChangedListener?) {
        if (sensorManager == null) {
            sensorManager = mActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }
        sensorManager?.registerListener(this, sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST)
        mListener = listener
    }

    /**
     * Stops readings and drops the callback, but leaves isShake and isCover unchanged.
     */
    fun unregisterMonitor() {
        sensorManager?.unregisterListener(this)
        mListener = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (isShake || isCover){
            return
        }else{
            val userProfile = SharedH5Data.instance().userProfile
            if (userProfile == null){
                return
            }else{
                if (userProfile.businessCard == null || userProfile.businessCard.autoID <= 0){
                    return
                }
            }
        }
        val currentTime = System.currentTimeMillis()
        val timeInterval = currentTime - mLastUpdateTime

        //两次检测的时间间隔
        if (timeInterval < UPDATE_INTERVAL) {
            return
        }

        // Updated only for accepted readings, so skipped ones do not push the window forward.
        mLastUpdateTime = currentTime

        //获得x,y,z坐标
        val x = event.values[0].toDouble()
        val deltaX = x - mLastX
        val y = event.values[1].toDouble()
        val deltaY = y - mLastY
        val z = event.values[2].toDouble()
        val deltaZ = z - mLastZ

        mLastX = x
        mLastY = y
        mLastZ = z

        //获得x,y,z的变化值
        val distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
        // Example: deltas 3, 4 and 0 give a distance of 5; over 100 ms the speed is 5 / 100 *
        // 10000 = 500, far below 8000. At 100 ms the distance must exceed 80 to trigger.
        val speed = distance / timeInterval * 10000
        if (speed.toFloat() > shakeThreshold) {
            //摇动手机后，再伴随震动提示~~
            if (shakeObservable != null && shakeObservable?.isDisposed == false){
                shakeObservable?.dispose()
            }
            // Observable.timer emits on RxJava's computation scheduler by default, so the feedback
            // and the listener callback run off the main thread.
            shakeObservable = Observable.timer(40, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The flag is checked again when the timer fires, then set, so each
                        // startShake allows exactly one feedback.
                        if (!isShake){
                            isShake = true
                            //播放声音
                            playSound()
                            //播放震动
                            vibrate(500)
                            //回调结果
                            mListener?.onSensorChanged()
                        }
                    }
        }
    }

    /**
     * 播放声音
     */
    private fun playSound() {
        // If create returns null, nothing plays. The player releases itself when playback
        // completes.
        MediaPlayer.create(mActivity, R.raw.shake_sound)?.run {
            setOnCompletionListener { player -> player.release() }
            start()
        }
    }

    /**
     * 播放震动
     */
    private fun vibrate(milliseconds: Long) {
        val vibrator = mActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(milliseconds)
    }

    /**
     * 必须调用这个方法，否则当晃动手机后停到本fragment还会继续回调OnSensorChangedListener
     */
    fun stopShake() {
        // Blocks further detection and cancels feedback that has been scheduled but has not fired
        // yet.
        isShake = true
        if (shakeObservable != null && shakeObservable?.isDisposed == false){
            shakeObservable?.dispose()
        }
    }

    fun startShake(){
        isShake = false
    }

    /**
     * The cover flag is separate from isShake, so covering can be toggled without clearing the
     * shake lock.
     */
    fun stopCover() {
        isCover = true
        if (shakeObservable != null && shakeObservable?.isDisposed == false){
            shakeObservable?.dispose()
        }
    }

    fun startCover(){
        isCover = false
    }

    fun stopCoverShake() {
        isCover = true
        isShake = true
        if (shakeObservable != null && shakeObservable?.isDisposed == false){
            shakeObservable?.dispose()
        }
    }

    fun startCoverShake(){
        isCover = false
        isShake = false
    }

    /**
     * Replaces only the callback; it does not register the sensor.
     */
    fun setOnSensorChangedListener(listener: OnSensorChangedListener){
        mListener = listener
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    interface OnSensorChangedListener {
        fun onSensorChanged()
    }
}
