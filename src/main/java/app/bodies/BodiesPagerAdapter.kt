package app.bodies

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bodies2.BodiesItemFragment
import com.dallanor.aeolos.model.MpMessageIdCache

/**
 * ViewPager2 adapter for displaying message bodies.
 *
 * @property fa: FragmentActivity hosting the ViewPager2.
 * @property messageIdCache: MpMessageIdCache containing message IDs.
 * @property messageFid: Folder ID of the messages.
 * @property _vpSwipeStatusCallBack: Callback function for swipe status changes.
 *
 * This adapter manages BodiesItemFragment instances for each message in the cache.
 */

class BodiesPagerAdapter(
    fa: FragmentActivity,
    private val messageIdCache: MpMessageIdCache,
    private val messageFid: Long,
    _vpSwipeStatusCallBack: (Boolean) -> Unit,
) : FragmentStateAdapter(fa) {
    private val vpSwipeStatusCallBack: (Boolean) -> Unit = _vpSwipeStatusCallBack
    private var swipeStatusCallback: (Boolean) -> Unit = { enabled: Boolean ->
        vpSwipeStatusCallBack(enabled)
    }
    /**
     * Read once at construction, so later changes to the cache do not change the item count.
     */
    private var count = messageIdCache.count

    /**
     * Keyed by message ID rather than position, so entries follow the message and not its page
     * slot.
     */
    private val fragmentMap = mutableMapOf<Long, BodiesItemFragment>() // Map to hold message ID to fragment references.

    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment {
        val fragment = BodiesItemFragment.newInstance(
            BodiesItemFragment.Param(
                messageIdCache.getIdAt(position),
                messageFid,
                false,
                swipeStatusCallback,
                ::removeItemMap,
            ),
        )
        // A fragment recreated for the same message replaces the earlier entry.
        fragmentMap[messageIdCache.getIdAt(position)] = fragment
        return fragment
    }

    /**
     * Returns null for a page whose fragment was not created here or has already removed itself.
     */
    fun getFragment(position: Int): BodiesItemFragment? = fragmentMap[messageIdCache.getIdAt(position)]

    /**
     * Passed to each fragment so it can drop its own entry by message ID.
     */
    private fun removeItemMap(messageId: Long): BodiesItemFragment? {
        return fragmentMap.remove(messageId)
    }
}
