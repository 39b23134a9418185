/*
 * Each instance draws only the item at currentIndex of a shared list, scaled between maxDegree and
 * minDegree. A row of these views side by side therefore forms one chart: each column draws lines
 * from its own points to the half-way heights at its left and right edges, and each neighbour
 * draws the other half. Styling comes from XML attributes or from setters; every setter ends in
 * updateLayoutValues, which fills unset sizes with converted defaults and resolves colors that
 * depend on other colors. onDraw computes lineTop and pixelsPerDegree first, and the point, text
 * and mid-point calculations all read those fields.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.beltetra.daodao.R;
import com.beltetra.daodao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one column of an hourly temperature chart: the high and low points of the
 * current item, its high temperature text, and half-segments joining the points
 * towards the neighbouring items.
 */
public class WeatherViewHour<T extends DegreeRange> extends View {
    protected static final String TAG = "WeatherView";
    protected static final int DEFAULT_HEIGHT_DP = 100;
    protected static final int DEFAULT_WIDTH_DP = 60;
    /**
     * UNSET_COLOR is -1, which is the same int as opaque white 0xFFFFFFFF. A white passed for any
     * color that updateLayoutValues checks against UNSET_COLOR is therefore handled as unset.
     */
    protected static final int UNSET = -1;
    protected static final int UNSET_COLOR = -1;
    protected static final int DEFAULT_POINT_RADIUS_DP = 2;
    protected static final int DEFAULT_CURVE_COLOR = Color.YELLOW;
    protected static final int DEFAULT_LINE_COLOR = Color.BLUE;
    protected static final int DEFAULT_LINE_WIDTH = 1;
    protected static final int DEFAULT_TEXT_SIZE_DP = 12;
    protected static final int DEFAULT_SPACING_DP = 8;
    protected static final int DEFAULT_PADDING_DP = 6;
    protected static final int UNSET_SIZE = -1;
    protected static final int ZERO_SIZE = 0;
    protected static final int TRANSLUCENT_RED = 0x33FF0000;
    protected static final int DEFAULT_MIDDLE_WIDTH = 1;


    protected Context context;
    private DisplayMetrics displayMetrics;
    protected List<T> items = new ArrayList<>();
    /**
     * The defaults 1 and -1 keep maxDegree - minDegree nonzero until setData supplies real bounds.
     */
    protected int maxDegree = 1;
    protected int minDegree = -1;
    protected int currentIndex;

    // ------------------------- Text Styling
    // Text Size
    protected int textSize = UNSET_SIZE;
    // Text Color
    protected int todayTextColor = UNSET_COLOR;
    protected int highTextColor = UNSET_COLOR;
    protected int lowTextColor = Color.TRANSPARENT;
    // Text padding -- gap between a point and its text.
    protected int textPadding = UNSET_SIZE;
    // Text spacing -- extra space above the top text and below the bottom text.
    protected int textSpacing = UNSET_SIZE;

    private int todayHighTextColor = UNSET_COLOR;
    private int todayLowTextColor = Color.TRANSPARENT;

    // ------------------------- Line Styling
    protected int lineWidth = DEFAULT_LINE_WIDTH;
    protected int lineColor = UNSET_COLOR;
    protected int highLineColor = DEFAULT_CURVE_COLOR;
    protected int lowLineColor = DEFAULT_LINE_COLOR;
    /**
     * Read only by drawCurve, where it scales how far the middle control point sits toward the
     * previous mid point.
     */
    private float curveFactor = 0.38f;
    protected int highLineStartColor = UNSET_COLOR;
    protected int highLineEndColor = UNSET_COLOR;
    protected int lowLineStartColor = UNSET_COLOR;
    protected int lowLineEndColor = UNSET_COLOR;

    // ------------------------- Point Styling
    protected int pointColor = UNSET_COLOR;
    protected int pointHighColor = UNSET_COLOR;
    protected int pointLowColor = UNSET_COLOR;
    protected int todayPointHighColor = UNSET_COLOR;
    protected int todayPointLowColor = UNSET_COLOR;
    protected int pointRadius = UNSET_SIZE;
    protected int todayPointRadius = UNSET_SIZE;

    // ------------------------- Background Styling
    // The background color specified in the xml file. May be unset.
    protected int backgroundColor = Color.TRANSPARENT;

    /**
     * These hold pixels: defaults go through dpToPx and XML values through getDimensionPixelSize,
     * while setSize stores its arguments unconverted. measureDimension uses them as pixels.
     */
    protected int viewHeightDp = UNSET_SIZE;
    protected int viewWidthDp = UNSET_SIZE;

    // Middle line style
    protected boolean haveMiddleLine;
    protected int middleLineColor = TRANSLUCENT_RED;
    protected int middleLineWidth = DEFAULT_MIDDLE_WIDTH;

    // Other properties

    protected boolean today;

    // Paints for various components
    protected Paint textPaint;
    protected Paint circlePaint;
    protected Paint linePaint;
    protected Paint middleLinePaint;
    private Path curvePath;
    protected Paint.FontMetrics fontMetrics;

    // View size in pixels.
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Both are recomputed at the start of every onDraw pass, and calcPoints and calcTextPoints
     * depend on them being current.
     */
    protected int pixelsPerDegree;
    protected int lineTop;

    public WeatherViewHour(Context context) {
        super(context);
        init(context, null);
    }

    public WeatherViewHour(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    // --------------------- Data Methods
    public void setData(List<T> items, int maxDegree, int minDegree, int currentIndex) {
        // The list is held by reference, not copied. postInvalidate lets this be called off the UI
        // thread. An item above maxDegree or below minDegree gets a point outside the band
        // reserved by lineTop.
        this.items = items;
        this.maxDegree = maxDegree;
        this.minDegree = minDegree;
        this.currentIndex = currentIndex;
        postInvalidate();
    }

    // --------------------- Init Methods

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Attributes are read first so that updateLayoutValues sees them. displayMetrics must be
        // set before updateLayoutValues, because dpToPx and spToPx read it.
        if (attrs != null) {
            readAttributes(attrs);
        }
        displayMetrics = getResources().getDisplayMetrics();
        updateLayoutValues();
        initPaints();
    }

    /**
     * Fills in defaults for unset sizes and resolves colors that depend on other values.
     *
     * These sizes are in pixels.
     */
    protected void updateLayoutValues() {

        // Dimension updates
        if (textSize == UNSET_SIZE) {
            // At a density of 2.0 the defaults become a text size of 24 px (at a font scale of 1),
            // a point radius of 4 px, a text padding of 12 px, a text spacing of 16 px, a width of
            // 120 px and a height of 200 px.
            textSize = spToPx(DEFAULT_TEXT_SIZE_DP);
        }

        if (pointRadius == UNSET_SIZE) {
            pointRadius = dpToPx(DEFAULT_POINT_RADIUS_DP);
        }
        if (todayPointRadius == UNSET_SIZE) {
            todayPointRadius = pointRadius;
        }

        // lineWidth starts at DEFAULT_LINE_WIDTH, 1 px unconverted, so this branch runs only when
        // -1 has been supplied.
        if (lineWidth == UNSET_SIZE) {
            lineWidth = dpToPx(DEFAULT_LINE_WIDTH);
        }

        if (textPadding == UNSET_SIZE) {
            textPadding = dpToPx(DEFAULT_PADDING_DP);
        }

        if (textSpacing == UNSET_SIZE) {
            textSpacing = dpToPx(DEFAULT_SPACING_DP);
        }

        if (viewWidthDp == UNSET_SIZE) {
            viewWidthDp = dpToPx(DEFAULT_WIDTH_DP);
        }

        if (viewHeightDp == UNSET_SIZE) {
            viewHeightDp = dpToPx(DEFAULT_HEIGHT_DP);
        }

        // A single pointColor (or todayTextColor) is applied once to both points (today's texts),
        // so that later setters can still set the two apart.
        if (pointColor != UNSET_COLOR) {
            pointLowColor = pointColor;
            pointHighColor = pointColor;
            pointColor = UNSET_COLOR;
        }

        // Today's point colors are set as a pair. If either is missing, both fall back to the
        // ordinary point colors.
        if (todayPointHighColor == UNSET_COLOR || todayPointLowColor == UNSET_COLOR) {
            todayPointLowColor = pointLowColor;
            todayPointHighColor = pointHighColor;
        }

        // todayTextColor is cleared after it is copied, so a later setTextLayout or setPointStyle
        // can still give today's high and low text different colors.
        if (todayTextColor != UNSET_COLOR) {
            todayLowTextColor = todayTextColor;
            todayHighTextColor = todayTextColor;
            todayTextColor = UNSET_COLOR;
        }

        // lineColor is not cleared, so it overrides both line colors on every later call. After
        // setLineStartEndColors it equals the high start color, so lowLineColor takes that value
        // too; the connectors instead read the start and end colors.
        if (lineColor != UNSET_COLOR) {
            lowLineColor = lineColor;
            highLineColor = lineColor;
        }

        // Start and end colors are refilled from the plain line color only when one of a pair is
        // unset; a pair given in full is kept.
        if (highLineStartColor == UNSET_COLOR || highLineEndColor == UNSET_COLOR) {
            highLineEndColor = highLineColor;
            highLineStartColor = highLineColor;
        }

        if (lowLineStartColor == UNSET_COLOR || lowLineEndColor == UNSET_COLOR) {
            lowLineEndColor = lowLineColor;
            lowLineStartColor = lowLineColor;
        }

        // Today's values overwrite the ordinary ones in place. Turning today off later does not
        // bring the ordinary colors back, because they are no longer stored. While today is true,
        // every later setter reapplies the swap.
        if (today) {
            pointHighColor = todayPointHighColor;
            pointLowColor = todayPointLowColor;
            highTextColor = todayHighTextColor;
            lowTextColor = todayLowTextColor;
            pointRadius = todayPointRadius;
        }
    }

    /**
     * Allows initialization via XML.
     */
    protected void readAttributes(AttributeSet attrs) {
        // Only attributes actually present in the XML are visited, so absent ones keep their field
        // defaults. Dimensions come back already in pixels.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.WeatherView);

        int attrCount = array.getIndexCount();
        for (int i = 0; i < attrCount; ++i) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.WeatherView_textSize) {
                textSize = array.getDimensionPixelSize(attr, UNSET);
            } else if (attr == R.styleable.WeatherView_pointRadius) {
                pointRadius = array.getDimensionPixelSize(attr, UNSET);
            } else if (attr == R.styleable.WeatherView_todayPointRadius) {
                todayPointRadius = array.getDimensionPixelSize(attr, UNSET);
            } else if (attr == R.styleable.WeatherView_pointColor) {
                // A single pointColor is split into the high and low point colors later, by
                // updateLayoutValues.
                pointColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_pointHighColor) {
                pointHighColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_pointLowColor) {
                pointLowColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_todayPointHighColor) {
                todayPointHighColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_todayPointLowColor) {
                todayPointLowColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_lineWidth) {
                lineWidth = array.getDimensionPixelSize(attr, UNSET);
            } else if (attr == R.styleable.WeatherView_textSpacing) {
                textSpacing = array.getDimensionPixelSize(attr, UNSET);
            } else if (attr == R.styleable.WeatherView_textPadding) {
                textPadding = array.getDimensionPixelSize(attr, UNSET);
            } else if (attr == R.styleable.WeatherView_todayTextColor) {
                todayTextColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_highTextColor) {
                highTextColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_lowTextColor) {
                lowTextColor = array.getColor(attr, Color.TRANSPARENT);
            } else if (attr == R.styleable.WeatherView_todayHighTextColor) {
                todayHighTextColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_lineColor) {
                lineColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_highLineColor) {
                highLineColor = array.getColor(attr, DEFAULT_CURVE_COLOR);
            } else if (attr == R.styleable.WeatherView_lowLineColor) {
                lowLineColor = array.getColor(attr, DEFAULT_LINE_COLOR);
            } else if (attr == R.styleable.WeatherView_highLineStartColor) {
                highLineStartColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_highLineEndColor) {
                highLineEndColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_lowLineStartColor) {
                lowLineStartColor = array.getColor(attr, lowLineStartColor);
            } else if (attr == R.styleable.WeatherView_lowLineEndColor) {
                lowLineEndColor = array.getColor(attr, UNSET_COLOR);
            } else if (attr == R.styleable.WeatherView_haveMiddleLine) {
                haveMiddleLine = array.getBoolean(attr, false);
            } else if (attr == R.styleable.WeatherView_middleLineColor) {
                middleLineColor = array.getColor(attr, TRANSLUCENT_RED);
            } else if (attr == R.styleable.WeatherView_middleLineWidth) {
                middleLineWidth = array.getDimensionPixelSize(attr, DEFAULT_MIDDLE_WIDTH);
            } else if (attr == R.styleable.WeatherView_viewWidthDp) {
                viewWidthDp = array.getDimensionPixelSize(attr, UNSET);
            } else if (attr == R.styleable.WeatherView_viewHeightDp) {
                viewHeightDp = array.getDimensionPixelSize(attr, UNSET);
            } else if (attr == R.styleable.WeatherView_backgroundColor) {
                backgroundColor = array.getColor(attr, Color.TRANSPARENT);
            } else if (attr == R.styleable.WeatherView_today) {
                today = array.getBoolean(attr, false);
            }
        }
        // The TypedArray must be recycled once all values are read, and it is not touched
        // afterwards.
        array.recycle();
    }


    /**
     * Creates the paint objects to be used for drawing.
     */
    protected void initPaints() {
        // Colors and widths are not set here, because the draw methods set them on each paint just
        // before use. curvePath is reused and reset on each curve.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        middleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        middleLinePaint.setStyle(Paint.Style.STROKE);
        curvePath = new Path();
    }

    /**
     * Neither updateLayoutValues nor requestLayout is called here, so the new size applies at the
     * next measure pass, in pixels.
     */
    public void setSize(int widthDp, int heightDp) {
        viewWidthDp = widthDp;
        viewHeightDp = heightDp;
    }

    public void setHaveMiddleLine(boolean haveMiddleLine) {
        this.haveMiddleLine = haveMiddleLine;
    }

    public void setMiddleLineStyle(int middleLineWidth, int middleLineLinearColor) {
        this.middleLineWidth = middleLineWidth;
        this.middleLineColor = middleLineLinearColor;
        updateLayoutValues();
    }

    public void setToday(boolean today) {
        this.today = today;
        updateLayoutValues();
    }

    // ---------- Color Setters ---------
    // Sets the point radius, one point color and one text color for high and low.
    public void setCircleColors(int pointRadius, int circlesToPlotColor, int textColor) {
        setPointStyle(pointRadius, circlesToPlotColor, circlesToPlotColor, textColor, textColor);
    }

    public void setPointStyle(int pointRadius, int circlesHighToPlotColor, int circlesLowToPlotColor,
            int highTextColor, int lowTextColor) {
        // Sets the today and ordinary values together, so the choice holds whether or not today is
        // set.
        this.todayPointRadius = pointRadius;
        this.pointRadius = pointRadius;
        this.todayPointHighColor = circlesHighToPlotColor;
        this.pointHighColor = circlesHighToPlotColor;
        this.todayPointLowColor = circlesLowToPlotColor;
        this.pointLowColor = circlesLowToPlotColor;
        this.todayHighTextColor = highTextColor;
        this.highTextColor = highTextColor;
        this.todayLowTextColor = lowTextColor;
        this.lowTextColor = lowTextColor;
        updateLayoutValues();
    }

    // Sets the color drawn behind the chart.
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateLayoutValues();
    }

    public void setBackgroundColor(String backgroundColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading # or a known color name.
        setBackgroundColor(Color.parseColor(backgroundColor));
    }


    // Sets the text size, one color for high and low text, the spacing and the padding at once
    public void setTextStyle(int textSize, int textColor, int textSpacing, int textPadding) {
        setTextLayout(textSize, textColor, textColor, textSpacing, textPadding);
    }

    /**
     * Unlike setPointStyle, this leaves the today text colors untouched, so with today set
     * updateLayoutValues puts those back over the colors given here.
     */
    public void setTextLayout(int textSize, int highTextColor, int lowTextColor, int textSpacing,
                              int textPadding) {
        this.textSize = textSize;
        this.highTextColor = highTextColor;
        this.lowTextColor = lowTextColor;
        this.textSpacing = textSpacing;
        this.textPadding = textPadding;
        updateLayoutValues();
    }

    // Sets the point radius and one point color for high and low.
    public void setPointColor(int pointRadius, int pointColor) {
        setPointColors(pointRadius, pointColor, pointColor);
    }

    public void setPointColors(int pointRadius, int pointHighColor, int pointLowColor) {
        setPointRadii(pointRadius, pointRadius, pointHighColor, pointLowColor);
    }

    public void setPointRadii(int pointRadius, int todayPointRadius, int pointHighColor,
                              int pointLowColor) {
        setPointStyleFull(pointRadius, todayPointRadius, pointHighColor, pointLowColor,
                pointHighColor, pointLowColor);
    }

    /**
     * The first pair of colors is for today and the second for ordinary use; updateLayoutValues
     * picks between them according to today.
     */
    public void setPointStyleFull(int pointRadius, int todayPointRadius, int todayPointHighColor,
                                  int todayPointLowColor, int pointHighColor, int pointLowColor) {
        // No line styling changes here.
        this.pointRadius = pointRadius;
        this.todayPointRadius = todayPointRadius;
        this.todayPointHighColor = todayPointHighColor;
        this.todayPointLowColor = todayPointLowColor;
        this.pointHighColor = pointHighColor;
        this.pointLowColor = pointLowColor;
        updateLayoutValues();
    }

    public void setLineColor(int lineWidth, int lineColor) {
        setLineStyleFull(lineWidth, lineColor, lineColor);
    }

    public void setLineStyleFull(int lineWidth, int highLineColor, int lowLineColor) {
        setLineStartEndColors(lineWidth, highLineColor, lowLineColor, highLineColor, lowLineColor);
    }



    public void setLineStartEndColors(int lineWidth, int highLineStartColor, int lowLineStartColor,
                                      int highLineEndColor, int lowLineEndColor) {
        this.lineWidth = lineWidth;
        this.highLineColor = highLineStartColor;
        this.highLineStartColor = highLineStartColor;
        this.lineColor = highLineStartColor;
        this.highLineEndColor = highLineEndColor;
        this.lowLineColor = lowLineStartColor;
        this.lowLineStartColor = lowLineStartColor;
        this.lowLineEndColor = lowLineEndColor;
        updateLayoutValues();
    }


    // ----------------------- Draw Methods
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(measureDimension(widthSize, widthMode, 0),
                measureDimension(heightSize, heightMode, 1));
    }


    /**
     * dimen 0 selects width and 1 selects height. With AT_MOST 100 and a preferred 120 plus no
     * padding, the result is 100; with UNSPECIFIED it is 120; with EXACTLY the given size is used
     * unchanged.
     */
    protected int measureDimension(int size, int mode, int dimen) {
        int result;

        if (mode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = size;
        } else {
            //Measure the view to its preferred size
            if (dimen == 0) {

                result = viewWidthDp + getPaddingLeft() + getPaddingRight();

            } else {
                result = viewHeightDp + getPaddingBottom() + getPaddingTop();
            }
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(size, result);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set the background color
        canvas.drawColor(backgroundColor);


        // If the highest and lowest degree are the same, draw nothing but the background color.
        if (maxDegree == minDegree) {
            LogUtils.logError(TAG, " n 天内 最高温 和 最低温 居然一样：highestDegree = lowestDegree ！！！！ I can't believe it!!!");
            return;
        }

        // Set the text paint options.
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();

        viewWidth = getWidth();
        viewHeight = getHeight();

        drawMiddleLine(canvas);

        // lineTop reserves room above the band for spacing, padding and one line of text; the same
        // amount is left below. For example, spacing 16, padding 12 and a text height of 30 give a
        // lineTop of 58. With a height of 200 and a range of 10 degrees, (200 - 116) / 10
        // truncates to 8 pixels per degree.
        lineTop = textSpacing + textPadding +
                (int) (fontMetrics.bottom - fontMetrics.ascent);
        // Pixels per degree of temperature.
        pixelsPerDegree = (viewHeight - lineTop * 2) /
                (maxDegree - minDegree);

        // With no item at this index (an empty list), only the background and middle line show.
        if (currentIndex >= items.size()) return;
        T curr = items.get(currentIndex);

        // Points are computed before the text, because calcTextPoints places the text relative to
        // them.
        Point[] current = calcPoints(curr);
        drawCircles(canvas, current);

        Point[] textPoints = calcTextPoints(curr, current);

        // Only the high temperature is drawn; the low text position is computed but not used here.
        drawHighDegreeText(canvas, curr, textPoints);


        // The first column has no left neighbour and the last has no right one, so their outer
        // edges get no connector.
        if (currentIndex > 0) {
            T prev = items.get(currentIndex - 1);
            Point[] mid = calcPrevMidPoints(current, prev);

            drawConnectors(canvas, current, mid, 0);
        }

        if (currentIndex < items.size() - 1) {
            T later = items.get(currentIndex + 1);
            Point[] mid = calcNextMidPoints(current, later);

            drawConnectors(canvas, current, mid, 1);
        }

    }

    /**
     * The line is drawn at the integer centre of the width and spans the full height.
     */
    protected void drawMiddleLine(Canvas canvas) {
        if (haveMiddleLine) {
            middleLinePaint.setColor(middleLineColor);
            middleLinePaint.setStrokeWidth(middleLineWidth);
            canvas.drawLine(viewWidth / 2, 0, viewWidth / 2,
                    viewHeight, middleLinePaint);
        }
    }

    /**
     * Draws the high and the low point.
     */
    protected void drawCircles(Canvas canvas, Point[] scaledPoints) {

        // Draw high circles
        circlePaint.setColor(pointHighColor);
        // Index 0 is always the high point and index 1 the low point, as built by calcPoints.
        for (int i = 0; i < 1; i++) {
            canvas.drawCircle(scaledPoints[i].x,
                    scaledPoints[i].y,
                    pointRadius,
                    circlePaint);
        }

        // Draw low circles
        circlePaint.setColor(pointLowColor);
        for (int i = 1; i < 2; i++) {
            canvas.drawCircle(scaledPoints[i].x,
                    scaledPoints[i].y,
                    pointRadius,
                    circlePaint);
        }
    }

    /**
     * textPoints[0] centres the bare number; the appended degree sign makes the drawn string wider
     * than what was measured.
     */
    protected void drawHighDegreeText(Canvas canvas, T curr, Point[] textPoints) {

        // Draw the high temperature text.
        textPaint.setColor(highTextColor);
        canvas.drawText(curr.getHighDegree() + "°", textPoints[0].x, textPoints[0].y,
                textPaint);
        textPaint.setColor(lowTextColor);

    }

    /**
     * Draws a cubic from the current high point to nextMid's high point. The first control point
     * equals the start, and the second is nextMid minus a scaled half of the vector toward
     * prevMid. With a current y of 100 and a prevMid y of 80, the int division (80 - 100) / 2
     * gives -10, which times 0.38 is -3.8, so that control point sits 3.8 px below nextMid.
     */
    protected void drawCurve(Canvas canvas, Point[] current, Point[] prevMid, Point[] nextMid) {
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // Draw the bezier curve between nodes
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(highLineColor);

        // Use a path because its our only option. Reset each time so that
        // all the previous info is cleared out.
        curvePath.reset();
        // Start at the current high point
        curvePath.moveTo(current[0].x, current[0].y);
        // Set first control point (just one)
        float firstControlPointX = current[0].x + 0;
        float firstControlPointY = current[0].y + 0;

        float secondControlPointX = (prevMid[0].x - current[0].x) / 2 * curveFactor;
        float secondControlPointY = (prevMid[0].y - current[0].y) / 2 * curveFactor;

        float thirdControlPointX = nextMid[0].x - secondControlPointX;
        float thirdControlPointY = nextMid[0].y - secondControlPointY;

        // Keep the curve flat when the end point is level with the start point
        if (firstControlPointY == nextMid[0].y) {
            thirdControlPointY = firstControlPointY = current[0].y;
        }

        curvePath.cubicTo(firstControlPointX, firstControlPointY,
                thirdControlPointX, thirdControlPointY,
                nextMid[0].x, nextMid[0].y);
        canvas.drawPath(curvePath, linePaint);
    }

    /**
     * leftOrRight 0 colors the left half with the start colors and 1 colors the right half with
     * the end colors. Both are straight lines at lineWidth, and index 0 (high) and index 1 (low)
     * are joined separately.
     */
    protected void drawConnectors(Canvas canvas, Point[] current, Point[] mid,
                                  int leftOrRight) {

        linePaint.setStrokeWidth(lineWidth);
        if (leftOrRight == 0) {
            linePaint.setColor(highLineStartColor);
        } else {
            linePaint.setColor(highLineEndColor);
        }

        canvas.drawLine(
                current[0].x,
                current[0].y,
                mid[0].x,
                mid[0].y,
                linePaint);

        if (leftOrRight == 0) {
            linePaint.setColor(lowLineStartColor);
        } else {
            linePaint.setColor(lowLineEndColor);
        }
        canvas.drawLine(
                current[1].x,
                current[1].y,
                mid[1].x,
                mid[1].y,
                linePaint);
    }

    /**
     * Example: with a lineTop of 58, a radius of 4, a max of 30, high 25, low 18 and 8 px per
     * degree, the high y is 58 + 2 + 40 = 100 and the low y is 100 + 7 * 8 = 156. Both points sit
     * at the horizontal centre.
     */
    protected Point[] calcPoints(T item) {
        Point[] scaled = new Point[2];

        int highPointY = lineTop + pointRadius / 2 + (maxDegree - item.getHighDegree()) * pixelsPerDegree;
        Point highPoint = new Point(viewWidth / 2, highPointY);

        int lowPointY = highPointY + (item.getHighDegree() - item.getLowDegree()) * pixelsPerDegree;
        Point lowPoint = new Point(viewWidth / 2, lowPointY);

        scaled[0] = highPoint;
        scaled[1] = lowPoint;

        return scaled;
    }


    /**
     * The mid y is the integer average of the two columns' heights, so 100 and 84 give 92. The
     * neighbour computes the same average at its own right edge, so the halves meet when both
     * views share height and bounds.
     */
    protected Point[] calcPrevMidPoints(Point[] current, T prev) {

        Point[] mid = new Point[2];
        Point[] prevScaled = calcPoints(prev);

        mid[0] = new Point(0, (current[0].y + prevScaled[0].y) / 2);
        mid[1] = new Point(0, (current[1].y + prevScaled[1].y) / 2);

        return mid;
    }

    /**
     * Mirrors calcPrevMidPoints, but places the mid points on the right edge at x = viewWidth.
     */
    protected Point[] calcNextMidPoints(Point[] current, T next) {

        Point[] mid = new Point[2];
        Point[] nextScaled = calcPoints(next);

        mid[0] = new Point(viewWidth, (current[0].y + nextScaled[0].y) / 2);
        mid[1] = new Point(viewWidth, (current[1].y + nextScaled[1].y) / 2);

        return mid;
    }

    protected Point[] calcTextPoints(T curr, Point[] scaledPoints) {
        Point[] textPoints = new Point[2];

        Point shiftedPoint = scaledPoints[0];
        // The high text baseline sits half a radius plus the padding above the high point.
        int textY = shiftedPoint.y - pointRadius / 2 - textPadding;
        int currHighTextX = (int) textPaint.measureText(curr.getHighDegree() + "");
        Point highTextPoint = new Point((viewWidth - currHighTextX) / 2, textY);


        Point shiftedPointLow = scaledPoints[1];
        // The low text baseline sits below the low point by half a radius, the padding and
        // two-thirds of the text height. Integer division runs first, so a height of 31 gives 31 /
        // 3 * 2 = 20.
        int lowTextY = shiftedPointLow.y + pointRadius / 2 + textPadding + Math.abs((int) (fontMetrics.bottom - fontMetrics.ascent)) / 3 * 2;
        int currLowTextX = (int) textPaint.measureText(curr.getLowDegree() + "");
        Point lowTextPoint = new Point((viewWidth - currLowTextX) / 2, lowTextY);

        textPoints[0] = highTextPoint;
        textPoints[1] = lowTextPoint;
        return textPoints;
    }

    // Converts dp to pixels
    protected int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 6 dp at a
        // density of 2.75 gives 16.5 + 0.5, which becomes 17.
        return (int) (dp * displayMetrics.density + .5d);
    }

    // Converts sp to pixels
    protected int spToPx(float sp) {
        // scaledDensity includes the user's font scale, so text sizes follow the system font
        // setting while dp sizes do not.
        return (int) (sp * displayMetrics.scaledDensity + 0.5f);
    }

}
