/* Stand-in for the AutoSaver save lambda { it } (receiver SaverScope, value) that DefaultPolicyHolder passes as the Saver's save. */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class DefaultSpec implements Function2 {
    public final byte kind;

    public DefaultSpec(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object value) {
        return value;
    }
}
