/*
 * Sends a real-name verification request through ApiRepository and reports only pass or fail to
 * the given listener: the error branch logs and calls onFailure, and the success branch logs and
 * calls onSuccess.
 */
package com.garrilix.ydyb.viewmodel

import android.util.Log
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ApiCallback
import unnamed.ApiRepository

/**
 * 实名认证 ViewModel
 */
class RealNameAuthViewModel : BaseViewModel() {
    
    interface RealNameAuthListener {
        fun onSuccess()
        fun onFailure()
    }
    
    /**
     * 请求实名认证
     */
    fun requestRealNameAuth(realName: String, idCard: String, listener: RealNameAuthListener) {
        val apiCallback = ApiCallback<Any?>(
            success = {
                Log.e("xiaoming", "实名认证成功")
                listener.onSuccess()
            },
            error = {
                Log.e("xiaoming", "实名认证失败")
                listener.onFailure()
            }
        )
        // The ViewModel itself is passed to getInstance, and the listener is reached only through
        // the callback built above.
        ApiRepository.getInstance(this).realNameAuth(realName, idCard, apiCallback)
    }
}
