/*
 * Builds one row of a settings menu. It inflates its layout into itself and reads the styled XML
 * attributes once in init to set the row's text, visibility, colours, icons and height. After
 * that, public setters change the same child views at runtime. The switch and the name, status and
 * description labels are the parts most callers change. Several of the String setters hide their
 * label when given a blank string but still assign the text.
 */
package com.dallanor.aeolos.ui.setting.v2.item_view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallanor.aeolos2.R
import app.databinding.BasicSettingItemBinding
import util.dpToPx
import util.setVisible

/**
 * The lint suppression covers the switch touch listener set in init, which consumes move events
 * without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class BasicSettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this with attach set to true makes the inflated views children of this
     * ConstraintLayout; the fields below read from binding, so they must stay declared after it.
     */
    private val binding = BasicSettingItemBinding.inflate(LayoutInflater.from(context), this, true)

    private val itemsLayout = binding.clItems
    private val nameView = binding.tvMenuName
    private val selectIndicatorView = binding.ivMenuSelectIndicator
    private val iconView = binding.ivMenuIcon
    private val subIconView = binding.ivMenuSubIcon
    private val statusView = binding.tvMenuStatus
    private val descriptionView = binding.tvMenuDescription
    private val switchView = binding.swButton
    private val splitView = binding.vwSplit
    private val subAssetsNormalLayout = binding.clItemSubAssetsTypeNormal
    private val subAssetsSwitchLayout = binding.clItemSubAssetsTypeSwitch

    init {
        // Each attribute is read by its position in the styleable array, and each getter falls
        // back to its default when the attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasicSettingItemView, defStyleAttr, defStyleRes)

        // The boolean at index 0 defaults to false and is inverted, so the split line shows unless
        // that attribute is set to true.
        setVisible(splitView, typedArray.getBoolean(0, false).let { !it })

        nameView.text = typedArray.getString(5)

        if (typedArray.getBoolean(6, false)) {
            nameView.setTextAppearance(R.style.SettingMainMenuNameBold)
        }

        // Visibility and text come from separate indices, so the text is assigned even while the
        // label stays hidden.
        setVisible(statusView, typedArray.getBoolean(13, false))
        statusView.text = typedArray.getString(8)

        setVisible(descriptionView, typedArray.getBoolean(12, false))
        descriptionView.text = typedArray.getString(1)
        // When this flag is set, the description is cut to one line that ends in an ellipsis.
        if (typedArray.getBoolean(2, false)) {
            descriptionView.ellipsize = TextUtils.TruncateAt.END
            descriptionView.maxLines = 1
        }

        // The colour is read as a plain integer; without the attribute it falls back to
        // cool_gray_600.
        statusView.setTextColor(typedArray.getInteger(9,
            context.getColor(R.color.cool_gray_600)
        ))

        val indicatorResId = typedArray.getResourceId(7, R.drawable.ic_arrow_right_dark)

        // Unlike the other visibility flags, this one defaults to true, so the indicator shows
        // unless it is turned off.
        if (typedArray.getBoolean(14, true)) {
            selectIndicatorView.visibility = View.VISIBLE
            selectIndicatorView.setImageResource(indicatorResId)
        } else {
            selectIndicatorView.visibility = View.GONE
        }

        // Exactly one of the two sub-asset layouts is visible at a time.
        val subAssetsSwitchVisible = typedArray.getBoolean(16, false)
        setVisible(subAssetsNormalLayout, !subAssetsSwitchVisible)
        setVisible(subAssetsSwitchLayout, subAssetsSwitchVisible)

        // Consume move events so the switch cannot be dragged
        switchView.setOnTouchListener { _, event ->
            event.actionMasked == MotionEvent.ACTION_MOVE
        }

        // Icon visibility and icon resource are independent; a resource id of -1 means none was
        // given, so the layout's own image stays.
        setVisible(iconView, typedArray.getBoolean(11, false))
        val iconResId = typedArray.getResourceId(4, -1)
        if (iconResId != -1) {
            iconView.setImageResource(iconResId)
        }

        setVisible(subIconView, typedArray.getBoolean(15, false))
        val subIconResId = typedArray.getResourceId(10, -1)
        if (subIconResId != -1) {
            subIconView.setImageResource(subIconResId)
        }

        // The height is in dp with a default of 56. The layout params are only replaced when it
        // differs; for example, 72 becomes dpToPx(72).
        val height = typedArray.getInteger(3, 56)

        if (height != 56) {
            var layoutParams = itemsLayout.layoutParams
            layoutParams.height = dpToPx(height)
            itemsLayout.layoutParams = layoutParams
        }

        typedArray.recycle()
    }

    fun toggleSwitch() {
        switchView.toggle()
    }

    fun setSplitVisibility(visible: Boolean) {
        setVisible(splitView, visible)
    }

    fun setMenuDescriptionVisibility(visible: Boolean) {
        setVisible(descriptionView, visible)
    }

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE give false.
     */
    fun getMenuDescriptionVisibility() = descriptionView.visibility == View.VISIBLE

    /**
     * A blank value such as "  " hides the label but is still stored as its text.
     */
    fun setMenuDescription(description: String) {
        setVisible(descriptionView, description.isNotBlank())
        descriptionView.text = description
    }

    /**
     * Uses the same dp conversion as init, but always applies it, even for 56.
     */
    fun setMenuHeight(menuHeight: Int) {
        var layoutParams = itemsLayout.layoutParams
        layoutParams.height = dpToPx(menuHeight)
        itemsLayout.layoutParams = layoutParams
    }

    fun setMenuName(name: String) {
        setVisible(nameView, name.isNotBlank())
        nameView.text = name
    }

    fun setMenuStatusLabel(statusLabel: String) {
        setVisible(statusView, statusLabel.isNotBlank())
        statusView.text = statusLabel
    }

    fun setMenuSwitchChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    fun getMenuSwitchChecked() = switchView.isChecked

    /**
     * Only the click flag changes; the move-consuming touch listener from init stays in place.
     */
    fun setMenuSwitchClickable(clickable: Boolean) {
        switchView.isClickable = clickable
    }

    fun getMenuSwitchClickable() = switchView.isClickable

    fun setOnCheckedChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        switchView.setOnCheckedChangeListener(listener)
    }

    fun setOnSwitchClickListener(listener: View.OnClickListener) {
        switchView.setOnClickListener(listener)
    }

    /**
     * Takes a colour resource id and resolves it through the context, unlike init, which reads a
     * raw colour integer.
     */
    fun setSelectInfoColor(resId: Int) {
        statusView.setTextColor(context.getColor(resId))
    }

    fun setSubIconVisibility(visible: Boolean) {
        setVisible(subIconView, visible)
    }

    /**
     * Any exception from getString, such as one for an unknown id, clears the text. Unlike the
     * String overload, this never changes visibility.
     */
    fun setMenuStatusLabel(statusLabelId: Int) {
        try {
            statusView.text = context.getString(statusLabelId)
        } catch (e: Exception) {
            statusView.text = null
        }
    }
}
