package unnamed

/**
 * One ad placement: its position on the screen, the slot id it loads and the ad source.
 */
open class AdCompat(var position: Int, var slot: String, var source: String) {

    /**
     * Reports a failed load or show of this placement.
     */
    open fun onError(position: Int, slot: String, source: String, message: String?) {
        LogUtils.d("AdCompat", "ad error: position=$position slot=$slot source=$source message=$message")
    }
}
