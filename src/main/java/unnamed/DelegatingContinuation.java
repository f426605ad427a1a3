/*
 * Holds the resume state for owner2.resume. When resumed, it records the incoming result and
 * passes itself to the owner given at construction. manager is kept with the other state so it
 * lasts across suspensions.
 */
package unnamed;

public final class DelegatingContinuation extends AbstractContactHolder {

    public final DelegateOwner owner2;

    public Frame manager;
    public Object result;
    public int label;

    public DelegatingContinuation(DelegateOwner owner, AbstractContactHolder argument) {
        super(argument);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Sets the sign bit of the label before re-entering the suspend call.
        this.label |= 0x80000000;

        return owner2.resume(this);
    }

}
