/* Stand-in for an unidentified library type that ItemPair (a copy of a library data holder) holds. No members are used. */
package unnamed;

public interface Target {
}
