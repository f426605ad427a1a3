/*
 * Returns the same shared FloatSpec built from 1.0 and 1500.0 for every index. The argument is
 * ignored, and INSTANCE is the one shared provider.
 */
package unnamed;

public final class DefaultSpecProvider implements IndexedSpecs {

    public static final DefaultSpecProvider INSTANCE = new DefaultSpecProvider();

    public static final FloatSpec DEFAULT_SPEC = new FloatSpec(1.0F, 1500.0F);

    @Override
    public final Spec get(int value) {
        return DEFAULT_SPEC;
    }
}
