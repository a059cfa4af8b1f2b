/*
 * Binds Tutorial's layout views into its annotated fields and routes taps on ivAdd, ivPicture and
 * image to AddProfile, BackgroundPicture and Image. The constructor fills every field before the
 * activity's own code runs on them. unbind nulls the fields and removes the three click listeners,
 * and it may run only once.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class Tutorial_ViewBinding implements Unbinder {
  private Tutorial target;

  /**
   * Keep the three clicked views so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View view2131230860;

  private View view2131230862;

  private View view2131230844;

  @UiThread
  public Tutorial_ViewBinding(Tutorial target) {
    // With only the activity given, the window's decor view is used as the root to search for
    // every bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Tutorial_ViewBinding(final Tutorial target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type, so a
    // layout change is caught at bind time.
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", PrimaryTextView.class);
    target.tvProfiles = Utils.findRequiredViewAsType(source, R.id.tvProfiles, "field 'tvProfiles'", PrimaryTextView.class);
    target.tvLinks = Utils.findRequiredViewAsType(source, R.id.tvLinks, "field 'tvLinks'", PrimaryTextView.class);
    // ivAdd, ivPicture and image are each looked up once, then both stored in the activity and
    // given a debouncing click listener that forwards to the matching method.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'AddProfile'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPicture, "field 'ivPicture' and method 'BackgroundPicture'");
    target.ivPicture = Utils.castView(view, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BackgroundPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'Image'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Image();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Tutorial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice.
    this.target = null;

    // After this, every bound field in Tutorial is null, so activity code that touches them must
    // not run after unbind.
    target.pager = null;
    target.indicator = null;
    target.tvName = null;
    target.tvProfiles = null;
    target.tvLinks = null;
    target.ivAdd = null;
    target.ivPicture = null;
    target.image = null;

    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
  }
}
