/* An unidentified library type that RouteContent's unused factory branch takes (minified tw). */
package unnamed;

public interface tw {
}
