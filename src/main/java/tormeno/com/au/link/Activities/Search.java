/*
 * Lets the signed-in user find other users within a chosen distance in km of the stored location.
 * The seek bar sets searchDistance, copies it into User.user and reruns searchProfiles.
 * searchProfiles checks location permission and a known location, then calls FBase.searchForUsers
 * behind a progress indicator. Results arrive in a callback that fills the list through
 * updateViews. onStop pushes the distance through FBase.updateUser when it differs, and onResume
 * shows the blocked-users button only when the block list is non-empty.
 */
package tormeno.com.au.link.Activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import tormeno.com.au.link.Other.Adapters.UserAdapter;
import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Images;
import tormeno.com.au.link.Other.Helpers.Permissions;
import tormeno.com.au.link.Other.Interfaces.IPermissions;
import tormeno.com.au.link.Other.Interfaces.ISearchUsers;
import tormeno.com.au.link.Other.Models.Keys;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class Search extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ivPicture)
    ImageView ivBackgroundPicture;
    @BindView(R.id.searchBar)
    SeekBar seekBar;
    @BindView(R.id.tvKm)
    PrimaryTextView tvKm;
    @BindView(R.id.tvUsername)
    PrimaryTextView tvUsername;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llNoProfiles)
    LinearLayout llNoProfiles;
    @BindView(R.id.tvTitle)
    PrimaryTextView tvTitle;
    @BindView(R.id.btnBlocked)
    ImageView btnBlocked;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Search radius in km, shown in tvKm and passed to FBase.searchForUsers; it starts from
     * User.user's saved distance.
     */
    int searchDistance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        ButterKnife.bind(this);
        Images.setProfilePicture(Search.this, User.user.getPhotoURL(), image, true);
        Images.setProfilePicture(Search.this, User.user.getBackgroundPhotoURL(), ivBackgroundPicture, false);
        tvUsername.setText(User.user.getName());
        searchDistance = User.user.getSearchDistance();
        // The listener is attached before setProgress, but that call reports fromUser as false, so
        // it starts no search; the explicit searchProfiles call below runs the first one.
        seekBar.setOnSeekBarChangeListener(this);
        // setMax comes before setProgress because SeekBar clamps progress to the current max: a
        // saved 150 against the default max of 100 would become 100.
        seekBar.setMax(User.maxSearchDistance);
        seekBar.setProgress(searchDistance);
        // Runs before searchProfiles, which reads Keys.location.
        getLocationFromSP();
        searchProfiles();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user count. Every step of a drag calls searchProfiles, which skips the
        // request while a progress indicator shows; the running search searches again for the
        // distance reached. At 0 the distance is kept, but no search runs and tvKm keeps its old
        // text. onStop saves the distance.
        if (fromUser) {
            this.searchDistance = progress;
            if (progress > 0)
                searchProfiles();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onStop() {
        // Writes the distance and calls FBase.updateUser only when User.user's stored distance
        // differs from the field; super.onStop runs afterwards.
        if (User.user.getSearchDistance() != searchDistance) {
            User.user.setSearchDistance(this.searchDistance);
            FBase.updateUser();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so returning from Blocked reflects an emptied list; a null list
        // counts as empty.
        if (User.user.getBlockList() != null && User.user.getBlockList().size() > 0) {
            btnBlocked.setVisibility(View.VISIBLE);
        } else {
            btnBlocked.setVisibility(View.GONE);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Adds up the grant codes. {0, 0} sums to 0, and any denial (-1) makes the sum negative,
        // e.g. {0, -1} gives -1. An empty array from a cancelled request fails the length check.
        int result = 0;
        for (int item : grantResults) {
            result = result + item;
        }

        // Only REQUEST_LOCATION is handled; any other code does nothing after the super call.
        switch (requestCode) {
            case Permissions.REQUEST_LOCATION:
                // All granted results are 0, so a zero sum means every permission was granted
                if (result == 0 && grantResults.length > 0) {
                    searchProfiles();
                } else {
                    Dialogs.showMessage(Search.this, "Oops!", "You will not be able to search for anyone until you enable Location Services for Link", false);
                }
                break;

        }
    }

    @OnClick(R.id.btnHome)
    public void goHome() {
        Activities.goToActivityFinishAll(Search.this, Main.class, null);
    }

    @OnClick(R.id.image)
    public void Image() {
        uploadOrShowImage(User.user.getFbKey(), true);
    }

    @OnClick(R.id.ivPicture)
    public void BackgroundPicture() {
        uploadOrShowImage(User.user.getFbKey(), false);
    }

    @OnClick(R.id.btnBlocked)
    public void showBlocked() {
        Activities.goToActivityNoFinish(Search.this, Blocked.class, null);
    }


    /**
     * Null and empty lists both show the empty state. Otherwise a fresh adapter tagged "Search"
     * replaces the list, and 3 users give the title "3 profiles found".
     */
    void updateViews(List<MUser> users) {
        if (users == null || users.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            llNoProfiles.setVisibility(View.VISIBLE);
            tvTitle.setText("No profiles found.");
        } else {
            llNoProfiles.setVisibility(View.GONE);
            mLayoutManager = new LinearLayoutManager(Search.this);
            mAdapter = new UserAdapter(users, "Search", Search.this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
            tvTitle.setText(users.size() + " profiles found");
        }
    }

    void searchProfiles() {
        // tvKm is updated first, so the label follows the distance even when the search is skipped
        // below.
        tvKm.setText(searchDistance + " km");
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Both coordinates must be non-zero. Otherwise the message shows and the list is
            // emptied through updateViews(null).
            if (Keys.location != null && Keys.location.getLatitude() != 0 && Keys.location.getLongitude() != 0) {
                // A search already running blocks a new one; its callback hides the progress,
                // shows that search's results and searches again when the distance moved since.
                if (!isProgressShowing()) {
                    showProgress();
                    final int distance = searchDistance;
                    FBase.searchForUsers(Keys.location, searchDistance, new ISearchUsers() {
                        @Override
                        public void Done(List<MUser> users) {
                            stopProgress();
                            updateViews(users);
                            if (searchDistance > 0 && searchDistance != distance)
                                searchProfiles();
                        }
                    });
                }
            } else {
                Dialogs.showMessage(Search.this, "Oops!", "Unable to find your location.  Please allow Location Updates for Link in your Android settings.", false);
                updateViews(null);
            }
        } else {
            // The response callback is empty, so this path starts no search itself.
            Permissions.checkPermissions(Search.this, new IPermissions() {
                @Override
                public void response(boolean allow) {
                }
            });
        }
    }

    /**
     * Public setter for the blocked-users button, which onResume also sets from the block list.
     */
    public void showBlockIcon(boolean show) {
        if (show) {
            btnBlocked.setVisibility(View.VISIBLE);
        } else {
            btnBlocked.setVisibility(View.GONE);
        }
    }

    /**
     * Only reveals the empty state; recyclerView and tvTitle are left as they are.
     */
    public void showNoUsers() {
        llNoProfiles.setVisibility(View.VISIBLE);
    }
}
