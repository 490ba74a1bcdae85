package com.galmenix.app.patient.module.chat.chatkit.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galmenix.app.athena.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Emoji codes in message text, such as "[微笑]", and their images.
 */
public class EmojiResolver {
    private static final Pattern pattern = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private static final Map<String, Integer> emojis = new HashMap<>();

    static {
        emojis.put("[微笑]", R.drawable.hp_emoji_smile);
        emojis.put("[难过]", R.drawable.hp_emoji_sad);
    }

    public static Pattern getPattern() {
        return pattern;
    }

    /**
     * The image of a code, or null for a code that has none.
     */
    public static Drawable resolveDrawable(Context context, String code) {
        Integer res = emojis.get(code);
        return res == null ? null : ContextCompat.getDrawable(context, res);
    }
}
