/*
 * A callback whose variant picks its behavior. Variant 0 asks the parent of the delegate's view to
 * send the given accessibility event and returns the parent's answer. Any other variant passes the
 * argument to the delegate and returns the shared unit value.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AccessibilityEventForwarder implements Function1 {
    /**
     * Must be assigned before i is called, because both branches dereference it.
     */
    public AndroidComposeViewAccessibilityDelegateCompat delegate;
    public final byte variant;

    public AccessibilityEventForwarder(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        byte variant = this.variant;
        AndroidComposeViewAccessibilityDelegateCompat delegate = this.delegate;
        switch (variant) {
            case 0:
                {
                    AccessibilityEvent accessibilityEvent = (AccessibilityEvent) obj;
                    View view = delegate.f;
                    return view.getParent().requestSendAccessibilityEvent(view, accessibilityEvent);
                }
            default:
                delegate.s((ScrollObservationScope) obj);
                return Unit.INSTANCE;
        }
    }
}
