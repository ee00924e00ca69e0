/*
 * downSecond restarts the count and shows the starting number at once. The tick runnable, posted
 * on this view's own queue, counts down and posts itself again each second. Detaching removes the
 * pending tick, so onFinish is not called once the view has left its window.
 */
package tai.takephoto.editing.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// Counts the seconds down once a second; at zero it hides itself and calls onFinish().
public class CountdownView extends AppCompatTextView {

    public interface Listener {
        void onFinish();
    }

    private Listener listener;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Counts down before comparing: a start of 3 shows 3, then 2 and 1 a second apart. The
            // tick after 1 hides the view and calls onFinish, three seconds after downSecond. A
            // start of 0 or less finishes after one second.
            if (--secondsLeft > 0) {
                setText(String.valueOf(secondsLeft));
                postDelayed(this, 1000);
            } else {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void downSecond(int seconds) {
        // Cancels any running count, so a second call restarts the countdown instead of adding a
        // second chain of ticks.
        removeCallbacks(tick);
        secondsLeft = seconds;
        setText(String.valueOf(seconds));
        setVisibility(VISIBLE);
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No photo from a page that is gone.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
