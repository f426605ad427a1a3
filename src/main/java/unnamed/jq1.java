/*
 * Declares jq1 as a subtype of br0 with no members of its own.
 */
package unnamed;

public interface jq1 extends br0 {
}
