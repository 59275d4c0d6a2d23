// Small working replacement for the PatternLockView library, which no registry here serves: a
// dotCount x dotCount grid on which the user draws by touch. It draws without animations.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public interface AspectRatio {
        int ASPECT_RATIO_SQUARE = 0;
        int ASPECT_RATIO_HEIGHT_BIAS = 2;
    }

    public interface PatternViewMode {
        int CORRECT = 0;
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Dot[][] dots;
    private int dotCount;
    private int dotNormalSize = 20;
    private int dotSelectedSize = 28;
    private int pathWidth = 4;
    private boolean aspectRatioEnabled;
    private int aspectRatio = AspectRatio.ASPECT_RATIO_SQUARE;
    private int viewMode = PatternViewMode.CORRECT;
    private int correctStateColor = Color.WHITE;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private boolean inputEnabled = true;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDotCount(3);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        dots = new Dot[dotCount][dotCount];
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                dots[row][column] = new Dot(row, column);
            }
        }
        pattern.clear();
        requestLayout();
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        invalidate();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
        invalidate();
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    /**
     * Empty here, so the duration is ignored; the library uses it to animate dots as they are
     * selected.
     */
    public void setDotAnimationDuration(int dotAnimationDuration) {
    }

    /**
     * Also empty; in the library this sets how long the path's end animates.
     */
    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled) {
            int side = aspectRatio == AspectRatio.ASPECT_RATIO_HEIGHT_BIAS ? getMeasuredHeight()
                    : Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }

    private float cellWidth() {
        return (float) getWidth() / dotCount;
    }

    private float cellHeight() {
        return (float) getHeight() / dotCount;
    }

    private float centerX(Dot dot) {
        return (dot.column + 0.5f) * cellWidth();
    }

    private float centerY(Dot dot) {
        return (dot.row + 0.5f) * cellHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = viewMode == PatternViewMode.CORRECT ? correctStateColor : Color.RED;
        if (!inStealthMode) {
            paint.setColor(color);
            paint.setStrokeWidth(pathWidth);
            for (int i = 1; i < pattern.size(); i++) {
                Dot from = pattern.get(i - 1);
                Dot to = pattern.get(i);
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
            }
        }
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                boolean selected = !inStealthMode && pattern.contains(dot);
                paint.setColor(selected ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(dot), centerY(dot), (selected ? dotSelectedSize : dotNormalSize) / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDotAt(event.getX(), event.getY());
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(complete);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /** Adds the dot under the point, when the point is within a dot's selected size of its centre. */
    private void addDotAt(float x, float y) {
        int column = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        if (row < 0 || column < 0 || row >= dotCount || column >= dotCount) {
            return;
        }
        Dot dot = dots[row][column];
        float radius = Math.max(dotSelectedSize, Math.min(cellWidth(), cellHeight()) / 3f);
        if (pattern.contains(dot) || Math.hypot(x - centerX(dot), y - centerY(dot)) > radius) {
            return;
        }
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        invalidate();
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }
}
