/*
 * ContentSpec stands for kotlin.jvm.functions.Function1 under the other name the first commit's Java
 * code casts one-argument lambdas to (cj0 is the same thing, and extends it).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface ContentSpec extends Function1<Object, Object> {
}
