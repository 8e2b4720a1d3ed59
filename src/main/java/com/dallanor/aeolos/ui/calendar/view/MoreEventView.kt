/*
 * Container view that inflates item_more_event_view into itself at construction. Its children come
 * straight from that layout, with no extra wrapper view.
 */
package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallanor.aeolos2.R

class MoreEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_more_event_view, this)
    }
}
