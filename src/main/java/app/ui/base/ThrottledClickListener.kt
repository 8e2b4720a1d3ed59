/*
 * Forwards a click to onThrottledClick only when 500 ms have passed since the last accepted one.
 */
package app.ui.base

import android.os.SystemClock
import android.view.View

abstract class ThrottledClickListener :View.OnClickListener{
    private var lastClickTime=0L

    override fun onClick(v: View?) {
        val currentTime=SystemClock.elapsedRealtime()
        val delta=currentTime-lastClickTime
        // Ignore clicks that follow the previous one within 500 ms
        if(delta<500)return
        // Only accepted clicks reset the timer: clicks at 1000, 1300 and 1600 ms pass, drop (delta
        // 300), pass (delta 600).
        lastClickTime=SystemClock.elapsedRealtime()
        v?.let { onThrottledClick(it) }
    }

    abstract fun onThrottledClick(v: View)
}
