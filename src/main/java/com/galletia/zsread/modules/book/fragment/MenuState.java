/*
 * Holds a sequence index and an animating flag, which the hide animation listener reads.
 */
package com.galletia.zsread.modules.book.fragment;

public final class MenuState {
    public int index;
    public boolean animating;
}
