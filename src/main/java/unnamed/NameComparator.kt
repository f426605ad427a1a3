/*
 * Orders the backup files ContactBackup finds, as (document id, display name) pairs, oldest first.
 * The names carry their time as yyyy-MM-dd-HHmm, so name order is time order; a second file made
 * in the same minute is named "name (n).vcf" by the documents provider and comes after the files
 * before it ("name.vcf", "name (1).vcf", ...).
 */
package unnamed

object NameComparator : Comparator<Pair<String, String>> {
    private val copy = Regex("^(.*) \\((\\d+)\\)(\\.vcf)$")

    /** The name without its " (n)" and that n, 0 for none. */
    private fun key(name: String): Pair<String, Int> =
        copy.find(name)?.let { it.groupValues[1] + it.groupValues[3] to it.groupValues[2].toInt() } ?: (name to 0)

    override fun compare(a: Pair<String, String>, b: Pair<String, String>): Int {
        val (nameA, copyA) = key(a.second)
        val (nameB, copyB) = key(b.second)
        return if (nameA != nameB) nameA.compareTo(nameB) else copyA.compareTo(copyB)
    }
}
