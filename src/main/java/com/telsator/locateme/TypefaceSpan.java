/*
 * Applies a typeface loaded from the app's assets to the text it spans, and the screens use it for
 * their action-bar titles. Drawing goes through the measuring code, so the text is laid out and
 * drawn with the same font and the same flags.
 */
package com.telsator.locateme;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Styles the spanned text with a font from the app's assets, such as the screens' titles.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private Typeface mTypeface;

    public TypefaceSpan(Context context, String typefaceName) {
        mTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), typefaceName);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
        // Subpixel positioning keeps the custom font's spacing even.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        updateMeasureState(tp);
    }
}
