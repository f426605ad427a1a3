/*
 * Stand-in for the decay spec FlingDecay (a copy of animation-core FloatExponentialDecaySpec merged
 * with foundation FlingCalculator) overrides; its signatures differ from the real
 * FloatDecayAnimationSpec, so the real interface does not fit. LayoutNodeElement only holds one.
 */
package unnamed;

public interface FlingSpec {
    float getThreshold();

    float getTargetValue(float initialValue, float initialVelocity);

    long getDuration(float initialVelocity);

    float getValueAt(float initialValue, float initialVelocity, long playTimeNanos);

    float getVelocityAt(float initialVelocity, long playTimeNanos);
}
