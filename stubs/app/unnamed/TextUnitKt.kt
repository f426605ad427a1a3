/*
 * ui-unit's TextUnit(value, type) as the Java code calls it: a TextUnit is a Long holding the unit
 * type and the value's float bits; the real function is not callable from Java by that name.
 */
package unnamed

object TextUnitKt {
    /** 4294967296L is the Sp type. */
    @JvmStatic
    fun TextUnit(value: Float, type: Long): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
