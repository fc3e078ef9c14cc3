/*
 * Single-method callback that receives one untyped data object.
 */
package app.download;

public interface Callback2 {
    void call(Object data);
}
