/* An unidentified library type that RouteContent's unused factory branch takes (minified p31). */
package unnamed;

public interface p31 {
}
