/*
 * Holds the resume state for CoreFunctions.suspendCall. When resumed, it records the incoming
 * result in result and passes itself back into that call, with null for the other two arguments.
 */
package unnamed;

public final class SuspendingContinuation extends AbstractContactHolder {

    public Object result;
    public int label;

    public SuspendingContinuation(ContinuationLink argument) {
        super(argument);
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Sets the sign bit of the label before re-entering the suspend call.
        this.label |= 0x80000000;

        return CoreFunctions.suspendCall(null, null, this);
    }

}
