package app.status

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.db.MpDatabase

class DbStatusViewModel(
	private val application : Application
) : BaseViewModel<Any>() {

	/**
	 * Whether the database is encrypted (the encryption screen's switch), read once when the view
	 * model is created. Nothing here sets mutableStatus again, so observers see that first value only.
	 */
	private val mutableStatus = MutableLiveData(isDatabaseReady())
	val status : LiveData<Boolean> = mutableStatus

	private fun isDatabaseReady() = MpDatabase.provider.isEncrypted(application)
}
