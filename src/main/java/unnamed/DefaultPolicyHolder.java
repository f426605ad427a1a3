/*
 * Holds one Policy built at class load from a DefaultSpec action and a ByteTag spec. createPolicy
 * sets both fields before the store-store fence and then returns.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class DefaultPolicyHolder {
    public static final Policy defaultPolicy = createPolicy(new DefaultSpec((byte) 24), new ByteTag((byte) 1));

    public static final Policy createPolicy(Function2 action, Function1 spec) {
        Policy policy = new Policy((byte) 4);
        policy.action = action;
        policy.spec = spec;
        VarHandle.storeStoreFence();
        return policy;
    }
}
