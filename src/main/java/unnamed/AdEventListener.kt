/*
 * Callback contract with three no-argument hooks: ad close, show and completion.
 */
package unnamed

interface AdEventListener {

    fun onAdClose()

    fun onAdShow()

    fun onAdComplete()

}
