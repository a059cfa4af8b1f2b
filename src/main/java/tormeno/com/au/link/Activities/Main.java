/*
 * Shows a user's page with pictures, name, link total and a list of profiles, either for the
 * signed-in User.user or for another user passed as JSON in the "User" intent extra. onResume
 * picks which user to show and registers a receiver for "USER_UPDATED_BROADCAST"; onPause
 * unregisters it, so updates arrive only while the screen is in the foreground. The receiver
 * redraws through updateViews only when the shown user has the same fbKey as User.user. The
 * buttons lead to settings, search, adding a profile, returning home, and uploading or viewing the
 * two pictures.
 */
package tormeno.com.au.link.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tormeno.com.au.link.Other.Adapters.ProfileAdapter;
import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Images;
import tormeno.com.au.link.Other.Helpers.Strings;
import tormeno.com.au.link.Other.Interfaces.IMessageResponse;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.Other.Purchase.PurchaseType;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;

public class Main extends BaseActivity {

    @BindView(R.id.tvName)
    PrimaryTextView tvName;
    @BindView(R.id.tvProfiles)
    PrimaryTextView tvProfiles;
    @BindView(R.id.tvLinks)
    PrimaryTextView tvLinks;
    @BindView(R.id.tvTitle)
    PrimaryTextView tvTitle;
    @BindView(R.id.image)
    SelectableRoundedImageView ivProfilePicture;
    @BindView(R.id.ivPicture)
    ImageView ivBackgroundPicture;
    @BindView(R.id.btnSettings)
    ImageView btnSettings;
    @BindView(R.id.btnHome)
    ImageView btnHome;
    @BindView(R.id.btnAddProfile)
    ImageView btnAddProfile;
    @BindView(R.id.btnSearch)
    ImageView btnSearch;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.llNoProfiles)
    LinearLayout llNoProfiles;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * The user whose page is shown, chosen in onResume: User.user, or a separate Gson-built object
     * when another user's JSON is passed.
     */
    MUser user = null;

    /**
     * Compares the field user, chosen in onResume, with User.user by fbKey, so a page showing
     * another user ignores the broadcast.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (user.getFbKey().equals(User.user.getFbKey())) {
                updateViews(User.user);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ButterKnife.bind(this);

        // For a blocked account the message is shown and User.logout runs once its Done callback
        // fires; the layout is still set and bound before that.
        if (User.user.isBlocked()) {
            Dialogs.showMessage(Main.this, "Oops!", "It appears you are blocked from " + getString(R.string.app_name) + "!  Please contact support.", true, new IMessageResponse() {
                @Override
                public void Done() {
                    User.logout(Main.this);
                }
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so each resume and pause pair stays
        // balanced; moving one call without the other would leave the receiver registered or
        // unregister it twice.
        registerReceiver(broadcastReceiver, new IntentFilter("USER_UPDATED_BROADCAST"));

        // No extras, or an empty or missing "User" string, fall back to the signed-in User.user.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String oUser = getIntent().getExtras().getString("User", "");
            if (!oUser.isEmpty()) {
                user = new Gson().fromJson(oUser, MUser.class);
            } else {
                user = User.user;
            }
        } else {
            user = User.user;
        }
        updateViews(user);

    }

    @Override
    protected void onStart() {
        // Runs on every start, so the tutorial reopens each time until User.user reports it seen.
        // Both FBase calls run whether or not it opens, and super.onStart comes last.
        if (!User.user.isTutorialSeen()) {
            Activities.goToActivity(Main.this, Tutorial.class, null);
        }
        FBase.getProfiles();
        FBase.getMaxSearchDistance();
        super.onStart();
    }

    @OnClick(R.id.btnSettings)
    public void Settings() {
        Activities.goToActivity(Main.this, Settings.class, null);
    }

    @OnClick(R.id.btnAddProfile)
    public void AddProfile() {
        // Free accounts may hold up to 3 profiles: with 2 profiles the check 2 < 3 passes and
        // AddProfile opens, and with 3 the upgrade choice shows instead. Paid accounts skip the
        // limit.
        if (User.user.isPaid() || User.user.getProfileList().size() < 3) {
            Activities.goToActivityNoFinish(Main.this, AddProfile.class, null);
        } else {
            Dialogs.showChoice(this, "Get Unlimited Profiles", "Upgrade " + getString(R.string.app_name) + " to add as many profiles as you like. Would you like to upgrade now?", false).setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // inAppPurchase is inherited from BaseActivity; the purchase result is not
                    // handled here.
                    inAppPurchase.buy(PurchaseType.UNLIMITED_PROFILE);
                }
            }).show();
        }
    }

    @OnClick(R.id.btnSearch)
    public void Search() {
        Activities.goToActivityNoFinish(Main.this, Search.class, null);
    }


    @OnClick(R.id.btnHome)
    public void goHome() {
        // updateViews makes btnHome visible only on another user's page and hides it on the user's
        // own page.
        Activities.goToActivityFinishAll(Main.this, Main.class, null);
    }

    @OnClick(R.id.image)
    public void Image() {
        // Uses the shown user's fbKey, so on another user's page the picture belongs to that user;
        // true here and false in BackgroundPicture pick the profile or background picture.
        uploadOrShowImage(user.getFbKey(), true);
    }

    @OnClick(R.id.ivPicture)
    public void BackgroundPicture() {
        uploadOrShowImage(user.getFbKey(), false);
    }

    @Override
    MUser shownUser() {
        return user;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * The parameter user shadows the field, so every user below is the argument. Buttons are
     * switched only when profiles exist; with none, they and tvLinks keep whatever they showed
     * before.
     */
    public void updateViews(MUser user) {
        Images.setProfilePicture(Main.this, user.getPhotoURL(), ivProfilePicture, true);
        Images.setProfilePicture(Main.this, user.getBackgroundPhotoURL(), ivBackgroundPicture, false);
        tvName.setText(user.getName());
        if (user.getProfileList().size() > 0) {
            // Reference comparison: a Gson-built user is always a different object from User.user,
            // even with the same fbKey, so it gets the visitor layout.
            if (user != User.user) {
                btnSettings.setVisibility(View.GONE);
                btnSearch.setVisibility(View.GONE);
                btnAddProfile.setVisibility(View.GONE);
                btnHome.setVisibility(View.VISIBLE);
                tvTitle.setText(user.getName() + "'s profiles.");
            } else {
                tvTitle.setText("Your current profiles.");
                btnHome.setVisibility(View.GONE);
            }
            int totalLinks = 0;
            // Sums each profile's link count, so profiles with 2 and 5 links give 7.
            for (MProfile profile : user.getProfileList()) {
                totalLinks = totalLinks + profile.getLinks();
            }
            this.tvLinks.setText("" + totalLinks);
            this.tvProfiles.setText(Strings.oneOrMore(user.getProfileList().size(), "Profile"));
            llNoProfiles.setVisibility(View.GONE);
            // A new layout manager and adapter are built on each call, replacing the previous list
            // contents.
            mLayoutManager = new LinearLayoutManager(Main.this);
            mAdapter = new ProfileAdapter(user.getProfileList(), Main.this, user.getFbKey(), user.getName());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("No profiles.");
            tvProfiles.setText("0 Profiles");
            recyclerView.setVisibility(View.GONE);
            llNoProfiles.setVisibility(View.VISIBLE);
        }
    }

}
