package jalvino

import app.settings.AddressBookSetting
import app.settings.CalendarSetting
import app.settings.EasSetting
import app.settings.MailSettingRepository
import app.settings.SpamSettingRepository
import app.settings.UserSettingSyncer
import app.prefs2.RepositoryPrefs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The account's setting sources (mail, spam, address book, document approval, calendar, user
 * settings), as the shared repository hands them out. Each source is the one that
 * SettingComponent builds once.
 */
class SettingRepository internal constructor(internal val component: SettingComponent) : KoinComponent {
    val mailSettings: MailSettingRepository get() = component.approvalSource
    val mailSettingRepository: MailSettingRepository get() = component.approvalSource
    fun mailboxSettings(): MailSettingRepository = component.approvalSource

    private val repositoryPrefs: RepositoryPrefs by inject()

    /**
     * The locally kept state of the settings: when they and the other account data were last
     * refreshed from the server.
     */
    fun localSource(): RepositoryPrefs = repositoryPrefs
    fun getSettingRepository(): MailSettingRepository = component.approvalSource
    fun accountLive(): MailSettingRepository = component.approvalSource
    fun getMailBoxId(): MailSettingRepository = component.approvalSource

    fun spamSettings(): SpamSettingRepository = component.recipientSource
    fun spamBlockedApi(): SpamSettingRepository = component.recipientSource

    fun contactSettings(): AddressBookSetting = component.documentSource
    val capabilities: AddressBookSetting get() = component.documentSource
    val database: AddressBookSetting get() = component.documentSource
    val dataSource: AddressBookSetting get() = component.documentSource
    fun liveAccount(): AddressBookSetting = component.documentSource

    /**
     * The chip search reads the mail settings (excluded recipient types).
     */
    fun chipSettings(): MailSettingRepository = component.approvalSource

    val settingService: EasSetting get() = component.userSource
    val settingStore: EasSetting get() = component.userSource

    val calendarSetting: CalendarSetting get() = component.calendarSetting

    val userSettingSyncer: UserSettingSyncer get() = component.listSource
}
