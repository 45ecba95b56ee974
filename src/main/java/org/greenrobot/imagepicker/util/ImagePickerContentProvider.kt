/*
 * Runs the image picker's one-time setup by handing the Application to ImagePickerInit.init when
 * Android creates this provider, which happens before Application.onCreate. Every data operation
 * (query, getType, insert, delete, update) throws UnsupportedOperationException, so the provider
 * is useful only for this startup hook.
 */
package org.greenrobot.imagepicker.util

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import picker.ImagePickerInit

class ImagePickerContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The cast throws a ClassCastException if the provider's context is not an Application
        // instance.
        ImagePickerInit.init(context as Application)
        // Returning true tells the system that the provider loaded successfully.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        // Any client that queries this provider fails at once with this exception.
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        throw UnsupportedOperationException()
    }
}
