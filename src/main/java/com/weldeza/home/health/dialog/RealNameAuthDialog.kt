/*
 * Full-screen popup that collects a real name and an ID number and reports back through the
 * callback given at construction. Cancel passes 0 with two empty strings, and confirm passes 1
 * with both trimmed inputs. Nothing in this popup dismisses it, so closing is left to whoever
 * receives the callback. onCreate dims and configures the window, labels the fields with colored
 * HTML and wires both buttons.
 */
package com.weldeza.home.health.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.impl.FullScreenPopupView
import com.weldeza.home.R
import com.weldeza.home.databinding.DialogRealNameAuthBinding
import me.hgj.jetpackmvvm.base.Ktx
import unnamed.ClickUtils
import unnamed.ScreenUtils
import unnamed.StatusBarUtils

/**
 * 实名认证输入弹窗
 */
@SuppressLint("ViewConstructor")
class RealNameAuthDialog(context: Context, callback: (agreed: Int, realName: String, idCard: String) -> Unit) : FullScreenPopupView(context) {
    private var onResultCallback: (agreed: Int, realName: String, idCard: String) -> Unit = callback
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_real_name_auth
    }
    
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(Ktx.app)
    }
    
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth(context)
    }
    
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val lp = it.window?.attributes
            lp!!.dimAmount = 0.7f
            // ADJUST_PAN moves the window instead of resizing it when the keyboard opens, so the
            // full-height content keeps its size.
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        
        val binding = DataBindingUtil.bind<DialogRealNameAuthBinding>(contentView)
        if (binding != null) {
            // 设置"*"为红色，"姓名："和"证件号："为 #8E6343
            binding.nameLabel.text = android.text.Html.fromHtml(
                "<font color='#F76C6C'>*</font><font color='#8E6343'>姓名：</font>"
            )
            binding.idCardLabel.text = android.text.Html.fromHtml(
                "<font color='#F76C6C'>*</font><font color='#8E6343'>证件号：</font>"
            )
            
            binding.cancelButton.setOnClickListener {
                onResultCallback.invoke(0, "", "")
            }
            
            binding.confirmButton.setOnClickListener {
                // Taps that ClickUtils.isValidClick rejects are dropped before the inputs are
                // read.
                if (!ClickUtils.isValidClick()) return@setOnClickListener
                
                // The inputs are trimmed but not checked, so a blank field reaches the callback as
                // an empty string with agreed still 1.
                val realName = binding.nameInput.text.toString().trim()
                val idCard = binding.idCardInput.text.toString().trim()
                
                onResultCallback.invoke(1, realName, idCard)
            }
        }
        
        // 1 秒后再次设置软键盘模式
        handler.postDelayed({
            // The popup's handler reapplies pan mode one second after onCreate. window!! throws if
            // the dialog has no window by then.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }, 1000)
    }
    
    override fun initPopupContent() {
        super.initPopupContent()
        val lp = popupContentView.layoutParams
        // The content height is replaced by whatever StatusBarUtils.getHeight returns for the app
        // context.
        lp.height = StatusBarUtils.getHeight(Ktx.app)
        popupContentView.layoutParams = lp
    }
}
