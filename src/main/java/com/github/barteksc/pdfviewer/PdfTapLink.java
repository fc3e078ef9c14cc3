/*
 * Tells whether a tap in view coordinates lands on a link of the page under it. The tap is shifted
 * by the current scroll offsets, the page at that position is found for the current zoom, and the
 * tap is tested against each link's bounds mapped into the same document space.
 */
package com.github.barteksc.pdfviewer;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.util.SizeF;

import android.graphics.RectF;

public final class PdfTapLink {

    private PdfTapLink() {
    }

    public static boolean hits(PDFView view, float x, float y) {
        PdfFile pdfFile = view.pdfFile;
        if (pdfFile == null) {
            return false;
        }
        // Subtracting the offsets turns the tap into a position within the whole laid-out document
        // at the current zoom.
        float mappedX = x + -view.getCurrentXOffset();
        float mappedY = y + -view.getCurrentYOffset();
        int page = pdfFile.getPageAtOffset(view.isSwipeVertical() ? mappedY : mappedX, view.getZoom());
        SizeF pageSize = pdfFile.getScaledPageSize(page, view.getZoom());
        int pageX;
        int pageY;
        if (view.isSwipeVertical()) {
            // In vertical mode the page offset runs along y and the secondary offset along x;
            // horizontal mode swaps them.
            pageX = (int) pdfFile.getSecondaryPageOffset(page, view.getZoom());
            pageY = (int) pdfFile.getPageOffset(page, view.getZoom());
        } else {
            pageY = (int) pdfFile.getSecondaryPageOffset(page, view.getZoom());
            pageX = (int) pdfFile.getPageOffset(page, view.getZoom());
        }

        for (PdfDocument.Link link : pdfFile.getPageLinks(page)) {
            RectF rect = pdfFile.mapRectToDevice(page, pageX, pageY, (int) pageSize.getWidth(), (int) pageSize.getHeight(),
                    link.getBounds());
            // Sorting puts left before right and top before bottom, so contains works even when
            // the mapping flips an axis.
            rect.sort();
            if (rect.contains(mappedX, mappedY)) {
                return true;
            }
        }
        return false;
    }
}
