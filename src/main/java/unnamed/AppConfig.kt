/*
 * Typed read and write access to one private SharedPreferences file named app_config. Writes go
 * through apply, so later reads see them at once while the disk write happens in the background.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.App

/**
 * The app's key-value store over SharedPreferences. Java reaches it as AppConfig.INSTANCE,
 * AppConfig.instance and through the static methods alike.
 */
object AppConfig {

    @JvmField
    val instance: AppConfig = this

    /**
     * This is a getter and not a stored value, so the file is looked up on each call and nothing
     * touches App.instance before it is first needed.
     */
    private val prefs: SharedPreferences
        get() = App.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
