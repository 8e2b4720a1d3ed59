/*
 * Base holding each element's namespace, tag name and optional attribute pairs.
 */
package com.dallanor.aeolos.data.v2.calendar

abstract class DavElement(
    val namespace: Dav.Namespace,
    val name: String,
    var attributes: List<Pair<String, String>>? = null,
)
