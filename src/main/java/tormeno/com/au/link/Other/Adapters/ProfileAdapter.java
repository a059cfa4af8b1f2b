/*
 * Binds a list of MProfile entries to profile_item rows in a RecyclerView, showing title, link
 * count, username, picture and a verified tick. userKey names whose profiles are listed. When it
 * matches the signed-in User.user, a long press offers deletion, which updates the backend through
 * FBase and then refreshes the hosting Main. A tap on a row opens that profile through
 * Activities.openApp. A tap on the hits area opens the link history, or explains that there are
 * none.
 */
package tormeno.com.au.link.Other.Adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tormeno.com.au.link.Activities.Main;
import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {

    /**
     * Rows read this list by adapter position, and the constructor stores the caller's list as is.
     */
    List<MProfile> mDataset;
    Activity act;
    /**
     * userKey identifies the owner of the listed profiles and decides whether deletion is offered;
     * name is that owner's display name, used in the no-links message and passed to the history
     * screen.
     */
    String name, userKey;

    /**
     * Finds the row's child views once per inflated profile_item, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvProfileType;
        public TextView tvLinks;
        public TextView tvUsername;
        public ImageView ivProfile;
        public ImageView ivTick;
        public RelativeLayout llProfile;
        public LinearLayout llHits;

        public ViewHolder(View v) {
            super(v);
            tvProfileType = v.findViewById(R.id.tvProfileType);
            tvLinks = v.findViewById(R.id.tvLinks);
            tvUsername = v.findViewById(R.id.tvUsername);
            ivProfile = v.findViewById(R.id.ivProfile);
            ivTick = v.findViewById(R.id.ivTick);
            llProfile = v.findViewById(R.id.llProfile);
            llHits = v.findViewById(R.id.llHits);
        }
    }

    public ProfileAdapter(List<MProfile> myDataset, Activity act, String userKey, String name) {
        this.userKey = userKey;
        this.name = name;
        mDataset = myDataset;
        this.act = act;
    }

    @Override
    public ProfileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_item,parent, false);
        return new ProfileAdapter.ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvProfileType.setText(mDataset.get(position).getTitle());
        // Appending an empty string turns the link count into text; passing the int alone would
        // select the resource-id overload of setText.
        holder.tvLinks.setText(mDataset.get(position).getLinks()+"");
        holder.tvUsername.setText(mDataset.get(position).getUsername());
        // An empty URL falls back to the round launcher icon; in both cases the load drawable
        // shows while Glide fetches.
        if(!mDataset.get(position).getImageURL().isEmpty()) {
            Glide.with(act)
                    .load(mDataset.get(position).getImageURL())
                    .apply(new RequestOptions().placeholder(R.drawable.load))
                    .into(holder.ivProfile);
        }
        else {
            Glide.with(act)
                    .load(ContextCompat.getDrawable(act, R.mipmap.ic_launcher_round))
                    .apply(new RequestOptions().placeholder(R.drawable.load))
                    .into(holder.ivProfile);
        }

        // Visibility is set in both branches because a recycled holder may still show the tick
        // left by an earlier verified profile.
        if(mDataset.get(position).isVerified()) {
            holder.ivTick.setVisibility(View.VISIBLE);
            Glide.with(act)
                    .load(R.drawable.tick)
                    .into(holder.ivTick);
        }
        else
            holder.ivTick.setVisibility(View.GONE);
        // Deletion is offered only when the listed profiles belong to the signed-in user.
        if(userKey.equals(User.user.getFbKey())) {
            holder.llProfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder alertDialogBuilder = Dialogs.showChoice(act, "Delete Profile?", "Do you really want to delete " + mDataset.get(position).getTitle() + "?", false);
                    alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Links stored under this profile title are removed first, then the
                            // profile leaves the local user, and the changed user is saved.
                            FBase.removeProfileLinks(User.fbuser.getUid(), mDataset.get(position).getTitle());
                            // Removal is by the bound position in User.user's own profile list,
                            // not in mDataset.
                            User.user.getProfileList().remove(position);
                            FBase.updateUser();
                            // The size is checked only after the removal, so deleting the last
                            // profile also drops the user's Geofire location; the refresh that
                            // follows casts act to Main, so this path needs the adapter hosted by
                            // Main.
                            if(User.user.getProfileList().size()==0) {
                                FBase.removeLocationToGeofire(User.fbuser.getUid());
                            }
                            ((Main) act).updateViews(User.user);
                        }
                    });
                    alertDialogBuilder.show();
                    // The long press is consumed, so releasing it does not also click the row.
                    return true;
                }
            });
        }
        holder.llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The owner's key travels with the tapped MProfile when the profile is opened.
                Activities.openApp(act, mDataset.get(position), userKey);
            }
        });
        holder.llHits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive link count leads to the history screen; zero gets a message
                // worded for the owner or for a visitor.
                if(mDataset.get(position).getLinks()>0) {
                    Activities.goToHistoryActivity(act, userKey, name, mDataset.get(position).getLinks(), 0, mDataset.get(position));
                }
                else {
                    if(User.user.getFbKey().equals(userKey))
                        Dialogs.showMessage(act, "No Links", "No users have linked with your " + mDataset.get(position).getTitle() + " profile.", false);
                    else
                        Dialogs.showMessage(act, "No Links", "The " + mDataset.get(position).getTitle() + " profile for " + name + " has no linked users.", false);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
