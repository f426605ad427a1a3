/*
 * What another app asked for through an intent, as ContactIntentParser.resolveAction reads it
 * (MainActivity adds ImportFileAction for shared vCards). The app keeps one pending action in
 * AppContainer.pendingAction, and ContactActionCoroutine dispatches it once navigation is ready.
 * Earlier names of the same hierarchy: ContactIntentRequest, ContactAction.
 * Subclasses have public fields and no-arg constructors because Java code fills them field by
 * field.
 */
package unnamed;

public abstract sealed class IntentAction
        permits LookupContactAction, EditContactAction, ViewContactAction, AddToContactAction,
        InsertContactAction, ImportFileAction {
}
