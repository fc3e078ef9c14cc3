/*
 * A zero-argument factory whose selector, fixed at construction, picks one value for invoke() to
 * produce. The values include reflective handles into SQLiteDatabase's hidden thread session,
 * theme and calendar defaults, empty model instances, preconfigured TextPaints, main-thread
 * Handlers, a random hex token and WeChat and QQ SDK clients. Each call builds or looks up its
 * value again, so a caller that wants one shared instance has to keep the result itself. Every
 * selector above 28, and every negative one, returns a LayoutInflater for ZSConfig's context.
 */
package app.dispatch;

import app.theme.CalendarSort;
import app.theme.HighlightType;
import app.theme.ThemeColor;
import app.theme.ThemeColors;
import app.theme.ThemePresets;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.LayoutInflater;

import cn.feng.skin.manager.loader.SkinInflaterFactory;

import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.galletia.zsread.config.ZSConfig;
import com.galletia.zsread.data.account.UserBean;
import com.galletia.zsread.data.book.BookInfoModel;
import com.galletia.zsread.data.config.ConfigBean;
import com.galletia.zsread.data.config.GlobalConfig;
import com.galletia.zsread.data.config.UserConfig;
import com.galletia.zsread.data.label.LabelStyle;
import com.galletia.zsread.data.mock.LogInfo;
import com.galletia.zsread.database.entity.BookChapterEntity;
import com.galletia.zsread.database.entity.BookEntity;
import com.galletia.zsread.database.entity.FontEntity;
import com.galletia.zsread.modules.account.EvnPathActivity;
import com.galletia.zsread.modules.base.dialog.DialogBase;

import kotlin.Lazy;
import lists.ListUtils;
import functions.NoArgFunction;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ServiceProvider implements NoArgFunction {
    public final int selector;

    public ServiceProvider(int n) {
        this.selector = n;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                try {
                    // getThreadSession is not a public SQLiteDatabase method, so it is looked up
                    // by name and made accessible. Any failure, including its absence on the
                    // running platform, returns null instead of throwing.
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method.setAccessible(true);
                    return method;
                } catch (Throwable th) {
                    return null;
                }
            case 1:
                try {
                    // Works from the Method held in threadSessionMethod: its return type is
                    // searched for a beginTransaction taking (int, SQLiteTransactionListener, int,
                    // CancellationSignal). The result is null if the method, its return type or
                    // that overload is missing, or if anything throws.
                    Method value = (Method) ((Lazy) BindingInitializer.threadSessionMethod).getValue();
                    if (value != null) {
                        Class returnType = value.getReturnType();
                        if (returnType != null) {
                            return returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                        return null;
                    }
                    return null;
                } catch (Throwable th2) {
                    return null;
                }
            case 2:
                return HighlightType.Underline;
            case 3:
                return ListUtils.toList(CalendarSort.Companion.getSortList());
            case 4:
                // Copies every CalendarSort entry except All into a new list, keeping entry order.
                List entries = (List) CalendarSort.getEntries();
                ArrayList arrayList = new ArrayList();
                for (Object obj : entries) {
                    if (((CalendarSort) obj) != CalendarSort.All) {
                        arrayList.add(obj);
                    }
                }
                return arrayList;
            case 5:
                // Three fifths of the screen height in pixels, using integer division; a
                // 2400-pixel screen gives 1440.
                return Integer.valueOf((ScreenUtils.getScreenHeight() * 3) / 5);
            case 6:
                // Reads index 1, so presetThemes must hold at least two entries.
                return (ThemeColors) ThemePresets.presetThemes.get(1);
            case 7:
                return new ThemeColor("#FF000000", "#FF979797", "#FF505050");
            case 8:
                return UserBean.Companion.getEmpty();
            case 9:
                // Cases 9 and 10 build separate TextPaints that differ only in bold versus default
                // typeface. Both fill, antialias and center text on the x passed to drawText.
                TextPaint textPaint = new TextPaint();
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                return textPaint;
            case 10:
                TextPaint textPaint2 = new TextPaint();
                textPaint2.setTypeface(Typeface.DEFAULT);
                textPaint2.setStyle(Paint.Style.FILL);
                textPaint2.setAntiAlias(true);
                textPaint2.setTextAlign(Paint.Align.CENTER);
                return textPaint2;
            case 11:
                return BookInfoModel.Companion.getEmpty();
            case 12:
                return ConfigBean.Companion.getEmpty();
            case 13:
                return GlobalConfig.Companion.getEmpty();
            case 14:
                return UserConfig.Companion.getEmpty();
            case 15:
                return LabelStyle.Companion.getNORMAL_COLOR();
            case 16:
                return Long.valueOf(System.currentTimeMillis());
            case 17:
                // four random bytes as a hex string
                byte[] bArr = new byte[4];
                // Each byte is formatted with %02x, which prints a Byte as unsigned, so -1 becomes
                // ff and 10 becomes 0a.
                new SecureRandom().nextBytes(bArr);
                StringBuilder sb = new StringBuilder();
                sb.append((CharSequence) "");
                int i = 0;
                for (byte b : bArr) {
                    i++;
                    if (i > 1) {
                        sb.append((CharSequence) "");
                    }
                    sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                }
                sb.append((CharSequence) "");
                return sb.toString();
            case 18:
                return LogInfo.Companion.getColors();
            case 19:
                return new ArrayList<BookChapterEntity>();
            case 20:
                return new BookEntity();
            case 21:
                return FontEntity.Companion.getAddModel();
            case 22:
                // Cases 22 and 24 each return a new Handler on the main looper, so posted work
                // runs on the UI thread.
                return new Handler(Looper.getMainLooper());
            case 23:
                // exitApp runs only for its effect, and Unit is returned so the result matches a
                // Kotlin function that returns nothing.
                EvnPathActivity.exitApp(); return kotlin.Unit.INSTANCE;
            case 24:
                return new Handler(Looper.getMainLooper());
            case 25:
                // Uses the application context from ZSConfig; the final true asks the SDK to check
                // the app signature.
                return WXAPIFactory.createWXAPI(ZSConfig.getContext(), "YOUR_WECHAT_APP_ID", true);
            case 26:
                return DiffDevOAuthFactory.getDiffDevOAuth();
            case 27:
                return Tencent.createInstance("YOUR_QQ_APP_ID", ZSConfig.getContext());
            case 28:
                DialogBase.Companion companion = DialogBase.Companion;
                // Returns a new SkinInflaterFactory built with the literal string javaClass.
                return new SkinInflaterFactory("javaClass");
            default:
                DialogBase.Companion companion2 = DialogBase.Companion;
                return LayoutInflater.from(ZSConfig.getContext());
        }
    }
}
