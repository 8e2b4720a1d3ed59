package ri

/**
 * R is produced from a call taking any number of nullable arguments.
 */
public interface a_2<R> {
    val name: String

    public fun a(vararg args: Any?): R
}
