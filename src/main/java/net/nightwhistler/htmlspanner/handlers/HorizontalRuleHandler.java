/*
 * Renders an hr tag as one object-replacement character that carries an HrSpan, placed between two
 * calls to appendNewLine so the rule sits on a line of its own.
 */
package net.nightwhistler.htmlspanner.handlers;

import org.htmlcleaner.TagNode;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.spans.HrSpan;

public class HorizontalRuleHandler extends TagNodeHandler {

    @Override
    public void handleTagNodeActual(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack stack) {
        // 确保从新行开始
        appendNewLine(builder);

        int hrStart = builder.length();

        // 占位字符，承载 HrSpan
        builder.append("\uFFFC");
        int hrEnd = builder.length();

        // 只加一个换行
        appendNewLine(builder);
        // The span covers only the placeholder character, and it is set after the trailing newline
        // is appended, so that newline stays outside it.
        builder.setSpan(new HrSpan(), hrStart, hrEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
