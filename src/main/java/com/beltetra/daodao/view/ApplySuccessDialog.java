/*
 * Full-screen confirmation dialog that fills its text views with the joined period and three dates
 * worked out from the device clock. The dates are written once in onCreate and again after every
 * show(), so a dialog kept and shown on a later day displays fresh dates. Only the close icon or
 * the back key dismisses it.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetra.daodao.R;

import java.util.Calendar;

public class ApplySuccessDialog extends Dialog{

    private ImageView closeView;
    private TextView numberView;
    private TextView dayView;
    private TextView day2View;
    private TextView day3View;

    /**
     * Inserted as given into the joined-period text; when null, that view keeps its layout text.
     */
    private String period;

    public ApplySuccessDialog(Context context, String period) {
        super(context, R.style.CustomDialog);
        this.period = period;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_apply_success);

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // ARGB with alpha cc, about 80 percent black, dims the screen behind the content.
        window.getDecorView().setBackgroundColor(Color.parseColor("#cc000000"));

        this.setCanceledOnTouchOutside(false);

        this.initViews();
        this.refreshDates();
        this.bindListeners();
    }

    private void bindListeners() {
        this.closeView.setOnClickListener(view -> this.onCloseClick(view));
    }

    private void onCloseClick(View view) {
        this.cancel();
    }

    private void refreshDates() {
        if (period != null) {
            numberView.setText("成功报名" + period + "期挑战赛");
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1: on 31 December the first line reads 12月31日.
        dayView.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日（今天）");
        // Adding by day rolls the month and year, so 31 December becomes 1 January. The calendar
        // moves only once, so day2View and day3View both show tomorrow, the second with the 12:00
        // suffix.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        day2View.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        day3View.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日（12:00）");
    }

    @Override
    public void show() {
        super.show();
        this.refreshDates();
    }

    private void initViews() {
        this.closeView = findViewById(R.id.iv_close);
        this.numberView = findViewById(R.id.tv_num);
        this.dayView = findViewById(R.id.tv_day);
        this.day2View = findViewById(R.id.tv_day2);
        this.day3View = findViewById(R.id.tv_day3);
    }
}
