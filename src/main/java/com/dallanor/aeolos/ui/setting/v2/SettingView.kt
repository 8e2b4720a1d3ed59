package com.dallanor.aeolos.ui.setting.v2

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SettingLayoutBinding
import app.resourceids.AttrIds
import app.util.setVisible
import com.dallanor.aeolos2.R

@SuppressLint("ClickableViewAccessibility")
class SettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SettingLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val iconView: ImageView = binding.ivIcon
    private val titleView: TextView = binding.tvTitle
    private val selectIconView: ImageView = binding.ivSelect
    private val selectView: TextView = binding.tvSelect
    private val summaryView: TextView = binding.tvBody
    private val switchView: SwitchCompat = binding.swButton
    private val dividerView: View = binding.vSwitchBorder
    private val calendarColorView: ImageView = binding.ivCalendarColor

    init {
        // The numeric indices below are positions in AttrIds.attrIdSet154, so reordering that
        // array changes every lookup. defStyleRes is used only here and is not passed to the
        // superclass.
        context.obtainStyledAttributes(
            attrs,
            AttrIds.attrIdSet154,
            defStyleAttr,
            defStyleRes
        ).apply {
            val iconId = getResourceId(4, R.drawable.ic_calendar_setting_default)
            // The value is a View visibility constant. The image is loaded only when the icon is
            // visible.
            val iconVisibility = getInteger(2, View.VISIBLE)

            iconView.setVisibility(iconVisibility)
            if (iconVisibility == View.VISIBLE) {
                iconView.setImageResource(iconId)
            }
            titleView.text = getString(9)
            selectView.text = getString(6)
            summaryView.text = getString(8)
            selectView.setTextColor(
                getInteger(7, context.getColor(R.color.material_gray_500))
            )

            val selectIconId = getResourceId(5, R.drawable.ic_arrow_right_gray)
            val isSelectVisible = getBoolean(3, true)
            if (isSelectVisible) {
                selectIconView.setVisibility(View.VISIBLE)
                selectIconView.setImageResource(selectIconId)
            } else {
                selectIconView.setVisibility(View.GONE)
            }
            calendarColorView.setVisible(getBoolean(1, false))
            summaryView.setVisible(getBoolean(12, false))

            val isSwitchVisible = getBoolean(14, false)
            switchView.setVisible(isSwitchVisible)
            // When the switch is shown it replaces the arrow. An arrow disabled by attribute stays
            // gone either way.
            if (isSelectVisible) {
                selectIconView.setVisible(!isSwitchVisible)
            }
            // Consume move events so the switch thumb cannot be dragged.
            switchView.setOnTouchListener { _, event ->
                event.actionMasked == MotionEvent.ACTION_MOVE
            }
            if (getBoolean(11, false)) {
                summaryView.ellipsize = TextUtils.TruncateAt.END
                summaryView.maxLines = 1
            }
            dividerView.setVisible(getBoolean(13, false))
            // -1 means no sub icon, and iconFourth keeps whatever drawable its layout gives it.
            val subIconId = getResourceId(10, -1)
            if (subIconId != -1) {
                binding.iconFourth.setImageResource(subIconId)
            }
            // The TypedArray must be recycled after the last read.
            recycle()
        }
    }

    fun setButtonClickable(clickable: Boolean) {
        // This affects only the switch, not the row itself.
        binding.swButton.isClickable = clickable
    }

    fun setChecked(checked: Boolean) {
        binding.swButton.isChecked = checked
    }

    fun setOnCheckedChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.swButton.setOnCheckedChangeListener(listener)
    }

    fun setOnSwitchClickListener(listener: OnClickListener) {
        binding.swButton.setOnClickListener(listener)
    }

    fun setSelect(select: String) {
        selectView.text = select
    }

    fun setSelect(resId: Int) {
        // An id that cannot be resolved clears the text instead of throwing.
        try {
            selectView.text = context.getString(resId)
        } catch (e: Exception) {
            selectView.text = null
        }
    }

    fun setSelectInfoColor(colorId: Int) {
        selectView.setTextColor(context.getColor(colorId))
    }

    fun setSubIconVisibility(visibility: Boolean) {
        binding.iconFourth.setVisible(visibility)
    }

    fun setSummary(text: String?) {
        summaryView.text = text
    }

    fun setSummaryVisible(visibility: Boolean) {
        binding.tvBody.setVisible(visibility)
    }

    /**
     * This reads and writes the same view as setSummaryVisible.
     */
    var summaryVisibility: Boolean
        get() = summaryView.visibility == View.VISIBLE
        set(visibleValue) {
            summaryView.setVisible(visibleValue)
        }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
