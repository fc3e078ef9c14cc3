/*
 * Reports whether an operation has been interrupted, through one boolean query.
 */
package app.download;

public interface Interruptible {
    boolean isInterrupted();
}
