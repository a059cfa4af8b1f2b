/*
 * Connects Main's annotated fields and click methods to the views of a layout, and later
 * disconnects them. The constructor looks up each view by id under source, casts it to the field's
 * type and stores it in Main. Views that also have a click method get a DebouncingOnClickListener
 * that forwards to that method. Each clickable view is also kept in a field of this class so
 * unbind can detach its listener. unbind clears Main's fields and those listeners and may run only
 * once per binding.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;

public class Main_ViewBinding implements Unbinder {
  private Main target;

  /**
   * This field and the five below hold the clickable views so unbind can remove their listeners
   * after Main's fields are cleared.
   */
  private View view2131230844;

  private View view2131230862;

  private View view2131230772;

  private View view2131230764;

  private View view2131230760;

  private View view2131230771;

  /**
   * Uses the window's decor view as source, so the content view must already be set, as
   * Main.onCreate does before binding.
   */
  @UiThread
  public Main_ViewBinding(Main target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main_ViewBinding(final Main target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so a layout change shows up when binding.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", PrimaryTextView.class);
    target.tvProfiles = Utils.findRequiredViewAsType(source, R.id.tvProfiles, "field 'tvProfiles'", PrimaryTextView.class);
    target.tvLinks = Utils.findRequiredViewAsType(source, R.id.tvLinks, "field 'tvLinks'", PrimaryTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", PrimaryTextView.class);
    // The description names both the field and the method for the error message. The view is
    // looked up once and cast separately because it serves both.
    view = Utils.findRequiredView(source, R.id.image, "field 'ivProfilePicture' and method 'Image'");
    target.ivProfilePicture = Utils.castView(view, R.id.image, "field 'ivProfilePicture'", SelectableRoundedImageView.class);
    view2131230844 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not open two screens.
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
    view = Utils.findRequiredView(source, R.id.btnSettings, "field 'btnSettings' and method 'Settings'");
    target.btnSettings = Utils.castView(view, R.id.btnSettings, "field 'btnSettings'", ImageView.class);
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome' and method 'goHome'");
    target.btnHome = Utils.castView(view, R.id.btnHome, "field 'btnHome'", ImageView.class);
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddProfile, "field 'btnAddProfile' and method 'AddProfile'");
    target.btnAddProfile = Utils.castView(view, R.id.btnAddProfile, "field 'btnAddProfile'", ImageView.class);
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'Search'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", ImageView.class);
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Search();
      }
    });
    // recyclerView and llNoProfiles have no click method, so they are only looked up and typed.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoProfiles = Utils.findRequiredViewAsType(source, R.id.llNoProfiles, "field 'llNoProfiles'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind call hits the null check and throws instead of
    // clearing the fields again.
    Main target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvProfiles = null;
    target.tvLinks = null;
    target.tvTitle = null;
    target.ivProfilePicture = null;
    target.ivBackgroundPicture = null;
    target.btnSettings = null;
    target.btnHome = null;
    target.btnAddProfile = null;
    target.btnSearch = null;
    target.recyclerView = null;
    target.llNoProfiles = null;

    // Removing the listeners drops the anonymous listeners that hold Main, so the views no longer
    // keep the activity reachable.
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
