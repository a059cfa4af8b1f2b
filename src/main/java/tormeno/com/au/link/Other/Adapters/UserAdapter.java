/*
 * Binds MUser entries to user_item rows, showing the name, a profile count, the total links summed
 * over the user's profiles and a photo. The screen string chooses behaviour. On "Search" and
 * "Blocked", a long press blocks or unblocks the user through FBase.blockUser, and its callback
 * removes the row and then updates the hosting Search activity or closes the Blocked screen once
 * it is empty. Taps open the photo, the user's profiles in Main, or the link history, each falling
 * back to a message when there is nothing to show.
 */
package tormeno.com.au.link.Other.Adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tormeno.com.au.link.Activities.Main;
import tormeno.com.au.link.Activities.Search;
import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Strings;
import tormeno.com.au.link.Other.Interfaces.IBlock;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    List<MUser> mDataset;
    Activity act;
    /**
     * Expected values are "Search" and "Blocked"; any other value leaves out the long-press
     * action, and act is cast to Search only when the value is "Search".
     */
    String screen;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public PrimaryTextView tvProfiles;
        public PrimaryTextView tvLinks;
        public PrimaryTextView tvUsername;
        public SelectableRoundedImageView ivProfile;
        public RelativeLayout llUserProfile;
        public LinearLayout llLinks;

        public ViewHolder(View v) {
            super(v);
            tvProfiles = v.findViewById(R.id.tvProfiles);
            tvLinks = v.findViewById(R.id.tvLinks);
            tvUsername = v.findViewById(R.id.tvUsername);
            ivProfile = v.findViewById(R.id.ivProfile);
            llUserProfile = v.findViewById(R.id.llUserProfile);
            llLinks = v.findViewById(R.id.llLinks);
        }
    }

    public UserAdapter(List<MUser> myDataset, String screen, Activity act) {
        mDataset = myDataset;
        this.act = act;
        this.screen = screen;
    }

    @Override
    public UserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item,parent, false);
        return new UserAdapter.ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Sums links over every profile of the user, e.g. profiles with 3 and 2 links give 5; an
        // empty profile list gives 0.
        int links = 0;
        for(MProfile mp : mDataset.get(position).getProfileList()) {
            links  += mp.getLinks();
        }
        holder.tvLinks.setText(links+"");
        holder.tvUsername.setText(mDataset.get(position).getName());
        List<MProfile> list = mDataset.get(position).getProfileList();
        holder.tvProfiles.setText(Strings.oneOrMore(list.size(), "Profile"));
        // An empty photo URL falls back to the bundled profilepic drawable.
        if(!mDataset.get(position).getPhotoURL().isEmpty()) {
            Glide.with(act)
                    .load(mDataset.get(position).getPhotoURL())
                    .apply(new RequestOptions().placeholder(R.drawable.load))
                    .into(holder.ivProfile);
        }
        else {
            Glide.with(act)
                    .load(ContextCompat.getDrawable(act, R.drawable.profilepic))
                    .apply(new RequestOptions().placeholder(R.drawable.load))
                    .into(holder.ivProfile);
        }
        if(screen.equals("Search") || screen.equals("Blocked")) {
            holder.llUserProfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String title = "";
                    String message = "";
                    boolean blocked = false;
                    // On the Blocked screen the action unblocks and leaves blocked false; on
                    // Search it blocks.
                    if(screen.equals("Blocked")) {
                        title = "Unblock User?";
                        message = "Do you really want to unblock " + mDataset.get(position).getName() + "?";
                    }
                    else {
                        title = "Block User?";
                        message = "Do you really want to block " + mDataset.get(position).getName() + "?";
                        blocked = true;
                    }
                    AlertDialog.Builder alertDialogBuilder = Dialogs.showChoice(act, title, message, false);

                    // A final copy is needed because blocked is reassigned above, and the
                    // anonymous listener can capture only final or effectively final locals.
                    final boolean block = blocked;
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FBase.blockUser(mDataset.get(position).getFbKey(), block, new IBlock() {
                                @Override
                                public void isBlocked(boolean b, List<MUser> list) {
                                    // The row is removed without checking the reported flag, and
                                    // notifyDataSetChanged rebinds every row so the positions
                                    // captured by the listeners match the shorter list again.
                                    mDataset.remove(position);
                                    notifyDataSetChanged();
                                    // On Search the activity shows its block icon, and an emptied
                                    // list makes it call showNoUsers.
                                    if(screen.equals("Search")) {
                                        ((Search) act).showBlockIcon(true);
                                        if(mDataset.size()==0) {
                                            ((Search) act).showNoUsers();
                                        }
                                    }
                                    // On Blocked, removing the last user closes the screen.
                                    if(screen.equals("Blocked")) {
                                        if(mDataset.size()==0) {
                                            act.finish();
                                        }
                                    }
                                }
                            });


                        }
                    });
                    alertDialogBuilder.show();

                    // The long press is consumed, so releasing it does not also click the row.
                    return true;
                }
            });
        }

        holder.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activities.goToImageActivity(act, mDataset.get(position));
            }
        });

        holder.llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is passed to Main as Gson JSON under the "User" key, with the current
                // activity left open beneath it; a null or empty profile list shows a message
                // instead.
                if(mDataset.get(position).getProfileList()!=null && mDataset.get(position).getProfileList().size()!=0) {
                    Bundle b = new Bundle();
                    b.putString("User", new Gson().toJson(mDataset.get(position)));
                    Activities.goToActivityNoFinish(act, Main.class, b);
                }
                else {
                    Dialogs.showMessage(act, "Oops!", mDataset.get(position).getName() + " has no profiles to view.", false);
                }
            }
        });
        // links is reassigned in the loop, so this final copy is what the click listener captures.
        final int count = links;
        holder.llLinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen gets the user's key, name, total links, profile count and the
                // user itself; a total of zero shows a message instead.
                if(count>0)
                    Activities.goToHistoryActivity(act, mDataset.get(position).getFbKey(), mDataset.get(position).getName(), count, mDataset.get(position).getProfileList().size(), mDataset.get(position));
                else {
                    Dialogs.showMessage(act, "Oops!", mDataset.get(position).getName() + " has no linked users.", false);
                }
            }
        });
        // Users who have blocked the current user are shown in the error color
        int colorid = R.color.colorText;
        // The color starts as colorText on every bind, so a recycled row never keeps another
        // user's error color; the loop compares each block-list entry with the signed-in Firebase
        // uid.
        if (mDataset.get(position).getBlockList()!=null) {
            for(String block : mDataset.get(position).getBlockList()) {
                if(block.equals(User.fbuser.getUid())) {
                    colorid = R.color.error;
                }
            }
        }
        holder.tvUsername.setTextColor(ContextCompat.getColor(act, colorid));
    }
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
