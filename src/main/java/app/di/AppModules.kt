/*
 * Declares how the app's shared objects and view models are built, and hands them to Koin as four
 * modules. A single is created once, on its first lookup. Later singles resolve earlier ones by
 * type: DataApiFactory takes the account DAO from the database single, and the account preferences
 * read the account id from GeneralPreferences. Each view model entry passes its factory function
 * the lookup scope and the parameters given at lookup.
 */
package app.di

import android.app.Application
import android.content.Context
import app.prefs.AccountPreferences
import app.prefs.AppPreferences
import app.prefs.GeneralPreferences
import app.prefs2.RepositoryPrefs
import api.DataApiFactory
import app.auth.AuthManager
import app.drawer2.BoardListBuilder
import app.support2.ContextStringProvider
import app.support2.PriorityNotifier
import app.support2.RemoteDevServerConfig
import app.support2.ServerConfigSource
import app.support2.StringProvider
import app.support2.UpdateChecker
import app.task.AccountPrefHandler
import app.task.AppExecutors
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.settings.MpOpenSourceLicense
import com.dallanor.aeolos.model.v2.settings.MpOpenSourceLicenseImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin modules that AeolosBase starts with: the app's singletons (database, executors,
 * preferences, string resources), the repositories (databaseModule), the view models of the
 * Definitions (viewModelModule) and those of the *ViewModelFactory functions (factoryModule).
 */
object AppModules {

    val appModule = module {
        // Built from the Context that Koin holds, so the container must be started with an Android
        // context before this is resolved.
        single { MpDatabase.getDatabase(get<Context>()) }
        single { AppExecutors() }
        single { GeneralPreferences(get<Context>()) }
        single { AppPreferences(get<Context>()) }
        single { RepositoryPrefs(get<Context>()) }
        // Bound as the StringProvider interface, so lookups must ask for StringProvider, not
        // ContextStringProvider.
        single<StringProvider> { ContextStringProvider(get<Context>()) }
        // AeolosBase initialises AuthManager before Koin starts.
        single { AuthManager.getInstance() }
        single { AccountPrefHandler(get<Context>()) }
        // The third argument is resolved by the parameter's type. The DAO comes from the database
        // single, so it belongs to the same instance every other user gets.
        single { DataApiFactory(get<Context>(), get<MpDatabase>().accountStoreDao, get()) }
        single { BoardListBuilder(get<Context>()) }
        single<MpOpenSourceLicense> { MpOpenSourceLicenseImpl(get<Context>()) }
        // The update check and the developer server list both read the remote config.
        single<PriorityNotifier> { UpdateChecker(get<Context>(), FirebaseRemoteConfig.getInstance()) }
        // Both remote-config users take FirebaseRemoteConfig.getInstance() directly rather than
        // from the container.
        single<ServerConfigSource> { RemoteDevServerConfig(FirebaseRemoteConfig.getInstance()) }
        // The preferences of the selected account, read anew on each injection.
        factory { AccountPreferences(get<Application>(), get<GeneralPreferences>().getAccountId()) }
    }

    val factoryModule = module {
        // this is the scope of the lookup and it holds the parameters passed to it, so each
        // factory function can resolve its own dependencies and read its arguments.
        viewModel { AccountViewModelFactory(this, it) }
        viewModel { AlarmSettingViewModelFactory(this, it) }
        viewModel { AltTripleViewModelFactory(this, it) }
        viewModel { ArgumentsViewModelFactory(this, it) }
        viewModel { AttachmentViewModelFactory(this, it) }
        viewModel { CalendarDetailViewModelFactory(this, it) }
        viewModel { CalendarViewModelFactory(this, it) }
        viewModel { ComposeViewModelFactory(this, it) }
        viewModel { ContactDetailViewModelFactory(this, it) }
        viewModel { ContactViewModelFactory(this, it) }
        viewModel { DefaultTripleViewModelFactory(this, it) }
        viewModel { DraftViewModelFactory(this, it) }
        viewModel { EmailViewModelFactory(this, it) }
        viewModel { EventViewModelFactory(this, it) }
        viewModel { FilterViewModelFactory(this, it) }
        viewModel { FolderViewModelFactory(this, it) }
        viewModel { ListDependencyViewModelFactory(this, it) }
        viewModel { LoginViewModelFactory(this, it) }
        viewModel { MailboxViewModelFactory(this, it) }
        viewModel { MainViewModelFactory(this, it) }
        viewModel { NotificationViewModelFactory(this, it) }
        viewModel { PairDependencyViewModelFactory(this, it) }
        viewModel { ProfileViewModelFactory(this, it) }
        viewModel { ReminderViewModelFactory(this, it) }
        viewModel { SearchViewModelFactory(this, it) }
        viewModel { SettingsViewModelFactory(this, it) }
        viewModel { SignatureViewModelFactory(this, it) }
        viewModel { SingleDependencyViewModelFactory(this, it) }
        viewModel { SyncViewModelFactory(this, it) }
        viewModel { TaskViewModelFactory(this, it) }
        viewModel { ThreadViewModelFactory(this, it) }
        viewModel { UserSettingsViewModelFactory(this, it) }
    }

    /**
     * Koin resolves across all loaded modules, so a definition in one list entry can use one
     * declared in another.
     */
    fun modules(): List<Module> = listOf(appModule, databaseModule, viewModelModule, factoryModule)
}
