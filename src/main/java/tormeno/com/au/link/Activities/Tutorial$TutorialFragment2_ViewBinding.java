/*
 * Wires the btnNext button inside a TutorialFragment2 view to that fragment's Next method, and
 * undoes the wiring on unbind. The constructor finds the button, keeps it in a field and attaches
 * a click listener. unbind drops both the fragment and the listener, so the fragment's Next can no
 * longer be reached through this button.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Tutorial$TutorialFragment2_ViewBinding implements Unbinder {
  private Tutorial.TutorialFragment2 target;

  private View view2131230767;

  @UiThread
  public Tutorial$TutorialFragment2_ViewBinding(final Tutorial.TutorialFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the inflated layout has no btnNext, instead of leaving a
    // null that would break later.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'Next'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Tutorial.TutorialFragment2 target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230767.setOnClickListener(null);
    view2131230767 = null;
  }
}
