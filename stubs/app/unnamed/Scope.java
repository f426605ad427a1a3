/*
 * Scope stands for kotlin.jvm.functions.Function0 under the other name the first commit's Java code
 * casts click handlers to (ri0 is the same thing, and extends it). Callers invoke it as invoke().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Scope extends Function0<Object> {
}
