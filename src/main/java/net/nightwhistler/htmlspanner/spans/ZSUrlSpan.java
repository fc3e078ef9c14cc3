/*
 * A clickable span that stores a URL for callers to read through getUrl; onClick is empty, so
 * clicking the span by itself has no effect.
 */
package net.nightwhistler.htmlspanner.spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.Serializable;

/**
 * 不显示下划线的链接
 */
public class ZSUrlSpan extends ClickableSpan implements Serializable {
    private final String url;

    public ZSUrlSpan(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This runs after the parent has set the link colour and the underline, so only the
        // underline is undone and the link colour stays.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

    }
}
