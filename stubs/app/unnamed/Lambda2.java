/* Lambda2 stands for kotlin.jvm.functions.Function2 under the name the library copies (DefaultPolicyHolder, ContentBlockAction) use. */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface Lambda2 extends Function2<Object, Object, Object> {
}
