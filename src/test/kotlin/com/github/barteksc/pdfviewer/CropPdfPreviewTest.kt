package com.github.barteksc.pdfviewer

import app.pdf.crop.CropRect
import com.google.android.gms.internal.mlkit_common.d7
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** The PDF reader's margin crop: the stored box and the view's cropped rendering. */
@RunWith(RobolectricTestRunner::class)
class CropPdfPreviewTest {
    /** The box PdfCropDialog stores comes back as the same box; text that is no box inside the page is no crop. */
    @Test
    fun storedCropIsReadBackAndMalformedCountsAsNone() {
        val stored = String.format(Locale.US, "%.6f,%.6f,%.6f,%.6f", 0.05f, 0.03f, 0.95f, 0.97f)
        assertEquals(CropRect(0.05f, 0.03f, 0.95f, 0.97f), d7.a(stored))
        for (bad in listOf("", "  ", "0.1,0.1,0.9", "a,b,c,d", "0.5,0.1,0.4,0.9", "0,0,1.2,1")) {
            assertNull(bad, d7.a(bad))
        }
    }

    /** A box switches cropped rendering on for the view, and the whole page switches it off again. */
    @Test
    fun wholePageBoxIsNoCrop() {
        val view = PDFView(RuntimeEnvironment.getApplication(), null)
        CropPdfPreview.applyBox(view, CropRect(0.1f, 0.1f, 0.9f, 0.9f))
        assertTrue(CropPdfPreview.isEnabled(view))
        CropPdfPreview.applyBox(view, CropRect.FULL)
        assertFalse(CropPdfPreview.isEnabled(view))
    }
}
