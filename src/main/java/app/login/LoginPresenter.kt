package app.login

import app.databinding.ImageTextBinding2
import app.ui.base.BindingViewHolder

class LoginPresenter protected constructor() :
    BindingViewHolder<String, ImageTextBinding2>() {
    fun isValid(value: String): Boolean {
        throw NullPointerException()
    }

    /**
     * Exposes this holder to the layout as entry, and data as its label.
     */
    override fun bindData(data: String) {
        binding.entry = this
        binding.label = data
    }
}
