/*
 * Exposes styledPositionText in util, passing the receiver and all five arguments unchanged to the
 * app.util extension of that name.
 */
@file:JvmName("StyledText")

package util

import android.content.Context
import android.text.SpannableStringBuilder
import app.util.styledPositionText as styledPositionTextExt

fun String.styledPositionText(
    context: Context,
    position: String,
    department: String,
    mainSize: Int,
    subSize: Int,
): SpannableStringBuilder = styledPositionTextExt(context, position, department, mainSize, subSize)
