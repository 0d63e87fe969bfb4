/*
 * Static helpers that each copy a CharSequence into a new SpannableString and attach one kind of
 * span over start to end: underline, typeface, style, size, scale, colour, strikethrough, script,
 * URL or full text appearance. Each helper checks the range the same way first and throws
 * RuntimeException if it fails. The copy keeps spans already on the input, so passing one helper's
 * result to the next stacks the spans.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 对指定下标字符处理
 * 
 */
public class CharSpanUtil
{

    /**
     * 文本下划线
     * 
     * @param originText
     * @param start
     * @param end
     * @return
     */
    public static SpannableString setTextUnderline(CharSequence originText, int start, int end, ClickableSpan span)
    {
        // start must be within 0..length-1 and end at most length, so empty text always throws.
        // For "abcdef" (length 6), 4..6 passes, while 6..6 and 2..7 throw. end is not compared
        // with start here; that case is left to setSpan.
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        // The constructor copies text and existing spans, so originText itself is not changed.
        SpannableString spanText = new SpannableString(originText);
        // The span covers [start, end), so the character at end is not included.
        // INCLUSIVE_EXCLUSIVE only matters if the text is later copied into an editable buffer:
        // text typed at start joins the span, text typed at end does not.
        spanText.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A non-null ClickableSpan makes the same underlined range tappable.
        if (span != null)
        {
            spanText.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    /**
     * 文本字体
     * 
     * @param originText
     * @param start
     * @param end
     * @param family(com.android.Manrope-Semibold、serif)
     * @return
     */
    public static SpannableString setTextTypeface(CharSequence originText, int start, int end, String family)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        // family is a font family name such as "serif" or "sans-serif", not a file path.
        spanText.setSpan(new TypefaceSpan(family), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 文本样式加粗、倾斜
     * 
     * @param originText
     * @param start
     * @param end
     * @param style
     *            (Typeface.BOLD、Typeface.ITALIC)
     * @return
     */
    public static SpannableString setTextStyle(CharSequence originText, int start, int end, int style)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        // StyleSpan ORs style into the text's existing style, so BOLD over italic text draws bold
        // italic.
        spanText.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 文本大小，带dip、sp单位
     * 
     * @param originText
     * @param start
     * @param end
     * @param size
     * @param dip
     *            true dip单位即dp；false,sp单位
     * @return
     */
    public static SpannableString setTextSize(CharSequence originText, int start, int end, int size, boolean dip)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end + " string length == "
                    + originText.length());
        }
        SpannableString spanText = new SpannableString(originText);
        // AbsoluteSizeSpan's flag picks the unit: true treats size as dp and multiplies by
        // density, false as raw pixels. With size 30 at density 3.0, true gives 90 px and false
        // gives 30 px.
        spanText.setSpan(new AbsoluteSizeSpan(size, dip), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 文本缩放
     * 
     * @param originText
     * @param start
     * @param end
     * @param proportion
     *            缩放比例
     * @return
     */
    public static SpannableString scaleTextSize(CharSequence originText, int start, int end, float proportion)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        // RelativeSizeSpan multiplies the current size: 1.5f on 14sp text draws 21sp, and values
        // below 1 shrink it.
        spanText.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 文本前景色，高亮色
     * 
     * @param originText
     * @param start
     * @param end
     * @param color
     *            颜色值，如Color.parseColor("#ff0000")，完全不透明的红色；也可用Color.RED或color_id控制
     * @return
     */
    public static SpannableString setTextForegroundColor(CharSequence originText, int start, int end, int color)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        // color is used directly as an ARGB int; Color.parseColor("#ff0000") gives 0xFFFF0000. A
        // colour resource id must first be resolved to its value, or its number is drawn as if it
        // were a colour.
        spanText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 文本背景色，亮色
     * 
     * @param originText
     * @param start
     * @param end
     * @param color
     *            颜色值，如Color.parseColor("#ff0000")，完全不透明的红色；也可用Color.RED或color_id控制
     * @return
     */
    public static SpannableString setTextBackgroundColor(CharSequence originText, int start, int end, int color)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        // Same colour rule as the foreground helper; only the background behind the characters in
        // range is painted.
        spanText.setSpan(new BackgroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 文本删除线
     * 
     * @param originText
     * @param start
     * @param end
     * @return
     */
    public static SpannableString setTextStrikethrough(CharSequence originText, int start, int end)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        spanText.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 文本上下标处理
     * 
     * @param originText
     * @param start
     * @param end
     * @param subscript
     *            true，下标；false，上标
     * @return
     */
    public static SpannableString setTextScript(CharSequence originText, int start, int end, boolean subscript)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        // Both spans only shift the baseline, down for subscript and up for superscript; the glyph
        // size is unchanged unless scaleTextSize is applied too.
        if (subscript)
            spanText.setSpan(new SubscriptSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        else
            spanText.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 文本Url连接处理
     * 
     * @param originText
     * @param start
     * @param end
     * @param url
     *            链接地址
     * @return
     */
    public static SpannableString setTextUrl(CharSequence originText, int start, int end, String url)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        // When tapped, URLSpan starts an ACTION_VIEW intent for url.
        spanText.setSpan(new URLSpan(url), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }
    
    /**
     * 文本样式设置
     * 
     * @param context
     * @param originText
     * @param start
     * @param end
     * @param family
     *            (com.android.Manrope-Semibold、serif)
     * @param style
     *            Typeface.BOLD、Typeface.ITALIC
     * @param size
     * @param colorResId
     * @param linkColorResId
     * @return
     */
    public static SpannableString setTextAppearance(Context context, CharSequence originText, int start, int end,
            String family, int style, int size, int colorResId, int linkColorResId)
    {
        if (start < 0 || start >= originText.length() || end > originText.length())
        {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
        SpannableString spanText = new SpannableString(originText);
        // Both resource ids are opened with getXml, so they must name colour-state-list XML files;
        // an id that is not an XML file makes getXml throw Resources.NotFoundException.
        XmlResourceParser xml = context.getResources().getXml(colorResId);
        // Stays null if parsing fails. The exceptions are only printed, and the span is still
        // built; a null text colour leaves the drawn colour unchanged.
        ColorStateList colorStateList = null;
        try
        {
            colorStateList = ColorStateList.createFromXml(context.getResources(), xml);
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // The same parse is repeated for the link colour, which TextAppearanceSpan uses when the
        // range is drawn as a link.
        xml = context.getResources().getXml(linkColorResId);
        ColorStateList linkcolorStateList = null;
        try
        {
            linkcolorStateList = ColorStateList.createFromXml(context.getResources(), xml);
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // size is in pixels here, and a size of 0 or less leaves the current text size as it is.
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(family, style, size, colorStateList,
                linkcolorStateList);
        // Unlike the other helpers, this one uses EXCLUSIVE_EXCLUSIVE, so text later inserted at
        // either edge stays outside the span.
        spanText.setSpan(appearanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    private void test(final Context context, TextView textView)
    {
        SpannableString spanText = setTextSize("111222333444555666777888999000aaaaaabbb", 0, 3, 30, false);
        spanText = setTextSize(spanText, 3, 6, 30, true);
        spanText = setTextForegroundColor(spanText, 6, 9, Color.parseColor("#ff0000"));
        spanText = setTextBackgroundColor(spanText, 9, 12, Color.parseColor("#ff0000"));
        spanText = setTextUrl(spanText, 12, 15, "http://www.baidu.com");
        spanText = setTextStrikethrough(spanText, 15, 18);
        spanText = setTextScript(spanText, 18, 21, true);
        spanText = setTextStyle(spanText, 21, 24, Typeface.BOLD_ITALIC);
        spanText = setTextTypeface(spanText, 24, 27, "serif");
        spanText = setTextTypeface(spanText, 27, 30, "sans-serif");
        spanText = setTextUnderline(spanText, 30, 33, new ClickableSpan()
        {

            @Override
            public void onClick(View widget)
            {
                Toast.makeText(context, "wahahahah", Toast.LENGTH_LONG).show();
            }
        });
        textView.append(spanText);
        // 必须将TextView的MovementMethod设为LinkMovementMethod实例
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
