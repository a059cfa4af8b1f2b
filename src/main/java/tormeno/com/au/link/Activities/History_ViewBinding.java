/*
 * Connects History's view fields and its home button click to the layout, and undoes both in
 * unbind. The constructors look up each required view, throwing if one is missing or of the wrong
 * type, and route btnHome clicks to goHome.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;

public class History_ViewBinding implements Unbinder {
  private History target;

  /**
   * Kept only so unbind can detach the click listener it set on the home button.
   */
  private View view2131230764;

  @UiThread
  public History_ViewBinding(History target) {
    // The decor view root means binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public History_ViewBinding(final History target, View source) {
    this.target = target;

    View view;
    target.llNoProfiles = Utils.findRequiredViewAsType(source, R.id.llNoProfiles, "field 'llNoProfiles'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", PrimaryTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", PrimaryTextView.class);
    target.tvProfiles = Utils.findRequiredViewAsType(source, R.id.tvProfiles, "field 'tvProfiles'", PrimaryTextView.class);
    target.tvLinks = Utils.findRequiredViewAsType(source, R.id.tvLinks, "field 'tvLinks'", PrimaryTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SelectableRoundedImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnHome, "method 'goHome'");
    view2131230764 = view;
    // Debouncing drops a repeat click that arrives before the previous one has been processed, so
    // goHome cannot start Main twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    History target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoProfiles = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvProfiles = null;
    target.tvLinks = null;
    target.image = null;
    target.recyclerView = null;

    // Removing the listener stops the button from keeping a reference to the released History.
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
