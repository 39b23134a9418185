/*
 * A horizontal row that inflates view_mine_task into itself and fills its icon and three texts
 * once, from styled attributes; it offers no setters.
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
 * A task row of the welfare page: icon, title, description and action text, all from the XML
 * attributes mtvIcon, mtvTitle, mtvDesc and mtvAction. The page handles its clicks.
 */
public class MineTaskView extends LinearLayout {

    public MineTaskView(Context context) {
        this(context, null);
    }

    public MineTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_mine_task, this);
        // With no attrs, as from the one-argument constructor, every attribute reads as absent:
        // the texts are set to null and show empty, and the icon is hidden.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineTaskView);
        ImageView iconImage = findViewById(R.id.iv_task_icon);
        iconImage.setImageDrawable(array.getDrawable(R.styleable.MineTaskView_mtvIcon));
        iconImage.setVisibility(iconImage.getDrawable() == null ? GONE : VISIBLE);
        ((TextView) findViewById(R.id.tv_task_title)).setText(array.getString(R.styleable.MineTaskView_mtvTitle));
        ((TextView) findViewById(R.id.tv_task_desc)).setText(array.getString(R.styleable.MineTaskView_mtvDesc));
        ((TextView) findViewById(R.id.tv_task_action)).setText(array.getString(R.styleable.MineTaskView_mtvAction));
        // The TypedArray is handed back once all four values are read; no attribute may be read
        // from it after this.
        array.recycle();
    }
}
