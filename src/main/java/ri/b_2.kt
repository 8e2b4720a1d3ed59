package ri

/**
 * T is covariant; adds a string getter and an Any? predicate.
 */
public interface b_2<out T> : d_2, c_2 {
    fun a(): String

    fun b(value: Any?): Boolean

    override fun hashCode(): Int
}
