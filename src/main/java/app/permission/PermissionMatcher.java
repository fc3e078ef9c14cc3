package app.permission;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.lang.Matcher;
import cn.hutool.core.util.ReflectUtil;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Field;

/**
 * One class serves three interfaces. kind picks the behavior, and text is the feature name or
 * argument.
 */
public final class PermissionMatcher implements PermissionTextProvider, Matcher, ObjectConstructor {
    public final int kind;
    public final String text;

    public PermissionMatcher(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public Object construct() {
        // Kind 0, which createMatcher uses, falls to the default branch like any other unlisted
        // kind.
        switch (this.kind) {
            case 3:
                return ConstructorConstructor.o(this.text);
            case 4:
                return ConstructorConstructor.n(this.text);
            case 5:
                return ConstructorConstructor.k(this.text);
            case 6:
                return ConstructorConstructor.q(this.text);
            case 7:
                return ConstructorConstructor.d(this.text);
            default:
                return ConstructorConstructor.u(this.text);
        }
    }

    @Override
    public boolean match(Object obj) {
        // Kind 1 expects a StackTraceElement and every other kind a Field. Any other type throws
        // ClassCastException.
        switch (this.kind) {
            case 1:
                return ExceptionUtil.a(this.text, (StackTraceElement) obj);
            default:
                return ReflectUtil.f(this.text, (Field) obj);
        }
    }

    @Override
    public CharSequence getMessage(String permission) {
        // Puts this feature name in place of the generic placeholder. An unknown permission yields
        // an empty string.
        return ((String) PermissionMessages.MESSAGES.getOrDefault(permission, "")).replace("当前功能", this.text);
    }
}
