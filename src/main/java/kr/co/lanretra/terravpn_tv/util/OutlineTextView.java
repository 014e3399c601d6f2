/*
 * Draws a TextView's text with an optional outline. When enabled, each draw first paints the
 * glyphs in stroke style with an outline color, then paints them again filled in the normal colors
 * on top. The outline flag, width and color come from XML attributes read once at construction.
 */
package kr.co.lanretra.terravpn_tv.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kr.co.lanretra.terravpn_tv.R;

public class OutlineTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Defaults apply when the single-argument constructor is used, because only the
     * attribute-taking constructors call initView, so code-created views never outline.
     */
    private boolean stroke = false;
    private float strokeWidth = 0.0f;
    private int strokeColor;


    public OutlineTextView(Context context) {
        super(context);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView);
        stroke = a.getBoolean(R.styleable.OutlineTextView_textStroke, false);
        // Read as a plain float and passed straight to Paint.setStrokeWidth, so the value is in
        // pixels with no dp conversion; with the default of 0 Paint draws a hairline.
        strokeWidth = a.getFloat(R.styleable.OutlineTextView_textStrokeWidth, 0.0f);
        strokeColor = a.getColor(R.styleable.OutlineTextView_textStrokeColor, Color.WHITE);
        // A TypedArray must be recycled after use; the values have already been copied into
        // fields.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ( stroke) {
            // The full ColorStateList is saved first because setTextColor(int) replaces it, and
            // restoring only one color would lose pressed or focused colors.
            ColorStateList states = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            // The paint is reset to FILL and the saved colors restored before the second
            // super.onDraw, which draws the normal fill over the outline's inner half.
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(states);
        }

        super.onDraw(canvas);
    }

}
