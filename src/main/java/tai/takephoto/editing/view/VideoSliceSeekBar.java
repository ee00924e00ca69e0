/*
 * Draws a grey track, a coloured segment between two round thumbs, and the thumbs themselves.
 * Values 0..maxValue are mapped onto the width minus one thumb radius at each end. ACTION_DOWN
 * picks a thumb, and every later event moves it through the same setters that code calls. Dragging
 * and code therefore get the same clamping, redraw and listener report.
 */
package tai.takephoto.editing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import tai.takephoto.editing.R;

// Two-thumb range bar in milliseconds; the thumbs keep at least progressMinDiff apart.
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftValue, int rightValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A thumb radius of 10 dp in pixels; it is also the inset of the track at each end, and half
     * of it is the stroke width.
     */
    private final float radius = 10 * getResources().getDisplayMetrics().density;
    private SeekBarChangeListener listener;
    /**
     * Defaults: a 0..100 range with the thumbs at both ends and no minimum gap.
     */
    private int maxValue = 100, leftProgress = 0, rightProgress = 100, progressMinDiff = 0;
    private boolean dragLeft;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        // A maximum below 1 becomes 1, so toX never divides by zero. Thumbs beyond the new maximum
        // are pulled in, right first, then left, without applying progressMinDiff.
        this.maxValue = Math.max(maxValue, 1);
        rightProgress = Math.min(rightProgress, this.maxValue);
        leftProgress = Math.min(leftProgress, rightProgress);
        changed();
    }

    public void setLeftProgress(int progress) {
        // Kept at 0 or above and at most rightProgress minus the gap. With right at 5000 and a gap
        // of 1000, asking for 4500 gives 4000.
        leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
        changed();
    }

    public void setRightProgress(int progress) {
        // Mirror of the left clamp. With left at 2000 and a gap of 1000, asking for 2500 gives
        // 3000; the result is capped at maxValue.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
        changed();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        // A negative gap becomes 0. The current thumbs are neither moved nor redrawn until the
        // next setter call.
        this.progressMinDiff = Math.max(progressMinDiff, 0);
    }

    // Redraws and reports both values.
    private void changed() {
        invalidate();
        if (listener != null) {
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    private float trackWidth() {
        // At least 1, so a view that is not laid out yet does not divide by zero in onTouchEvent.
        return Math.max(getWidth() - 2 * radius, 1);
    }

    private float toX(int value) {
        // On a 220 px wide view with a radius of 10 and maxValue 1000, the value 500 maps to 10 +
        // 200 * 500 / 1000 = 110.
        return radius + trackWidth() * value / maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, cy, radius + trackWidth(), cy, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawLine(toX(leftProgress), cy, toX(rightProgress), cy, paint);
        canvas.drawCircle(toX(leftProgress), cy, radius, paint);
        canvas.drawCircle(toX(rightProgress), cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // The left thumb is taken when the touch lies left of it or strictly nearer to it. At
        // exactly equal distance, the right thumb moves.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The nearer thumb is dragged; when they meet, the one on the side of the touch.
            dragLeft = x < toX(leftProgress) || x - toX(leftProgress) < toX(rightProgress) - x;
            // Stops a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            // Inverse of toX: in the example above, x = 110 gives round(100 / 200 * 1000) = 500. A
            // touch past either end gives an out-of-range value that the setters clamp.
            int value = Math.round((x - radius) / trackWidth() * maxValue);
            if (dragLeft) {
                setLeftProgress(value);
            } else {
                setRightProgress(value);
            }
        }
        // Consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }
}
