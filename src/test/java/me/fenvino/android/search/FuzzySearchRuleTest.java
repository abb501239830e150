/*
 * FuzzySearchRule.accept matches a query as a substring of the name ("京大"), as joined pinyin in a
 * different case ("JingDa" against JING and DA), or as the initials ("bjdx"). Unrelated text
 * fails, and initials fail when no pinyin list is given.
 */
package me.fenvino.android.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FuzzySearchRuleTest {

    private final FuzzySearchRule rule = new FuzzySearchRule();
    private final List<String> pinyin = Arrays.asList("BEI", "JING", "DA", "XUE");

    @Test
    public void matchesNamePinyinOrInitials() {
        assertTrue(rule.accept("京大", "北京大学", pinyin));
        assertTrue(rule.accept("JingDa", "北京大学", pinyin));
        assertTrue(rule.accept("bjdx", "北京大学", pinyin));
        assertFalse(rule.accept("清华", "北京大学", pinyin));
        assertFalse(rule.accept("bx", "北京大学", null));
    }
}
