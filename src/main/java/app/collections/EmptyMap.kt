package app.collections

import java.io.Serializable

/**
 * 비어있는 Map을 구현함
 * */

internal object EmptyMap : Map<Nothing, Nothing>, Serializable {

    /**
     * Returns false all the time because empty map has no entries.
     * */
    override fun containsKey(key: Nothing): Boolean {
        // With key type Nothing, this is only reachable through an upcast reference such as
        // Map<String, Int>.
        return false
    }

    /**
     * Returns false all the time because empty map has no entries.
     * */
    override fun containsValue(value: Nothing): Boolean {
        return false
    }

    /**
     * Returns null all the time because empty map has no entries.
     * */
    override fun get(key: Nothing): Nothing? = null

    /**
     * Returns an empty immutable set.
     * */
    override val entries: Set<Map.Entry<Nothing, Nothing>>
        get() = emptySet()

    /**
     * Returns true if [other] is an empty map.
     * */
    override fun equals(other: Any?): Boolean {
        // Any empty Map is equal whatever its class, as the Map contract requires; hashCode 0
        // matches, being the sum over no entries.
        return other is Map<*, *> && other.isEmpty()
    }

    /**
     * Returns an empty immutable set.
     * */
    override val keys: Set<Nothing>
        get() = emptySet()

    /**
     * Returns always zero because empty map has no entries.
     * */
    override val size: Int
        get() = 0

    /**
     * Returns an empty immutable list of values.
     * */
    override val values: Collection<Nothing>
        get() = emptyList()

    /**
     * Returns true always because this class is empty map.
     * */
    override fun isEmpty(): Boolean = true

    /**
     * Returns zero always because this is empty map.
     * */
    override fun hashCode(): Int = 0

    /**
     * Returns a string representation of this class. It returns only two curly braces, { and }.
     * */
    override fun toString(): String = "{}"
}
