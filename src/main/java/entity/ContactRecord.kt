/*
 * Mutable row of id, title, subtitle and name; id stays -1 until assigned.
 */
package entity

class ContactRecord {
    var id: Long = -1L
    var title: String = ""
    var subtitle: String = ""
    var name: String = ""
}
