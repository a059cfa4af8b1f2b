/*
 * Connects Image's annotated view fields to the layout and clears them on unbind. Each lookup
 * throws if the id is missing or the view type differs, so a mismatch shows up as soon as the
 * activity binds.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import tormeno.com.au.link.Other.Fonts.PrimaryButton;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Image_ViewBinding implements Unbinder {
  private Image target;

  @UiThread
  public Image_ViewBinding(Image target) {
    // The decor view root means binding must come after setContentView in Image.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Image_ViewBinding(Image target, View source) {
    this.target = target;

    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", PrimaryButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", PrimaryTextView.class);
    target.tvProfiles = Utils.findRequiredViewAsType(source, R.id.tvProfiles, "field 'tvProfiles'", PrimaryTextView.class);
    target.tvLinks = Utils.findRequiredViewAsType(source, R.id.tvLinks, "field 'tvLinks'", PrimaryTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works once: target is nulled first, so a second call throws.
    Image target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.btnClose = null;
    target.tvName = null;
    target.tvProfiles = null;
    target.tvLinks = null;
  }
}
