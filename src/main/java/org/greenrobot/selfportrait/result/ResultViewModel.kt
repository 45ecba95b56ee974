/*
 * Holds the result screen's state as LiveData: the media type (photo by default), the photo layout
 * (one by default) and the path of the exported result. export picks a subset of frame files, runs
 * ResultExporter on the IO dispatcher inside viewModelScope, then publishes the returned path, so
 * resultPathData observers see it only after the export finishes. The setters assign
 * LiveData.value directly, so they must be called on the main thread.
 */
package org.greenrobot.selfportrait.result

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.PaintingStyle
import common.ResultExporter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResultViewModel : ViewModel() {

    enum class ResultMode {
        PHOTO, VIDEO
    }

    enum class PhotoLayout {
        ONE, TWO, FOUR
    }

    private val mediaTypeLive = MutableLiveData<ResultMode>(ResultMode.PHOTO)
    val mediaTypeData: LiveData<ResultMode> = mediaTypeLive

    private val layoutLive = MutableLiveData<PhotoLayout>(PhotoLayout.ONE)
    val layoutData: LiveData<PhotoLayout> = layoutLive

    private val resultPathLive = MutableLiveData<String>()
    val resultPathData: LiveData<String> = resultPathLive

    private suspend fun exportFiles(
        context: Context,
        filePaths: List<String>,
        poseEffect: Boolean
    ): String {
        // Only the export call leaves the main thread; the string returns on viewModelScope's main
        // dispatcher, which lets setResultPath assign value directly.
        return withContext(Dispatchers.IO) { ResultExporter.export(context, filePaths, poseEffect) }
    }

    fun export(
        context: Context,
        files: Array<File>?,
        selectedIndex: Int,
        menuItem: PaintingStyle,
        poseEffect: Boolean
    ) {
        // With null files nothing is exported and resultPathData keeps its previous value.
        if (files != null) {
            val filePaths = collectPaths(files, selectedIndex, menuItem)
            viewModelScope.launch {
                val resultPath = exportFiles(context, filePaths, poseEffect)
                setResultPath(resultPath)
            }
        }
    }

    // Stylish mode keeps the first frame plus the frames between the middle and the selected index;
    // otherwise every frame up to the selected index is used.
    private fun collectPaths(
        files: Array<File>,
        selectedIndex: Int,
        menuItem: PaintingStyle
    ) = if (menuItem == PaintingStyle.STYLISH) {
        // Example with 9 files: half is 4, so selectedIndex 2 yields files 0, 4, 3, 2;
        // selectedIndex 6 yields files 0, 5, 6; selectedIndex 0 yields only file 0.
        val paths = mutableListOf<String>()
        paths += files[0].absolutePath
        if (selectedIndex != 0) {
            val half = (files.size - 1) / 2
            val range = if (selectedIndex <= half) {
                half downTo selectedIndex
            } else {
                (half + 1)..selectedIndex
            }
            for (index in range) {
                paths += files[index].absolutePath
            }
        }
        paths
    } else {
        // selectedIndex must be a valid index or sliceArray throws; selectedIndex 3 yields files 0
        // to 3.
        files.sliceArray(0..selectedIndex).map { it.absolutePath }
    }

    fun setLayout(mode: PhotoLayout) {
        layoutLive.value = mode
    }

    private fun setResultPath(resultPath: String) {
        resultPathLive.value = resultPath
    }

    fun setMediaType(mode: ResultMode) {
        mediaTypeLive.value = mode
    }

}
