/*
 * Feeds the onboarding pages to ViewPager2: the item count is the supplier list size, and each
 * position's fragment is whatever that supplier returns when the pager asks.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import adapter.BaseFragmentAdapter

import util.FragmentSupplier

class PageAdapter(fragmentActivity: FragmentActivity, private val pages: List<FragmentSupplier>) : BaseFragmentAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        // The supplier is called on each invocation.
        return pages[position].get()
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
