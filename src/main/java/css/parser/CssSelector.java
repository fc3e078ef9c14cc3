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
            // Comparison ignores case. If the argument's text is null, this throws.
            return ((CssSelector) o).text.equalsIgnoreCase(this.text);
        }
        return false;
    }

    @Override
    public int hashCode(){
        // Throws if text is null, so text must be set before the selector is hashed.
        return this.text.hashCode();
    }

    @Override
    public String toString(){
        return this.text;
    }
}
