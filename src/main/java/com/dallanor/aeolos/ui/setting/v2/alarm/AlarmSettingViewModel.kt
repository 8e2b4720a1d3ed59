/*
 * Holds the alarm settings screen state for the account whose id is stored in the general
 * preferences. It observes the push setting from the repository's remote source and unpacks its
 * days pair into etiquetteTime and days. Every change is sent back as an updated setting, followed
 * by scheduleAlarmUpsync. Until the observer emits, setting is null, so the save and toggle
 * methods send nothing but still schedule the upsync.
 */
package com.dallanor.aeolos.ui.setting.v2.alarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import util.toInt

import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.account.MpAccountCapability

import app.pushdto.PushSettingDto

import jalvino.AccountRepository

class AlarmSettingViewModel(
    appPrefs: GeneralPreferences,
    private val accountPrefsHelper: AccountPreferences,
    private val repository: AccountRepository,
) : BaseViewModel<Any>() {

    data class EtiquetteTime(
        var startHour: Int = 19,
        var startMinute: Int = 0,
        var endHour: Int = 7,
        var endMinute: Int = 0,
    ) {
        /**
         * Minutes since midnight, e.g. 19:30 gives 19 * 60 + 30 = 1170.
         */
        val startMinutes: Int get() = (startHour * 60) + startMinute
        val endMinutes: Int get() = (endHour * 60) + endMinute
    }

    enum class AlarmScope {
        ALL, MAIL, CALENDAR, BOARD, BOARD_MY, EAS
    }

    companion object

    private val accountId = appPrefs.accountId

    private val accountsSource = repository.observeAccounts()

    /**
     * Yields null when no observed account has the stored id.
     */
    private val account = accountsSource.map { accounts ->
        accounts.firstOrNull { accountId == it.id } as MpAccount?
    }

    /**
     * Falls back to the empty capability while no account matches.
     */
    val capability = account.map { it?.capability ?: MpAccountCapability.getEmpty() }

    val setting: LiveData<PushSettingDto?>
        get() = settingSource
    private val settingSource = MediatorLiveData<PushSettingDto?>()

    val etiquetteTime = EtiquetteTime()
    val days: MutableLiveData<List<Int>>
        get() = daysSource
    private val daysSource = MutableLiveData<List<Int>>()

    val scope: LiveData<Event<AlarmScope>>
        get() = scopeSource
    private val scopeSource = MutableLiveData<Event<AlarmScope>>()

    init {
        observeSetting()
    }

    fun getIsNotificationEnabled() = accountPrefsHelper.alarmAll

    fun selectScope(type: AlarmScope) {
        scopeSource.value = Event(type)
    }

    private fun observeSetting() {
        val data = repository.remoteSource.getSettingObserver()
        settingSource.addSource(data) {
            // A null days list leaves etiquetteTime and days as they were, but settingSource is
            // still updated below.
            it?.days?.let { schedule ->
                if (schedule.isNotEmpty()) {
                    // Start and end times are stored as HHmm integers.
                    val start = String.format("%04d", schedule.first())
                    val end = String.format("%04d", schedule.last())
                    etiquetteTime.run {
                        startHour = start.slice(0..1).toInt()
                        startMinute = start.slice(2..3).toInt()
                        endHour = end.slice(0..1).toInt()
                        endMinute = end.slice(2..3).toInt()
                    }
                }
                // An empty list still replaces days, even though etiquetteTime keeps its previous
                // values.
                daysSource.value = schedule
            }
            settingSource.value = it
        }
    }

    fun saveSetting() {
        // The copy that is sent carries an empty days list.
        setting.value?.copy(days = listOf())?.let {
            repository.remoteSource.updateSettings(it)
        }
        repository.remoteSource.scheduleAlarmUpsync()
    }

    fun updateEtiquetteTime(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
        // Encodes HHmm as an Int, e.g. 19:05 becomes 1905 and 07:00 becomes 700, which matches the
        // decoding in observeSetting.
        setting.value?.copy(days = listOf(
            String.format("%02d%02d", startHour, startMinute).toInt(),
            String.format("%02d%02d", endHour, endMinute).toInt()
        ))?.let {
            repository.remoteSource.updateSettings(it)
        }
        repository.remoteSource.scheduleAlarmUpsync()
    }

    fun toggleAlarm(enabled: Boolean) {
        // The flag is kept in the account preferences even when no setting has arrived yet.
        accountPrefsHelper.alarmAll = enabled
        setting.value?.let {
            // Unlike the other updates, this mutates the current setting object in place rather
            // than sending a copy.
            it.notificationDisabled = !enabled
            repository.remoteSource.updateSettings(it)
        }
        repository.remoteSource.scheduleAlarmUpsync()
    }

    fun toggleOption(option: Int) {
        setting.value?.let {
            // The codes map out of order: 1 flips option0, 3 flips option2 and 5 flips option1. A
            // field equal to 1 counts as on, and any other value as off.
            when (option) {
                1 -> {
                    val isEnabled = (it.options.option0 == 1)
                    val new = it.copy(options = it.options.copy(option0 = (!isEnabled).toInt()))
                    repository.remoteSource.updateSettings(new)
                }
                3 -> {
                    val isEnabled = (it.options.option2 == 1)
                    val new = it.copy(options = it.options.copy(option2 = (!isEnabled).toInt()))
                    repository.remoteSource.updateSettings(new)
                }
                5 -> {
                    val isEnabled = (it.options.option1 == 1)
                    val new = it.copy(options = it.options.copy(option1 = (!isEnabled).toInt()))
                    repository.remoteSource.updateSettings(new)
                }
                else -> return
            }
        }
        repository.remoteSource.scheduleAlarmUpsync()
    }

}
