package com.dallanor.aeolos.ui.helper

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The count badge of a tab (layout_approval_tab). The binding sets the count as its text and
 * shows it only while the count is above zero; the look comes from the layout's attributes.
 */
class BadgeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
