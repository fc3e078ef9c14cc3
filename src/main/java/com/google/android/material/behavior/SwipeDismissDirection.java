package com.google.android.material.behavior;

/**
 * The swipe direction that a SwipeDismissBehavior was given (SWIPE_DIRECTION_*): it has a setter
 * but no getter.
 */
public final class SwipeDismissDirection {
    private SwipeDismissDirection() {
    }

    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
