package app.dialog2;

/**
 * The image picker's thumbnail loader, set on the picker's options (MediaFilter.imageLoader); the
 * picker replacement in stubs/ shows the system picker, which draws its own previews.
 */
public final class Lock {
}
