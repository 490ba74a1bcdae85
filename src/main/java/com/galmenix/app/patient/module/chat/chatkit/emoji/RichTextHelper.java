/*
 * Turns a message string with inline anchor tags and emoji codes into styled text for a view. Each
 * anchor is first replaced by its inner text and remembered as a clickable span with its range in
 * the rewritten string. Emoji codes matched by EmojiResolver's pattern in that final text are then
 * covered with scaled image spans. The link spans are attached last, and only when requested.
 */
package com.galmenix.app.patient.module.chat.chatkit.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenix.app.patient.uikit.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextHelper {

    /**
     * The lazy match runs from an opening a tag to the nearest closing tag, so nested anchors are
     * not handled.
     */
    private static Pattern linkPattern = Pattern.compile("<a.*?>.*?</a>");

    public static void setRichText(Context context, View plainView, String richText, int alignment) {
        // Emoji are drawn at 0.7 of their intrinsic size.
        SpannableString spannableString = buildRichText(context, richText, 0.7f, alignment);
        applyText(plainView, spannableString);
    }

    private static void applyText(View plainView, SpannableString spannableString) {
        if (plainView instanceof TextView) {
            ((TextView) plainView).setText(spannableString);
        } else if (plainView instanceof EditText) {
            ((EditText) plainView).setText(spannableString);
        }
    }

    public static SpannableString buildRichText(Context context, String richText, float density, int alignment) {
        boolean linkify = true;
        return buildRichTextWithLinks(context, richText, density, alignment, linkify);
    }

    public static SpannableString buildRichTextWithLinks(Context context, String richText, float density, int alignment, boolean buildLinks) {
        ArrayList<LinkSpan> links = new ArrayList<>();
        // Null input yields an empty result.
        String resolvedText = richText == null ? "" : richText;
        Matcher linkMatcher = linkPattern.matcher(resolvedText);
        while (linkMatcher.find()) {
            int start = linkMatcher.start();
            int end = linkMatcher.end();
            String tag = resolvedText.substring(start, end);
            LinkSpan span = parseLink(tag);
            // Each anchor becomes its inner text, which shifts later offsets, so the range is
            // taken in the rewritten string. For example, hi <a href="x">go</a>! becomes hi go!
            // with a link range of 3 to 5.
            resolvedText = resolvedText.substring(0, start) + span.getText() + resolvedText.substring(end);
            span.setRange(start, start + span.getText().length());
            links.add(span);
            // The matcher is rebuilt on the shortened text because the old one would still scan
            // the previous string.
            linkMatcher = linkPattern.matcher(resolvedText);
        }
        SpannableString spannableString = new SpannableString(resolvedText);
        // Emoji are matched after the link rewriting, so their offsets agree with the final text
        // and the link ranges.
        Matcher emojiMatcher = EmojiResolver.getPattern().matcher(resolvedText);
        while (emojiMatcher.find()) {
            int start = emojiMatcher.start();
            int end = emojiMatcher.end();
            String emojiCode = resolvedText.substring(start, end);
            Drawable drawable = loadScaledDrawable(context, emojiCode, density);
            // Codes without a drawable stay as plain text.
            if (drawable == null) continue;
            // An alignment of -1 selects VerticalImageSpan, and any other value is passed to
            // ImageSpan as its vertical alignment.
            ImageSpan imageSpan = alignment == -1 ? new VerticalImageSpan(drawable) : new ImageSpan(drawable, alignment);
            spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With buildLinks false the anchors are still reduced to their text, but they are not
        // clickable.
        if (buildLinks) {
            for (LinkSpan linkSpan : links) {
                spannableString.setSpan(linkSpan, linkSpan.start, linkSpan.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    private static Drawable loadScaledDrawable(Context context, String resName, float density) {
        Drawable drawable = EmojiResolver.resolveDrawable(context, resName);
        if (drawable != null) {
            // Bounds scale the intrinsic size, so a 64 by 64 drawable with density 0.7 becomes 44
            // by 44 after truncation.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * density), (int) (drawable.getIntrinsicHeight() * density));
        }
        return drawable;
    }

    private static LinkSpan parseLink(String link) {
        String url = null;
        if (link.toLowerCase().contains("href")) {
            // The URL is the text between the first two double quotes anywhere in the tag. With
            // fewer than two quotes the URL stays null, because the second indexOf returns -1.
            int first = link.indexOf("\"");
            first++;
            int second = link.indexOf("\"", first);
            if (second >= first) {
                url = link.substring(first, second);
            }
        }
        String text = null;
        // The link text runs from the first '>' to the next '<', so <a href="u">go</a> gives go,
        // and with no such pair the text stays null.
        int first = link.indexOf(">");
        int second = link.indexOf("<", first);
        if (second > first) {
            text = link.substring(first + 1, second);
        }
        LinkSpan linkSpan = new LinkSpan(text, url);
        return linkSpan;
    }

    /**
     * Clickable span that carries its display text, its target URL and its range in the rewritten
     * string.
     */
    private static class LinkSpan extends ClickableSpan {

        private String text;
        private String url;
        private int start;
        private int end;

        LinkSpan(String text, String url) {
            this.text = text;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true); // 下划线
        }

        public String getText() {
            return text;
        }

        public void setRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void onClick(View widget) {
            try {
                if (TextUtils.isEmpty(url)) return;
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    url = "http://" + url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
