/*
 * Base activity for contact screens backed by a ContactViewModel. It fades a target view in and
 * out as an AppBarLayout scrolls, reacts to the view model's error events, and gives subclasses
 * helpers to compose mail to a contact or to call a number. The error observer is registered in
 * onBindingReady. The scroll behaviour is active only after a subclass calls attachScrollListener.
 */
package app.contacts

import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import com.google.android.material.appbar.AppBarLayout
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.MpActionType
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import app.ui.ActionHelper
import app.ui.UiHelper
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.util.showErrorToast
import kotlin.math.abs
import profile.ContactsProfileBottomSheet

abstract class BaseContactActivity<T : ViewDataBinding, V : ContactViewModel> : BaseActivity<T, V>() {

    /**
     * Remembers the current fade state so fadeView runs only when the ratio crosses 0.8, not on
     * every offset change.
     */
    private var titleVisible = false

    // Shows the view once the app bar is collapsed far enough, hides it again otherwise
    private fun updateViewVisibility(ratio: Float, targetView: View) {
        if (ratio >= 0.8f) {
            if (!titleVisible) {
                UiHelper.fadeView(targetView, true)
                titleVisible = true
            }
        } else if (titleVisible) {
            UiHelper.fadeView(targetView, false)
            titleVisible = false
        }
    }

    private fun onAppBarOffsetChanged(targetView: View, appBarLayout: AppBarLayout, offset: Int) {
        val totalRange = appBarLayout.totalScrollRange
        // An offset of -240 over a range of 300 gives 0.8, which shows the view. A zero range with
        // a zero offset gives NaN, which fails the comparison, so the view stays hidden.
        val ratio = abs(offset).toFloat() / totalRange
        updateViewVisibility(ratio, targetView)
    }

    protected fun attachScrollListener(appBarLayout: AppBarLayout, targetView: View) {
        // Every call adds another listener to the layout.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            onAppBarOffsetChanged(targetView, layout, verticalOffset)
        })
    }

    override fun onBindingReady() {
        // Every error code is shown as a toast. Code 50000014 also leaves the screen through the
        // back dispatcher.
        createViewModel().errorEvent().observe(this, EventObserver { errorCode ->
            showErrorToast(errorCode)
            if (errorCode == 50000014) {
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    companion object {

    }

    protected fun openComposeWithContact(contactChip: MpContactChip) {
        val intent = Intent(this, ComposeActivity::class.java)
        // The single chip is sent as a one-element list under the "contactsMailReceipt" key.
        intent.putParcelableArrayListExtra("contactsMailReceipt", arrayListOf(contactChip))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    protected fun callOrSelectNumber(numbers: List<MpPhoneNumber>) {
        // An empty list does nothing. One number is dialled directly, and several open a bottom
        // sheet for choosing which one to call.
        if (numbers.isNotEmpty()) {
            if (numbers.size == 1) {
                ActionHelper.dial(this, numbers[0].number)
            } else {
                ContactsProfileBottomSheet(
                    MpActionType.ACTION_CALL,
                    phoneData = numbers
                ).show(supportFragmentManager, "")
            }
        }
    }

}
