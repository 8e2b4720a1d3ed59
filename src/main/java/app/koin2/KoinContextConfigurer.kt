/*
 * Declares one hook that receives a KoinApplication so an implementation can configure it.
 */
package app.koin2

import org.koin.core.KoinApplication

interface KoinContextConfigurer {
    fun configure(koinApplication: KoinApplication)
}
