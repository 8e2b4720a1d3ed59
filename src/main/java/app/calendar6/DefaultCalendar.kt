/*
 * Holds a calendar's id, name, color and sharing and write flags with value-style equality over
 * all five fields. It also offers one shared instance built entirely from the defaults, with id -1
 * and empty strings.
 */
package app.calendar6

class DefaultCalendar(
  val id: Long = -1L,
  val name: String = "",
  val color: String = "",
  val isShared: Boolean = false,
  val isWritable: Boolean = false
) {

  /**
   * Flattens the fields into strings in constructor order, e.g. id 5, shared and writable gives
   * ["5", name, color, "true", "true"].
   */
  fun asStringList(): List<String> = listOf(id.toString(), name, color, isShared.toString(), isWritable.toString())

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DefaultCalendar) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (color != other.color) return false
    if (isShared != other.isShared) return false
    return isWritable == other.isWritable
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + color.hashCode()
    // Each boolean adds 1 or 0, which keeps hashCode consistent with equals over the same five
    // fields.
    result = 31 * result + (if (isShared) 1 else 0)
    result = 31 * result + (if (isWritable) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "MpDefaultCalendar(id=$id, name=$name, color=$color, isShared=$isShared, isWritable=$isWritable)"
  }

  companion object DefaultCalendarFactory {
    private val EMPTY: DefaultCalendar = DefaultCalendar()

    val empty get() = EMPTY
  }
}
