/*
 * Forwards a name and ID number to ApiRepository.realNameAuth and turns its callback into a
 * listener result: a logged success calls onSuccess, a logged error calls onFailure.
 */
package com.weldeza.home.health.viewmodel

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
        // The payload is typed Any? and the success lambda ignores it, so callers learn only the
        // outcome.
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
        ApiRepository.getInstance(this).realNameAuth(realName, idCard, apiCallback)
    }
}
