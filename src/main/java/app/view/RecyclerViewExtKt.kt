/*
 * Adds a ListDividerDecoration to a RecyclerView, turning each missing height, padding or color
 * into 0.
 */
@file:JvmName("RecyclerViewExtKt")

package app.view

import androidx.recyclerview.widget.RecyclerView

import app.ui.ListDividerDecoration

fun RecyclerView.addDivider(dividerHeight: Float?, dividerPadding: Float?, dividerColor: Int?) {
    val height = dividerHeight ?: 0f
    val padding = dividerPadding ?: 0f
    val color = dividerColor ?: 0

    val divider = ListDividerDecoration(height, padding, color)
    // Each call adds one more decoration; no earlier one is removed.
    addItemDecoration(divider)
}
