/*
 * Immutable value that holds four color ints for styling a dialog: title, background, main and
 * line. Equality, hashing and toString all cover the same four fields, so two instances with equal
 * colors behave the same as map keys or in sets.
 */
package com.galletia.zsread.modules.book;

import navigation.ActivityNavigator;

public final class DialogChrome {
    public final int backColor;
    public final int lineColor;
    public final int mainColor;
    public final int titleColor;

    /**
     * The constructor takes title, back, main, line, which is not the order the fields are
     * declared in. component1 to component4 and copy follow the constructor order, so
     * destructuring yields title first.
     */
    public DialogChrome(int titleColor, int backColor, int mainColor, int lineColor) {
        this.titleColor = titleColor;
        this.backColor = backColor;
        this.mainColor = mainColor;
        this.lineColor = lineColor;
    }

    public final int component1() {
        return this.titleColor;
    }

    public final int component2() {
        return this.backColor;
    }

    public final int component3() {
        return this.mainColor;
    }

    public final int component4() {
        return this.lineColor;
    }

    public final DialogChrome copy(int titleColor, int backColor, int mainColor, int lineColor) {
        return new DialogChrome(titleColor, backColor, mainColor, lineColor);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogChrome)) {
            return false;
        }
        DialogChrome dialogChrome = (DialogChrome) obj;
        // Colors are compared as raw ints, so the same color with a different alpha byte counts as
        // unequal.
        return this.titleColor == dialogChrome.titleColor && this.backColor == dialogChrome.backColor && this.mainColor == dialogChrome.mainColor && this.lineColor == dialogChrome.lineColor;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.titleColor) * 31;
        // Fields join the hash in constructor order. Each step hands combineInt the field, the
        // running hash and 31, and lineColor is added last directly.
        int withBack = ActivityNavigator.combineInt(this.backColor, hash, 31);
        int withMain = ActivityNavigator.combineInt(this.mainColor, withBack, 31);
        return Integer.hashCode(this.lineColor) + withMain;
    }

    @Override
    public final String toString() {
        StringBuilder sb = org.conscrypt.a_2.d(this.titleColor, this.backColor, "DialogChrome(titleColor=", ", backColor=", ", mainColor=");
        sb.append(this.mainColor).append(", lineColor=").append(this.lineColor).append(")");
        return sb.toString();
    }
}
