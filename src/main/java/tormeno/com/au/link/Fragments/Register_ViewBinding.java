/*
 * Binds the Register fragment's four input fields by id and attaches the fragment's handlers. The
 * confirm field gets the Done-key listener, and the register and login views get click listeners.
 * Each view that gets a listener is kept so unbind can detach it.
 */
package tormeno.com.au.link.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import tormeno.com.au.link.Other.Fonts.PrimaryEditText;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Register_ViewBinding implements Unbinder {
  private Register target;

  /**
   * These views hold listeners and are kept only so unbind can clear them.
   */
  private View view2131230768;

  private View view2131230999;

  private View view2131230825;

  @UiThread
  public Register_ViewBinding(final Register target, View source) {
    this.target = target;

    View view;
    // These are required lookups: a missing id, or a view that is not a PrimaryEditText, throws
    // with the field name in the message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etName'", PrimaryEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", PrimaryEditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.etRegisterPassword, "field 'etRegisterPassword'", PrimaryEditText.class);
    view = Utils.findRequiredView(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm' and method 'onEditorAction'");
    target.etPasswordConfirm = Utils.castView(view, R.id.etPasswordConfirm, "field 'etPasswordConfirm'", PrimaryEditText.class);
    view2131230825 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'Register'");
    view2131230768 = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // processed, so one tap starts one sign-up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'swipeLogin'");
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.swipeLogin(v);
      }
    });
  }

  /**
   * Nulls the target first so a repeated call throws, then clears the four fields and detaches all
   * three listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    Register target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etEmail = null;
    target.etRegisterPassword = null;
    target.etPasswordConfirm = null;

    ((TextView) view2131230825).setOnEditorActionListener(null);
    view2131230825 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
  }
}
