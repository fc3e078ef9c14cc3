/*
 * Immutable holder for sixteen int colours and three boolean flags of a theme, with value-type
 * helpers: positional component accessors, copy, field-by-field equals, hashCode and toString. It
 * computes nothing itself; a producer passes every value to the constructor, and readers such as
 * ThemeColorWrapper use the public final fields. Each helper lists the fields in constructor
 * order, so adding or reordering a field means updating the constructor, the componentN methods,
 * copy, equals, hashCode and toString together.
 */
package com.galletia.zsread.modules.theme;

import helpers.DataClassSupport;

/**
 * Colour values derived for a theme.
 */
public final class ThemeColorDerivation {

    /**
     * Colours are stored as raw ints and only compared as such; this class never inspects their
     * channels.
     */
    public final int contentTitleColor;
    public final int contentSubtitleColor;
    public final int contentHintColor;
    public final int iconSubtitleColor;
    public final int iconHintColor;
    public final int backMainColor;
    public final int backShiftFillColor;
    public final int fillStep0Color;
    public final int fillStep1Color;
    public final int backBlockColor;
    public final int backCardColor;
    public final int backContrastColor;
    public final int fillStep2Color;
    public final int lineMainColor;
    public final int lineBlockColor;
    public final int lineContrastColor;
    /**
     * The flags are independent inputs: nothing here checks them against the colours or against
     * each other, so isBlackBack and isWhiteBack can both be true.
     */
    public final boolean isNightStatus;
    public final boolean isBlackBack;
    public final boolean isWhiteBack;

    /**
     * Parameter order is the positional contract used by component1 to component19 and by copy.
     * Since sixteen parameters share the int type, swapping two of them still compiles and
     * silently stores colours in the wrong fields.
     */
    public ThemeColorDerivation(int contentTitleColor, int contentSubtitleColor, int contentHintColor,
            int iconSubtitleColor, int iconHintColor, int backMainColor, int backShiftFillColor, int fillStep0Color,
            int fillStep1Color, int backBlockColor, int backCardColor, int backContrastColor, int fillStep2Color,
            int lineMainColor, int lineBlockColor, int lineContrastColor, boolean isNightStatus, boolean isBlackBack,
            boolean isWhiteBack) {
        this.contentTitleColor = contentTitleColor;
        this.contentSubtitleColor = contentSubtitleColor;
        this.contentHintColor = contentHintColor;
        this.iconSubtitleColor = iconSubtitleColor;
        this.iconHintColor = iconHintColor;
        this.backMainColor = backMainColor;
        this.backShiftFillColor = backShiftFillColor;
        this.fillStep0Color = fillStep0Color;
        this.fillStep1Color = fillStep1Color;
        this.backBlockColor = backBlockColor;
        this.backCardColor = backCardColor;
        this.backContrastColor = backContrastColor;
        this.fillStep2Color = fillStep2Color;
        this.lineMainColor = lineMainColor;
        this.lineBlockColor = lineBlockColor;
        this.lineContrastColor = lineContrastColor;
        this.isNightStatus = isNightStatus;
        this.isBlackBack = isBlackBack;
        this.isWhiteBack = isWhiteBack;
    }

    /**
     * componentN returns the N-th constructor argument; for example, component6 is backMainColor
     * and component17 is isNightStatus.
     */
    public final int component1() {
        return contentTitleColor;
    }

    public final int component2() {
        return contentSubtitleColor;
    }

    public final int component3() {
        return contentHintColor;
    }

    public final int component4() {
        return iconSubtitleColor;
    }

    public final int component5() {
        return iconHintColor;
    }

    public final int component6() {
        return backMainColor;
    }

    public final int component7() {
        return backShiftFillColor;
    }

    public final int component8() {
        return fillStep0Color;
    }

    public final int component9() {
        return fillStep1Color;
    }

    public final int component10() {
        return backBlockColor;
    }

    public final int component11() {
        return backCardColor;
    }

    public final int component12() {
        return backContrastColor;
    }

    public final int component13() {
        return fillStep2Color;
    }

    public final int component14() {
        return lineMainColor;
    }

    public final int component15() {
        return lineBlockColor;
    }

    public final int component16() {
        return lineContrastColor;
    }

    /**
     * The last three components are the boolean flags, in the order isNightStatus, isBlackBack,
     * isWhiteBack.
     */
    public final boolean component17() {
        return isNightStatus;
    }

    public final boolean component18() {
        return isBlackBack;
    }

    public final boolean component19() {
        return isWhiteBack;
    }

    /**
     * Every value is taken from the arguments and none from this instance, so changing one field
     * means passing the other eighteen from the current components.
     */
    public final ThemeColorDerivation copy(int contentTitleColor, int contentSubtitleColor, int contentHintColor,
            int iconSubtitleColor, int iconHintColor, int backMainColor, int backShiftFillColor, int fillStep0Color,
            int fillStep1Color, int backBlockColor, int backCardColor, int backContrastColor, int fillStep2Color,
            int lineMainColor, int lineBlockColor, int lineContrastColor, boolean isNightStatus, boolean isBlackBack,
            boolean isWhiteBack) {
        return new ThemeColorDerivation( contentTitleColor, contentSubtitleColor, contentHintColor, iconSubtitleColor,
                iconHintColor, backMainColor, backShiftFillColor, fillStep0Color, fillStep1Color, backBlockColor,
                backCardColor, backContrastColor, fillStep2Color, lineMainColor, lineBlockColor, lineContrastColor,
                isNightStatus, isBlackBack, isWhiteBack );
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once, skipping the nineteen comparisons.
        if( this == other ) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; the class is final, so no
        // subclass can share this equality.
        if( !( other instanceof ThemeColorDerivation ) ) {
            return false;
        }
        ThemeColorDerivation that = (ThemeColorDerivation) other;
        // Fields are compared in declaration order and the first mismatch returns false. For
        // example, two derivations differing only in lineMainColor pass thirteen checks before
        // failing.
        if( contentTitleColor != that.contentTitleColor ) {
            return false;
        }
        if( contentSubtitleColor != that.contentSubtitleColor ) {
            return false;
        }
        if( contentHintColor != that.contentHintColor ) {
            return false;
        }
        if( iconSubtitleColor != that.iconSubtitleColor ) {
            return false;
        }
        if( iconHintColor != that.iconHintColor ) {
            return false;
        }
        if( backMainColor != that.backMainColor ) {
            return false;
        }
        if( backShiftFillColor != that.backShiftFillColor ) {
            return false;
        }
        if( fillStep0Color != that.fillStep0Color ) {
            return false;
        }
        if( fillStep1Color != that.fillStep1Color ) {
            return false;
        }
        if( backBlockColor != that.backBlockColor ) {
            return false;
        }
        if( backCardColor != that.backCardColor ) {
            return false;
        }
        if( backContrastColor != that.backContrastColor ) {
            return false;
        }
        if( fillStep2Color != that.fillStep2Color ) {
            return false;
        }
        if( lineMainColor != that.lineMainColor ) {
            return false;
        }
        if( lineBlockColor != that.lineBlockColor ) {
            return false;
        }
        if( lineContrastColor != that.lineContrastColor ) {
            return false;
        }
        if( isNightStatus != that.isNightStatus ) {
            return false;
        }
        if( isBlackBack != that.isBlackBack ) {
            return false;
        }
        // Reaching here means all eighteen earlier fields matched, so isWhiteBack alone decides
        // the result.
        return isWhiteBack == that.isWhiteBack;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int unchanged, so a contentTitleColor of 2 seeds the hash
        // with 62.
        int hash = Integer.hashCode( contentTitleColor ) * 31;
        // Each following int colour is handed to DataClassSupport.hashField with the running hash
        // and the multiplier 31, in the same order that equals checks them.
        hash = DataClassSupport.hashField( contentSubtitleColor, hash, 31 );
        hash = DataClassSupport.hashField( contentHintColor, hash, 31 );
        hash = DataClassSupport.hashField( iconSubtitleColor, hash, 31 );
        hash = DataClassSupport.hashField( iconHintColor, hash, 31 );
        hash = DataClassSupport.hashField( backMainColor, hash, 31 );
        hash = DataClassSupport.hashField( backShiftFillColor, hash, 31 );
        hash = DataClassSupport.hashField( fillStep0Color, hash, 31 );
        hash = DataClassSupport.hashField( fillStep1Color, hash, 31 );
        hash = DataClassSupport.hashField( backBlockColor, hash, 31 );
        hash = DataClassSupport.hashField( backCardColor, hash, 31 );
        hash = DataClassSupport.hashField( backContrastColor, hash, 31 );
        hash = DataClassSupport.hashField( fillStep2Color, hash, 31 );
        hash = DataClassSupport.hashField( lineMainColor, hash, 31 );
        hash = DataClassSupport.hashField( lineBlockColor, hash, 31 );
        // lineContrastColor goes through hashField first; then isNightStatus and isBlackBack are
        // each passed with 31 to a further helper call, innermost first.
        int withFlags = androidx.concurrent.futures.a_2.d( androidx.concurrent.futures.a_2.d(
                DataClassSupport.hashField( lineContrastColor, hash, 31 ), 31, isNightStatus ), 31, isBlackBack );
        // isWhiteBack is added last without a multiply, using Boolean.hashCode: 1231 for true and
        // 1237 for false.
        return Boolean.hashCode( isWhiteBack ) + withFlags;
    }

    @Override
    public final String toString() {
        // The builder is opened by a helper given the first two values and the first three labels,
        // the last of which is the label for contentHintColor.
        StringBuilder builder = org.conscrypt.a_2.d( contentTitleColor, contentSubtitleColor,
                "ThemeColorDerivation(contentTitleColor=", ", contentSubtitleColor=", ", contentHintColor=" );
        // Each appendFields call is given the value for the label the previous call ended with,
        // then a label and value pair, then the next field's label.
        DataClassSupport.appendFields( builder, contentHintColor, ", iconSubtitleColor=", iconSubtitleColor,
                ", iconHintColor=" );
        DataClassSupport.appendFields( builder, iconHintColor, ", backMainColor=", backMainColor,
                ", backShiftFillColor=" );
        DataClassSupport.appendFields( builder, backShiftFillColor, ", fillStep0Color=", fillStep0Color,
                ", fillStep1Color=" );
        DataClassSupport.appendFields( builder, fillStep1Color, ", backBlockColor=", backBlockColor,
                ", backCardColor=" );
        DataClassSupport.appendFields( builder, backCardColor, ", backContrastColor=", backContrastColor,
                ", fillStep2Color=" );
        DataClassSupport.appendFields( builder, fillStep2Color, ", lineMainColor=", lineMainColor,
                ", lineBlockColor=" );
        DataClassSupport.appendFields( builder, lineBlockColor, ", lineContrastColor=", lineContrastColor,
                ", isNightStatus=" );
        // The three flags are appended directly, and the closing parenthesis ends output shaped
        // like ThemeColorDerivation(contentTitleColor=..., isWhiteBack=...).
        return builder.append( isNightStatus ).append( ", isBlackBack=" ).append( isBlackBack )
                .append( ", isWhiteBack=" ).append( isWhiteBack ).append( ")" ).toString();
    }
}
