/*
 * Shows and edits the signed-in user's profile settings. It reads from the shared User.user and
 * User.fbuser objects when the screen is created and writes back to them on save. Clicks on the
 * bound views go to the handler methods, which save changes through FBase.updateUser, send a
 * password reset through Firebase Auth, log out, or open other screens. The view fields must be
 * bound by ButterKnife.bind in onCreate before any of them are read, and every handler assumes
 * User.user is already loaded.
 */
package tormeno.com.au.link.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Fonts.LinkTextView;
import tormeno.com.au.link.Other.Fonts.PrimaryEditText;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Images;
import tormeno.com.au.link.Other.Interfaces.IMessageResponse;
import tormeno.com.au.link.Other.Interfaces.IUpdateUserResponse;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.UserInfo;

public class Settings extends BaseActivity
{

    /**
     * These views are filled by ButterKnife.bind in onCreate through Settings_ViewBinding and set
     * back to null when that binding is unbound, so they can only be used between those two
     * points.
     */
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ivPicture)
    ImageView ivBackgroundPicture;
    @BindView(R.id.tvEmail)
    PrimaryTextView tvEmail;
    @BindView(R.id.tvName)
    PrimaryTextView tvName;
    @BindView(R.id.etName)
    PrimaryEditText etName;
    @BindView(R.id.btnChangePassword)
    LinkTextView btnChangePassword;
    @BindView(R.id.switchHideProfile)
    Switch switchHideProfile;
    @BindView(R.id.switchNotify)
    Switch switchNotify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Binding must come before the lines below, because they all dereference the bound view
        // fields.
        ButterKnife.bind(this);

        //Set image
        Images.setProfilePicture(this, User.user.getPhotoURL(), image, true);
        //Set backgroundImage
        Images.setProfilePicture(this, User.user.getBackgroundPhotoURL(), ivBackgroundPicture, false);
        //Set values
        tvName.setText(User.user.getName());
        tvEmail.setText(User.fbuser.getEmail());
        etName.setText(User.user.getName());
        switchHideProfile.setChecked(User.user.isHidden());
        switchNotify.setChecked(User.user.isNotify());

        //Only show the changePassword button if the user has signed in using email
        int visible = View.VISIBLE;
        // Any linked provider whose id contains facebook or google hides the button. For example,
        // providers password and google.com give GONE, while password alone keeps it VISIBLE.
        for (UserInfo profile : firebaseAuth.getCurrentUser().getProviderData())
        {
            if (profile.getProviderId().contains("facebook") || profile.getProviderId().contains("google"))
            {
                visible = View.GONE;
            }
        }
        btnChangePassword.setVisibility(visible);

    }

    @OnClick(R.id.image)
    public void Image()
    {
        uploadOrShowImage(User.user.getFbKey(), true);
    }

    @OnClick(R.id.ivPicture)
    public void BackgroundPicture()
    {
        uploadOrShowImage(User.user.getFbKey(), false);
    }

    @OnClick(R.id.btnLogout)
    public void Logout()
    {
        User.logout(this);
    }

    @OnClick(R.id.btnSupport)
    public void GetSupport()
    {
        Activities.goToSupport(this);
    }

    @OnClick(R.id.btnSave)
    public void Save()
    {
        // Only a zero-length name is rejected, and the method returns before any field of
        // User.user changes. A name made only of spaces passes this check.
        if (etName.getText().toString().isEmpty())
        {
            Dialogs.showMessage(this, "Oops!", "Please input your name.", true);
            return;
        }
        // The shared User.user is updated before the network call, so it keeps the new values even
        // when Failed is called.
        User.user.setName(etName.getText().toString());
        User.user.setHidden(switchHideProfile.isChecked());
        User.user.setNotify(switchNotify.isChecked());
        FBase.updateUser(new IUpdateUserResponse()
        {
            @Override
            public void Success()
            {
                // Hiding the profile also removes the user's Geofire location entry, keyed by the
                // Firebase uid. Turning hidden off does not add that entry back here.
                if (User.user.isHidden()) FBase.removeLocationToGeofire(User.fbuser.getUid());
                Dialogs.showMessage(Settings.this, "Settings Updated", "Your settings have successfully updated.", false, new IMessageResponse()
                {
                    @Override
                    public void Done()
                    {
                        // Navigation to Main waits until the success message is dismissed.
                        Activities.goToActivity(Settings.this, Main.class, null);
                    }
                });

            }

            @Override
            public void Failed()
            {
                // Done is empty, so after a failure the user stays on this screen with the edited
                // values still in the fields.
                Dialogs.showMessage(Settings.this, "Oops!", "There was an issue updating your settings.  Please check your internet connection and try again.", false, new IMessageResponse()
                {
                    @Override
                    public void Done()
                    {

                    }
                });
            }
        });
    }

    @OnClick(R.id.btnViewTutorial)
    public void ViewTutorial()
    {
        // Resets the flag on the shared user before Tutorial opens, so it reads as unseen there.
        User.user.setTutorialSeen(false);
        Activities.goToActivity(this, Tutorial.class, null);
    }

    @OnClick(R.id.btnHome)
    public void goHome()
    {
        Activities.goToActivityFinishAll(this, Main.class, null);
    }

    @OnClick(R.id.btnChangePassword)
    public void ChangePassword()
    {
        // The builder from Dialogs.showChoice gets its OK button here and is shown at the end.
        // setPositiveButton must run before builder.show for the button to appear.
        AlertDialog.Builder builder = Dialogs.showChoice(this, "Reset Password?", "Would you like to reset your Link password?  Selecting 'OK' will send a password reset email to " + User.fbuser.getEmail() + " and log you out of Link.", false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                firebaseAuth.sendPasswordResetEmail(User.fbuser.getEmail())
                        .addOnCompleteListener(new OnCompleteListener<Void>()
                        {
                            @Override
                            public void onComplete(@NonNull Task<Void> task)
                            {
                                // Any unsuccessful task, whatever its cause, shows the no-internet
                                // message. After a sent mail the user is logged out, as the
                                // question said.
                                if (task.isSuccessful())
                                {
                                    Dialogs.showMessage(Settings.this, getString(R.string.password_sent), getString(R.string.check_email), false, new IMessageResponse()
                                    {
                                        @Override
                                        public void Done()
                                        {
                                            User.logout(Settings.this);
                                        }
                                    });
                                }
                                else
                                {
                                    //Internet Issue
                                    Dialogs.showMessage(Settings.this, getString(R.string.error_title), getString(R.string.no_internet), true);
                                }
                            }
                        });
            }
        });
        builder.show();

    }

    @Override
    public void onBackPressed()
    {
        // Starts Main before the default back handling runs.
        Activities.goToActivity(Settings.this, Main.class, null);
        super.onBackPressed();
    }
}
