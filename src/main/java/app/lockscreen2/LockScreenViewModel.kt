/*
 * Drives a 4-digit PIN lock screen. It holds the typed PIN, an optionally shuffled keypad, the dot
 * count, the title and the error text as LiveData, and checks the PIN according to the
 * PasswordMode when the fourth digit arrives. Set and change modes test strength through the
 * policy manager unless the action allows simple PINs. Check mode compares against the PIN passed
 * in. Auth and verify modes hand the PIN to the policy manager. An inner AuthCallback is
 * registered with the policy manager in init and cleared in onCleared. Results and errors go to
 * the LockScreenView navigator.
 */
package app.lockscreen2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lockscreen.LockScreenCallback
import app.lockscreen.MpPolicyManager
import app.log.LogWriter
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.model.MpLockScreenSetting
import com.dallanor.aeolos2.R
import passwordlock.PasswordHelper
import passwordlock.PasswordMode
import passwordlock.PasswordPolicy

class LockScreenViewModel(
    appPrefs: GeneralPreferences,
    private val pinMode: PasswordMode,
    private val pinConfirm: CharArray,
    _menuItem: String?,
    private val policyManager: MpPolicyManager
) : BaseViewModel<LockScreenView>() {

    /**
     * Compared with "pwChange" and the PasswordPolicy values to choose the title, the dot count
     * and whether the strength check runs.
     */
    val action: String? = _menuItem

    /**
     * Loaded once. When it is null the keypad is not shuffled, biometrics are reported as not
     * allowed and the attempt limit falls back to 5.
     */
    private val lockScreenSetting: MpLockScreenSetting? = policyManager.loadSetting()

    val accountId = appPrefs.accountId
    val accountEmail = appPrefs.accountEmail

    /**
     * Holds 0 to 4 keypad characters. It is emptied after a failed verification or a non-empty
     * error message.
     */
    private val _pinInput = MutableLiveData("")
    val pinText: LiveData<String> get() = _pinInput

    /**
     * onDigitClick maps a button index to a character here, so after shuffling, index 0 may yield
     * '7' instead of '0'.
     */
    private val _keypadDigits = MutableLiveData("0123456789")
    val keypadDigits: LiveData<String> get() = _keypadDigits

    private val _dotCount = MutableLiveData<Int>()
    val dotCount: LiveData<Int> get() = _dotCount

    private val _title = MutableLiveData<Int>()
    val title: LiveData<Int> get() = _title

    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String> get() = _errorMessage

    private val _biometricFlag = MutableLiveData<Boolean>()
    val biometricFlag: LiveData<Boolean> get() = _biometricFlag

    private val _finishEvent = MutableLiveData<Event<Unit>>()
    val finishEvent: LiveData<Event<Unit>> get() = _finishEvent

    /**
     * The keypad is shuffled before the UI first observes it, and the callback is registered
     * before any PIN can be completed.
     */
    init {
        shuffleKeypad()
        policyManager.setCallback(AuthCallback())
        setDotCountForMode()
        setTitleForMode()
    }

    /**
     * 뷰모델 소멸 시 콜백 정리
     */
    override fun onCleared() {
        policyManager.clearCallback()
        super.onCleared()
    }


    /**
     * Set and auth modes compute a hint but never publish it, so title keeps no value for them.
     * Every other mode publishes its hint.
     */
    private fun setTitleForMode() {
        val titleResId = when (pinMode) {
            PasswordMode.SET_PASSWORD -> PasswordHelper.getInputHintForType(0)
            PasswordMode.CHECK_PASSWORD -> PasswordHelper.getInputHintForType(
                if (action == "pwChange") 5 else 1
            )
            PasswordMode.VERIFY_PASSWORD -> PasswordHelper.getInputHintForType(2)
            PasswordMode.CHANGE_PASSWORD -> PasswordHelper.getInputHintForType(5)
            else -> PasswordHelper.getInputHintForType(4) // AUTH_PW
        }

       if (pinMode != PasswordMode.SET_PASSWORD && pinMode != PasswordMode.AUTH_PASSWORD ) {
            _title.value = titleResId
        }
    }

    /**
     * CHECK_PASSWORD under a "pwChange" action uses hint type 3 instead of 0. The result is
     * published for every mode.
     */
    private fun setDotCountForMode() {
        val count = when (pinMode) {
            PasswordMode.SET_PASSWORD -> PasswordHelper.getInputHintAltForType(0)
            PasswordMode.CHECK_PASSWORD -> {
                if(action == "pwChange") PasswordHelper.getInputHintAltForType(3)
                else PasswordHelper.getInputHintAltForType(0)
            }
            PasswordMode.AUTH_PASSWORD, PasswordMode.VERIFY_PASSWORD -> PasswordHelper.getInputHintAltForType(1)
            PasswordMode.CHANGE_PASSWORD -> PasswordHelper.getInputHintAltForType(2)
            else -> PasswordHelper.getInputHintAltForType(1)
        }
        _dotCount.value = count
    }


    // --- 핀 입력 및 검증 로직 ---

    fun onDigitClick(digitIndex: Int) {
        // The first key press after an error clears the message. An empty message leaves the PIN
        // untouched.
        if (!_errorMessage.value.isNullOrEmpty()) setErrorMessage("")

        val currentPin = _pinInput.value ?: return
        val keypadDigits = _keypadDigits.value ?: return
        // Input stops at 4 characters, and the completion check runs only when length becomes 4,
        // so it fires once per entry.
        if (currentPin.length >= 4) return


        // 클릭된 인덱스의 글자 가져오기
        val clickedDigit = keypadDigits[digitIndex]
        val newPin = currentPin + clickedDigit

        _pinInput.value = newPin

        if (newPin.length == 4) {
            onPinComplete()
        }
    }

    /**
     * Clears any error, then removes the last character. Empty input is left as it is.
     */
    fun onDeleteClick() {
        if (!_errorMessage.value.isNullOrEmpty()) setErrorMessage("")

        val currentPin = _pinInput.value ?: return
        if (currentPin.isEmpty()) return

        _pinInput.value = currentPin.dropLast(1)
    }


    /**
     * Works on a char array copy of the typed text. Any length other than 4 gets the 3-pin alert
     * and clears the input.
     */
    private fun onPinComplete() {
        val pinCode = _pinInput.value ?: return
        val pin = pinCode.toCharArray()
        if (pin.size != 4) {
            navigator?.let { nav ->
                nav.showMessageRes(R.string.lockscreen_alert_3pins)
                nav.clearPinInput()
            }
        } else {
            when (pinMode) {
                PasswordMode.SET_PASSWORD, PasswordMode.CHANGE_PASSWORD-> {
                    // An ALLOW_SIMPLE_PW action skips the strength check entirely.
                    if (action == PasswordPolicy.ALLOW_SIMPLE_PW.value) {
                        submitPin()
                    } else {
                        // Uses the default enabled setting when the action disallows simple PINs
                        // or no enabled setting is loaded, and the loaded setting otherwise.
                        val checkMode =
                            if (action == PasswordPolicy.DISALLOW_SIMPLE_PW.value) MpLockScreenSetting.enabled
                            else if (lockScreenSetting?.isEnabled == true) lockScreenSetting
                            else MpLockScreenSetting.enabled
                        val error = checkPinStrength(checkMode, pin)
                        // error code returned for a PIN equal to the current one
                        if (error == 50700005) {
                            navigator?.showPasswordError(R.string.lockscreen_alert_same_passcode)
                        } else if (error > 0) {
                            navigator?.showPasswordError(R.string.lockscreen_alert_simple_pw)
                        } else {
                            submitPin()
                        }
                    }
                }
                PasswordMode.CHECK_PASSWORD -> {
                    // Compares against pinConfirm from the constructor. On success, submitPin
                    // reports isCheck as true.
                    val isMatch = PasswordHelper.isPinMatching(pin, pinConfirm)
                    if (isMatch) {
                        submitPin()
                    } else {
                        navigator?.showPasswordError(R.string.lockscreen_alert_confirm_mismatch)
                    }
                }
                PasswordMode.AUTH_PASSWORD, PasswordMode.VERIFY_PASSWORD -> {
                    LogWriter.verbose(CLASS_NAME, -1L, "Pin Password Auth")
                    // The flag tells the policy manager whether this is a verify. This branch
                    // makes no navigator call itself; a false result only empties the input.
                    val match = policyManager.verifyPassword(pin, pinMode == PasswordMode.VERIFY_PASSWORD)
                    if (!match) {
                        _pinInput.value = ""
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Sends the typed PIN as a new char array. isCheck is true only in CHECK_PASSWORD mode.
     */
    private fun submitPin() {
        val pinCode = _pinInput.value!!.toCharArray()
        navigator?.onPasswordVerified(pinCode, action, pinMode == PasswordMode.CHECK_PASSWORD)
    }

    /**
     * Keeps the same ten characters in a random order, e.g. "0123456789" may become "4718093526".
     */
    private fun shuffleKeypad() {
        if (lockScreenSetting?.isKeyboardShuffleEnabled == true) {
            val currentKeypad = _keypadDigits.value ?: return
            val chars = currentKeypad.toCharArray()
            chars.shuffle()
            _keypadDigits.value = String(chars)
        }
    }

    /**
     * onPinComplete reads the returned code as acceptable when it is zero or below, and as a
     * rejection when it is positive.
     */
    private fun checkPinStrength(lockScreenSetting: MpLockScreenSetting, password:CharArray): Int {
        return policyManager.verifyNewPassword(lockScreenSetting, password)
    }

    /**
     * Returns the keypad character at index, or an empty string when index is out of range.
     */
    fun getPinChar(pinPad: String, index: Int): String {
        var selStr = ""
        try { selStr = pinPad[index].toString()
        } catch (e: Exception) { }
        return selStr
    }

    /**
     * Returns "*" when index is past the end or the character is blank, e.g. pinCode "12" with
     * index 3 gives "*".
     */
    fun getMaskedPinChar(pinCode: String, index: Int): String {
        var selStr = ""
        try { selStr = pinCode[index].toString()
        } catch (e: Exception) { }
        return if (selStr.isBlank()) "*" else selStr
    }

    fun isAuthPassword(): Boolean {
        return pinMode == PasswordMode.AUTH_PASSWORD
    }

    fun isBiometricAllowed(): Boolean {
        return lockScreenSetting?.isBiometricAllowed == true
    }

    /**
     * Sets a new Event on every call, so repeated calls each emit.
     */
    fun notifyFinished() {
        _finishEvent.value = Event(Unit)
    }

    /**
     * postValue accepts calls from any thread, but the values land later on the main thread, so
     * reads right after still see the old ones.
     */
    fun setErrorMessage(msg: String) {
        _errorMessage.postValue(msg)
        if (msg.isNotEmpty()) {
            _pinInput.postValue("")
        }
    }

    fun setBiometricFlag(useBiometric: Boolean) {
        _biometricFlag.value = useBiometric
    }


    /**
     * Turns the policy manager's authentication outcomes into navigator calls. It uses this view
     * model's input, action and mode.
     */
    private inner class AuthCallback: LockScreenCallback {
        override fun onSucceeded() {
            LogWriter.verbose(CLASS_NAME, -1L, "Succeeded")
            val pinCode = _pinInput.value
            // Sends a new 4-character array when there is no input.
            navigator?.onPasswordVerified(pinCode?.toCharArray() ?: CharArray(4), action, pinMode == PasswordMode.CHECK_PASSWORD)
        }

        override fun onError(clearInput: Boolean, errorCode: Int, errString: CharSequence?) {
            LogWriter.verbose(CLASS_NAME, -1L, "Error: $clearInput, $errorCode:$errString")
            navigator?.showError(errString.toString())
            // clearInput decides whether the typed digits are dropped as well as the error being
            // shown.
            if (clearInput) {
                navigator?.clearPinInput()
            }
        }

        override fun onFailedAttempt(failedCount: Int) {
            LogWriter.verbose(CLASS_NAME, -1L, "Failed: $failedCount")
            // 5 attempts when no setting is loaded
            val maxPwAttempts = lockScreenSetting?.let { it.maxPasswordFailedAttempts } ?: 5
            // Tells the view whether the attempt has no limit (a limit of 0) or comes from verify
            // mode.
            val isVerifyOrNoLimit = (maxPwAttempts == 0 || pinMode == PasswordMode.VERIFY_PASSWORD)
            // With a limit of 5, failedCount 4 is the last attempt and 5 locks out. With a limit
            // of 0, a count of 0 locks out and every positive count is reported as a wrong
            // attempt.
            val isLastAttempt = (failedCount == maxPwAttempts - 1)
            if (failedCount == maxPwAttempts) {
                navigator?.onLockedOut()
            } else {
                navigator?.onWrongAttempt(failedCount, isLastAttempt, isVerifyOrNoLimit )
            }
        }
    }




    companion object {
        private const val CLASS_NAME = "LockScreenViewModel"
    }

}
