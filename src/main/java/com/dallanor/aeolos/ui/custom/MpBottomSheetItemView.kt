package com.dallanor.aeolos.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dallanor.aeolos2.R

/**
 * One row of a bottom sheet menu: an optional icon and a title. The icon, title and title colour
 * come from the bsivIcon, bsivTitle and bsivTitleColor attributes. The block shape of the row
 * (rounded top, bottom or all sides) is set by the sheet with setBackground(resId).
 */
class MpBottomSheetItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        val density = resources.displayMetrics.density
        minimumHeight = (56 * density).toInt()
        val horizontal = (20 * density).toInt()
        setPadding(horizontal, 0, horizontal, 0)

        val iconSize = (24 * density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize).apply { marginEnd = (12 * density).toInt() })
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MpBottomSheetItemView, defStyleAttr, 0)
        try {
            setIcon(typedArray.getResourceId(R.styleable.MpBottomSheetItemView_bsivIcon, 0))
            setTitle(typedArray.getString(R.styleable.MpBottomSheetItemView_bsivTitle))
            titleView.setTextColor(
                typedArray.getColor(
                    R.styleable.MpBottomSheetItemView_bsivTitleColor,
                    ContextCompat.getColor(context, R.color.cool_gray_600)
                )
            )
        } finally {
            typedArray.recycle()
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** A resource id of 0 hides the icon. */
    fun setIcon(@DrawableRes resId: Int) {
        if (resId == 0) {
            iconView.setImageDrawable(null)
            iconView.visibility = View.GONE
        } else {
            iconView.setImageResource(resId)
            iconView.visibility = View.VISIBLE
        }
    }

    /** Sets the row's block shape, e.g. R.drawable.bg_bottom_top_radius. */
    fun setBackground(@DrawableRes resId: Int) {
        setBackgroundResource(resId)
    }
}
