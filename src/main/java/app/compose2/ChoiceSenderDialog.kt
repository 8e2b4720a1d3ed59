/*
 * Lets the user pick a sender name and email for a message being composed and hands the choice to
 * the activity-scoped ComposeViewModel. Each settings emission that carries sendAs data runs
 * applySender. It resets name and email from the dialog parameter, rebuilds the email list and,
 * for a non-default sender, the display-name list, and rewires the name field's watcher. List taps
 * through selectItem and typing through the watcher change only the local name and email. The
 * confirm icon commits them, and the back icon checks them against the ViewModel's sender before
 * closing.
 */
package app.compose2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SearchContentBinding
import app.main.SenderListAdapter
import app.ui.base.BaseDialogFragment
import app.util.setOnSingleClickListener
import app.util.setVisible
import com.dallanor.aeolos.model.v2.settings.MailSendAs
import com.dallanor.aeolos.model.v2.settings.MailSendDisplayName
import com.dallanor.aeolos.model.v2.settings.sortByLocale
import com.dallanor.aeolos.ui.email.compose.ComposeViewModel
import com.dallanor.aeolos2.R

class ChoiceSenderDialog : BaseDialogFragment<SearchContentBinding, ChoiceSenderDialog.ChoiceSenderParam>(R.layout.layout_choice_sender) {
  private val viewModel by activityViewModels<ComposeViewModel>()
  private lateinit var namesAdapter: SenderListAdapter
  private lateinit var emailsAdapter: SenderListAdapter
  private var name = ""
  private var email = ""
  private var nameWatcher: TextWatcher? = null
  /**
   * True only when the ViewModel has a sender and the local name or email differs from it; with no
   * sender info yet, closing never asks for confirmation.
   */
  private fun hasPendingChanges(): Boolean {
    val senderInfo = viewModel.senderInfo.value
    return senderInfo != null && (senderInfo.email != email || senderInfo.name != name)
  }

  private fun setupEmailList(list: List<String>) {
    emailsAdapter = SenderListAdapter(requireContext(), SenderListType.EMAIL, email, list, ::selectItem)
    binding.recipientList.apply {
      layoutManager = LinearLayoutManager(requireActivity())
      adapter = emailsAdapter
    }
  }

  private fun setupNameList(list: List<MailSendDisplayName>) {
    // Drops null names and duplicates while keeping the locale-sorted order, so two entries both
    // named A give one row.
    val names = list.asSequence().mapNotNull { it.name }.distinct().toList()
    namesAdapter = SenderListAdapter(requireContext(), SenderListType.NAME, name, names, ::selectItem)
    binding.selectedList.apply {
      layoutManager = LinearLayoutManager(requireActivity())
      adapter = namesAdapter
    }
  }

  private fun applySender(sendAs: MailSendAs) {
    // Because values come from the parameter, each new settings emission discards any selection
    // made since the dialog opened.
    getParam().let {
      name = it.currentName
      email = it.currentEmail
    }
    // A default sender gets a freely editable name field; any other sender sees only the list of
    // display names.
    setEditEnabled(sendAs.isDefault)
    if (!sendAs.isDefault) {
      val names = sendAs.displayNames
      setupNameList(names.sortByLocale(requireContext()))
    }
    setupEmailList(sendAs.aliases.orEmpty())
    // Removing the old watcher keeps repeated calls from stacking listeners. The new one is
    // attached after setText, so the text set here is not echoed back into name.
    nameWatcher?.let { binding.etName.removeTextChangedListener(it) }
    binding.etName.setText(name)
    val watcher = object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        name = s.toString()
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }
    }
    nameWatcher = watcher
    binding.etName.addTextChangedListener(watcher)
    // 완료
    binding.inMailSenderToolbar.menuIcon.setOnSingleClickListener {
      viewModel.setSenderInfo(name, email)
      dismiss()
    }
    // 닫기
    binding.inMailSenderToolbar.backIcon.setOnSingleClickListener {
      // When there are unsaved changes, a confirmation appears: its positive button dismisses
      // without saving, and its negative button keeps the dialog open.
      if (hasPendingChanges()) {
        dialogHelper.showConfirmDialog(
            binding.root.context,
            title = "",
            btnYes = getString(R.string.compose_sender_change_confirm),
            btnNo = getString(R.string.comm_dialog_cancel),
            message = getString(R.string.compose_sender_change_message),
            positiveListener = { _, _ -> dismiss() },
            negativeListener = { _, _ -> })
      } else dismiss()
    }
  }

  /**
   * Both adapters call this, and type decides which local value changes and which adapter moves
   * its highlight.
   */
  private fun selectItem(type: SenderListType, value: String) {
    if (type == SenderListType.NAME) {
      name = value
      namesAdapter.setCurrentItem(name)
    } else {
      email = value
      emailsAdapter.setCurrentItem(email)
    }
  }

  enum class SenderListType {
    NAME, EMAIL
  }

  /** Shows the editable name field when enabled, otherwise the list of display names. */
  private fun setEditEnabled(value: Boolean) {
    binding.etName.isEnabled = value
    binding.etName.setVisible(value)
    binding.selectedList.setVisible(!value)
  }

  /**
   * Carries the sender shown when the dialog opens; it writes and reads name then email in the
   * same order, and a null string on read throws.
   */
  class ChoiceSenderParam(val currentName: String, val currentEmail: String) : Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(currentName)
      out.writeString(currentEmail)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ChoiceSenderParam) return false

      if (currentName != other.currentName) return false
      return currentEmail == other.currentEmail
    }

    override fun hashCode(): Int {
      var result = currentName.hashCode()
      result = 31 * result + currentEmail.hashCode()
      return result
    }

    override fun toString(): String {
      return "Param(currentName=" + currentName + ", currentEmail=" + currentEmail + ")"
    }

    class ChoiceSenderParamCreator : Parcelable.Creator<ChoiceSenderParam> {
      override fun createFromParcel(parcel: Parcel): ChoiceSenderParam {
        return ChoiceSenderParam(
            currentName = parcel.readString()!!, currentEmail = parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<ChoiceSenderParam?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ChoiceSenderParam> = ChoiceSenderParamCreator()
    }
  }

  override fun setupViews() {
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Tied to the view lifecycle, so updates stop once the view is destroyed; an emission without
    // sendAs data leaves the dialog unchanged.
    viewModel.mailReadWriteSettings.observe(viewLifecycleOwner) {
      it.data?.sendAs?.let { sendAs ->
        applySender(sendAs)
      }
    }
  }
}
