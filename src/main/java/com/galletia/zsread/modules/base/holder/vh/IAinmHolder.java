/*
 * Animation hook; the shown holders treat 0 as at rest and 1 as fully animated out.
 */
package com.galletia.zsread.modules.base.holder.vh;

public interface IAinmHolder {

    void onAnim(float value);
}
