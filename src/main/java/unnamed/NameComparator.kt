/*
 * Orders the backup files ContactBackup finds, as (document id, display name) pairs, oldest first.
 * The names carry their time as yyyy-MM-dd-HHmm, so name order is time order; a renamed duplicate
 * "name (n).vcf" sorts after the file it copies.
 */
package unnamed

object NameComparator : Comparator<Pair<String, String>> {
    override fun compare(a: Pair<String, String>, b: Pair<String, String>): Int = a.second.compareTo(b.second)
}
