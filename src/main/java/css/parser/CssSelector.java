/*
 * Holds selector text and makes equality and hashing ignore letter case, so differently cased
 * selectors collapse in hash sets and maps.
 */
package css.parser;

/**
 * The selector in a css rule.
 */
public final class CssSelector {
    /**
     * A <tt>String</tt> object that represents this selector.
     */
    public String text;

    @Override
    public final boolean equals(Object o){
        if (o instanceof CssSelector){
            return ((CssSelector) o).text.equalsIgnoreCase(this.text);
        }
        return false;
    }

    @Override
    public int hashCode(){
        int h = 0;
        for (int i = 0; i < this.text.length(); i++) {
            // Folding each char upper then lower makes equalsIgnoreCase-equal texts hash alike;
            // "A" and "a" both add 97.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.text.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString(){
        return this.text;
    }
}
