package app.dialog

import android.os.Parcelable
import app.calendar6.CalendarDisplayType
import app.databinding.SectionBinding
import app.ui.base.BaseDialogFragment
import app.viewmodel3.MailSettingsViewModel
import com.dallanor.aeolos2.R
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Lets the user pick the calendar's default screen (month, week, day or agenda). The choice is
 * saved through the activity's settings view model, which stores it and reports the change, and
 * the dialog then closes. The row of the current choice is shown as selected.
 */
class DefaultScreenDialog : BaseDialogFragment<SectionBinding, DefaultScreenDialog.Args>(
    R.layout.dialog_calendar_default_screen
) {

    @Parcelize
    data class Args(val defaultScreen: CalendarDisplayType) : Parcelable

    private val settingsViewModel: MailSettingsViewModel by sharedViewModel()

    /**
     * Call before show; it replaces the dialog's arguments.
     */
    fun setArgs(args: Args): DefaultScreenDialog {
        withParam(args)
        return this
    }

    override fun setupViews() {
        binding.setViewModel(getParam().defaultScreen)
        // The rows follow the binding's order: agenda, day, month, week.
        binding.itemFirst.root.setOnClickListener { select(CalendarDisplayType.AGENDA) }
        binding.itemSecond.root.setOnClickListener { select(CalendarDisplayType.DAILY) }
        binding.itemThird.root.setOnClickListener { select(CalendarDisplayType.MONTHLY) }
        binding.itemFourth.root.setOnClickListener { select(CalendarDisplayType.WEEKLY) }
        binding.toolbar.startIcon.setOnClickListener { dismiss() }
    }

    private fun select(type: CalendarDisplayType) {
        settingsViewModel.setDefaultScreen(type)
        dismiss()
    }
}
