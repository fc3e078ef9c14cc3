package css.parser;

/**
 * This exception indicates that a ',' was found in a selector name with no text before it
 */
public final class SelectorNameException extends Exception {
	private static final long serialVersionUID = 1L;
	private final CssParseError errorCode;

	public SelectorNameException(){
		super("Found an ',' in a selector name without any actual name before it.");
		// This constructor always records FOUND_COLON_WHEN_READING_SELECTOR_NAME; no other code
		// can be set.
		this.errorCode = CssParseError.FOUND_COLON_WHEN_READING_SELECTOR_NAME;
	}
}
