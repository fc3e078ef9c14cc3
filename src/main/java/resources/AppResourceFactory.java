/*
 * No-argument factory whose type code picks what invoke builds: drawing objects, sizes, flags, or
 * storage paths for downloads, books, images and themes. The code is set at construction and never
 * changes, so one instance always builds the same kind of value. Paint, Rect and RectF are created
 * fresh on each call, and paths are looked up again each time. invoke returns Object, so callers
 * must know which code gives which type.
 */
package resources;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.room.m_2;

import com.blankj.utilcode.util.ImageUtils;
import com.google.android.gms.internal.mlkit_common.S6;
import com.google.android.gms.internal.mlkit_common.j4_2;
import com.galletia.zsread.config.ZSConfig;
import com.galletia.zsread.config.StoragePaths;
import com.galletia.zsread.utils.OffsetClock;
import com.galletia.zsread.widget.book.BookCoverView;
import com.galletia.zsread.widget.book.DefDrawable;
import com.galletia.zsread.widget.pdf.CustomPdfLayout;
import com.galletia.zsread.widget.time.ReadWeekView;

import runtime.KotlinUnit;

import app.res.ColorResources;
import app.res.DrawableRes;

import app.ids.IdDefaults;

import functions.NoArgFunction;

public final /* synthetic */ class AppResourceFactory implements NoArgFunction {

    public final /* synthetic */ int type;

    public /* synthetic */ AppResourceFactory(int type) {
        this.type = type;
    }

    /**
     * This constructor ignores its argument and fixes the type at 12, which yields the Kotlin Unit
     * instance.
     */
    public /* synthetic */ AppResourceFactory(m_2 room) {
        this.type = 12;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.type) {
            // A filled, anti-aliased paint in the zs_black_2 colour.
            case 0: {
                int coverState = BookCoverView.DEFAULT_STATE;
                Paint paint = new Paint();
                paint.setColor(j4_2.e(ColorResources.zs_black_2));
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                return paint;
            }
            case 1:
                DefDrawable.Companion companion = DefDrawable.Companion;
                return ImageUtils.getBitmap(DrawableRes.image_cover_default);
            case 2:
                return new RectF();
            case 3:
                // Returns the shared IdDefaults.DEFAULT reference itself.
                return IdDefaults.DEFAULT;
            case 4: {
                int pdfState = CustomPdfLayout.STATE_IDLE;
                return 6;
            }
            case 5: {
                int pdfState = CustomPdfLayout.STATE_IDLE;
                // VelocityTracker.obtain hands out a tracker that the caller should recycle when
                // done.
                return VelocityTracker.obtain();
            }
            case 6: {
                int pdfState = CustomPdfLayout.STATE_IDLE;
                // A quarter of the device's maximum fling velocity, e.g. 8000 px/s gives 2000.0;
                // case 7 uses a fifth, which gives 1600.0.
                return Float.valueOf((float) ViewConfiguration.get(ZSConfig.getContext()).getScaledMaximumFlingVelocity() / 4);
            }
            case 7: {
                int pdfState = CustomPdfLayout.STATE_IDLE;
                return Float.valueOf((float) ViewConfiguration.get(ZSConfig.getContext()).getScaledMaximumFlingVelocity() / 5);
            }
            case 8:
                return ZSConfig.getContext().getResources().getDrawable(DrawableRes.ic_menu_read_idea);
            case 9:
                return new Rect();
            case 10:
                // Case 10 returns j4_2.a(8) as it is; case 11 boxes j4_2.a(1) as a Float.
                return j4_2.a(8);
            case 11: {
                final int weekState = ReadWeekView.DEFAULT_STATE;
                return Float.valueOf((float) j4_2.a(1));
            }
            case 12:
                return KotlinUnit.INSTANCE;
            case 13:
                return Boolean.TRUE;
            case 14:
                // Cases 14 to 29 return storage paths made of a subfolder plus the Environment
                // directory it belongs under. Each path is in app files, except 17, 21, 25 and 27,
                // which use the external public area.
                return StoragePaths.getAppFilesPath("apk", Environment.DIRECTORY_DOWNLOADS);
            case 15:
                return StoragePaths.getAppFilesPath("fonts", Environment.DIRECTORY_DOWNLOADS);
            case 16:
                // The folder name takes a suffix built from the offset clock's current time
                // through S6.a, so this path is worked out anew on each call; cases 17, 18 and 25
                // do the same.
                String cacheSuffix = S6.a(OffsetClock.currentTimeMillis());
                return StoragePaths.getAppFilesPath("cache/" + cacheSuffix, Environment.DIRECTORY_DOWNLOADS);
            case 17:
                String saveSuffix = S6.a(OffsetClock.currentTimeMillis());
                return StoragePaths.getExternalPublicPath("save/" + saveSuffix, Environment.DIRECTORY_DOWNLOADS);
            case 18:
                String booksSuffix = S6.a(OffsetClock.currentTimeMillis());
                return StoragePaths.getAppFilesPath("books/" + booksSuffix, Environment.DIRECTORY_DOCUMENTS);
            case 19:
                return StoragePaths.getAppFilesPath("books/content", Environment.DIRECTORY_DOCUMENTS);
            case 20:
                return StoragePaths.getAppFilesPath("books/content/scache", Environment.DIRECTORY_DOCUMENTS);
            case 21:
                return StoragePaths.getExternalPublicPath("images", Environment.DIRECTORY_DCIM);
            case 22:
                return StoragePaths.getAppFilesPath("images/cover", Environment.DIRECTORY_DCIM);
            case 23:
                return StoragePaths.getAppFilesPath("books/unzip", Environment.DIRECTORY_DOCUMENTS);
            case 24:
                return StoragePaths.getAppFilesPath("books/unzip/media_unzip", Environment.DIRECTORY_DOCUMENTS);
            case 25:
                String zsreadSuffix = S6.a(OffsetClock.currentTimeMillis());
                return StoragePaths.getExternalPublicPath("zsread/" + zsreadSuffix, Environment.DIRECTORY_DOCUMENTS);
            case 26:
                return StoragePaths.getAppFilesPath("books", Environment.DIRECTORY_DOWNLOADS);
            case 27:
                return StoragePaths.getExternalPublicPath("books", Environment.DIRECTORY_DOWNLOADS);
            case 28:
                return StoragePaths.getAppFilesPath("theme", Environment.DIRECTORY_DOWNLOADS);
            // default covers 29 and any unlisted code, including negatives, so an unknown code
            // gives the theme configs path.
            default:
                return StoragePaths.getAppFilesPath("theme/configs", Environment.DIRECTORY_DOWNLOADS);
        }
    }
}
