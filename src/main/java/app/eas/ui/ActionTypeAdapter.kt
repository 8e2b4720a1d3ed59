/*
 * Shows a fixed list of DocumentActionType values as rows and hands the tapped value to the
 * caller's lambda. The list is kept as given and the adapter never calls a notify method, so the
 * rows only reflect the list it was built with. Each view holder gets the listener when it is
 * created and attaches it to its row on every bind.
 */
package app.eas.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.enums.DocumentActionType
import app.databinding.CountBinding
import app.ui.base.BindingViewHolder
import app.util.setOnSingleClickListener
import com.dallanor.aeolos2.R

class ActionTypeAdapter(
    private val item: List<DocumentActionType>,
    private val clickListener: (data: DocumentActionType) -> Unit
) : RecyclerView.Adapter<ActionTypeAdapter.ActionTypeViewHolder>() {
    override fun onBindViewHolder(holder: ActionTypeViewHolder, position: Int) {
        holder.bindData(item[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionTypeViewHolder {
        return ActionTypeViewHolder(parent, clickListener)
    }

    override fun getItemCount(): Int {
        return item.size
    }

    class ActionTypeViewHolder(
        parent: ViewGroup,
        private val clickListener: (data: DocumentActionType) -> Unit
    ) :
        BindingViewHolder<DocumentActionType, CountBinding>(
            parent, R.layout.item_eas_action_type
        ) {
        override fun bindData(data: DocumentActionType) {
            // The row label comes from the type's stringRes, passed to the binding's count
            // variable.
            binding.setCount(data.stringRes)
            // The click handler is set again on each bind, so a recycled holder reports the type
            // it shows now rather than an earlier one.
            binding.rootLayout.setOnSingleClickListener {
                clickListener.invoke(data)
            }
        }
    }
}
