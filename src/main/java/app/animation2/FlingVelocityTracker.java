/*
 * Records a dragged position and, when a fling starts, hands it to a critically damped spring
 * whose starting velocity is estimated from recent samples. Samples go into a 20-slot ring buffer
 * of times and positions. startFling appends the current position, builds the spring, registers
 * this object for its updates, estimates velocity from the samples in a recent time window and
 * attaches an end listener. The spring field also acts as a guard, so a second startFling call
 * does nothing once a spring exists.
 */
package app.animation2;

import android.view.animation.AnimationUtils;

import androidx.fragment.app.m_2;

import java.util.ArrayList;
import java.util.Arrays;

import spring.SpringAnimator;
import spring.SpringConfig;
import spring.SpringStartState;

public final class FlingVelocityTracker extends FlingTrackerBase {
    public m_2 listener;
    public final FrameClock host;
    /**
     * Null until startFling runs; once it is set, later startFling calls return immediately.
     */
    public SpringAnimator spring;
    /**
     * Ring buffer: state is the index of the newest sample, and times and items hold parallel
     * timestamps and positions.
     */
    public final MediaSelector samples;
    /**
     * Position used as the spring's start value and as the last sample; it starts at -1.
     */
    public long position;
    public boolean moved;
    public boolean isRunning;

    public FlingVelocityTracker(FrameClock clock) {
        host = clock;
        position = -1;
        // Ring buffer holding the last 20 (time, position) samples
        MediaSelector sampleBuffer = new MediaSelector(0);
        long[] sampleTimes = new long[20];
        sampleBuffer.times = sampleTimes;
        sampleBuffer.items = new float[20];
        sampleBuffer.state = 0;
        // Long.MIN_VALUE marks an empty slot, and the velocity scan stops when it reaches one.
        Arrays.fill(sampleTimes, Long.MIN_VALUE);
        samples = sampleBuffer;
    }

    @Override
    public final void onMove(AnimationHost animationHost) {
        moved = true;
    }

    public final void startFling() {
        if (spring != null) {
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        float currentPos = position;
        int lastIdx = samples.state;
        float[] items = (float[]) samples.items;
        long[] times = (long[]) samples.times;
        // Advances with wrap-around, so after 20 samples the oldest slot is overwritten and the
        // current position becomes the newest sample.
        int nextIdx = (lastIdx + 1) % 20;
        samples.state = nextIdx;
        times[nextIdx] = now;
        items[nextIdx] = currentPos;
        SpringStartState startState = new SpringStartState();
        startState.value = 0.0f;
        spring = new SpringAnimator(startState);

        SpringConfig config = new SpringConfig();
        config.dampingRatio = 1.0f;
        config.overshootClamped = false;
        config.stiffness = Math.sqrt(200.0f);
        config.overshootClamped = false;
        SpringAnimator springAnimator = spring;
        springAnimator.config = config;
        springAnimator.startValue = position;
        springAnimator.active = true;
        ArrayList updateListeners = springAnimator.updateListeners;
        // Listeners must be registered before the spring starts, so this throws if it has already
        // started.
        if (springAnimator.started) {
            throw new UnsupportedOperationException("Error: Update listeners must be added beforethe animation.");
        }
        if (!updateListeners.contains(this)) {
            updateListeners.add(this);
        }

        float initialVelocity = 0.0f;
        int windowSize = 0;
        int i = samples.state;
        if (i != 0 || times[i] != Long.MIN_VALUE) {
            // Count recent samples, going back at most 100 ms and stopping at a gap over 40 ms
            long latestTime = times[i];
            long windowStart = latestTime;
            while (true) {
                long sampleTime = times[i];
                if (sampleTime == Long.MIN_VALUE) {
                    break;
                }
                float timeDelta = Math.abs(sampleTime - windowStart);
                // Example: with the newest sample at 200 ms and older ones at 180, 150 and 100,
                // the window is 3, because 100 is exactly 100 ms back but 50 ms after 150.
                if (latestTime - sampleTime > 100.0f || timeDelta > 40.0f) {
                    break;
                }
                // Steps back through the ring, wrapping from slot 0 to slot 19.
                if (i == 0) {
                    i = 20;
                }
                i--;
                if (++windowSize >= 20) {
                    break;
                }
                windowStart = sampleTime;
            }
            if (windowSize >= 2) {
                if (windowSize == 2) {
                    int latestIdx = samples.state;
                    int sampleCount2 = latestIdx - 1;
                    if (sampleCount2 < 0) {
                        sampleCount2 = 19;
                    }
                    // With two samples this is a plain difference quotient per millisecond, scaled
                    // to per second; for example, moving from 100 to 130 over 10 ms gives 3000.
                    float elapsed = times[latestIdx] - times[sampleCount2];
                    if (elapsed != 0.0f) {
                        initialVelocity = (items[latestIdx] - items[sampleCount2]) / elapsed * 1000.0f;
                    }
                } else {
                    // Impulse-based estimate over the samples in the window
                    int latestIdx = samples.state;
                    // Adding 21 keeps the modulus non-negative: startIndex is the oldest sample in
                    // the window and endIndex is one past the newest.
                    int startIndex = (latestIdx - windowSize + 21) % 20;
                    int endIndex = (latestIdx + 21) % 20;
                    long lastTime = times[startIndex];
                    float lastPos = items[startIndex];
                    int firstIndex = (startIndex + 1) % 20;
                    int i2 = firstIndex % 20;
                    float lastVelocity = 0.0f;
                    for (; i2 != endIndex; i2++, i2 %= 20) {
                        long eventTime = times[i2];
                        float elapsed = eventTime - lastTime;
                        if (elapsed != 0.0f) {
                            float eventPos = items[i2];
                            double sign = Math.signum(lastVelocity);
                            float previousVelocity = (float) (Math.sqrt(2.0f * Math.abs(lastVelocity)) * sign);
                            float signal = (eventPos - lastPos) / elapsed;
                            // Each step nudges an energy-like value by the segment velocity times
                            // its difference from the velocity implied by that value; the first
                            // step is halved.
                            lastVelocity = Math.abs(signal) * (signal - previousVelocity) + lastVelocity;
                            if (i2 == firstIndex) {
                                lastVelocity *= 0.5f;
                            }
                            lastPos = eventPos;
                            lastTime = eventTime;
                        }
                    }
                    double sign = Math.signum(lastVelocity);
                    // Converts the accumulated value back to a velocity with its sign kept, then
                    // scales it from per millisecond to per second.
                    initialVelocity = (float) (Math.sqrt(Math.abs(lastVelocity) * 2.0f) * sign) * 1000.0f;
                }
            }
        }
        springAnimator.velocity = initialVelocity;
        SpringAnimator springAnimator2 = spring;
        // The spring's start time is set one past the clock's maxPosition.
        springAnimator2.startTime = host.maxPosition + 1L;
        springAnimator2.lowerBound = -1.0f;
        springAnimator2.valueThreshold = 4.0f;
        FlingFrameUpdater tracker = new FlingFrameUpdater(this);
        ArrayList endListeners = springAnimator2.endListeners;
        if (!endListeners.contains(tracker)) {
            endListeners.add(tracker);
        }
    }
}
