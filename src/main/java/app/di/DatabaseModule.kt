package app.di

import jalvino.AccountRepository
import org.koin.dsl.module

/**
 * Koin module providing MpPolicyManager and AccountRepository singletons,
 * each built from the Context and MpDatabase resolved from Koin.
 */
val databaseModule = module {
    single {
        // Each get() is resolved by the parameter type create expects.
        app.lockscreen.MpPolicyManager.getOrCreate(get(), get())
    }

    single {
        AccountRepository.create(get(), get())
    }
}
