/*
 * Forwards presenter ad callbacks: a close posts a CloseEvent on the default EventBus, and an
 * error reports back to the AdCompat.
 */
package unnamed

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.CloseEvent
import org.greenrobot.eventbus.EventBus

open class AdCompatListener(private val compat: AdCompat) : BestInterFullRewardAdPresenter.AdListener {

    override fun onAdShow(code: Int) {
        super.onAdShow(code)
    }

    override fun onAdClose(code: Int) {
        super.onAdClose(code)
        EventBus.getDefault().post(CloseEvent())
    }

    override fun onAdError(code: Int, message: String?) {
        super.onAdError(code, message)
        // Position, slot and source are read from the compat when the error arrives, not when the
        // listener is built.
        compat.onError(compat.position, compat.slot, compat.source, message)
    }
}
