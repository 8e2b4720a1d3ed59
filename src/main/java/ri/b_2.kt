package ri

import kotlin.reflect.KClassifier as c_2
import kotlin.reflect.KDeclarationContainer as d_2

/**
 * T is covariant; adds a string getter and an Any? predicate.
 */
public interface b_2<out T> : d_2, c_2 {
    fun a(): String

    fun b(value: Any?): Boolean

    override fun hashCode(): Int
}
