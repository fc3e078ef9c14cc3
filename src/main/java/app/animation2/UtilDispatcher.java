/*
 * Adapts one class to several single-method interfaces, with the mode field choosing which library
 * predicate, hash or character check a call runs. The five static instances carry modes 0 to 4,
 * which match no numbered case, so they take each method's default branch; other modes come from
 * the public constructor. Arguments are cast to the type the chosen branch expects.
 */
package app.animation2;

import android.graphics.Rect;

import cn.hutool.core.annotation.AnnotationUtil;
import cn.hutool.core.bean.BeanDesc;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.ConsistentHash;
import cn.hutool.core.lang.Editor;
import cn.hutool.core.lang.Filter;
import cn.hutool.core.lang.Matcher;
import cn.hutool.core.lang.func.Supplier1;
import cn.hutool.core.lang.hash.Hash32;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.net.NetUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ReflectUtil;

import com.galletia.zsread.modules.account.LoginCodeActivity;
import com.galletia.zsread.utils.KeyboardVisibilityListener;

import app.host.ActionHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Map;
import java.util.Objects;

public final class UtilDispatcher implements KeyboardVisibilityListener, ActionHandler, Filter, Hash32, Matcher, Supplier1, Editor {
    public static final UtilDispatcher KEYBOARD_HANDLER;
    public static final UtilDispatcher FILTER_ONE;
    public static final UtilDispatcher FILTER_TWO;
    public static final UtilDispatcher FILTER_THREE;
    public static final UtilDispatcher FILTER_FOUR;
    /**
     * Fixed at construction; any value without its own case falls to the default branch of accept,
     * hash32 and match.
     */
    public final int mode;

    static {
        KEYBOARD_HANDLER = new UtilDispatcher(0);
        FILTER_ONE = new UtilDispatcher(1);
        FILTER_TWO = new UtilDispatcher(2);
        FILTER_THREE = new UtilDispatcher(3);
        FILTER_FOUR = new UtilDispatcher(4);
    }

    public UtilDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isOpen, int heightDiff, Rect keyboardRect) {
        // Delegates straight to a static method on the login screen, whatever the mode.
        LoginCodeActivity.onKeyboardVisibilityChanged(isOpen, heightDiff, keyboardRect);
    }

    @Override
    public boolean accept(Object arg) {
        // An argument of the wrong type fails with ClassCastException at the cast, before the
        // library call.
        switch (mode) {
            default:
                return CharSequenceUtil.a((Character) arg);
            case 10:
                return AnnotationUtil.e((Method) arg);
            case 11:
                return BeanDesc.a((Method) arg);
            case 12:
                return BeanDesc.b((Field) arg);
            case 13:
                return ReflectUtil.isGetterOrSetterIgnoreCase((Method) arg);
            case 15:
                return Objects.nonNull(arg);
            case 16:
                // Modes 16 and 17 differ on whitespace: a string of spaces passes 17 but not 16.
                return CharSequenceUtil.isNotBlank((CharSequence) arg);
            case 17:
                return CharSequenceUtil.isNotEmpty((CharSequence) arg);
            case 25:
                return NetUtil.b((InetAddress) arg);
            case 26:
                return NetUtil.a((InetAddress) arg);
            case 27:
                return NetUtil.c((InetAddress) arg);
        }
    }

    @Override
    public Object get(Object arg) {
        // Ignores mode and wraps the given exception as the cause of an unchecked one.
        return new RuntimeException((Exception) arg);
    }

    @Override
    public int hash32(Object arg) {
        // Mode 14 hashes through CollUtil; every other mode uses ConsistentHash.
        switch (mode) {
            case 14:
                return CollUtil.b(arg);
            default:
                return ConsistentHash.a(arg);
        }
    }

    @Override
    public boolean match(Object arg) {
        switch (mode) {
            case 18:
                // The same non-null test as mode 15 in accept, exposed through Matcher.
                return Objects.nonNull(arg);
            case 21:
                return Character.isLowerCase((Character) arg);
            case 22:
                return Character.isUpperCase((Character) arg);
            case 23:
                return Character.isLetter((Character) arg);
            default:
                // Modes 0 to 4, the static instances, end up here.
                return Character.isDigit((Character) arg);
        }
    }

    @Override
    public Object edit(Object arg) {
        // Ignores mode, so every instance edits map entries the same way.
        return MapUtil.b((Map.Entry) arg);
    }
}
