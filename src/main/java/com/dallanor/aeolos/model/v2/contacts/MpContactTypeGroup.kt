/*
 * Names contact groupings as plain constants with no attached data or behaviour.
 */
package com.dallanor.aeolos.model.v2.contacts

enum class MpContactTypeGroup {
    EMPTY,
    APP_FAVORITE,
    APP_RECENT,
    APP_CONTACTS,
    APP_CONTACTS_NO_ORGANIZATION,
    EXTERNAL,
    ALL,
    ALL_NO_ORGANIZATION,
}
