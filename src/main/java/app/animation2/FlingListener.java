/*
 * Callbacks for a fling's lifecycle; by default onEvent forwards to onUpdate, so updates are
 * handled in one place.
 */
package app.animation2;

public interface FlingListener {
    void onCancel(AnimationHost animationHost);

    void onEnd();

    default void onEvent(AnimationHost animationHost) {
        onUpdate(animationHost);
    }

    void onMove(AnimationHost animationHost);

    void onStart();

    void onUpdate(AnimationHost animationHost);
}
