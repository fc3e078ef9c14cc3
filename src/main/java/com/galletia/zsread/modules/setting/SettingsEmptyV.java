/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package com.galletia.zsread.modules.setting;

public final class SettingsEmptyV {

}
