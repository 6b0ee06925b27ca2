package com.mf.features

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.util.Log

import com.mf.baseUI.activities.BaseActivity

import retrofit2.Call
import retrofit2.Callback

// Enqueues the call and cancels it when the owner is destroyed
fun <T> Call<T>.enqueue(lifecycleOwner: LifecycleOwner, callback:Callback<T>) {
    lifecycleOwner.lifecycle.addObserver(object :LifecycleObserver{


        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun cancelCalls()
        {
            Log.d("FileUploader", "cancelCalls")
            cancel()
            // Only BaseActivity owners keep callProxyList, which is emptied on destroy along with
            // cancelling this call.
            if(lifecycleOwner is BaseActivity)
                lifecycleOwner.callProxyList.clear()
        }

    })
    // The observer is added before enqueueing, so a destroy arriving later still cancels the
    // request.
    enqueue(callback )


}
