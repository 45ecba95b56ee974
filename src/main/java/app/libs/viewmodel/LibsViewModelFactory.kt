/*
 * Provides ViewModelProvider with a LibsViewModel built from a context, a LibsConfigBuilder and
 * LibsBuilderOptions held by the factory.
 */
package app.libs.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.libs.config.LibsConfigBuilder
import app.libs.config.LibraryCatalog.LibsBuilderOptions

class LibsViewModelFactory(
    private val context: Context,
    private val builder: LibsConfigBuilder,
    private val libsBuilder: LibsBuilderOptions
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so each call builds a new LibsViewModel from the same three
        // values.
        return LibsViewModel(context, builder, libsBuilder) as T
    }
}
