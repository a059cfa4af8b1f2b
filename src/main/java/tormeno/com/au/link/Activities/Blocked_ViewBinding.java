/*
 * Connects Blocked's annotated view fields to views in its layout and clears them again on unbind.
 * Each lookup throws if the id is missing or the view has a different type, so a layout change
 * shows up at bind time.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Blocked_ViewBinding implements Unbinder {
  private Blocked target;

  @UiThread
  public Blocked_ViewBinding(Blocked target) {
    // Uses the window's decor view as the lookup root, so binding must happen after setContentView
    // or the views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Blocked_ViewBinding(Blocked target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ivBackgroundPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivBackgroundPicture'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", PrimaryTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", PrimaryTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works once: target is cleared first, so a second call throws instead of silently
    // doing nothing.
    Blocked target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivBackgroundPicture = null;
    target.tvUsername = null;
    target.recyclerView = null;
    target.tvTitle = null;
  }
}
