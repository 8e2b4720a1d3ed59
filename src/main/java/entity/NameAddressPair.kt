/*
 * Mutable pairing of a display name with an address, both empty by default.
 */
package entity

class NameAddressPair {
    var name: String = ""
    var address: String = ""
}
