/*
 * Extends PDFView and uses reflection on its private cacheManager to return the current page's
 * rendered bitmap. Each rendered part is also passed through CropPdfPreview.accept before PDFView
 * receives it. Every reflective Field or Method lookup is cached in a field on first use, so
 * getDeclaredField and getMethod run only once per view.
 */
package com.galletia.zsread.widget.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.github.barteksc.pdfviewer.CropPdfPreview;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.model.PagePart;
import com.google.android.gms.internal.mlkit_common.m4;
import com.galletia.zsread.config.ZSConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class CustomPdfView extends PDFView {
	public final Class pdfViewClass;
	public Class cacheManagerClass = null;
	public Class animationManagerClass = null;

	public Field animationManagerField = null;
	public Field cacheManagerField = null;
	public Method isFlingingMethod = null;
	public Method pagePartsMethod = null;

	public CustomPdfView(Context context, AttributeSet set) {
		super(context, set);
		pdfViewClass = PDFView.class;
		// If either class cannot be loaded, the stack trace is printed and that class field stays
		// null.
		try {
			cacheManagerClass = Class.forName("com.github.barteksc.pdfviewer.CacheManager");
			animationManagerClass = Class.forName("com.github.barteksc.pdfviewer.AnimationManager");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private Field getAnimationManager() throws NoSuchFieldException {
		if (animationManagerField == null) {
			animationManagerField = pdfViewClass.getDeclaredField("animationManager");
			// setAccessible is needed because the field is private to PDFView, and the cached
			// Field object keeps that flag.
			animationManagerField.setAccessible(true);
		}
		return animationManagerField;
	}

	private Field getCacheManager() throws NoSuchFieldException {
		if (cacheManagerField == null) {
			cacheManagerField = pdfViewClass.getDeclaredField("cacheManager");
			cacheManagerField.setAccessible(true);
		}
		return cacheManagerField;
	}

	private Method getFlingMethod() throws NoSuchMethodException {
		if (isFlingingMethod == null)
			isFlingingMethod = animationManagerClass.getMethod("isFlinging");
		return isFlingingMethod;
	}

	private Method getPagePartsMethod() throws NoSuchMethodException {
		if (pagePartsMethod == null)
			pagePartsMethod = cacheManagerClass.getMethod("getPageParts");

		return pagePartsMethod;
	}


	/**
	 * Returns the bitmap of the first cached part, in list order, whose page equals the current
	 * page, or null when none matches. Any failure along the reflective path, such as a renamed
	 * field or method, is swallowed and also yields null; the stack trace is printed only in debug
	 * builds.
	 */
	public Bitmap getCurrentBitmap() {
		int currentPage = getCurrentPage();
		try {
			Field cacheField = getCacheManager();
			Object cacheObj = cacheField.get(this);
			Method pagePartMethod = getPagePartsMethod();
			@SuppressWarnings("unchecked")
			List<PagePart> parts = (List<PagePart>) pagePartMethod.invoke(cacheObj);
			for (PagePart part : parts) {
				if (part.getPage() == currentPage) {
					return part.getRenderedBitmap();
				}
			}
		} catch (Exception e) {
			if (ZSConfig.isDebug()) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public final void onBitmapRendered(final PagePart part) {
		// A rejected part is logged and its bitmap is recycled here to free its memory. super is
		// skipped, so PDFView never receives the part.
		if (!CropPdfPreview.accept(this, part.getRenderedBitmap())) {
			m4.d("PdfCrop", "drop stale page=" + part.getPage()
					+ " thumb=" + part.isThumbnail()
					+ " bounds=" + part.getPageRelativeBounds());
			part.getRenderedBitmap().recycle();
			return;
		}
		super.onBitmapRendered(part);
	}
}
