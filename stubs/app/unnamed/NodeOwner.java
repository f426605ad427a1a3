/* Stand-in for an unidentified library owner type held by LinkedNode (a copy of a library data holder). No members are used. */
package unnamed;

public interface NodeOwner {
}
