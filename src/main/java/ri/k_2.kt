package ri

import kotlin.reflect.KClassifier as c_2

/**
 * Has a single member, f, which returns a c_2.
 */
interface k_2 {
    fun f(): c_2
}
