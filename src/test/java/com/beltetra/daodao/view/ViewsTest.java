/*
 * Robolectric tests of the custom views. Each view is measured and laid out at a fixed size and
 * drawn onto a RecordingCanvas. It is then judged by the arcs, circles and texts it recorded, or
 * by the child views its attributes fill. The touch test feeds a hand-built down, move, move, up
 * sequence through dispatchTouchEvent.
 */
package com.beltetra.daodao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.beltetra.daodao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * EXACTLY specs force the given size whatever the view asks for, so drawn coordinates depend
     * only on width and height.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static RecordingCanvas draw(View view) {
        RecordingCanvas canvas = new RecordingCanvas();
        // Each call draws onto a new canvas, so its lists hold one frame only.
        view.draw(canvas);
        return canvas;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void ringIsFilledToItsPercentage() {
        CirclePercentView ring = new CirclePercentView(context);
        layout(ring, 100, 100);
        // An empty ring draws one full 360° background arc. At 30 percent a second arc sweeps 360
        // × 0.30 = 108°, and at 60 it sweeps 216°.
        assertEquals(Arrays.asList(360f), draw(ring).arcs);
        ring.setPercentage(30);
        assertEquals(Arrays.asList(360f, 108f), draw(ring).arcs);
        ring.setPercentage(60);
        assertEquals(216f, draw(ring).arcs.get(1), 0.01f);
    }

    @Test
    public void slidePastTheEndUnlocksAShortSlideDoesNot() {
        SlideLockView lock = new SlideLockView(context);
        layout(lock, 300, 60);
        int[] unlocks = {0};
        // A one-element array lets the lambda count unlocks, since a captured local must be
        // effectively final.
        lock.setLockListener(() -> unlocks[0]++);

        slide(lock, 30, 150);
        assertEquals(0, unlocks[0]);
        // Element 0 of the first circle is its x: after a short slide and release, the thumb is
        // back at x = 30, where the slide began.
        assertEquals(30, draw(lock).circles.get(0)[0], 0); // the thumb went back
        // Starting at x = 200 is away from the thumb at 30, so the drag is ignored even though it
        // ends past the end.
        slide(lock, 200, 400); // off the thumb: no slide
        assertEquals(0, unlocks[0]);
        slide(lock, 30, 400);
        assertEquals(1, unlocks[0]);
    }

    /**
     * All events share the down time t, and two moves (halfway, then to toX) come before the up at
     * toX. y = 30 is the middle of the 60 px tall test layout.
     */
    private static void slide(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, toX, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, toX, 30, 0));
    }

    @Test
    public void rowsShowTheirAttributesAndValues() {
        // buildAttributeSet supplies the custom attributes as if from XML; the constructors read
        // them into their child views.
        AttributeSet rowAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ttaTitle, "绑定微信").build();
        TextTwoArrowView row = new TextTwoArrowView(context, rowAttrs);
        row.setDescContent("已绑定");
        row.setShowArrow(false);
        assertEquals("绑定微信", text(row, R.id.tv_row_title));
        assertEquals("已绑定", text(row, R.id.tv_row_desc));
        assertEquals(View.GONE, row.findViewById(R.id.iv_row_arrow).getVisibility());

        AttributeSet detailAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.wdvTitle, "湿度").build();
        WeatherDetailView detail = new WeatherDetailView(context, detailAttrs);
        detail.setDesc("45%");
        assertEquals("湿度", text(detail, R.id.tv_detail_title));
        assertEquals("45%", text(detail, R.id.tv_detail_desc));

        AttributeSet taskAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mtvIcon, "@mipmap/ic_launcher")
                .addAttribute(R.attr.mtvTitle, "每日签到")
                .addAttribute(R.attr.mtvDesc, "连续签到金币翻倍")
                .addAttribute(R.attr.mtvAction, "去签到").build();
        MineTaskView task = new MineTaskView(context, taskAttrs);
        assertEquals("每日签到", text(task, R.id.tv_task_title));
        assertEquals("连续签到金币翻倍", text(task, R.id.tv_task_desc));
        assertEquals("去签到", text(task, R.id.tv_task_action));
        // The icon attribute is a drawable reference; a non-null drawable shows it was loaded into
        // the ImageView.
        assertNotNull(((ImageView) task.findViewById(R.id.iv_task_icon)).getDrawable());
    }

    @Test
    public void dotsFollowThePagesOfTheCityPager() {
        // The page count sits in an array, so the adapter's count can change after setAdapter and
        // then be announced with notifyDataSetChanged.
        int[] pages = {3};
        MyViewPage pager = new MyViewPage(context);
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages[0];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        pager.setAdapter(adapter);
        IndicatorView dots = new IndicatorView(context);
        dots.setViewPager(pager);
        layout(dots, 200, 20);
        // The selected colour is read from the resource, so the check holds whatever that colour
        // is.
        int bright = ContextCompat.getColor(context, R.color.view_indicator_selected);

        RecordingCanvas canvas = draw(dots);
        assertEquals(3, canvas.circles.size());
        assertEquals(bright, (int) canvas.circles.get(0)[3]);
        pager.setCurrentItem(2);
        canvas = draw(dots);
        assertEquals(bright, (int) canvas.circles.get(2)[3]);
        // After moving to page 2, the last dot is bright and the other two are not, so exactly one
        // dot is selected.
        assertEquals(2, canvas.circles.stream().filter(c -> (int) c[3] != bright).count());
        pages[0] = 4;
        adapter.notifyDataSetChanged();
        // notifyDataSetChanged alone makes the indicator draw a fourth dot, without calling
        // setViewPager again.
        assertEquals(4, draw(dots).circles.size());
    }
}
