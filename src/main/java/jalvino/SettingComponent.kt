/*
 * Groups settings sources behind one object. Each is built lazily on first access from the
 * context, database, API factory, executors or account preferences that it shares with
 * BaseRepository. Nothing is created until a property is read, and from then on that property
 * returns the same instance.
 */
package jalvino

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.settings.AddressBookSetting
import app.settings.CalendarSetting
import app.settings.EasSetting
import app.settings.MailSettingRepository
import app.settings.SpamSettingRepository
import app.settings.UserSettingSyncer
import api.DataApiFactory
import app.task.AccountPrefHandler
import app.task.AppExecutors
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import contacts.photo.OrganizationUserSearch

internal class SettingComponent(
    applicationContext: Context,
    executors: AppExecutors,
    database: MpDatabase,
    apiHelper: DataApiFactory,
    accountPref: AccountPrefHandler,
    organizationUserSearch: OrganizationUserSearch,
    loadingObserver: MutableLiveData<MpResource<Unit>>,
    calendarSetting: CalendarSetting
) : BaseRepository(
    applicationContext,
    executors,
    database,
    apiHelper,
    accountPref,
    organizationUserSearch,
    loadingObserver
) {
    val documentSource: AddressBookSetting by lazy {
        AddressBookSetting(applicationContext, database, apiHelper, executors)
    }
    /**
     * Inside the initializer the name refers to the constructor parameter, so this returns the
     * instance passed in rather than reading itself.
     */
    val calendarSetting: CalendarSetting by lazy {
        calendarSetting
    }
    val approvalSource: MailSettingRepository by lazy {
        MailSettingRepository(applicationContext, database, apiHelper, accountPref)
    }
    val userSource: EasSetting by lazy {
        EasSetting(applicationContext, database, apiHelper)
    }
    val recipientSource: SpamSettingRepository by lazy {
        SpamSettingRepository(executors, database, apiHelper)
    }
    /**
     * Needs only the database and executors, unlike the other sources built here, which all take
     * the API factory.
     */
    val listSource: UserSettingSyncer by lazy {
        UserSettingSyncer(database, executors)
    }
}
