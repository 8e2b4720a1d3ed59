/*
 * Shows a tappable list of one contact's email addresses or phone numbers, picked by the action
 * type given at construction. getItemCount and onBindViewHolder both choose the list from that
 * type: mail uses emailList, and every other type uses numberList. Each holder shows its string
 * and, on tap, passes it to the email callback, the dialer or the SMS helper, then calls
 * onClickItem.
 */
package app.contacts.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BindingViewHolder
import com.dallanor.aeolos.model.v2.MpActionType
import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos2.R
import app.databinding.TextItemBinding
import app.ui.ActionHelper

class ContactActionAdapter(
    private val actionType: MpActionType,
    private val emailList: List<MpContactEmailAddress>,
    private val numberList: List<MpPhoneNumber>,
    private val onClickEmail: ((email: String) -> Unit)?,
    private val onClickItem: () -> Unit
) : RecyclerView.Adapter<ContactActionAdapter.ActionViewHolder>() {

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        // For any other action type bindData is never called, so the row gets no text or click
        // listener from this adapter.
        val data = when (actionType) {
            MpActionType.ACTION_MAIL -> emailList[position].address
            MpActionType.ACTION_CALL, MpActionType.ACTION_SMS -> numberList[position].number
            else -> return
        }

        holder.bindData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // Any type other than ACTION_MAIL counts numberList; e.g. 2 emails and 3 numbers with
        // ACTION_SMS give 3 rows.
        return (if (actionType == MpActionType.ACTION_MAIL) emailList else numberList).size
    }

    inner class ActionViewHolder(parent: ViewGroup) :
        BindingViewHolder<String, TextItemBinding>(parent, R.layout.item_contacts_profile_bottom) {

        override fun bindData(data: String) {
            binding.textView.text = data
            // The listener is replaced on each bind, so the captured data always matches the row's
            // current text.
            binding.root.setOnClickListener {
                when (actionType) {
                    MpActionType.ACTION_MAIL -> {
                        onClickEmail?.invoke(data)
                    }
                    MpActionType.ACTION_CALL -> {
                        ActionHelper.dial(context, data)
                    }
                    MpActionType.ACTION_SMS -> {
                        ActionHelper.sendSms(context, data)
                    }
                    else -> {}
                }
                // Runs after whichever branch ran, even when onClickEmail is null or the type
                // matched nothing.
                onClickItem.invoke()
            }
        }
    }
}
