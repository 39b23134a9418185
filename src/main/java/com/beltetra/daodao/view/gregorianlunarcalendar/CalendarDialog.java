/*
 * Dialog for picking a date around a GregorianLunarCalendarView, with a lunar/Gregorian toggle, a
 * go-to-today button and a confirm button. The views exist only after onCreate, so setCalendar
 * must be called after the dialog has been shown. formatDate both builds the header text and
 * captures the view's current Calendar into calendarData. It runs on every date change, on each
 * mode switch and half a second after setCalendar. Confirm passes the last captured calendarData
 * to the listener and then cancels the dialog.
 */
package com.beltetra.daodao.view.gregorianlunarcalendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.view.gregorianlunarcalendar.data.LunarCalendar;
import com.beltetra.daodao.view.gregorianlunarcalendar.util.LunarUtils;
import com.beltetra.daodao.view.gregorianlunarcalendar.view.GregorianLunarCalendarView;

import java.util.Calendar;

public class CalendarDialog extends Dialog implements View.OnClickListener {


    private Context context;

    /**
     * Null until formatDate first runs; confirming before then passes null to the listener.
     */
    private Calendar calendarData;
    /**
     * The header uses the lunar format until the right button switches to Gregorian; the left
     * button switches back to lunar.
     */
    private boolean isLunar = true;
    private DateConfirmListener listener;

    private TextView dateText;
    private TextView rightButton;
    private TextView todayButton;
    private TextView confirmButton;
    private TextView leftButton;

    private GregorianLunarCalendarView calendarView;


    public CalendarDialog(Context context, DateConfirmListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glc);
        setupWindow();
        dateText = findViewById(R.id.tv_date);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);
        todayButton = findViewById(R.id.tv_go_today);
        confirmButton = findViewById(R.id.tv_confirm);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnDateChangedListener(this::onDateChanged);
    }

    private void onDateChanged(GregorianLunarCalendarView.CalendarData data) {
        dateText.setText(formatDate());
    }


    /**
     * A null date jumps to today, and any other date is shown as given. The header is refreshed by
     * a task posted 500 ms later on the calling thread's looper, and that task also recaptures
     * calendarData.
     */
    public void setCalendar(Calendar date) {
        if (date == null) {
            calendarView.initToday();
        } else {
            calendarView.init(date);
        }
        new Handler().postDelayed(this::updateDateText, 500);
    }

    private void updateDateText() {
        dateText.setText(formatDate());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restyles both buttons so the tapped one looks selected and switches mode. It then
            // reformats the header, so the text and calendarData follow the new mode.
            case R.id.tv_left:
                leftButton.setBackgroundResource(R.drawable.shape_calendar_dialog_left);
                leftButton.setTextColor(Color.parseColor("#ffffff"));
                rightButton.setBackground(null);
                rightButton.setTextColor(Color.parseColor("#5A8AEC"));
                showLunar();
                dateText.setText(formatDate());
                break;

            case R.id.tv_right:
                rightButton.setBackgroundResource(R.drawable.shape_calendar_dialog_right);
                rightButton.setTextColor(Color.parseColor("#ffffff"));
                leftButton.setBackground(null);
                leftButton.setTextColor(Color.parseColor("#5A8AEC"));
                showSolar();
                dateText.setText(formatDate());
                break;

            case R.id.tv_go_today:
                setCalendar(null);
                break;
            case R.id.tv_confirm:
                // The listener is called without a null check, so the constructor must be given a
                // non-null listener.
                listener.onConfirm(calendarData);
                this.cancel();
                break;
        }
    }

    public interface DateConfirmListener {
        void onConfirm(Calendar date);
    }

    private String formatDate() {
        calendarData = calendarView.getCalendarData().getCalendar();
        // Lunar form: the year, then the month name, then the day name taken from the absolute day
        // value. The month name comes from the leap-month table, indexed by the absolute month
        // value, when the year's leap month equals the current month. Both forms add the week of
        // the year in brackets and the weekday name. The Gregorian form adds 1 to MONTH because
        // Calendar months count from zero, so MONTH 0 prints as 1.
        String result = isLunar ?
                (calendarData.get(LunarCalendar.LUNAR_YEAR)
                        + "年" + (LunarUtils.getLeapMonth(calendarData.get(LunarCalendar.LUNAR_YEAR)) == calendarData.get(LunarCalendar.LUNAR_MONTH) ?
                        LunarUtils.getLeapMonthNames(calendarData.get(LunarCalendar.LUNAR_MONTH))[Math.abs(calendarData.get(LunarCalendar.LUNAR_MONTH))] : LunarUtils.getMonthName(calendarData.get(LunarCalendar.LUNAR_MONTH)))
                        + "月" + LunarUtils.getDayName(Math.abs(calendarData.get(LunarCalendar.LUNAR_DAY)))
                        + "[" + calendarData.get(Calendar.WEEK_OF_YEAR) + "周]"
                        + LunarUtils.getWeekName(calendarData.get(Calendar.DAY_OF_WEEK))) :
                (calendarData.get(Calendar.YEAR) + "-" + (calendarData.get(Calendar.MONTH) + 1) + "-" + calendarData.get(Calendar.DAY_OF_MONTH)
                        + "[" + calendarData.get(Calendar.WEEK_OF_YEAR) + "周]" + LunarUtils.getWeekName(calendarData.get(Calendar.DAY_OF_WEEK)));
        return result;
    }

    private void showLunar() {
        isLunar = true;
        calendarView.toLunarMode();
    }

    private void showSolar() {
        isLunar = false;
        calendarView.toGregorianMode();
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the screen, capped at 480 dp, and the height wraps the content. For
        // example, a 1080 px screen at density 3 gives 972 px, under the 1440 px cap. A 2560 px
        // screen at density 2 gives 2304 px and is capped to 960 px.
        lp.width = (int) (getScreenWidth(getContext()) * 0.9); // 宽度
        if (lp.width > dpToPx(getContext(), 480)) {
            lp.width = dpToPx(getContext(), 480);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER; // 位置
        dialogWindow.setAttributes(lp);
    }

    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1 dp at density
        // 2.75 becomes 3.25 and then 3.
        return (int) (dp * density + 0.5f);
    }
}
