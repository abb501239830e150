package me.fenvino.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** String helpers: emptiness, lenient number parsing, counts, digests and small text spans. */
public class StringUtils {
    private static final int HIGHLIGHT = Color.parseColor("#FF8A00");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A picture taller than it is wide (sizes as text; unreadable ones count as 0). */
    public static boolean isVerticalImage(String width, String height) {
        return parseInt(height) > parseInt(width);
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** Counts from ten thousand on read as "1.2w"; smaller ones as they are, none as "0". */
    public static String formatNum2W(String num) {
        long n = parseLong(num);
        if (n < 10000) return String.valueOf(n);
        return String.format(java.util.Locale.ROOT, "%.1fw", n / 10000.0);
    }

    /** Shows the count, or the label when the count is zero or missing. */
    public static void setCountText(TextView view, String count, String label) {
        view.setText(parseLong(count) > 0 ? formatNum2W(count) : label);
    }

    /** Decodes HTML entities and tags to plain text. */
    public static String htmlFormat(String s) {
        return s == null ? "" : Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** An image taller than three times its width is shown as a long image. */
    public static boolean isLongImage(String width, String height) {
        float w = parseFloat(width);
        return w > 0 && parseFloat(height) > w * 3;
    }

    /** The same test for images sized by their real width and height. */
    public static boolean isLongImage2(String width, String height) {
        return isLongImage(width, height);
    }

    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** A file name for a URL: its MD5 with the URL's extension. */
    public static String changeMd5Url(String url) {
        int dot = url.lastIndexOf('.');
        String ext = dot > url.lastIndexOf('/') && dot >= 0 ? url.substring(dot) : "";
        return md5(url) + ext;
    }

    /** Puts the drawable in front of the text. */
    public static SpannableString addPicText(Context context, String text, int drawableRes) {
        SpannableString s = new SpannableString("  " + (text == null ? "" : text));
        s.setSpan(new ImageSpan(context, drawableRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static List<String> returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html == null) return urls;
        Matcher m = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE).matcher(html);
        while (m.find()) urls.add(m.group(1));
        return urls;
    }

    /** The part from start to end is smaller and highlighted (a task's reward). */
    public static SpannableString addTextSize4TaskTitle(String text, int start, int end) {
        SpannableString s = addTextSize4TaskTitle2(text, start, end);
        s.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** The part from start to end is highlighted (a task's finished count). */
    public static SpannableString addTextSize4TaskTitle2(String text, int start, int end) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static String getClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        return clip.getItemAt(0).getText().toString();
    }

    public static void clearClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
