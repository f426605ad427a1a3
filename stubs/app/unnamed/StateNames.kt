/*
 * wd.y packs a TextUnit (ui-unit's TextUnit is a Long holding the unit type and the value's float
 * bits); the real TextUnit(value, type) is not callable from Java by that name.
 */
package unnamed

object wd {
    /** TextUnit(value, type): 4294967296L is the Sp type. */
    @JvmStatic
    fun y(value: Float, type: Long): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
