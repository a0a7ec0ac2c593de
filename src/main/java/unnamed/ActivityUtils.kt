package unnamed

import android.app.Activity

object ActivityUtils {

    /**
     * An activity can be used while it is neither finishing nor destroyed.
     */
    fun isAvailable(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
