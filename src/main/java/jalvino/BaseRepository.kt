/*
 * Abstract base that holds the dependencies its repository subclasses take in their constructors
 * (context, executors, database, API factory, account preferences, user search and a loading-state
 * LiveData) and exposes them as protected fields.
 */
package jalvino

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.task.AccountPrefHandler
import app.task.AppExecutors
import api.DataApiFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import contacts.photo.OrganizationUserSearch

abstract class BaseRepository(
        protected val applicationContext: Context,
        protected val es: AppExecutors,
        protected val db: MpDatabase,
        protected val apiHelper: DataApiFactory,
        protected val accountPref: AccountPrefHandler,
        protected val organizationUserSearch: OrganizationUserSearch,
        protected val loadingObserver: MutableLiveData<MpResource<Unit>>
)
