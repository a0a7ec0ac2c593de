package unnamed

/**
 * The Kotlin callers' names for FeatureUtils: checkFlag is FeatureUtils.isEnabled and
 * getCurrentDate is FeatureUtils.today.
 */
object AppUtils {

    fun checkFlag(flag: Int): Boolean = FeatureUtils.isEnabled(flag)

    fun getCurrentDate(): String = FeatureUtils.today()
}
