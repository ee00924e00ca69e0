/*
 * ButterKnife binding that fills FeedbackActivity's back arrow and banner fields and attaches a
 * debounced click listener to the submit button, which calls onViewClick. unbind nulls the fields
 * and detaches that listener, and may run only once.
 */
package tai.takephoto.editing.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quexin.pickmedialib.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnSubmitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, tai.takephoto.editing.R.id.back, "field 'back'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    // Looked up as a plain View, because only its clicks are needed and no field holds it.
    view = Utils.findRequiredView(source, tai.takephoto.editing.R.id.btnSubmit, "method 'onViewClick'");
    btnSubmitView = view;
    // DebouncingOnClickListener drops further clicks until the main loop turns over, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, since target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.bannerView = null;

    // Clearing the listener stops the button from keeping a reference to the activity after
    // unbind.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
