/* Stand-in for the runtime-saveable Saver object built by Saver(save, restore) (runtime-saveable is not on the class path); DefaultPolicyHolder sets its two fields. */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Policy {
    public final byte kind;
    public Function2 action;
    public Function1 spec;

    public Policy(byte kind) {
        this.kind = kind;
    }
}
