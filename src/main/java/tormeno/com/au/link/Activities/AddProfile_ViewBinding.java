/*
 * Binds AddProfile's views and handlers by resource id and releases them again. The constructor
 * looks up each view under a root: the window's decor view by default, or a given view. It stores
 * the views in the target's fields and attaches listeners that forward to onEditorAction, Secret,
 * AddProfile and goHome. Views that carry listeners are also kept here, so unbind can detach those
 * listeners and clear the fields, and only once.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import tormeno.com.au.link.Other.Fonts.PrimaryEditText;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddProfile_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AddProfile target;

  /**
   * Each view that has a listener is kept so that unbind can detach it.
   */
  private View view2131230827;

  private View view2131231003;

  private View view2131230760;

  private View view2131230764;

  @UiThread
  public AddProfile_ViewBinding(AddProfile target) {
    // Uses the activity's whole window as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProfile_ViewBinding(final AddProfile target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, so the
    // layout must contain every one of these views.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.etAddProfile = Utils.findRequiredViewAsType(source, R.id.etAddProfile, "field 'etAddProfile'", PrimaryEditText.class);
    // One lookup serves both the field and the editor listener; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.etUsername, "field 'etUsername' and method 'onEditorAction'");
    target.etUsername = Utils.castView(view, R.id.etUsername, "field 'etUsername'", PrimaryEditText.class);
    view2131230827 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes the target's result back, so its handled flag reaches the TextView.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.spAddProfile = Utils.findRequiredViewAsType(source, R.id.spAddProfile, "field 'spAddProfile'", Spinner.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvProfiles, "field 'tvProfiles' and method 'Secret'");
    target.tvProfiles = Utils.castView(view, R.id.tvProfiles, "field 'tvProfiles'", PrimaryTextView.class);
    view2131231003 = view;
    // Debounced, so a rapid repeat click is dropped rather than counted twice by Secret.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Secret();
      }
    });
    target.tvUsernameHint = Utils.findRequiredViewAsType(source, R.id.tvUsernameHint, "field 'tvUsernameHint'", PrimaryTextView.class);
    // btnAddProfile and btnHome get listeners only; AddProfile has no fields for them.
    view = Utils.findRequiredView(source, R.id.btnAddProfile, "method 'AddProfile'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddProfile();
      }
    });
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
    AddProfile target = this.target;
    // A second call to unbind fails instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views.
    target.image = null;
    target.etAddProfile = null;
    target.etUsername = null;
    target.spAddProfile = null;
    target.llOther = null;
    target.tvProfiles = null;
    target.tvUsernameHint = null;

    ((TextView) view2131230827).setOnEditorActionListener(null);
    view2131230827 = null;
    // Each stored view loses its listener before its reference is dropped, so the views no longer
    // call back into the activity.
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
