/*
 * Keeps a crop box for each PDFView, given as fractions of the page, and makes that view lay out
 * and render every page as if it were cut to the box. applyBox, applyPreset and clear all reach
 * apply, and reapply does so only while a crop is active. apply raises the view's generation,
 * swaps in a CropRenderingHandler, rewrites the PdfFile's private page-size fields by reflection
 * and reloads the pages. The render thread reads the box and the generation and stamps each bitmap
 * with that generation, and accept later rejects any bitmap whose stamp no longer matches. All
 * state is held in static weak maps keyed by view, bitmap or PdfFile.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;

import app.pdf.crop.CropRect;
import com.shockwave.pdfium.util.SizeF;
import com.google.android.gms.internal.mlkit_common.m4;
import com.shockwave.pdfium.util.Size;
import com.github.barteksc.pdfviewer.exception.PageRenderingException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CropPdfPreview {

    /**
     * 预设裁剪框的标签
     */
    public static final String[] LABELS = {"原页", "左右多裁（页变高）", "上下多裁（页变矮）", "四边均匀", "横条（页很矮）"};

    /**
     * Each box is left, top, right and bottom as fractions of the page's width and height. Index 0
     * covers the whole page and counts as no crop, and each index matches the label at the same
     * position in LABELS.
     */
    private static final Box[] BOXES = {new Box(0f, 0f, 1f, 1f), new Box(0.18f, 0.05f, 0.82f, 0.95f), new Box(0.05f, 0.18f, 0.95f, 0.82f), new Box(0.12f, 0.12f, 0.88f, 0.88f), new Box(0.08f, 0.30f, 0.92f, 0.70f),};

    private static final Object STAMP_LOCK = new Object();

    /**
     * Weak keys let an entry go once its view, bitmap or PdfFile is no longer referenced
     * elsewhere. Only generation and stamps are guarded by STAMP_LOCK; applied, which the render
     * thread reads, is a synchronized map.
     */
    private static final WeakHashMap<PDFView, Integer> selected = new WeakHashMap<>();

    private static final Map<PDFView, Box> applied = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Generation counter for each view. It is absent until the first apply, generation() reads it
     * as 0, and each apply raises it by one.
     */
    private static final WeakHashMap<PDFView, Integer> generation = new WeakHashMap<>();

    /**
     * Holds the generation each rendered bitmap was made for, written by the render thread through
     * stamp.
     */
    private static final WeakHashMap<Bitmap, Integer> stamps = new WeakHashMap<>();

    /**
     * Untouched copy of each PdfFile's page sizes, taken the first time its sizes are rewritten,
     * so every later crop is computed from the original dimensions rather than from already
     * cropped ones.
     */
    private static final WeakHashMap<PdfFile, List<Size>> rawSizes = new WeakHashMap<>();

    private CropPdfPreview() {
    }

    /**
     * 读取画面时：判断这份图是否该显示。跟当前视图的纪元不一致，就是过期作业，返回 false（调用方应丢弃）。
     */
    public static boolean accept(PDFView view, Bitmap bitmap) {
        // With no active crop every bitmap is shown, so bitmaps from the inherited renderer, which
        // carry no stamp, are not dropped.
        if (!isEnabled(view)) return true;
        synchronized (STAMP_LOCK) {
            Integer stamped = stamps.get(bitmap);
            Integer current = generation.get(view);
            // While cropping, a bitmap with no stamp is rejected, and so is any bitmap when the
            // view has no generation. For example, a tile stamped 2 is discarded once apply has
            // raised the generation to 3.
            return stamped != null && current != null && stamped.equals(current);
        }
    }

    /**
     * 重新排版 + 重新排队渲染：重写逻辑页尺寸，重算排版。
     */
    private static void apply(PDFView view) {
        PdfFile pdfFile = view.pdfFile;
        // Without a document or a laid-out view there is nothing to size against, and the
        // generation is left unchanged.
        if (pdfFile == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }

        // The generation is raised before anything is re-rendered, so tiles still in flight for
        // the previous box fail accept.
        int gen = bump(view);
        // The caller has already stored or removed the box, so the handler's crop flag set here
        // matches isEnabled.
        installHandler(view);

        // 先重写尺寸，再回收缓存并重新加载页面
        rewritePageSizes(view, pdfFile);
        pdfFile.recalculatePageSizes(new Size(view.getWidth(), view.getHeight()));
        int page = view.getCurrentPage();
        // Cached parts were cut for the previous sizes, so they are recycled before loadPages
        // queues new renders.
        view.cacheManager.recycle();
        view.loadPages();
        // Jumping back to the page read before the reload keeps the reader on the same page, and
        // the move that follows resets the cross-axis offset to 0.
        view.jumpTo(page, false);
        if (view.isSwipeVertical()) {
            view.moveTo(0, view.getCurrentYOffset());
        } else {
            view.moveTo(view.getCurrentXOffset(), 0);
        }

        m4.d("PdfCrop", "apply gen=" + gen + " page=" + page + " view=" + view.getWidth() + "x" + view.getHeight() + " pageSize=" + pdfFile.getPageSize(page) + " max=" + pdfFile.getMaxPageWidth() + "x" + pdfFile.getMaxPageHeight() + " offset=" + view.getCurrentXOffset() + "," + view.getCurrentYOffset() + " vertical=" + view.isSwipeVertical());
    }

    public static void applyBox(PDFView view, CropRect box) {
        if (box == null) {
            clear(view);
            return;
        }
        float l = box.left, tp = box.top, r = box.right, b = box.bottom;
        // A box within 1e-4 of the whole page is treated as no crop, so it clears the state
        // instead of storing a box.
        if (isFull(l, tp, r, b)) {
            clear(view);
            return;
        }
        // The box is stored before apply because installHandler and rewritePageSizes read it back
        // through applied.
        applied.put(view, new Box(l, tp, r, b));
        apply(view);
        m4.d("PdfCrop", "box=" + l + "," + tp + "," + r + "," + b);
    }

    public static void applyPreset(PDFView view, int index) {
        Box[] boxes = BOXES;
        // An out-of-range index is clamped; with five presets, -3 becomes 0 and 10 becomes 4.
        int safeIndex = Math.max(0, Math.min(index, boxes.length - 1));
        selected.put(view, safeIndex);
        Box box = boxes[safeIndex];
        // Index 0 is the full box, so choosing it ends in clear inside applyBox while selected
        // still records 0.
        applyBox(view, new CropRect(box.left, box.top, box.right, box.bottom));
        m4.d("PdfCrop", "preset=" + LABELS[safeIndex] + " box=" + box.left + "," + box.top + "," + box.right
                + "," + box.bottom);
    }

    public static Box boxFor(PDFView view) {
        // A view with no stored box gets the full-page box, so this never returns null.
        Box box = applied.get(view);
        return box == null ? BOXES[0] : box;
    }

    /**
     * 纪元 +1，返回新纪元
     */
    private static int bump(PDFView view) {
        synchronized (STAMP_LOCK) {
            // The first bump of a view yields 1, so a value of 0 from generation() means no apply
            // has run yet.
            int next = generation.get(view) == null ? 0 : generation.get(view);
            next++;
            generation.put(view, next);
            return next;
        }
    }

    public static void clear(PDFView view) {
        // Removing the box first makes isEnabled false inside apply, so page sizes are rewritten
        // back to the saved originals and the handler's crop flag is switched off.
        applied.remove(view);
        apply(view);
        m4.d("PdfCrop", "clear");
    }

    public static int generation(PDFView view) {
        synchronized (STAMP_LOCK) {
            Integer gen = generation.get(view);
            return gen == null ? 0 : gen;
        }
    }

    /**
     * 必要时把当前渲染器换成裁切渲染器，并同步裁切开关
     */
    private static void installHandler(PDFView view) {
        RenderingHandler cur = view.renderingHandler;
        // An installed crop handler is kept and only its flag is synced, so repeated applies do
        // not replace it again.
        if (cur instanceof CropRenderingHandler) {
            ((CropRenderingHandler) cur).setCropEnabled(isEnabled(view));
            return;
        }
        // With no handler, rendering has not been set up yet, so nothing is replaced.
        if (cur == null) return;
        Looper looper = cur.getLooper();
        // The old handler is stopped and its pending messages of code 1 are dropped. The
        // replacement then starts on the same looper, so tasks queued for the old layout are not
        // rendered.
        cur.stop();
        cur.removeMessages(1);
        CropRenderingHandler next = new CropRenderingHandler(looper, view);
        next.setCropEnabled(isEnabled(view));
        next.start();
        view.renderingHandler = next;
    }

    public static boolean isEnabled(PDFView view) {
        Box box = applied.get(view);
        return box != null && !isFull(box);
    }

    private static boolean isFull(Box box) {
        return isFull(box.left, box.top, box.right, box.bottom);
    }

    /**
     * 差异判定的单一口径：四值都和全框无视觉差（<1e-4）才算"无裁剪"。
     */
    private static boolean isFull(float l, float t, float r, float b) {
        // Example: a left edge of 0.00005 still counts as 0, while 0.001 counts as a crop.
        return Math.abs(l) < 1e-4f && Math.abs(t) < 1e-4f && Math.abs(r - 1f) < 1e-4f
                && Math.abs(b - 1f) < 1e-4f;
    }

    @SuppressWarnings("unchecked")
    private static List<Size> originalSizes(PdfFile pdfFile) throws ReflectiveOperationException {
        // This returns the list object PdfFile holds, so changes the caller makes to it change the
        // document's layout input.
        Field field = PdfFile.class.getDeclaredField("originalPageSizes");
        field.setAccessible(true);
        return (List<Size>) field.get(pdfFile);
    }

    /**
     * 重新应用当前裁切
     */
    public static void reapply(PDFView view) {
        if (isEnabled(view)) {
            apply(view);
        }
    }

    /**
     * 按原页比例渲染未裁切的整页，尺寸限制在给定宽高内。视图的 pdfFile 页尺寸已被改写为
     * 裁后尺寸，因此优先用改写前保存的原始尺寸计算比例。
     */
    public static Bitmap renderOriginalPage(PDFView view, int page, int maxWidth, int maxHeight) {
        PdfFile pdfFile = view.pdfFile;
        if (pdfFile == null || maxWidth < 1 || maxHeight < 1 || page < 0) {
            return null;
        }
        List<Size> raw = rawSizes.get(pdfFile);
        int srcW, srcH;
        // The saved originals are used once this PdfFile has been rewritten and the page is in
        // range. Otherwise the current page size is used, rounded and kept at least 1.
        if (raw != null && page < raw.size()) {
            srcW = raw.get(page).getWidth();
            srcH = raw.get(page).getHeight();
        } else {
            SizeF size = pdfFile.getPageSize(page);
            srcW = Math.max(1, Math.round(size.getWidth()));
            srcH = Math.max(1, Math.round(size.getHeight()));
        }
        float pageRatio = srcW / (float) Math.max(1, srcH);
        // 先按宽度适配，超高时改按高度适配
        int width = maxWidth;
        // Example: a 600x800 page in a 300x300 limit gives ratio 0.75 and height 400, which is too
        // tall, so height becomes 300 and width 225.
        int height = Math.max(1, Math.round(width / pageRatio));
        if (height > maxHeight) {
            height = maxHeight;
            width = Math.max(1, Math.round(height * pageRatio));
        }
        try {
            // If the page cannot be opened, null is returned before any bitmap is allocated.
            pdfFile.openPage(page);
        } catch (PageRenderingException e) {
            m4.c("PdfCrop", "open page failed", e);
            return null;
        }
        // The caller owns the returned bitmap; if rendering fails, it is recycled here and null is
        // returned.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            pdfFile.renderPageBitmap(bitmap, page, new Rect(0, 0, width, height), true);
            return bitmap;
        } catch (RuntimeException e) {
            m4.c("PdfCrop", "render original failed", e);
            bitmap.recycle();
            return null;
        }
    }

    /**
     * 首次调用时保存原始页尺寸，再按裁切框改写逻辑页尺寸及最大页尺寸。
     */
    private static void rewritePageSizes(PDFView view, PdfFile pdfFile) {
        try {
            List<Size> originalSizes = originalSizes(pdfFile);
            List<Size> raw = rawSizes.get(pdfFile);
            // The copy is made only once per PdfFile and before the live list is cleared. Without
            // it, the first crop would overwrite the originals.
            if (raw == null) {
                raw = new ArrayList<>();
                for (Size size : originalSizes) {
                    raw.add(new Size(size.getWidth(), size.getHeight()));
                }
                rawSizes.put(pdfFile, raw);
            }

            // The live list is cleared and refilled in place, so PdfFile keeps the same list
            // object and the recalculation in apply reads the new sizes.
            originalSizes.clear();
            Box box = boxFor(view);
            boolean cropped = isEnabled(view);
            float boxWidth = box.right - box.left;
            float boxHeight = box.bottom - box.top;
            for (Size size : raw) {
                if (!cropped) {
                    originalSizes.add(new Size(size.getWidth(), size.getHeight()));
                    continue;
                }
                // Each size is scaled by the box's width and height fractions and kept at least 1.
                // For example, preset 1 turns a 600x800 page into 384x720.
                originalSizes.add(new Size(Math.max(1, Math.round(size.getWidth() * boxWidth)), Math.max(1, Math.round(size.getHeight() * boxHeight))));
            }
            // Reflective failures are caught below, so apply still recalculates and reloads with
            // whatever sizes are in place.
            updateMaxSizes(pdfFile, originalSizes);
        } catch (ReflectiveOperationException e) {
            m4.c("PdfCrop", "rewrite page size failed", e);
        }
    }

    public static int selectedIndex(PDFView view) {
        Integer index = selected.get(view);
        // Defaults to 0 for a view with no recorded preset; applyBox and clear do not change this
        // value.
        return index == null ? 0 : index;
    }

    private static void setSize(PdfFile pdfFile, String name, Size size) throws ReflectiveOperationException {
        Field field = PdfFile.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(pdfFile, size);
    }

    /**
     * 记录位图所属的纪元。
     */
    public static void stamp(Bitmap bitmap, int gen) {
        synchronized (STAMP_LOCK) {
            stamps.put(bitmap, gen);
        }
    }

    private static void updateMaxSizes(PdfFile pdfFile, List<Size> sizes) throws ReflectiveOperationException {
        // Only a strictly larger value replaces the current pick, so ties keep the earlier page
        // and an empty list leaves both at 0x0.
        Size maxWidth = new Size(0, 0);
        Size maxHeight = new Size(0, 0);
        for (Size size : sizes) {
            if (size.getWidth() > maxWidth.getWidth()) {
                maxWidth = size;
            }
            if (size.getHeight() > maxHeight.getHeight()) {
                maxHeight = size;
            }
        }
        setSize(pdfFile, "originalMaxWidthPageSize", maxWidth);
        setSize(pdfFile, "originalMaxHeightPageSize", maxHeight);
    }

    public static final class Box {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public Box(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

}
