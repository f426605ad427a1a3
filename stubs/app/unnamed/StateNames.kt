/*
 * Compose runtime (androidx.compose.runtime 1.9.0) state names the first commit's code uses:
 * q72 = State, ab1 = the MutableState that mutableStateOf makes, wd.x = mutableStateOf. ab1 wraps the
 * real snapshot state, so reads and writes through it recompose as the real one does. wd.y packs a
 * TextUnit (ui-unit's TextUnit is a Long holding the unit type and the value's float bits).
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

interface q72<T> : State<T>

class ab1<T>(state: MutableState<T>) : MutableState<T> by state, q72<T>

object wd {
    /** mutableStateOf(value), with the default structural equality. */
    @JvmStatic
    fun <T> x(value: T): ab1<T> = ab1(mutableStateOf(value))

    /** TextUnit(value, type): 4294967296L is the Sp type. */
    @JvmStatic
    fun y(value: Float, type: Long): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
