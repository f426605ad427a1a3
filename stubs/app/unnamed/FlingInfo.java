/* Stand-in for foundation FlingInfo(initialVelocity, distance, duration) as FlingDecay.getFlingInfo fills it. */
package unnamed;

public final class FlingInfo {
    public float initialVelocity;
    public float targetDistance;
    public long durationMillis;
}
