// Replacement for quick-transfer (not served): the character table of one direction.
package com.github.liuyueyi.quick.transfer.dictionary;

import java.util.Map;

public class BasicDictionary {
    private final Map<Character, Character> chars;

    BasicDictionary(Map<Character, Character> chars) {
        this.chars = chars;
    }

    public Map<Character, Character> getChars() {
        return chars;
    }
}
