/*
 * Sets up a group of editor text fields so that tapping a field's drawable clears the field and
 * focus changes show or hide a trailing drawable. When the phone, email or URL field loses focus,
 * the period, hint or footer layout is shown or hidden. That choice uses three expanded flags,
 * which callers set through the setters before the focus change happens. Nothing is wired until
 * bindFields runs against a ready binding.
 */
package app.contacts4

import android.view.View
import com.dallanor.aeolos2.R
import com.mindorks.editdrawabletext.EditDrawableText
import app.databinding.EditorLayoutBinding
import app.util.clearText
import app.util.setVisible
import com.mindorks.editdrawabletext.DrawablePosition
import com.mindorks.editdrawabletext.onDrawableClickListener

class ContactFieldsBinder(
    private val binding: EditorLayoutBinding,
) {

    /**
     * Drawable click handler tied to one field: a click at any drawable position clears that same
     * field.
     */
    class Listener(
        private val editText: EditDrawableText,
    ) : onDrawableClickListener {

        override fun onClick(target: DrawablePosition) {
            editText.clearText()
        }

    }

    /**
     * These flags are read only on focus loss, and each linked layout is made visible when its
     * flag is false.
     */
    private var topicsExpanded = false
    private var detailsExpanded = false
    private var extraExpanded = false

    fun bindFields() {
        setupFields(
            listOf(
                binding.phoneInput,
                binding.emailInput,
                binding.tagInput,
                binding.titleInput,
                binding.footerInput,
                binding.addressInput,
                binding.periodInput,
                binding.nameInput,
                binding.subtitleInput,
                binding.bodyInput,
                binding.urlInput,
                binding.keywordInput,
                binding.headerInput,
            )
        )
    }

    /**
     * Each field gets its own Listener and a focus listener that passes the field itself into
     * onFocusChanged.
     */
    fun setupFields(fields: List<EditDrawableText>) = fields.forEach { field ->
        field.setDrawableClickListener(Listener(field))
        field.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(field, view, hasFocus)
        }
    }

    fun setDetailsExpanded(isExpanded: Boolean) {
        detailsExpanded = isExpanded
    }

    fun setTopicsExpanded(isExpanded: Boolean) {
        topicsExpanded = isExpanded
    }

    fun setExtraExpanded(isExpanded: Boolean) {
        extraExpanded = isExpanded
    }

    private fun onFocusChanged(editText: EditDrawableText, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // Only these three fields affect layout visibility. For example, if phone loses focus
            // while topicsExpanded is false, periodLayout is set visible.
            if (editText == binding.phoneInput || editText == binding.emailInput || editText == binding.urlInput) {
                when (editText) {
                    binding.phoneInput -> { toggleTopics() }
                    binding.emailInput -> { toggleDetails() }
                    binding.urlInput -> { toggleExtra() }
                }
            }

            // Every field, not only the three above, drops all its compound drawables when it
            // loses focus.
            editText.run { setCompoundDrawablesWithIntrinsicBounds(null, null, null, null) }
        } else {
            // On focus the end drawable appears only when the field holds text, so an empty or
            // null field is left as it is.
            if (!editText.text.isNullOrEmpty()) {
                editText.run {
                    setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_form_init,
                        0
                    )
                }
            }
        }
    }

    private fun toggleDetails() {
        binding.hintLayout.setVisible((detailsExpanded).not())
    }

    private fun toggleTopics() {
        binding.periodLayout.setVisible((topicsExpanded).not())
    }

    private fun toggleExtra() {
        binding.footerLayout.setVisible((extraExpanded).not())
    }

}
