/*
 * Shows MSpinner items in a Spinner, each row a logo beside a title, using the same row for the
 * closed spinner and its drop-down list. The layout inflated for rows is groupid, while id is only
 * handed to the ArrayAdapter superclass.
 */
package tormeno.com.au.link.Other.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Models.MSpinner;
import tormeno.com.au.link.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<MSpinner> {

    Activity con;
    List<MSpinner> list;
    int groupid;
    LayoutInflater inflater;

    /**
     * groupid is the row layout inflated for every item and must contain ivLogo and tvTitle; id
     * goes to ArrayAdapter.
     */
    public SpinnerAdapter(Activity context, int groupid, int id,
                           List<MSpinner> list) {
        super(context, id, list);
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
        con = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row instead of reusing a recycled
        // one.
        View itemView = inflater.inflate(groupid, parent, false);
        ImageView iv = itemView.findViewById(R.id.ivLogo);
        // An empty image string shows the round launcher icon; any other value is loaded by Glide,
        // with the load drawable shown meanwhile.
        if(list.get(position).getImage().equals("")) {
            Glide.with(con)
                    .load(R.mipmap.ic_launcher_round)
                    .apply(new RequestOptions().placeholder(R.drawable.load))
                    .into(iv);
        }
        else {
            Glide.with(con)
                    .load(list.get(position).getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.load))
                    .into(iv);
        }
        PrimaryTextView tv = itemView.findViewById(R.id.tvTitle);
        tv.setText(list.get(position).getTitle());
        return itemView;
    }

    /**
     * The drop-down list reuses getView, so open and closed rows look the same.
     */
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
