/*
 * The phone-number key the contact list deduplicates on: "+1 (555) 010-0" and "+15550100" are one
 * number, so the list shows it once. Only digits and a leading "+" count; spaces, dashes,
 * brackets, dots and anything else are dropped.
 */
package unnamed

object NormalizeHelper {
    @JvmStatic
    fun normalize(number: String): String {
        val key = StringBuilder(number.length)
        for (char in number) {
            when {
                char.isDigit() -> key.append(char)
                // A "+" only means "international" in front of the digits.
                char == '+' && key.isEmpty() -> key.append(char)
            }
        }
        return key.toString()
    }
}
