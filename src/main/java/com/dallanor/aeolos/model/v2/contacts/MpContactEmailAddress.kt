/*
 * Value holder for one typed, named e-mail address of a contact; equality, hash and text form
 * cover type, name and address, and a shared instance serves as the blank address.
 */
package com.dallanor.aeolos.model.v2.contacts

/**
 * 연락처의 이메일 주소 정보
 *
 * 1명의 연락처에 여러개의 이메일을 둘 수 있습니다.
 *
 * type은 이메일 주소의 타입, address는 이메일주소 입니다.
 *
 */
class MpContactEmailAddress(
    val type: MpEmailAddressType,
    val name: String,
    val address: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpContactEmailAddress) return false

        if (type != other.type) return false
        if (name != other.name) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "MpContactEmailAddress(type=$type, name=$name, address=$address)"
    }

    /**
     * EMPTY is built once, so every read of empty returns the same instance: HOME type with blank
     * name and address.
     */
    companion object {
        private val EMPTY = MpContactEmailAddress(
            type = MpEmailAddressType.HOME,
            name = "",
            address = ""
        )

        val empty: MpContactEmailAddress get() = EMPTY
    }
}
