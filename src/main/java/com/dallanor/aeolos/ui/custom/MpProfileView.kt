package com.dallanor.aeolos.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dallanor.aeolos2.R

/**
 * The writer block of a post: profile image, name and a status line. An anonymous writer shows
 * the anonymous image and no status.
 */
class MpProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    private val nameView = TextView(context)
    private val statusView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val density = resources.displayMetrics.density
        val imageSize = (36 * density).toInt()
        addView(imageView, LayoutParams(imageSize, imageSize).apply { marginEnd = (8 * density).toInt() })

        val textColumn = LinearLayout(context).apply { orientation = VERTICAL }
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        nameView.maxLines = 1
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        statusView.setTextColor(ContextCompat.getColor(context, R.color.cool_gray_600))
        statusView.maxLines = 1
        statusView.visibility = View.GONE
        textColumn.addView(nameView)
        textColumn.addView(statusView)
        addView(textColumn, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        setProfileImage()
    }

    /** Shows the anonymous profile image. */
    fun setProfileImage() {
        Glide.with(imageView).clear(imageView)
        imageView.setImageResource(R.drawable.ic_anonymous_profile)
    }

    /**
     * Loads the image at url, cropped to a circle when circle is true. A blank url or a failed
     * load shows the default profile image.
     */
    fun loadProfileImage(url: String?, circle: Boolean) {
        if (url.isNullOrBlank()) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.drawable.ic_default_profile)
            return
        }
        var options = RequestOptions()
            .placeholder(R.drawable.ic_default_profile)
            .error(R.drawable.ic_default_profile)
        if (circle) {
            options = options.circleCrop()
        }
        Glide.with(imageView).load(url).apply(options).into(imageView)
    }

    fun setName(name: CharSequence?) {
        nameView.text = name
    }

    /** Shows the writer's status message; it is hidden when empty or when the writer is anonymous. */
    fun setStatus(status: CharSequence?, isAnonymous: Boolean) {
        val visible = !isAnonymous && !status.isNullOrBlank()
        statusView.text = if (visible) status else null
        statusView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
