/*
 * A full-screen viewer for one image, with a name, a profile count and a link count taken from
 * intent extras; the close button finishes it. It extends AppCompatActivity directly, so it gets
 * none of BaseActivity's auth routing, location tracking or purchase setup.
 */
package tormeno.com.au.link.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import tormeno.com.au.link.Other.Fonts.PrimaryButton;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Strings;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class Image extends AppCompatActivity{
    @BindView(R.id.btnClose) PrimaryButton btnClose;
    @BindView(R.id.ivProfile) ImageView ivProfile;
    @BindView(R.id.tvName) PrimaryTextView tvName;
    @BindView(R.id.tvProfiles) PrimaryTextView tvProfiles;
    @BindView(R.id.tvLinks) PrimaryTextView tvLinks;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image);
        ButterKnife.bind(this);
        Intent i = getIntent();
        String url = i.getStringExtra("url");
        String name= i.getStringExtra("name");
        // Missing counts default to 0; for example, no "hits" extra shows "0".
        int profiles = i.getIntExtra("profiles", 0);
        int hits = i.getIntExtra("hits", 0);
        tvName.setText(name);
        tvProfiles.setText(Strings.oneOrMore(profiles,  "Profile"));
        tvLinks.setText(""+hits);
        // Glide shows R.drawable.load until the URL finishes loading, and ties the request to this
        // activity's lifecycle.
        Glide.with(Image.this).load(url).apply(new RequestOptions().placeholder(R.drawable.load)).into(ivProfile);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
    }
}
