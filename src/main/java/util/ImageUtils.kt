@file:JvmName("ImageUtils")

package util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import app.view.loadImageWithPlaceholder

/** Loads model (URL, file or resource) round-cropped, with the default profile picture meanwhile. */
fun ImageView.loadImage(model: Any?) = loadImageWithPlaceholder(model, null)

/**
 * Draws the first letter of name, upper-cased, in white over the view's current image (the
 * coloured circle the caller set), for contacts without a photo.
 */
fun ImageView.setInitialLetter(name: String?) {
    val letter = name?.trim()?.firstOrNull()?.uppercaseChar()?.toString() ?: return
    val size = (if (width > 0) width else (40 * resources.displayMetrics.density).toInt()).coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable?.let { d ->
        d.setBounds(0, 0, size, size)
        d.draw(canvas)
    }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = size * 0.45f
        textAlign = Paint.Align.CENTER
    }
    val y = size / 2f - (paint.descent() + paint.ascent()) / 2f
    canvas.drawText(letter, size / 2f, y, paint)
    setImageBitmap(bitmap)
}
