package util

import androidx.fragment.app.Fragment

/**
 * Builds one page's fragment each time a pager asks for it.
 */
fun interface FragmentSupplier {
    fun get(): Fragment
}
