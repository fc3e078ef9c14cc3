/*
 * Builds one lazy wrapper when the class loads, from a ValueFactory created with 5.
 */
package com.galletia.zsread.modules.setting;

import com.google.android.gms.internal.mlkit_common.q7;
import com.galletia.zsread.modules.imports.helper.ValueFactory;
import lazy.Lazy2;

public abstract class SettingLazyHolder {
    public static final Lazy2 settingLazy = q7.b(new ValueFactory(5));
}
