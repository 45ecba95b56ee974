/*
 * Loads a list of bitmaps through RemoteZipUtil and exposes it as read-only LiveData. loadImages
 * starts a coroutine in viewModelScope, so the work is cancelled when the ViewModel is cleared;
 * decodeImages runs the load on the IO dispatcher, and the result comes back to the launching
 * coroutine's thread before setImages publishes it.
 */
package org.greenrobot.selfportrait.transition

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.download.RemoteZipUtil

class TransitionViewModel : ViewModel() {
    private val _images = MutableLiveData<List<Bitmap>>()
    val images: LiveData<List<Bitmap>> get() = _images

    private suspend fun decodeImages(context: Context): List<Bitmap> {
        return withContext(Dispatchers.IO) { RemoteZipUtil.loadBitmaps(context) }
    }

    private fun setImages(list: List<Bitmap>) {
        // Assigning value is only allowed on the main thread, which holds here because
        // viewModelScope launches on the main dispatcher.
        _images.value = list
    }

    fun loadImages(context: Context) {
        viewModelScope.launch {
            val images = decodeImages(context)
            setImages(images)
        }
    }
}
