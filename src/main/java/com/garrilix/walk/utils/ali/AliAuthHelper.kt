/*
 * Runs the Alipay SDK authorization flow for an activity and reports the outcome through two
 * callbacks. authV2 checks its inputs first, then makes the blocking AuthTask call inside
 * GlobalScope.launch. It switches to the main thread to clear the loading flag and parse the raw
 * result with AuthResult. A status of 9000 together with result code 200 becomes an AuthEvent for
 * successBack; every other outcome calls failBack.
 */
package com.garrilix.walk.utils.ali

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.app.LoadingHelper
import com.garrilix.common.event.AuthEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityUtils

object AliAuthHelper{

    fun authV2(activity: Activity, authInfo: String?,successBack: (AuthEvent) -> Unit,failBack: () -> Unit) {
        // Both guards call failBack right away on the caller's thread and return before the
        // loading flag is set.
        if (!ActivityUtils.isAvailable(activity)) {failBack.invoke(); return}
        if (authInfo.isNullOrEmpty()) {failBack.invoke();return}
        GlobalScope.launch {
            LoadingHelper.loading.setLoading(true)
            val authTask = AuthTask(activity)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(authInfo, true)
            // The loading reset, result parsing and both callbacks run on the main thread.
            withContext(Dispatchers.Main) {
                LoadingHelper.loading.setLoading(false)
                val authResult = AuthResult(result, true)
                val resultStatus = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (resultStatus == "9000" && authResult.resultCode == "200"
                ) {
                    // Only the user id, open id and auth code are copied from AuthResult into the
                    // event.
                    val authEvent = AuthEvent().apply {
                        userId = authResult.userId
                        alipayOpenId = authResult.alipayOpenId
                        authCode = authResult.authCode
                    }
                    successBack.invoke(authEvent)
                    Log.d(
                        "payV2",
                        "authInfo = $authResult"
                    )
                } else {
                    failBack.invoke()
                    Log.d(
                        "payV2",
                        "authInfo = ${authResult.resultStatus}"
                    )
                }
            }
        }
    }



}
