/*
 * Stand-in for JetpackMvvm's Ktx (not served on Maven Central): a ContentProvider, declared in
 * the manifest, that keeps the Application in Ktx.app when the app starts.
 */
package me.hgj.jetpackmvvm.base

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class Ktx : ContentProvider() {

    companion object {
        lateinit var app: Application
    }

    override fun onCreate(): Boolean {
        app = context!!.applicationContext as Application
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<out String>?): Int = 0
}
