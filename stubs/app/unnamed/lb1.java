/* An unidentified library list type that RouteContent's unused factory branch creates (minified lb1). */
package unnamed;

public final class lb1 {
}
