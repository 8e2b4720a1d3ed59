package app.calendar

import android.content.ContentProviderClient
import android.content.Context
import android.provider.CalendarContract
import app.task.MailApiException

/**
 * Entry to Android's calendar provider, where the app keeps the calendars and events of its
 * accounts (account type CalendarContract.ACCOUNT_TYPE_LOCAL, account name = the mail address).
 * init() is called once from the Application.
 */
class CalendarRegistry private constructor() {

    @Volatile
    private var appContext: Context? = null

    private val context: Context
        get() = appContext ?: throw IllegalStateException("CalendarRegistry.init() was not called")

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** A client of the calendar provider; the caller closes it. */
    fun createProviderClient(): ContentProviderClient =
        context.contentResolver.acquireContentProviderClient(CalendarContract.AUTHORITY)
            ?: throw MailApiException(50000011, "calendar provider not available")

    /**
     * The calendars of the account whose name [accountName] gives when called; an unknown
     * account (null) is an error.
     */
    fun createProviderClient(accountName: () -> String?): AccountCalendars =
        getAccount(accountName() ?: throw MailApiException(50000004))

    fun getAccount(accountName: String): AccountCalendars = AccountCalendars(context, accountName)

    companion object {
        @JvmStatic
        val instance = CalendarRegistry()

        fun getAccount(accountName: String): AccountCalendars = instance.getAccount(accountName)

        fun create(accountName: () -> String?): AccountCalendars = instance.createProviderClient(accountName)

        fun getAccountFromProvider(accountName: () -> String?): AccountCalendars = instance.createProviderClient(accountName)
    }
}
