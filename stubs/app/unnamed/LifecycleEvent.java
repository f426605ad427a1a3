/* Stand-in for androidx.lifecycle.Lifecycle.Event (androidx.lifecycle is not on the class path); LifecycleEventSwitchMap, a library copy, maps its constants. */
package unnamed;

public enum LifecycleEvent {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
}
