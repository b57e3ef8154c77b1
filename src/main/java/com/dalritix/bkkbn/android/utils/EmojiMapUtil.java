/*
 * Replaces :code: tokens in text with emoji from a fixed table. The table is filled once when the
 * class loads; replaceCheatSheetEmojis scans with one regex and looks up the text between the
 * colons, copying each match through unchanged when its code is not in the table.
 */
package com.dalritix.bkkbn.android.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji cheat-sheet codes such as ":smile:" into the emoji characters; unknown codes stay as
 * they are.
 */
public class EmojiMapUtil {
    /**
     * Only lowercase letters, digits, underscore, plus and minus may appear between the colons, so
     * ":+1:" and ":-1:" match but ":Smile:" does not.
     */
    private static final Pattern CODE = Pattern.compile(":([a-z0-9_+\\-]+):");
    /**
     * Several codes share one value, such as "thumbsup" and "+1"; a lookup is an exact key match.
     */
    private static final Map<String, String> EMOJIS = new HashMap<>();

    static {
        EMOJIS.put("smile", "\uD83D\uDE04");
        EMOJIS.put("smiley", "\uD83D\uDE03");
        EMOJIS.put("grin", "\uD83D\uDE01");
        EMOJIS.put("laughing", "\uD83D\uDE06");
        EMOJIS.put("joy", "\uD83D\uDE02");
        EMOJIS.put("blush", "\uD83D\uDE0A");
        EMOJIS.put("wink", "\uD83D\uDE09");
        EMOJIS.put("heart_eyes", "\uD83D\uDE0D");
        EMOJIS.put("kissing_heart", "\uD83D\uDE18");
        EMOJIS.put("relieved", "\uD83D\uDE0C");
        EMOJIS.put("sunglasses", "\uD83D\uDE0E");
        EMOJIS.put("thinking", "\uD83E\uDD14");
        EMOJIS.put("neutral_face", "\uD83D\uDE10");
        EMOJIS.put("confused", "\uD83D\uDE15");
        EMOJIS.put("worried", "\uD83D\uDE1F");
        EMOJIS.put("disappointed", "\uD83D\uDE1E");
        EMOJIS.put("cry", "\uD83D\uDE22");
        EMOJIS.put("sob", "\uD83D\uDE2D");
        EMOJIS.put("angry", "\uD83D\uDE20");
        EMOJIS.put("rage", "\uD83D\uDE21");
        EMOJIS.put("open_mouth", "\uD83D\uDE2E");
        EMOJIS.put("scream", "\uD83D\uDE31");
        EMOJIS.put("sleeping", "\uD83D\uDE34");
        EMOJIS.put("pray", "\uD83D\uDE4F");
        EMOJIS.put("clap", "\uD83D\uDC4F");
        EMOJIS.put("wave", "\uD83D\uDC4B");
        EMOJIS.put("ok_hand", "\uD83D\uDC4C");
        EMOJIS.put("thumbsup", "\uD83D\uDC4D");
        EMOJIS.put("+1", "\uD83D\uDC4D");
        EMOJIS.put("thumbsdown", "\uD83D\uDC4E");
        EMOJIS.put("-1", "\uD83D\uDC4E");
        EMOJIS.put("muscle", "\uD83D\uDCAA");
        EMOJIS.put("heart", "\u2764\uFE0F");
        EMOJIS.put("broken_heart", "\uD83D\uDC94");
        EMOJIS.put("fire", "\uD83D\uDD25");
        EMOJIS.put("star", "\u2B50");
        EMOJIS.put("tada", "\uD83C\uDF89");
        EMOJIS.put("100", "\uD83D\uDCAF");
        EMOJIS.put("baby", "\uD83D\uDC76");
        EMOJIS.put("family", "\uD83D\uDC6A");
    }

    public static String replaceCheatSheetEmojis(String text) {
        if (text == null) {
            // Null in gives null out rather than throwing.
            return null;
        }
        Matcher matcher = CODE.matcher(text);
        // StringBuffer because Matcher.appendReplacement takes one.
        StringBuffer result = new StringBuffer();
        // Matches do not overlap: in ":foo:smile:" the match ":foo:" uses up the colon, so
        // "smile:" is never seen as a code and the text stays unchanged.
        while (matcher.find()) {
            String emoji = EMOJIS.get(matcher.group(1));
            // quoteReplacement stops "$" or "\" in the inserted text from being read as group
            // references; an unknown code such as ":foo:" is written back whole, colons included.
            matcher.appendReplacement(result, Matcher.quoteReplacement(emoji != null ? emoji : matcher.group()));
        }
        // Copies the text after the last match, or all of it when nothing matched.
        matcher.appendTail(result);
        return result.toString();
    }
}
