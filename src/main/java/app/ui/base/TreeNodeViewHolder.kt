/*
 * Base view holder for TreeListAdapter rows, passing parent and layoutRes to BindingViewHolder
 * with MpNode<D> as the item type.
 */
package app.ui.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.dallanor.aeolos.model.MpNode

abstract class TreeNodeViewHolder<D, B : ViewDataBinding>(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int
) : BindingViewHolder<MpNode<D>, B>(parent, layoutRes) {

    private val itemLimit = 100

    companion object
}
