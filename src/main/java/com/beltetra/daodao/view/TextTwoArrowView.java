/*
 * Inflates its row layout into itself and keeps the description and arrow views for the two
 * setters. The title is set once, from the styled attribute, during construction.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetra.daodao.R;

/**
 * A settings row: its title (XML attribute ttaTitle) on the left, a description and an arrow on
 * the right. The arrow shows until setShowArrow(false).
 */
public class TextTwoArrowView extends LinearLayout {
    private TextView descText;
    private ImageView arrowImage;

    public TextTwoArrowView(Context context) {
        this(context, null);
    }

    public TextTwoArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout is inflated with this view as the parent, so its children become children of
        // this LinearLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_text_two_arrow, this);
        descText = findViewById(R.id.tv_row_desc);
        arrowImage = findViewById(R.id.iv_row_arrow);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextTwoArrowView);
        TextView titleText = findViewById(R.id.tv_row_title);
        titleText.setText(array.getString(R.styleable.TextTwoArrowView_ttaTitle));
        // A TypedArray must be recycled once it has been read; the title is copied out before
        // that.
        array.recycle();
    }

    public void setDescContent(String desc) {
        descText.setText(desc);
    }

    public void setShowArrow(boolean showArrow) {
        // GONE rather than INVISIBLE, so a hidden arrow gives up its width to the description.
        arrowImage.setVisibility(showArrow ? VISIBLE : GONE);
    }
}
