/*
 * Custom chip view that shows one contact's name and icon inside a rounded, outlined background.
 * bindChip must run first. It records validity, creates the GradientDrawable that the color
 * setters cast and change, and picks the icon. Validity decides both the fill (white or pale red)
 * and the selected outline color. bindChip ends by resetting colors to the unselected state.
 */
package app.chips

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ChipBinding3
import app.util.DimenUtils
import app.util.ImageUtils
import app.util.firstCharCapitalized
import app.util.isNotEmpty
import app.util.setVisible
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos2.R

class ContactChipView
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    // Inflated and attached to this layout, so binding.root is the chip's content root.
    private val binding = ChipBinding3.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    // False until bindChip runs. The fill and selection outline read it through isValid.
    private var valid = false

    val isValid: Boolean get () = valid

    fun bindChip(contactChip: MpContactChip, isSender: Boolean = false) {
        valid = contactChip.isValidAddress;
        // A blank name falls back to the email address for both the label and the initials.
        val name = contactChip.name.takeIf { !it.isBlank() } ?: contactChip.emailAddress

        binding.secondaryLabelText.text = name

        // A new drawable is made on each bind. setBackgroundChipColor and setChipForeground cast
        // the background to GradientDrawable, so call bindChip before them.
        binding.root.background = GradientDrawable().apply {
            setStroke(DimenUtils.dp(1), context.getColor(R.color.material_gray_350))
            cornerRadius = DimenUtils.dp(16).toFloat()
        }

        binding.labelText.setVisible(false)
        // The icon is chosen in this order: the sender warning icon first. For a valid address, it
        // is then the type icon with initials for typed contacts, a loaded avatar when a URI
        // exists, or a plain circle with the capitalized first letter shown. An invalid address
        // gets the invalid-profile icon.
        if (isSender) {
            binding.iconImage.setImageResource(R.drawable.ic_profile_danger)
        }
        else if (valid) {
            if (contactChip.mapped.hasMetaType) {
                binding.iconImage.setImageResource(contactChip.mapped.metaType.subIconRes)
                ImageUtils.setProfileName(binding.iconImage, name)
            } else {
                val avatarUri = contactChip.avatarUri
                if (avatarUri.isNotEmpty()) {
                    ImageUtils.loadProfile(binding.iconImage, avatarUri, R.drawable.bg_circle)
                } else {
                    binding.iconImage.setImageResource(R.drawable.bg_circle)
                    ImageUtils.setProfileName(binding.iconImage, name)
                    binding.labelText.setVisible(true)
                    if (binding.labelText.visibility == View.VISIBLE) {
                        binding.labelText.text = name.firstCharCapitalized()
                    }
                }
            }
        } else {
            binding.iconImage.setImageResource(R.drawable.ic_invalid_profile)
        }
        // Resets fill and outline, so rebinding clears any earlier selection styling.
        updateColors()
    }

    fun updateColors() {
        val color = if (isValid) R.color.material_white else R.color.material_red_50
        setBackgroundChipColor(context.getColor(color))
        setChipForeground(false)
    }

    fun setBackgroundChipColor(color: Int) {
        val chipBackground = binding.root.background as GradientDrawable
        chipBackground.setColor(ColorStateList.valueOf(color))
        binding.root.background = chipBackground
    }

    fun setChipForeground(isSelected: Boolean) {
        val chipBackground = binding.root.background as GradientDrawable
        // A selected valid chip gets an orange outline, a selected invalid chip gets an error
        // outline, and an unselected chip gets a gray outline.
        val foregroundColor = when {
            isSelected && isValid -> R.color.orange_100
            isSelected -> R.color.status_error_100
            else -> R.color.material_gray_350
        }

        chipBackground.setStroke(DimenUtils.dp(1), context.getColor(foregroundColor))
        binding.root.background = chipBackground
    }

    fun setName(name: String) {
        binding.secondaryLabelText.text = name
    }
}
