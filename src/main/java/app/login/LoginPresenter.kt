/*
 * Binds a String item into a view holder's generated binding, passing the holder itself as entry
 * and the string as label.
 */
package app.login

import android.view.ViewGroup
import app.databinding.ImageTextBinding2
import app.ui.base.BindingViewHolder

class LoginPresenter protected constructor(parent: ViewGroup, resId: Int) :
    BindingViewHolder<String, ImageTextBinding2>(parent, resId) {
    fun isValid(value: String): Boolean {
        throw NullPointerException()
    }

    /**
     * Sets the entry before the label.
     */
    override fun bindData(data: String) {
        binding.setEntry(this)
        binding.setLabel(data)
    }
}
