/*
 * Stands for the Compose runtime's Composer under the name ContentBlockAction and ScopeUpdateAction
 * cast to; yj0 is one.
 */
package unnamed;

public interface UiComposer extends Composer {
}
