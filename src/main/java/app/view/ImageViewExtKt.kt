/*
 * Extension helpers that bind state to an ImageView: an animated expand arrow, expand icons,
 * tinting, and circle-cropped Glide loading that falls back to a placeholder. setArrowExpanded
 * keeps the current expand state in the view's activated flag, so repeated calls with the same
 * value do nothing. RotateState carries the start angle, end angle and tint color for each
 * direction.
 */
@file:JvmName("ImageViewExtKt")

package app.view

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dallanor.aeolos2.R

import app.ui.UiHelper

fun ImageView.setArrowExpanded(expanded: Boolean) {
    // Skipping an unchanged value means rebinding the same state does not restart the rotation.
    if (isActivated == expanded) {
        return
    }

    // Expanding turns 0 to 45 degrees with gray 500; collapsing turns 45 back to 0 with gray 750,
    // so each call undoes the other.
    val rotateState = if (expanded) {
        RotateState(0f, 45f, R.color.material_gray_500)
    } else {
        RotateState(45f, 0f, R.color.material_gray_750)
    }

    UiHelper.animateRotation(this, rotateState.start, rotateState.end)
    imageTintList = ColorStateList.valueOf(context.getColor(rotateState.color))

    // Set last, so the next call compares against the state just applied.
    isActivated = expanded
}

fun ImageView.setExpandIcon(expanded: Boolean) {
    val icon = if (expanded) R.drawable.ic_collapse_timber_wolf else R.drawable.ic_expand_timber_wolf
    setImageResource(icon)
}

fun ImageView.setImageResourceIfSet(resId: Int) {
    if (resId != 0) setImageResource(resId)
}

fun ImageView.setDrawable(drawable: Drawable?) {
    setImageDrawable(drawable)
}

fun ImageView.setTintColor(color: Int) {
    try { setImageTintList(ColorStateList.valueOf(color)) } catch (_: Exception) { }
}

fun ImageView.loadImage(model: Any?, placeholder: Drawable?) {
    // A null placeholder becomes the default profile drawable, used for loading, error and a model
    // of 0.
    val fallback = placeholder ?: ContextCompat.getDrawable(context, R.drawable.ic_default_profile)
    // A model of 0 means there is no image, so the placeholder is shown instead.
    val safeModel: Any? = if (model == 0) fallback else model

    // When the model is 0, the fallback itself is the loaded model, so it is circle-cropped like
    // any other image.
    Glide.with(this)
        .load(safeModel)
        .placeholder(fallback)
        .error(fallback)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun ImageView.loadImageWithPlaceholder(model: Any?, placeholder: Int?) {
    // Same flow as loadImage, but with a resource id; a model of 0 loads this resource id as the
    // image.
    val placeholderRes = placeholder ?: R.drawable.ic_default_profile
    // A model of 0 means there is no image, so the placeholder is shown instead.
    val safeModel: Any? = if (model == 0) placeholderRes else model

    Glide.with(this)
        .load(safeModel)
        .placeholder(placeholderRes)
        .error(placeholderRes)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun ImageView.setTintColorRes(colorRes: Int) {
    // 0 means no color resource, so any tint is removed.
    if (colorRes == 0) {
        imageTintList = null
        return
    }

    try {
        imageTintList = ColorStateList.valueOf(context.getColor(colorRes))
    } catch (_: Resources.NotFoundException) {
        imageTintList = null
    }
}

fun ImageView.setThinArrow(expanded: Boolean) {
    val icon = if (expanded) R.drawable.ic_collapse_thin else R.drawable.ic_expand_thin
    setImageResource(icon)
}

/** A highlighted icon shows its selector's selected state. */
fun ImageView.setHighlighted(highlighted: Boolean) {
    isSelected = highlighted
}

/** Sets the image from a resource; 0 clears it. */
fun ImageView.setImageRes(resId: Int) {
    if (resId == 0) setImageDrawable(null) else setImageResource(resId)
}
