/*
 * Wires the Login fragment's layout to the fragment. The constructor looks up each view by id,
 * stores it in the fragment's fields, and attaches click or editor-action listeners that call the
 * fragment's handler methods. Each view that gets a listener is also kept in a private field so
 * unbind can detach that listener and drop the reference. The constructor runs on the UI thread
 * after the layout is inflated, and unbind may be called only once.
 */
package tormeno.com.au.link.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tormeno.com.au.link.Other.Fonts.LinkTextView;
import tormeno.com.au.link.Other.Fonts.PrimaryEditText;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  /**
   * These are the views that received a listener, held only so unbind can remove it.
   */
  private View view2131230765;

  private View view2131230769;

  private View view2131230777;

  private View view2131230824;

  private View view2131230881;

  private View view2131231004;

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method if the id is absent, and
    // castView throws if the view is not a LinkTextView.
    view = Utils.findRequiredView(source, R.id.btnResetPassword, "field 'btnResetPassword' and method 'ResetPassword'");
    target.btnResetPassword = Utils.castView(view, R.id.btnResetPassword, "field 'btnResetPassword'", LinkTextView.class);
    view2131230769 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the re-enable
    // step it posts after a click, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ResetPassword(v);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", PrimaryEditText.class);
    view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'onEditorAction'");
    target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", PrimaryEditText.class);
    view2131230824 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_facebook_login, "field 'btnFacebookLogin' and method 'FacebookLogin'");
    target.btnFacebookLogin = Utils.castView(view, R.id.button_facebook_login, "field 'btnFacebookLogin'", LoginButton.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.FacebookLogin(v);
      }
    });
    target.llSocialButtons = Utils.findRequiredViewAsType(source, R.id.llSocialButtons, "field 'llSocialButtons'", LinearLayout.class);
    // tvRegister, btnLogin and llSocial only get listeners; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'SwipeRegister'");
    view2131231004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SwipeRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'Login'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Login();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSocial, "method 'showSocial'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSocial();
      }
    });
  }

  /**
   * Clears the target first so a second call throws. It then nulls the fragment's view fields and
   * removes every listener, so the views stop referencing the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnResetPassword = null;
    target.etUsername = null;
    target.etPassword = null;
    target.btnFacebookLogin = null;
    target.llSocialButtons = null;

    view2131230769.setOnClickListener(null);
    view2131230769 = null;
    ((TextView) view2131230824).setOnEditorActionListener(null);
    view2131230824 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
