/*
 * The Compose runtime's Composer (androidx.compose.runtime.Composer 1.9.0) with the renamed members
 * that its callers use (ComposeBlock, NewContactIconLambda, ViewTreeOwnerLookup,
 * BirthdayReminderManager, ContentBlockAction, ScopeUpdateAction) added to the real interface;
 * ComposerImpl is the one implementation, wrapping the real composer.
 */
package unnamed;

public interface Composer extends androidx.compose.runtime.Composer {
    /** shouldExecute(parametersChanged, flags), with the arguments in the order the callers pass. */
    boolean shouldExecute(int flags, boolean parametersChanged);

    /** The composer's end(isNode): false ends a replace group, true ends a node. */
    void p(boolean isNode);

    /** p under the Kotlin callers' name. */
    void endGroup(boolean isNode);

    boolean changedBoolean(boolean value);

    boolean changedFloat(float value);

    boolean defaultsInvalid();

    /** The restart scope, whose block the callers set as a field. */
    @Override
    RecomposeScopeImpl endRestartGroup();
}
