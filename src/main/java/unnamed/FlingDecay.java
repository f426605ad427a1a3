/*
 * Exponential-decay fling model built from threshold and decayRate. At time t seconds the value is
 * v/k·e^(k·t) + (x0 − v/k) and the velocity is v·e^(k·t). The target and the duration come from
 * the time at which speed falls to threshold. getFlingInfo separately derives a distance and
 * duration from a logarithm of the start velocity. Values settle only when decayRate is negative.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class FlingDecay implements FlingSpec {
    /**
     * Speed at or below this is treated as stopped, and it sets the end point of every decay.
     */
    public float threshold;
    /**
     * Exponent rate k in e^(k·t), with t in seconds.
     */
    public float decayRate;

    public final double logDecay(float velocity) {
        float scale = threshold * decayRate;
        // Returns ln(0.35·|velocity| / (threshold·decayRate)), the base that both values in
        // getFlingInfo are derived from.
        return Math.log((double) (Math.abs(velocity) * 0.35f) / scale);
    }

    @Override
    public final float getThreshold() {
        return threshold;
    }

    public final FlingInfo getFlingInfo(float startVelocity) {
        double logDecay = logDecay(startVelocity);
        double scale = threshold * decayRate;
        // The distance scales exp(1.7362676463664735·logDecay) by threshold·decayRate, and the
        // duration is exp(logDecay/1.3582017421722412) seconds expressed in milliseconds.
        float distance = (float) (Math.exp(1.7362676463664735 * logDecay) * scale);
        long duration = (long) (Math.exp(logDecay / 1.3582017421722412) * 1000.0);

        FlingInfo flingInfo = new FlingInfo();
        flingInfo.initialVelocity = startVelocity;
        flingInfo.targetDistance = distance;
        flingInfo.durationMillis = duration;
        // Makes the filled-in fields visible before the object is handed out.
        VarHandle.storeStoreFence();
        return flingInfo;
    }

    @Override
    public final float getTargetValue(float initialValue, float initialVelocity) {
        float abs = Math.abs(initialVelocity);
        float threshold = this.threshold;
        // A starting speed at or below threshold gives no motion, so the start value is also the
        // target.
        if (abs <= threshold) {
            return initialValue;
        }
        double log = Math.log(Math.abs(threshold / initialVelocity));
        float decayRate = this.decayRate;
        // Evaluates the value formula at t = ln(threshold/|v|)/k seconds; with threshold 1, v 100
        // and k −4.605, t is 1 second.
        return initialVelocity / decayRate * (float) Math.exp(decayRate * (log / decayRate * 1000.0) / 1000.0) + (initialValue - initialVelocity / decayRate);
    }

    @Override
    public final long getDuration(float initialVelocity) {
        // Converts that stop time to nanoseconds after truncating to whole milliseconds; the same
        // example gives 1000 ms, which is 1,000,000,000 ns.
        return (long) ((float) Math.log(threshold / Math.abs(initialVelocity)) * 1000.0f / decayRate) * 1000000L;
    }

    @Override
    public final float getValueAt(float initialValue, float initialVelocity, long playTimeNanos) {
        // Integer division drops partial milliseconds: 1,999,999 ns counts as 1 ms.
        long playTimeMillis = playTimeNanos / 1000000L;
        float decayRate = this.decayRate;
        return initialVelocity / decayRate * (float) Math.exp(decayRate * playTimeMillis / 1000.0f) + (initialValue - initialVelocity / decayRate);
    }

    @Override
    public final float getVelocityAt(float initialVelocity, long playTimeNanos) {
        // Velocity is the initial velocity scaled by e^(k·t), with t truncated to whole
        // milliseconds before being converted to seconds.
        return initialVelocity * (float) Math.exp(playTimeNanos / 1000000L / 1000.0f * decayRate);
    }
}
