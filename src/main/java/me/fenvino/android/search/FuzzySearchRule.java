package me.fenvino.android.search;

import java.util.List;
import java.util.Locale;

/**
 * Decides whether a keyword matches a name: as part of the name itself, of its pinyin spelt out
 * ("beijing" or "jing" for 北京), or of the pinyin initials ("bj"). Case is ignored; an empty keyword
 * matches everything.
 */
public class FuzzySearchRule {

    public boolean accept(String keyword, String name, List<String> pinyin) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        if (pinyin == null) {
            return false;
        }
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (String syllable : pinyin) {
            if (syllable != null && !syllable.trim().isEmpty()) {
                String s = syllable.trim().toLowerCase(Locale.ROOT);
                full.append(s);
                initials.append(s.charAt(0));
            }
        }
        return full.indexOf(key) >= 0 || initials.indexOf(key) >= 0;
    }
}
