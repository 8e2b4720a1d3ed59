/*
 * Builds a ChildChangeListener that replays a RecyclerView's layout animation. The first child
 * added starts the animation and clears activeUpdate, so later additions do nothing. A refresh
 * replays the animation, jumps to the first position, clears the view model's refreshing flag and
 * then calls the supplied callback, in that order.
 */
package app.mail.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mail.SnippetViewModel
import app.ui.ChildChangeListener

class RecyclerRefreshBinder {
    companion object {
        fun createLayoutListener(
            recyclerView: RecyclerView,
            viewModel: SnippetViewModel,
            callback: () -> Unit
        ): ChildChangeListener {
            return LayoutAnimationListener(recyclerView, viewModel, callback)
        }

        private class LayoutAnimationListener(
            private val recyclerView: RecyclerView,
            private val viewModel: SnippetViewModel,
            private val onAnimationEnd: () -> Unit
        ) : ChildChangeListener {
            /**
             * Starts true and is never set back here, so each listener animates on only one child
             * addition.
             */
            private var activeUpdate = true

            private fun reapply() {
                recyclerView.startLayoutAnimation()
            }

            override fun onRefresh() {
                reapply()
                recyclerView.scrollToPosition(0)
                viewModel.setRefreshing(false)
                onAnimationEnd()
            }

            /**
             * Removals are not acted on.
             */
            override fun onChildViewRemoved(parent: View?, child: View?) {
            }

            override fun onChildViewAdded(parent: View?, child: View?) {
                if (activeUpdate) {
                    recyclerView.startLayoutAnimation()
                    reapply()
                    activeUpdate = false
                }
            }
        }
    }
}
