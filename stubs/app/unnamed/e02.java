/* An unidentified library type that RouteContent's unused factory branch takes (minified e02). */
package unnamed;

public interface e02 {
}
