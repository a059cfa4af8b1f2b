/*
 * Shows the users that the current user has blocked. onCreate fills the header from User.user,
 * which must already be loaded, then calls getBlockedUsers. getBlockedUsers shows progress, has
 * FBase resolve User.user's block list, and in the callback builds a UserAdapter in "Blocked"
 * mode, shows the list and count, and hides progress.
 */
package tormeno.com.au.link.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import tormeno.com.au.link.Other.Adapters.UserAdapter;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Images;
import tormeno.com.au.link.Other.Interfaces.IBlock;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class Blocked extends BaseActivity {
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.ivPicture) ImageView ivBackgroundPicture;
    @BindView(R.id.tvUsername) PrimaryTextView tvUsername;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tvTitle) PrimaryTextView tvTitle;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocked);
        ButterKnife.bind(this);
        // true and false select profile versus background handling in Images.setProfilePicture,
        // matching the two image views.
        Images.setProfilePicture(this, User.user.getPhotoURL(), image, true);
        Images.setProfilePicture(this, User.user.getBackgroundPhotoURL(), ivBackgroundPicture, false);
        tvUsername.setText(User.user.getName());
        getBlockedUsers();
    }
    void getBlockedUsers(){
        showProgress();
        // The callback ignores isBlocked and always builds the list, so userList must be non-null
        // here because its size is read.
        FBase.getBlockedUsers(User.user.getBlockList(), new IBlock() {
            @Override
            public void isBlocked(boolean isBlocked, List<MUser> userList) {
                mLayoutManager = new LinearLayoutManager(Blocked.this);
                mAdapter = new UserAdapter(userList, "Blocked", Blocked.this);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setVisibility(View.VISIBLE);
                // Fixed size lets RecyclerView skip re-measuring itself when its items change.
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(mAdapter);
                // The text counts every entry returned, e.g. 3 entries give "3 blocked users."
                tvTitle.setText(userList.size() + " blocked users.");
                stopProgress();
            }
        });
    }
}
