/*
 * For a node whose text starts at offset 0 and that has a background attribute, loads that image
 * and pushes a ZSBackgroundSpan over the text built so far, then lets the wrapping style handler
 * apply the rest. The bitmap comes from the HtmlSpanner provider first and, failing that, from an
 * http or https URL. If neither yields a bitmap, no span is added.
 */
package net.nightwhistler.htmlspanner.handlers.attributes;

import org.htmlcleaner.TagNode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;

import com.google.android.gms.internal.mlkit_common.m4;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import net.nightwhistler.htmlspanner.HtmlConfig;
import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.handlers.StyledTextHandler;
import net.nightwhistler.htmlspanner.spans.ZSBackgroundSpan;
import net.nightwhistler.htmlspanner.style.Style;

public class BodyAttributeHandler extends WrappingStyleHandler {
    private static final String TAG = "BodyAttributeHandler";
    public BodyAttributeHandler(StyledTextHandler styledTextHandler) {
        super(styledTextHandler);
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style style, SpanStack stack) {
        m4.a(TAG, "handleTagNode. call!");
        // Only a node starting at the very beginning of the builder gets a background span, so
        // later elements with the attribute get none.
        if(start == 0 && node.getAttributeByName("background") != null){
            String src = node.getAttributeByName("background");
            m4.a(TAG, "handleTagNode. src = " + src);
            Bitmap bitmap = loadBitmap(src);
            if(bitmap != null){
                m4.a(TAG, "handleTagNode. bitmap success!");
                BitmapDrawable drawable = new BitmapDrawable(HtmlConfig.getContext().getResources(), bitmap);
                ZSBackgroundSpan span = new ZSBackgroundSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE, src);
                // The span ends at builder.length() rather than at end, so it covers all the text
                // present in the builder at this point.
                stack.pushSpan(span, start, builder.length());
            }
        }
        super.handleTagNode(node, builder, start, end, style, stack);
    }

    public Bitmap loadBitmap(String url){
        try {
            Bitmap bitmap = HtmlSpanner.getProvider().getBitmap(url);
            if(bitmap != null) return bitmap;
            URL urlBytes = new URL(url);
            String protocol = urlBytes.getProtocol();
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // gives null; any other scheme, such as file, is refused before a stream is opened.
            if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                return null;
            }
            try (InputStream inputStream = urlBytes.openStream()) {
                Bitmap bmap = BitmapFactory.decodeStream(inputStream);
                return bmap;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
