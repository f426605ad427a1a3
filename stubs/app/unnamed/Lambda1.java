/* Lambda1 stands for kotlin.jvm.functions.Function1 under the name the library copies (DefaultPolicyHolder, ContentBlockAction) use. */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Lambda1 extends Function1<Object, Object> {
}
