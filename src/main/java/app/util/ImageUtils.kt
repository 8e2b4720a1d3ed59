package app.util

import android.widget.ImageView
import app.view.loadImageWithPlaceholder
import util.setInitialLetter

/**
 * Profile images of contact chips: a photo loaded round-cropped, or the first letter of the name
 * drawn over the view's current circle.
 */
object ImageUtils {

    /** Draws the name's first letter over the image the view shows now (the caller sets the circle first). */
    fun setProfileName(view: ImageView, name: String?) {
        view.setInitialLetter(name)
    }

    /** Loads the photo at uri into the view, showing placeholder until it arrives or when it fails. */
    fun loadProfile(view: ImageView, uri: String, placeholder: Int) {
        view.loadImageWithPlaceholder(uri, placeholder)
    }
}
