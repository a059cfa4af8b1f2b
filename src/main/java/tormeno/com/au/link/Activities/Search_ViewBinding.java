/*
 * Connects Search's annotated fields and click methods to a layout's views, and later disconnects
 * them. Clickable views get a DebouncingOnClickListener forwarding to Image, BackgroundPicture,
 * showBlocked or goHome, and each is kept in a field of this class so unbind can detach it. unbind
 * nulls Search's fields and listeners and throws if called a second time.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Search_ViewBinding implements Unbinder {
  private Search target;

  private View view2131230844;

  private View view2131230862;

  private View view2131230761;

  private View view2131230764;

  /**
   * Looks up views under the window's decor view, so Search's content view must be set first.
   */
  @UiThread
  public Search_ViewBinding(Search target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Search_ViewBinding(final Search target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'Image'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Image();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPicture, "field 'ivBackgroundPicture' and method 'BackgroundPicture'");
    target.ivBackgroundPicture = Utils.castView(view, R.id.ivPicture, "field 'ivBackgroundPicture'", ImageView.class);
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BackgroundPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBlocked, "field 'btnBlocked' and method 'showBlocked'");
    target.btnBlocked = Utils.castView(view, R.id.btnBlocked, "field 'btnBlocked'", ImageView.class);
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBlocked();
      }
    });
    // The seek bar, label and list views have no click method; Search attaches the seek bar
    // listener itself in onCreate.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'seekBar'", SeekBar.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", PrimaryTextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", PrimaryTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", PrimaryTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoProfiles = Utils.findRequiredViewAsType(source, R.id.llNoProfiles, "field 'llNoProfiles'", LinearLayout.class);
    // btnHome has only a click method and no field in Search, so its view is kept only here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnHome, "method 'goHome'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Search target = this.target;
    // Clearing target before the field resets makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivBackgroundPicture = null;
    target.btnBlocked = null;
    target.seekBar = null;
    target.tvKm = null;
    target.tvUsername = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.llNoProfiles = null;

    // Detaching the listeners drops the views' references to Search through them.
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
