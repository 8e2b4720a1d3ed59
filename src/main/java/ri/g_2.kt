package ri

interface g_2 {
    val name: String

    /**
     * Ordinals follow declared order: INSTANCE, EXTENSION_RECEIVER, then VALUE.
     */
    public enum class a_2 {
        INSTANCE,
        EXTENSION_RECEIVER,
        VALUE
    }
}
