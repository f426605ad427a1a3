/*
 * Stands for kotlin.coroutines.AbstractCoroutineContextElement under the name TaskDispatcher (a
 * copy of kotlinx.coroutines CoroutineDispatcher) extends. The copy sets the element's key as the
 * field key after the constructor, so getKey reads that field; the int the copy passes is unused.
 */
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public abstract class BaseElement extends kotlin.coroutines.AbstractCoroutineContextElement {
    public ContextKey key;

    public BaseElement(int flags) {
        super(ContinuationInterceptor.Key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return key;
    }
}
