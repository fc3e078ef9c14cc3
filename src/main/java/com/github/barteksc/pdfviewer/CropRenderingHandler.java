/*
 * Renders page tiles for a view whose crop is active. Each queued task's fields are read by
 * reflection, and its tile rectangle, given relative to the cropped page, is mapped into the full
 * page through the view's crop box. The whole page is then drawn offset so that only that part
 * lands in the bitmap. Each bitmap is stamped with the generation read before rendering, and
 * results or errors are posted back to the view. When crop is off, messages go to the inherited
 * RenderingHandler unchanged.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Message;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.model.PagePart;
import com.google.android.gms.internal.mlkit_common.m4;

import java.lang.reflect.Field;

/**
 * 裁切预览专用的渲染器：把分片矩形映射到裁切框内的整页坐标后再渲染。
 */
class CropRenderingHandler extends RenderingHandler {

    private final PDFView view;
    private final Rect roundedRenderBounds = new Rect();
    /**
     * Set by CropPdfPreview when the handler is installed or the crop changes, and checked per
     * message to choose the crop path or the inherited one.
     */
    private boolean cropEnabled;

    public CropRenderingHandler(Looper looper, PDFView pdfView) {
        super(looper, pdfView);
        view = pdfView;
    }

    /**
     * Computes where the whole page must be drawn so the given slice exactly fills a width by
     * height bitmap. Example: width 256 with a slice from 0.25 to 0.5 gives scaleX 1024 and left
     * -256, so the page spans -256 to 768 and its pixels 256 to 512 fill the bitmap.
     */
    private void calculateBounds(int width, int height, RectF pageSliceBounds) {
        float scaleX = width / pageSliceBounds.width();
        float scaleY = height / pageSliceBounds.height();
        float left = -pageSliceBounds.left * scaleX;
        float top = -pageSliceBounds.top * scaleY;
        roundedRenderBounds.set(Math.round(left), Math.round(top), Math.round(left + scaleX), Math.round(top + scaleY));
    }

    private void notifyBitmapRendered(PagePart part) {
        view.onBitmapRendered(part);
    }

    private void notifyPageError(PageRenderingException err) {
        view.onPageError(err);
    }

    /**
     * 通过反射读取渲染任务的字段。
     */
    private static Object read(Object task, String name) {
        try {
            // The field is looked up on the task's own class only. A missing or unreadable field
            // becomes an IllegalStateException carrying its name, which handleMessage does not
            // catch.
            Field field = task.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(task);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private PagePart renderCropped(Object task) throws PageRenderingException {
        PdfFile pdfFile = view.pdfFile;
        if (pdfFile == null) return null;
        int page = readInt(task, "page");
        // The generation and box are read before rendering, so if apply runs meanwhile, this tile
        // carries the older stamp and accept rejects it.
        int generation = CropPdfPreview.generation(view);
        CropPdfPreview.Box box = CropPdfPreview.boxFor(view);
        pdfFile.openPage(page);
        int w = Math.round(readFloat(task, "width"));
        int h = Math.round(readFloat(task, "height"));
        // If width or height rounds to 0, or the page failed to open, no part is produced.
        if (w == 0 || h == 0 || pdfFile.pageHasError(page)) {
            return null;
        }

        Bitmap render;
        try {
            // bestQuality picks ARGB_8888; otherwise the smaller RGB_565 is used.
            render = Bitmap.createBitmap(w, h, readBoolean(task, "bestQuality") ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } catch (IllegalArgumentException e) {
            // 建图失败时跳过该分片
            m4.c("PdfCrop", "create bitmap failed", e);
            return null;
        }

        RectF bounds = readRect(task, "bounds");
        boolean thumbnail = readBoolean(task, "thumbnail");
        RectF pageSlice = toFullPage(box, bounds);
        calculateBounds(w, h, pageSlice);
        if (thumbnail || bounds.left == 0f && bounds.top == 0f) {
            m4.d("PdfCrop", "render gen=" + generation + " page=" + page + " thumb=" + thumbnail
                    + " bmp=" + w + "x" + h + " slice=" + bounds + " full=" + pageSlice
                    + " dst=" + roundedRenderBounds.left + "," + roundedRenderBounds.top + " " + roundedRenderBounds.width() + "x" + roundedRenderBounds.height());
        }
        // 渲染前给位图盖上纪元戳
        CropPdfPreview.stamp(render, generation);
        pdfFile.renderPageBitmap(render, page, roundedRenderBounds, readBoolean(task, "annotationRendering"));
        // The part keeps the slice bounds in the cropped frame rather than the mapped ones,
        // because the view lays tiles out on the rewritten, cropped page sizes.
        return new PagePart(page, render, bounds, thumbnail, readInt(task, "cacheOrder"));
    }

    /**
     * 裁后归一化切片 → 整页归一化坐标。
     */
    private static RectF toFullPage(CropPdfPreview.Box box, RectF sliceInFrame) {
        // Example: a box from 0.18 to 0.82 has width 0.64, so slice left 0.5 maps to 0.18 + 0.32 =
        // 0.5, and a slice from 0 to 1 maps to 0.18 to 0.82.
        float width = box.right - box.left;
        float height = box.bottom - box.top;
        return new RectF(
                box.left + sliceInFrame.left * width,
                box.top + sliceInFrame.top * height,
                box.left + sliceInFrame.right * width,
                box.top + sliceInFrame.bottom * height);
    }

    private static boolean readBoolean(Object task, String name) {
        return (Boolean) read(task, name);
    }

    private static float readFloat(Object task, String name) {
        return ((Number) read(task, name)).floatValue();
    }

    private static int readInt(Object task, String name) {
        return ((Number) read(task, name)).intValue();
    }

    private static RectF readRect(Object task, String name) {
        return (RectF) read(task, name);
    }

    @Override
    public void handleMessage(Message message) {
        if (!cropEnabled) {
            super.handleMessage(message);
            return;
        }
        try {
            PagePart pagePart = renderCropped(message.obj);
            // A skipped tile posts nothing to the view.
            if (pagePart == null) {
                return;
            }
            // Results are posted so onBitmapRendered and onPageError run on the view's UI thread
            // instead of this handler's.
            view.post(() -> notifyBitmapRendered(pagePart));
        } catch (PageRenderingException e) {
            view.post(() -> notifyPageError(e));
        }
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
    }
}
