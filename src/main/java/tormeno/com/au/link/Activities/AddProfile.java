/*
 * Lets the signed-in user add a profile of a known or an "Other" type, along with their username
 * for it. onCreate fills the spinner with known profiles from User.AllProfiles that the user
 * lacks, plus "Other". AddProfile, reached from the button or the keyboard's Done key, checks the
 * input and then either opens the profile or saves it. Saving appends to the shared User.user
 * profile list before FBase.updateUser and removes it again on failure. Tapping the profile count
 * five or more times sets secret_count, which makes AddProfile open the new profile instead of
 * saving it.
 */
package tormeno.com.au.link.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import tormeno.com.au.link.Other.Adapters.SpinnerAdapter;
import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.Dialogs.Notify;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Fonts.PrimaryEditText;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Images;
import tormeno.com.au.link.Other.Helpers.Strings;
import tormeno.com.au.link.Other.Helpers.Utils;
import tormeno.com.au.link.Other.Interfaces.IMessageResponse;
import tormeno.com.au.link.Other.Interfaces.IUpdateUserResponse;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.MSpinner;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddProfile extends BaseActivity implements AdapterView.OnItemSelectedListener
{
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.etAddProfile) PrimaryEditText etAddProfile;
    @BindView(R.id.etUsername) PrimaryEditText etUsername;
    @BindView(R.id.spAddProfile) Spinner spAddProfile;
    @BindView(R.id.llOther) LinearLayout llOther;
    @BindView(R.id.tvProfiles) PrimaryTextView tvProfiles;
    @BindView(R.id.tvUsernameHint) PrimaryTextView tvUsernameHint;

    /**
     * Taps on tvProfiles so far; once it reaches 5, AddProfile opens the entered profile instead
     * of saving it.
     */
    int secret_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_profile);

        ButterKnife.bind(this);

        Images.setProfilePicture(this, User.user.getPhotoURL(), image, true);

        // Shows how many profiles the user already has, worded by Strings.oneOrMore.
        tvProfiles.setText(Strings.oneOrMore(User.user.getProfileList().size(), "Profile"));

        // Spinner items: each known profile the user lacks, then "Other".
        List<MSpinner> imgArry = new ArrayList<>();

        // Cycle through all profiles and add ones that aren't in the user profile yet.
        for (Map.Entry<String, MProfile> entry : User.AllProfiles.entrySet())
        {
            MProfile profile = entry.getValue();
            // Null entries in AllProfiles are skipped.
            if (profile != null)
            {
                // The match is case-insensitive, so a user profile titled "instagram" hides a
                // known "Instagram" entry.
                boolean exists = false;
                for (MProfile user_profile : User.user.getProfileList())
                {
                    // Compare the title to all of the user profiles
                    if (user_profile.getTitle().toLowerCase().equals(profile.getTitle().toLowerCase()))
                    {
                        // if it matches, don't add it.
                        exists = true;
                    }
                }

                if (!exists)
                {
                    imgArry.add(new MSpinner(profile.getTitle(), profile.getImageURL()));
                }
            }

        }

        // "Other" is always last, so the spinner still has an item when the user already has every
        // known profile.
        imgArry.add(new MSpinner("Other", ""));

        SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.spinner_item, R.id.tvTitle, imgArry);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spAddProfile.setAdapter(adapter);
        spAddProfile.setOnItemSelectedListener(this);
    }

    @OnClick(R.id.btnAddProfile)
    public void AddProfile()
    {
        // The spinner holds only MSpinner items built in onCreate, so the cast holds.
        final MSpinner type = (MSpinner) spAddProfile.getSelectedItem();

        // Check other profile has title
        if (type.getTitle().equals("Other") && etAddProfile.getText().toString().isEmpty())
        {
            Dialogs.showMessage(this, "Oops!", "Please enter a profile type.", false);
            return;
        }

        // Check username
        if (etUsername.getText().toString().isEmpty())
        {
            Dialogs.showMessage(this, "Oops!", "Please enter your " + type.getTitle() + " username.", false);
            return;
        }

        boolean existing_profile = false;

        // The typed type name is checked against AllProfiles keys, not titles; for example, a key
        // "Twitter" and a typed "TWITTER" both lower to "twitter" and are rejected.
        if (type.getTitle().equals("Other"))
        {
            // Check if other type profile exists in the list of profiles.
            for (String p_title : User.AllProfiles.keySet())
            {
                if (p_title.toLowerCase().equals(etAddProfile.getText().toString().toLowerCase()))
                {
                    existing_profile = true;
                }
            }
        }

        if (existing_profile)
        {
            Dialogs.showMessage(this, "Oops!", etAddProfile.getText().toString() + " already exists in the list.  Select it from there.", false);
            return;
        }

        if (etUsername.getText().toString().contains("@"))
        {
            // A username containing @ is most likely the login email.
            AlertDialog.Builder b = Dialogs.showChoice(this,
                    "Oops!",
                    "Your username is not the email you login to " + type.getTitle() + " with.\n\nGo to your " + type.getTitle() + " profile in a web browser and check your username in the URL.",
                    false
            );

            // This profile is built only to open it with Activities.openApp; it is never added to
            // the list or saved.
            b.setPositiveButton("Go To " + type.getTitle(), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    MProfile newUserProfile = new MProfile();
                    newUserProfile.setTitle(type.getTitle());
                    newUserProfile.setUsername(etUsername.getText().toString());

                    Activities.openApp(AddProfile.this, newUserProfile, User.user.getFbKey());
                }
            });
            b.show();
        }
        else
        {
            final MProfile newUserProfile = new MProfile();
            // A new profile starts with a links count of 0.
            newUserProfile.setLinks(0);
            newUserProfile.setUsername(etUsername.getText().toString());

            if (type.getTitle().equals("Other"))
            {
                // Case-insensitive again, so a second "Other" profile that differs only in case is
                // refused.
                boolean unique = true;
                for (MProfile user_profile : User.user.getProfileList())
                {
                    // if it matches, don't add it.
                    if (etAddProfile.getText().toString().toLowerCase().equals(user_profile.getTitle().toLowerCase()))
                    {
                        unique = false;
                    }
                }

                if (unique)
                {
                    newUserProfile.setTitle(etAddProfile.getText().toString());
                    // This call comes before the secret_count branch below, so it runs whether the
                    // profile is then opened or saved.
                    FBase.addProfileToNewList(newUserProfile);
                }
                else
                {
                    Dialogs.showMessage(this, "Oops!", "You have already added a " + etAddProfile.getText().toString() + " profile.", false);
                    return;
                }
            }
            else
            {
                // Take the title of the matching entry in the list of all profiles.
                for (Map.Entry<String, MProfile> entry : User.AllProfiles.entrySet())
                {
                    MProfile profile = entry.getValue();
                    // This test is case-sensitive, but the spinner title was copied from these
                    // same titles, so it matches; if several entries match, the last one wins.
                    if (profile != null && profile.getTitle() != null && profile.getTitle().equals(type.getTitle()))
                    {
                        newUserProfile.setTitle(profile.getTitle());
                    }
                }

            }



            // Once the secret is unlocked, open the profile instead of saving it
            if (secret_count >= 5)
            {
                // In this branch the profile is only opened, and the user's list is left
                // unchanged.
                Activities.openApp(this, newUserProfile, User.user.getFbKey());
            }
            else
            {

                // Add the new profile to the user's profile list
                User.user.getProfileList().add(newUserProfile);

                // updateUser takes only the callback; the profile it should save was appended to
                // the shared User.user list just above.
                FBase.updateUser(new IUpdateUserResponse() {
                    @Override
                    public void Success() {
                        Dialogs.showMessage(AddProfile.this, "Profile Added", "Nearby users can now link with you through your " + newUserProfile.getTitle() + " profile.", false, new IMessageResponse() {
                            @Override
                            public void Done() {
                                // The screen closes only after the user dismisses the success
                                // message.
                                finish();
                            }
                        });
                    }

                    @Override
                    public void Failed() {
                        // The unsaved profile leaves the list, so a retry does not add it twice.
                        User.user.getProfileList().remove(newUserProfile);
                        Dialogs.showMessage(AddProfile.this, "Add Profile Failed", "Please check your internet connection and try again.", true);
                    }
                });
            }
        }

    }

    @OnClick(R.id.btnHome)
    public void goHome()
    {
        // Returns to Main, finishing the other activities.
        Activities.goToActivityFinishAll(this, Main.class, null);
    }

    @OnClick(R.id.tvProfiles)
    public void Secret()
    {
        // Each tap counts; the toast shows on the fifth tap and on every tap after it.
        secret_count++;
        if (secret_count >= 5)
            Notify.showCustomToast(this, "Secret Unlocked!", false);
    }

    @OnEditorAction(R.id.etUsername)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        // Only Done runs AddProfile, the same path as the button; other actions return false so
        // they keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Utils.hideKeyboard(this, v);
            AddProfile();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int p, long id)
    {
        // On selecting a spinner item
        String item = ((MSpinner)parent.getSelectedItem()).getTitle();

        // The hint names the type that is selected.
        tvUsernameHint.setText("Your username for your " + item + " profile");

        // The field for a custom type name is shown only while "Other" is selected.
        if (item.equals("Other"))
            llOther.setVisibility(View.VISIBLE);
        else
            llOther.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
    }
}
