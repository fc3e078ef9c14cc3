package css.parser;

/**
 * Error codes for CSS parsing.
 */
public enum CssParseError {
    /**
     * Each constant names the unexpected token and the parsing state it occurred in.
     */
    FOUND_SEMICOLON_WHEN_READING_PROPERTY_NAME, FOUND_END_BRACKET_BEFORE_SEMICOLON, FOUND_COLON_WHEN_READING_SELECTOR_NAME, FOUND_COLON_WHILE_READING_VALUE;
}
