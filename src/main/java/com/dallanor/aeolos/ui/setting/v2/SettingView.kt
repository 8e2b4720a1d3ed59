/*
 * Builds one settings row from SettingLayoutBinding, attached to this ConstraintLayout: icon,
 * title, select text and arrow, summary, switch, colour icon, divider and sub icon. The init block
 * reads the SettingView styled attributes once to set texts, images and visibility. After that,
 * the public setters and summaryVisibility change the same views. The arrow and the switch share
 * the row, so a visible switch hides the arrow, and the switch takes taps but not drags.
 */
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
import app.util.setVisible
import com.dallanor.aeolos2.R

@SuppressLint("ClickableViewAccessibility")
class SettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToParent true, the row's views are children of this layout from construction on,
     * so the fields below can read them at once.
     */
    private val binding = SettingLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val iconView: ImageView = binding.firstIcon
    private val titleView: TextView = binding.firstText
    private val selectIconView: ImageView = binding.secondIcon
    private val selectView: TextView = binding.secondText
    private val summaryView: TextView = binding.thirdText
    private val switchView: SwitchCompat = binding.settingSwitch
    private val dividerView: View = binding.splitView
    private val calendarColorView: ImageView = binding.thirdIcon

    init {
        // defStyleRes is used only here and is not passed to the superclass.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SettingView,
            defStyleAttr,
            defStyleRes
        ).apply {
            val iconId = getResourceId(R.styleable.SettingView_settingIcon, R.drawable.ic_calendar_setting_default)
            // The value is a raw View visibility constant that defaults to VISIBLE; the image is
            // loaded only when it is VISIBLE.
            val iconVisibility = getInteger(R.styleable.SettingView_settingIconVisibility, View.VISIBLE)

            iconView.setVisibility(iconVisibility)
            if (iconVisibility == View.VISIBLE) {
                iconView.setImageResource(iconId)
            }
            // TypedArray.getString returns null for an unset attribute, which leaves that text
            // empty.
            titleView.text = getString(R.styleable.SettingView_settingTitle)
            selectView.text = getString(R.styleable.SettingView_settingSelect)
            summaryView.text = getString(R.styleable.SettingView_settingSummary)
            // Here the attribute is a colour value, while setSelectInfoColor takes a colour
            // resource id.
            selectView.setTextColor(
                getInteger(R.styleable.SettingView_settingSelectColor, context.getColor(R.color.material_gray_500))
            )

            val selectIconId = getResourceId(R.styleable.SettingView_settingSelectIcon, R.drawable.ic_arrow_right_gray)
            val isSelectVisible = getBoolean(R.styleable.SettingView_settingSelectVisible, true)
            if (isSelectVisible) {
                selectIconView.setVisibility(View.VISIBLE)
                selectIconView.setImageResource(selectIconId)
            } else {
                selectIconView.setVisibility(View.GONE)
            }
            calendarColorView.setVisible(getBoolean(R.styleable.SettingView_settingCalendarColorVisible, false))
            summaryView.setVisible(getBoolean(R.styleable.SettingView_settingSummaryVisible, false))

            val isSwitchVisible = getBoolean(R.styleable.SettingView_settingSwitchVisible, false)
            switchView.setVisible(isSwitchVisible)
            // With select and switch both true, the arrow is first made VISIBLE above and then
            // hidden here; with select false the arrow stays GONE whatever the switch.
            if (isSelectVisible) {
                selectIconView.setVisible(!isSwitchVisible)
            }
            // Consume move events so the switch thumb cannot be dragged.
            switchView.setOnTouchListener { _, event ->
                event.actionMasked == MotionEvent.ACTION_MOVE
            }
            if (getBoolean(R.styleable.SettingView_settingSummarySingleLine, false)) {
                summaryView.ellipsize = TextUtils.TruncateAt.END
                summaryView.maxLines = 1
            }
            dividerView.setVisible(getBoolean(R.styleable.SettingView_settingDividerVisible, false))
            // -1 marks an unset attribute, so fourthIcon keeps the image the layout gives it.
            val subIconId = getResourceId(R.styleable.SettingView_settingSubIcon, -1)
            if (subIconId != -1) {
                binding.fourthIcon.setImageResource(subIconId)
            }
            // The TypedArray goes back to the pool here, so no attribute may be read after this
            // call.
            recycle()
        }
    }

    fun setButtonClickable(clickable: Boolean) {
        // Only clickability changes; the drag-blocking touch listener from init stays in place.
        binding.settingSwitch.isClickable = clickable
    }

    /**
     * When the state actually changes, this also fires any listener set through
     * setOnCheckedChangedListener.
     */
    fun setChecked(checked: Boolean) {
        binding.settingSwitch.isChecked = checked
    }

    fun setOnCheckedChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.settingSwitch.setOnCheckedChangeListener(listener)
    }

    fun setOnSwitchClickListener(listener: OnClickListener) {
        binding.settingSwitch.setOnClickListener(listener)
    }

    fun setSelect(select: String) {
        selectView.text = select
    }

    fun setSelect(resId: Int) {
        // getString throws for an id with no string resource, such as 0; the catch clears the text
        // instead.
        try {
            selectView.text = context.getString(resId)
        } catch (e: Exception) {
            selectView.text = null
        }
    }

    fun setSelectInfoColor(colorId: Int) {
        // colorId is resolved through the context, as the activity does with its R.color values.
        selectView.setTextColor(context.getColor(colorId))
    }

    fun setSubIconVisibility(visibility: Boolean) {
        binding.fourthIcon.setVisible(visibility)
    }

    fun setSummary(text: String?) {
        summaryView.text = text
    }

    fun setSummaryVisible(visibility: Boolean) {
        // thirdText is the same view as summaryView, so this setter and summaryVisibility act on
        // one view.
        binding.thirdText.setVisible(visibility)
    }

    var summaryVisibility: Boolean
        get() = summaryView.visibility == View.VISIBLE
        set(visibleValue) {
            summaryView.setVisible(visibleValue)
        }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
