/*
 * Mutable box holding one boolean, read and written directly through its public field.
 */
package com.galletia.zsread.modules.tts;

public final class FlagHolder {
    public boolean value;
}
