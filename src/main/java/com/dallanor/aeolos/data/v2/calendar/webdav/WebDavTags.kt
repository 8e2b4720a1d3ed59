/*
 * Collects the local names of WebDAV XML elements as compile-time string constants, with no
 * namespace attached.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

/**
 * The element classes in this package write names such as "sync-token" and "write" as their own
 * literals, so editing a constant here does not rename those elements, and both must change
 * together.
 */
object WebDavTags {
    const val BIND = "bind"
    const val CURRENT_USER_PRINCIPAL = "current-user-principal"
    const val CURRENT_USER_PRIVILEGE_SET = "current-user-privilege-set"
    const val HREF = "href"
    const val PRIVILEGE = "privilege"
    const val PROP = "prop"
    const val READ = "read"
    const val MULTI_STATUS = "multistatus"
    const val RESPONSE = "response"
    const val STATUS = "status"
    const val SUPPORTED_REPORT = "supported-report"
    const val SUPPORTED_REPORT_SET = "supported-report-set"
    const val UNBIND = "unbind"
    const val WRITE = "write"

    const val COLLECTION = "collection"
    const val DISPLAYNAME = "displayname"
    const val GET_ETAG = "getetag"
    const val PRINCIPAL = "principal"
    const val PROP_STAT = "propstat"
    const val PROP_FIND = "propfind"
    const val REPORT = "report"
    const val RESOURCE_TYPE = "resourcetype"
    const val SYNC_COLLECTION = "sync-collection"
    const val SYNC_LEVEL = "sync-level"
    const val SYNC_TOKEN = "sync-token"
}
