/*
 * Canvas subclass for view tests: each of the four overridden draw calls appends its arguments to
 * a list instead of painting, so a test draws a view onto it and then reads back what would have
 * been drawn, in call order. Any other drawing call is not overridden and goes to the plain Canvas
 * behaviour.
 */
package com.beltetra.daodao.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** A canvas that notes the circles, lines, texts and arcs drawn on it. */
public class RecordingCanvas extends Canvas {
    /** {cx, cy, radius, color} */
    public final List<float[]> circles = new ArrayList<>();
    /** {startX, startY, stopX, stopY} */
    final List<float[]> lines = new ArrayList<>();
    /** {sweepAngle} */
    final List<Float> arcs = new ArrayList<>();
    final List<String> texts = new ArrayList<>();
    /** the baselines of texts, in the same order */
    final List<Float> textYs = new ArrayList<>();

    public RecordingCanvas() {
        // The recorded calls never write to this bitmap; it only gives the canvas a target to be
        // built on.
        super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        // The colour is kept as a float beside the geometry, so tests cast element 3 back to int
        // to compare colours.
        circles.add(new float[]{cx, cy, radius, paint.getColor()});
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        lines.add(new float[]{startX, startY, stopX, stopY});
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        arcs.add(sweepAngle);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        textYs.add(y);
    }
}
