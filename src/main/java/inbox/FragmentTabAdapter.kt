package inbox

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.base.BaseFragment

/**
 * Pages are never removed, so a position stays valid once its page has been added.
 */
class FragmentTabAdapter(fm: FragmentManager, lc: Lifecycle) : FragmentStateAdapter(fm, lc) {

    private val fragments = arrayListOf<Fragment>()
    private val titles = arrayListOf<String>()

    /**
     * Returns a new instance of the stored page's class with a copy of its arguments and Param, and keeps it as the stored page.
     */
    override fun createFragment(position: Int): Fragment {
        val stored = fragments[position]
        val fresh = stored.javaClass.getDeclaredConstructor().newInstance()
        fresh.arguments = stored.arguments?.let { Bundle(it) }
        // The pages get their Param through BaseFragment.param, not the arguments, so it is copied too.
        @Suppress("UNCHECKED_CAST")
        (fresh as? BaseFragment<*, Any?>)?.param = (stored as? BaseFragment<*, *>)?.param
        fragments[position] = fresh
        return fresh
    }

    /**
     * Both lists grow together, so a page's fragment and title share one index.
     */
    fun addPage(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun getPage(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
