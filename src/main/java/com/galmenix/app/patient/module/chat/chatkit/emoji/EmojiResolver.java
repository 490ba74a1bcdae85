package com.galmenix.app.patient.module.chat.chatkit.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galmenix.app.athena.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Emoji codes in chat text, such as "[微笑]", and their images.
 */
public class EmojiResolver {
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");
    private static final Map<String, Integer> EMOJI = new HashMap<>();

    static {
        EMOJI.put("[微笑]", R.drawable.hp_emoji_smile);
        EMOJI.put("[大哭]", R.drawable.hp_emoji_cry);
    }

    public static Pattern getPattern() {
        return PATTERN;
    }

    /**
     * The image of code, or null for a code that has none.
     */
    public static Drawable resolveDrawable(Context context, String code) {
        Integer res = EMOJI.get(code);
        return res == null ? null : ContextCompat.getDrawable(context, res);
    }
}
