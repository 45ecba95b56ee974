package picker

import android.app.Application

/**
 * Holds the application for the picker's parts that run without a context of their own (the
 * permission checks). ImagePickerContentProvider sets it at app start.
 */
object ImagePickerInit {

    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}
