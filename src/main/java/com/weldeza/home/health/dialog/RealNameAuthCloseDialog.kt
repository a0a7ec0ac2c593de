/*
 * Centered popup that dims the screen and shows cancel and confirm buttons and an underlined link
 * text. Cancel and confirm only dismiss it. The link dismisses it and then passes 0 to the
 * callback given at construction. The popup library reads the layout and width overrides, while
 * onCreate styles the window and wires the buttons after binding.
 */
package com.weldeza.home.health.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.CenterPopupView
import com.weldeza.home.R
import com.weldeza.home.databinding.DialogRealNameAuthCloseBinding
import me.hgj.jetpackmvvm.base.Ktx
import unnamed.ScreenUtils

/**
 * 关闭实名认证弹窗
 */
@SuppressLint("ViewConstructor")
class RealNameAuthCloseDialog(context: Context, callback: (agreed: Int) -> Unit) : CenterPopupView(context) {
    private var onCloseCallback: (agreed: Int) -> Unit = callback
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_real_name_auth_close
    }
    
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(Ktx.app)
    }
    
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val lp = it.window?.attributes
            // The !! throws if the window or its attributes are null. The 0.7 dim only shows
            // because FLAG_DIM_BEHIND is added below.
            lp!!.dimAmount = 0.7f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        
        val binding = DataBindingUtil.bind<DialogRealNameAuthCloseBinding>(contentView)
        // bind gives null when contentView is not a data-binding layout, and then no click handler
        // is set.
        if (binding != null) {
            // 设置下划线
            binding.linkText.paint.flags = android.graphics.Paint.UNDERLINE_TEXT_FLAG
            
            binding.cancelButton.setOnClickListener {
                dismiss()
            }
            
            binding.confirmButton.setOnClickListener {
                dismiss()
            }
            
            binding.linkText.setOnClickListener {
                dismiss()
                onCloseCallback.invoke(0)
            }
        }
    }
    
    override fun initPopupContent() {
        super.initPopupContent()
        val lp = popupContentView.layoutParams
        // The content is made 100 larger than the screen height that ScreenUtils reports.
        lp.height = ScreenUtils.getScreenHeight(Ktx.app) + 100
        popupContentView.layoutParams = lp
    }
}
