/*
 * Lists the users linked with either one profile or one user, based on intent extras. The caller
 * passes name, userKey, username, links and isprofile, plus a Gson JSON "profile" extra. That
 * extra holds an MProfile when isprofile is true and an MUser otherwise. Each branch sets the
 * picture and title and asks FBase for the linked users. Both callbacks end in updateViews, which
 * hides the progress started in onCreate.
 */
package tormeno.com.au.link.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import tormeno.com.au.link.Other.Adapters.UserAdapter;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Images;
import tormeno.com.au.link.Other.Interfaces.ISearchUsers;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

public class History extends BaseActivity {
    @BindView(R.id.llNoProfiles) LinearLayout llNoProfiles;
    @BindView(R.id.tvTitle) PrimaryTextView tvTitle;
    @BindView(R.id.tvName) PrimaryTextView tvName;
    @BindView(R.id.tvProfiles) PrimaryTextView tvProfiles;
    @BindView(R.id.tvLinks) PrimaryTextView tvLinks;
    @BindView(R.id.image) SelectableRoundedImageView image;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    MProfile profile;
    MUser user;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        ButterKnife.bind(this);

        Intent i = getIntent();
        String name = i.getStringExtra("name");
        String userKey = i.getStringExtra("userKey");
        String userName = i.getStringExtra("username");
        String links = i.getStringExtra("links");
        // A missing flag defaults to false, so the extra is then parsed as an MUser.
        boolean isProfile = i.getBooleanExtra("isprofile", false);
        tvName.setText(name);
        tvProfiles.setText(userName);
        tvLinks.setText(links);
        showProgress();
        if (isProfile) {
            String profileString = i.getStringExtra("profile");
            Gson gson = new Gson();
            profile = gson.fromJson(profileString, MProfile.class);
            Images.setProfilePicture(History.this, profile.getImageURL(), image, true);
            // Comparing against the current user's key picks the wording: a profile titled "Work"
            // reads "Work links with you." for the signed-in user, and "Work links with " plus the
            // name otherwise.
            if(User.user.getFbKey().equals(userKey))
                tvTitle.setText(profile.getTitle() + " links with you.");
            else
                tvTitle.setText(profile.getTitle() + " links with " + name + ".");
            FBase.searchForLinkedUsers(userKey, profile.getTitle(), new ISearchUsers() {
                @Override
                public void Done(List<MUser> userList) {
                    updateViews(userList);
                }
            });
        } else {
            // The user branch reads the same "profile" key, so callers must put the MUser JSON
            // under that name.
            String userString = i.getStringExtra("profile");
            Gson gson = new Gson();
            user = gson.fromJson(userString, MUser.class);
            Images.setProfilePicture(History.this, user.getPhotoURL(), image, true);
            tvTitle.setText("Links with " +  name + ".");
            FBase.searchForAllLinkedUsers(user, new ISearchUsers() {
                @Override
                public void Done(List<MUser> userList) {
                    updateViews(userList);
                }
            });
        }

    }

    @OnClick(R.id.btnHome)
    public void goHome(){
        Activities.goToActivityFinishAll(History.this, Main.class, null);
    }
    void updateViews(List<MUser> userList){
        // Progress is always stopped, even when no users come back.
        stopProgress();
        // A null or empty list leaves llNoProfiles and the recycler as the layout defines them, so
        // the empty state depends on that layout.
        if (userList != null && !userList.isEmpty()) {
            llNoProfiles.setVisibility(View.GONE);
            mLayoutManager = new LinearLayoutManager(History.this);
            mAdapter = new UserAdapter(userList, "History", History.this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        }
    }
}
