/*
 * Connects Authenticate's annotated view field to the pager in its layout and clears it again on
 * unbind.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Created with the activity, it fills the activity's viewPager field once; unbind may then run
 * just once per binding.
 */
public class Authenticate_ViewBinding implements Unbinder {
  private Authenticate target;

  @UiThread
  public Authenticate_ViewBinding(Authenticate target) {
    // Uses the window's decor view as the root, so R.id.container is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Authenticate_ViewBinding(Authenticate target, View source) {
    this.target = target;

    // Throws if R.id.container is missing or is not a ViewPager; the quoted text names the field
    // in that exception's message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Authenticate target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
