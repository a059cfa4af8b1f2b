/*
 * Connects a Settings instance to its layout. It looks up each required view by id, stores it in
 * the matching field of the activity, and attaches click listeners that call the activity's
 * handler methods. Views that carry a click handler are also kept in the private view fields so
 * unbind can detach their listeners later. Construction runs on the UI thread after the layout is
 * set, and unbind may run only once, clearing both the activity's fields and the listeners.
 */
package tormeno.com.au.link.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import tormeno.com.au.link.Other.Fonts.LinkTextView;
import tormeno.com.au.link.Other.Fonts.PrimaryEditText;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Settings_ViewBinding implements Unbinder
{
    /**
     * The bound activity. It is null once unbind has run, which is how a second unbind is
     * detected.
     */
    private Settings target;

    /**
     * Holds one reference for each view that received a click listener, kept only so unbind can
     * remove those listeners. Views bound to fields without a handler are not kept.
     */
    private View view2131230844;
    private View view2131230862;
    private View view2131230762;
    private View view2131230766;
    private View view2131230773;
    private View view2131230770;
    private View view2131230774;
    private View view2131230764;

    @UiThread
    public Settings_ViewBinding(Settings target)
    {
        // Uses the window's decor view as the search root, so every id must be present in the
        // content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Settings_ViewBinding(final Settings target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing and uses the description string in its
        // message. A layout that lacks any of these views therefore fails here rather than later
        // in a handler.
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'Image'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
        view2131230844 = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one,
        // and otherwise passes it on to doClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.Image();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPicture, "field 'ivBackgroundPicture' and method 'BackgroundPicture'");
        target.ivBackgroundPicture = Utils.castView(view, R.id.ivPicture, "field 'ivBackgroundPicture'", ImageView.class);
        view2131230862 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.BackgroundPicture();
            }
        });
        // Views without a click handler are looked up and cast in one call and are not kept for
        // unbind.
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", PrimaryTextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", PrimaryTextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", PrimaryEditText.class);
        view = Utils.findRequiredView(source, R.id.btnChangePassword, "field 'btnChangePassword' and method 'ChangePassword'");
        target.btnChangePassword = Utils.castView(view, R.id.btnChangePassword, "field 'btnChangePassword'", LinkTextView.class);
        view2131230762 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.ChangePassword();
            }
        });
        target.switchHideProfile = Utils.findRequiredViewAsType(source, R.id.switchHideProfile, "field 'switchHideProfile'", Switch.class);
        target.switchNotify = Utils.findRequiredViewAsType(source, R.id.switchNotify, "field 'switchNotify'", Switch.class);
        // The logout, support, save, tutorial and home buttons have no field in Settings, so only
        // their view and listener are stored.
        view = Utils.findRequiredView(source, R.id.btnLogout, "method 'Logout'");
        view2131230766 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.Logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSupport, "method 'GetSupport'");
        view2131230773 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.GetSupport();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'Save'");
        view2131230770 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.Save();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnViewTutorial, "method 'ViewTutorial'");
        view2131230774 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.ViewTutorial();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHome, "method 'goHome'");
        view2131230764 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.goHome();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Settings target = this.target;
        // A second unbind throws. target is cleared first so this check catches any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, reading any of these activity fields gives null.
        target.image = null;
        target.ivBackgroundPicture = null;
        target.tvEmail = null;
        target.tvName = null;
        target.etName = null;
        target.btnChangePassword = null;
        target.switchHideProfile = null;
        target.switchNotify = null;

        // Each listener holds the final target, so removing it stops the views from keeping the
        // activity reachable after unbind.
        view2131230844.setOnClickListener(null);
        view2131230844 = null;
        view2131230862.setOnClickListener(null);
        view2131230862 = null;
        view2131230762.setOnClickListener(null);
        view2131230762 = null;
        view2131230766.setOnClickListener(null);
        view2131230766 = null;
        view2131230773.setOnClickListener(null);
        view2131230773 = null;
        view2131230770.setOnClickListener(null);
        view2131230770 = null;
        view2131230774.setOnClickListener(null);
        view2131230774 = null;
        view2131230764.setOnClickListener(null);
        view2131230764 = null;
    }
}
