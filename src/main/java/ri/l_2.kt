package ri

import kotlin.reflect.KClassifier as c_2

public interface l_2 : c_2 {
    val name: String

    /**
     * upperBounds may be empty; o returns one of the n_2 constants.
     */
    public val upperBounds: List<k_2>

    public fun o(): n_2
}
