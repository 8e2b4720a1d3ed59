/*
 * Maps a boolean to View.VISIBLE or View.GONE and applies it to a view.
 */
@file:JvmName("VisibilityKt")

package app.view

import android.view.View

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

fun setVisible(view: View, visible: Boolean) {
    view.visibility = visible.toVisibility()
}
