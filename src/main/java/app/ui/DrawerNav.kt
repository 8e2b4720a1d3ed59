/*
 * Wires a DrawerLayout to a toolbar toggle and keeps the drawer's header MotionLayout in step with
 * its item list. setupDrawer builds one scroll listener and one toggle, then registers the toggle.
 * On each open the toggle reports to the DrawerAction, sets the header once and attaches the
 * scroll listener; on each close it reports again and detaches the listener. So scrolling changes
 * the header only while the drawer is open, and setDrawerLocked only switches the lock mode.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AccountBinding
import com.dallanor.aeolos2.R

class DrawerNav {
    companion object DrawerNavHelper {
        /**
         * RecyclerView가 아래로 더 스크롤될 수 있는지 확인
         */
        private fun canScrollDown(recyclerView: RecyclerView): Boolean {
            // The cast throws if a layout manager is set that is not a LinearLayoutManager; with
            // no manager or no adapter the result is false.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val adapter = recyclerView.adapter

            // With 10 items and item 7 last visible, 7 < 9 gives true; with item 9 visible it
            // gives false. An empty list puts -1 on the right, and no visible position is below
            // it, so the result is false.
            return layoutManager != null && adapter != null &&
                    layoutManager.findLastVisibleItemPosition() < adapter.itemCount - 1
        }

        /**
         * NavHeader 상태 업데이트
         */
        fun updateNavHeader(
            recyclerview: RecyclerView,
            motionLayout: MotionLayout
        ) {
            // The scene is loaded when the list is longer than its viewport: it can still scroll
            // down, or it has already been scrolled from the top; otherwise 0 is passed.
            val currentState = when {
                canScrollDown(recyclerview) || recyclerview.computeVerticalScrollOffset() > 0
                    -> R.xml.scene_nav_header

                else -> 0
            }
            // This runs on every scroll event while the drawer is open, so the description is
            // loaded again each time.
            motionLayout.loadLayoutDescription(currentState)
        }

        /**
         * DrawerLayout 설정
         */
        fun setupDrawer(
            activity: Activity,
            drawer: DrawerLayout,
            toolbar: Toolbar,
            binding: AccountBinding,
            drawerAction: DrawerAction
        ) {
            // One instance is shared so that the toggle removes exactly the listener it added.
            val scrollListener = NavScrollListener(binding)

            val drawerToggle = NavDrawerToggle(
                activity = activity,
                layout = drawer,
                toolbar = toolbar,
                drawerAction = drawerAction,
                binding = binding,
                scrollListener = scrollListener
            )

            drawer.addDrawerListener(drawerToggle)
            // Matches the toolbar's drawer indicator to whether the drawer is open right now.
            drawerToggle.syncState()
        }

        fun setDrawerLocked(
            drawer: DrawerLayout
            , locked: Boolean
        ) {
            // LOCKED_CLOSED closes the drawers and blocks opening them by swipe; UNLOCKED allows
            // both again.
            when (locked) {
                true -> drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                false -> drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
        }

        private class NavDrawerToggle(
            activity: Activity,
            layout: DrawerLayout,
            toolbar: Toolbar,
            private val drawerAction: DrawerAction,
            private val binding: AccountBinding,
            private val scrollListener: NavScrollListener
        ) : ActionBarDrawerToggle(
            /* activity = */ activity,
            /* drawerLayout = */ layout,
            /* toolbar = */ toolbar,
            /* openDrawerContentDescRes = */ R.string.email_nav_open,
            /* closeDrawerContentDescRes = */ R.string.email_nav_close,
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Navigation stays disabled while the drawer is open and is enabled again in
                // onDrawerClosed.
                drawerAction.setNavEnabled(false)
                drawerAction.onNavOpened()
                // The header is set once on opening, because no scroll event may follow.
                DrawerNavHelper.updateNavHeader(binding.itemList, binding.motionLayout)
                binding.itemList.addOnScrollListener(scrollListener)
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                drawerAction.setNavEnabled(true)
                drawerAction.onNavClosed()
                // On every close, onNavClosed comes before onNavReset.
                drawerAction.onNavReset()
                // After detaching, scroll events no longer change the header while the drawer is
                // closed.
                binding.itemList.removeOnScrollListener(scrollListener)
            }
        }

        private class NavScrollListener(
            private val binding: AccountBinding
        ) : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reads binding.itemList rather than the recyclerView argument.
                DrawerNavHelper.updateNavHeader(binding.itemList, binding.motionLayout)
            }
        }
    }

    /**
     * The toggle calls these in a fixed order: on open setNavEnabled(false), then onNavOpened; on
     * close setNavEnabled(true), then onNavClosed, then onNavReset.
     */
    interface DrawerAction {
        fun onNavOpened()
        fun onNavClosed()
        fun onNavReset()
        fun setNavEnabled(enabled: Boolean)
    }
}
