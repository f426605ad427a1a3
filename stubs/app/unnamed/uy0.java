/* Stands for compose foundation's LazyItemScope under the minifier's name (the stand-in's item receiver). */
package unnamed;

public interface uy0 {
}
