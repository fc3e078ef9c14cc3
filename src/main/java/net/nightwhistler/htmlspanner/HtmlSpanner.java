package net.nightwhistler.htmlspanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Spannable;

import com.galletia.zsread.modules.book.manager.HtmlSpannableRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns chapter HTML into a Spannable. The book's metrics, images and CSS come from the
 * ContentProvider set once at start (setEmProvider); fonts come from the FontResolver.
 * The tree is walked by the reader's CSS-aware renderer (HtmlSpannableRenderer).
 */
public class HtmlSpanner {

    /** What the spanner needs from the open book. */
    public interface ContentProvider {
        float calcEmWidth(float em);

        float calcIndentSize(float em);

        void drawImageButton(Canvas canvas, RectF showDrawRect);

        Bitmap getBitmap(String assetUri);

        String getCssContent(String href);

        float getLineHeight();

        PointF getVisibleSize();
    }

    private static ContentProvider provider;

    private final FontResolver fontResolver;
    private boolean stripExtraWhiteSpace;
    private boolean replaceRootFontWithDefault;
    private boolean useFontSizeFromStyle = true;
    private boolean documentIsToc;

    public HtmlSpanner() {
        this(new SystemFontResolver());
    }

    public HtmlSpanner(FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public static void setEmProvider(ContentProvider contentProvider) {
        provider = contentProvider;
    }

    public static ContentProvider getProvider() {
        return provider;
    }

    /** Width of a paragraph indent of em ems; 0 when the reader sets no paragraph indent. */
    public static float getEmIndent(float em) {
        return provider == null ? 0f : provider.calcIndentSize(em);
    }

    /** Width of em ems in the reading font. */
    public static float getEmWidth(float em) {
        return provider == null ? 0f : provider.calcEmWidth(em);
    }

    public FontResolver getFontResolver() {
        return fontResolver;
    }

    public boolean isStripExtraWhiteSpace() {
        return stripExtraWhiteSpace;
    }

    public void setStripExtraWhiteSpace(boolean stripExtraWhiteSpace) {
        this.stripExtraWhiteSpace = stripExtraWhiteSpace;
    }

    public void setReplaceRootFontWithDefault(boolean replaceRootFontWithDefault) {
        this.replaceRootFontWithDefault = replaceRootFontWithDefault;
    }

    public void setUseFontSizeFromStyle(boolean useFontSizeFromStyle) {
        this.useFontSizeFromStyle = useFontSizeFromStyle;
    }

    public boolean isDocumentIsToc() {
        return documentIsToc;
    }

    public void setDocumentIsToc(boolean documentIsToc) {
        this.documentIsToc = documentIsToc;
    }

    public Spannable fromHtml(String html) {
        return fromHtml(html, Collections.<String>emptyList());
    }

    /** Renders html with the style sheets at cssPaths, read through the provider. */
    public Spannable fromHtml(String html, Collection<String> cssPaths) {
        Map<String, String> css = new LinkedHashMap<>();
        for (String path : cssPaths) {
            String content = provider == null ? null : provider.getCssContent(path);
            css.put(path, content == null ? "" : content);
        }
        return new HtmlSpannableRenderer(this, documentIsToc).invoke(html, css, cssPaths);
    }
}
