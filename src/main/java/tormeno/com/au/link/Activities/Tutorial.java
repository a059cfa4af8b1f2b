/*
 * Runs a swipeable tutorial under a header showing the user's name, profile count and total links.
 * onCreate picks a five-page adapter when User.user has no photo URL and a four-page one
 * otherwise, then attaches it, a zoom-out transformer and a CircleIndicator to one ViewPager. This
 * activity listens for page changes and shows ivAdd only on the last page. Pages advance through
 * goNext from their Next buttons and go back through goPrevious from the back key. Each page
 * paints its own drawable into the shared ivPicture while on screen, and tapping ivAdd marks the
 * tutorial seen before moving on.
 */
package tormeno.com.au.link.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Fonts.PrimaryTextView;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Images;
import tormeno.com.au.link.Other.Helpers.Strings;
import tormeno.com.au.link.Other.Helpers.Views;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.Other.Purchase.PurchaseType;
import tormeno.com.au.link.Other.Transformers.ZoomOutPageTransformer;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import me.relex.circleindicator.CircleIndicator;

public class Tutorial extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Holds whichever of the two adapters onCreate chose; onPageSelected tests its type to find
     * the last page.
     */
    PagerAdapter adapter;
    @BindView(R.id.viewPager) ViewPager pager;
    @BindView(R.id.indicator) CircleIndicator indicator;
    @BindView(R.id.tvName) PrimaryTextView tvName;
    @BindView(R.id.tvProfiles) PrimaryTextView tvProfiles;
    @BindView(R.id.tvLinks) PrimaryTextView tvLinks;
    @BindView(R.id.ivAdd) ImageView ivAdd;
    @BindView(R.id.ivPicture) ImageView ivPicture;
    @BindView(R.id.image) ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout and are null before this call.
        ButterKnife.bind(this);

        // When there is no photo, the extra TutorialFragment4 page is included and the image view
        // is left untouched. When there is a photo, it is loaded into image and that page is left
        // out.
        if (User.user.getPhotoURL().isEmpty()) {
            adapter = new ScreenSlidePagerAdapterNoPicture(getSupportFragmentManager());
        }
        else {
            Images.setProfilePicture(this, User.user.getPhotoURL(), image, true);
            adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        }

        // Keeps one page on each side alive, so nearby pages are created and resumed ahead of
        // time. Only the page on screen paints the shared ivPicture header: when it resumes, or
        // when a page already resumed comes on screen.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.addOnPageChangeListener(this);
        indicator.setViewPager(pager);

        tvName.setText(User.user.getName());

        // Sums getLinks over every profile. For example, profiles with 2 and 3 links show "5". A
        // null or empty list shows "0 Profiles" and 0 links.
        int links = 0;
        if (User.user.getProfileList() == null || User.user.getProfileList().size() == 0) {
            tvProfiles.setText("0 Profiles");
        }
        else {
            tvProfiles.setText(Strings.oneOrMore(User.user.getProfileList().size(), "Profile"));
            for (MProfile profile : User.user.getProfileList()) {
                links = links + profile.getLinks();
            }
        }

        tvLinks.setText(links + "");
        // ivAdd starts hidden. onPageSelected reveals it once the last page is selected, so it
        // never appears while the pager rests on an earlier page.
        ivAdd.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Once the tutorial is marked seen, for example after an ivAdd tap, coming back to this
        // screen sends the user to Main instead, unless a progress indicator is showing.
        if (User.user.isTutorialSeen() && !isProgressShowing()) {
            Activities.goToActivity(this, Main.class, null);
        }
        super.onResume();
    }

    /**
     * Called by each page's Next button. TutorialFragment5 has no Next method, so the forward
     * button is never bound on the final page.
     */
    public void goNext() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    /**
     * The back key maps here. On the first page it leaves for Main; on any later page it steps
     * back one page.
     */
    public void goPrevious() {
        if (pager.getCurrentItem() == 0) {
            Activities.goToActivity(this, Main.class, null);
        }
        else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    /**
     * A page that paints the shared ivPicture header with its own picture while it is on screen:
     * when it resumes on screen, or when it comes on screen already resumed.
     */
    abstract static class TutorialPage extends Fragment {
        /**
         * Returns the drawable resource to show in the activity's ivPicture while this page is on
         * screen.
         */
        abstract int header();

        @Override
        public void onResume() {
            // A page resumed while off screen skips painting here. setUserVisibleHint paints it
            // later, when it comes on screen, so the header is set whichever of the two events
            // arrives last.
            if (getUserVisibleHint())
                showHeader();
            super.onResume();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // The isResumed check covers a hint that arrives before the page is resumed. In that
            // case onResume does the painting instead.
            if (isVisibleToUser && isResumed())
                showHeader();
        }

        void showHeader() {
            // Casts the host to Tutorial, so these pages work only inside this activity, and only
            // the page that paints last decides what ivPicture shows.
            Glide.with(getActivity()).load(header()).into(((Tutorial)getActivity()).ivPicture);
        }
    }

    /**
     * The closing page in both adapters. It has no Next handler and shows headerbg_five.
     */
    public static class TutorialFragment5 extends TutorialPage {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.tutorial_5, container, false);
            ButterKnife.bind(this, vg);
            return vg;
        }

        @Override
        int header() {
            return R.drawable.headerbg_five;
        }
    }

    /**
     * Used only by the five-page adapter, shown when the user has no photo. Like
     * TutorialFragment3, it uses headerbg_one.
     */
    public static class TutorialFragment4 extends TutorialPage {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.tutorial_4, container, false);
            ButterKnife.bind(this, vg);
            return vg;
        }

        /**
         * Bound to btnNext through Tutorial$TutorialFragment4_ViewBinding. It forwards to the host
         * activity's goNext.
         */
        @OnClick(R.id.btnNext)
        public void Next() {
            ((Tutorial)getActivity()).goNext();
        }

        @Override
        int header() {
            return R.drawable.headerbg_one;
        }
    }

    public static class TutorialFragment3 extends TutorialPage {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.tutorial_3, container, false);
            ButterKnife.bind(this, vg);
            return vg;
        }

        @OnClick(R.id.btnNext)
        public void Next() {
            ((Tutorial)getActivity()).goNext();
        }

        @Override
        int header() {
            return R.drawable.headerbg_one;
        }
    }

    public static class TutorialFragment2 extends TutorialPage {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.tutorial_2, container, false);
            ButterKnife.bind(this, vg);
            return vg;
        }

        @OnClick(R.id.btnNext)
        public void Next() {
            ((Tutorial)getActivity()).goNext();
        }

        @Override
        int header() {
            return R.drawable.headerbg_three;
        }
    }

    /**
     * The first page in both adapters. It shows headerbg_two.
     */
    public static class TutorialFragment1 extends TutorialPage {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.tutorial_1, container, false);
            ButterKnife.bind(this, vg);
            return vg;
        }

        @OnClick(R.id.btnNext)
        public void Next() {
            ((Tutorial)getActivity()).goNext();
        }

        @Override
        int header() {
            return R.drawable.headerbg_two;
        }
    }

    /**
     * Back never closes this activity directly; it only pages backward, or goes to Main from page
     * 0.
     */
    @Override
    public void onBackPressed() {
        goPrevious();
    }

    @OnClick(R.id.ivAdd)
    public void AddProfile() {
        // Runs before any branch, so a tap counts as seeing the tutorial even when it stops at the
        // message or the upgrade dialog. A later onResume then leaves for Main.
        User.user.setTutorialSeen(true);
        FBase.updateUser();
        if (User.user.getPhotoURL().isEmpty()) {
            Dialogs.showMessage(this, "Oops!", "Please add a profile picture by clicking the profile picture next to your name", false);
        }
        else if (!User.user.isPaid() && User.user.getProfileList() != null && User.user.getProfileList().size() >= 3) {
            AlertDialog.Builder ad = Dialogs.showChoice(this, "Get Unlimited Profiles", "Upgrade " + getString(R.string.app_name) + " to add as many profiles as you like. Would you like to upgrade now?", false);
            ad.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Starts the unlimited-profiles purchase through the inAppPurchase field that
                    // this class inherits.
                    inAppPurchase.buy(PurchaseType.UNLIMITED_PROFILE);
                }
            });
            ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining the upgrade leaves the tutorial for Main instead of staying on the
                    // last page.
                    Activities.goToActivity(Tutorial.this, Main.class, null);
                }
            });
            ad.show();
        }
        else {
            // Starts Main first, with the NoFinish variant, and AddProfile second. This is the
            // only exit here that uses the NoFinish variant.
            Activities.goToActivityNoFinish(this, Main.class, null);
            Activities.goToActivity(this, AddProfile.class, null);
        }
    }

    @OnClick(R.id.ivPicture)
    public void BackgroundPicture() {
        // Passes false here, while tapping image passes true. This flag is the only difference
        // between the two calls.
        uploadOrShowImage(User.user.getFbKey(), false);
    }

    @OnClick(R.id.image)
    public void Image() {
        // Until the tutorial has been seen, only explain the background photo
        if (!User.user.isTutorialSeen()) {
            Dialogs.showMessage(this, "Background Photo", "You can also add a background photo by tapping on the background image.", false);
        }
        else {
            uploadOrShowImage(User.user.getFbKey(), true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The add button belongs to the last page: index 4 with five pages, index 3 with four.
        if (adapter instanceof ScreenSlidePagerAdapterNoPicture && position == 4) {
            Views.hideOrShow(ivAdd, true);
        }
        else if (adapter instanceof ScreenSlidePagerAdapter && position == 3) {
            Views.hideOrShow(ivAdd, true);
        }
        else {
            Views.hideOrShow(ivAdd, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The four-page set for users with a photo: pages 1, 2, 3 and 5. Each fragment is created once
     * with the adapter, and getItem hands back the same instance every time.
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        TutorialFragment1 tutorialFragment1 = new TutorialFragment1();
        TutorialFragment2 tutorialFragment2 = new TutorialFragment2();
        TutorialFragment3 tutorialFragment3 = new TutorialFragment3();
        TutorialFragment5 tutorialFragment5 = new TutorialFragment5();

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return tutorialFragment1;
                case 1:
                    return tutorialFragment2;
                case 2:
                    return tutorialFragment3;
                case 3:
                    return tutorialFragment5;
            }
            // getCount caps positions at 3, so the pager does not request this fallback.
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * The five-page set for users without a photo, adding TutorialFragment4 at position 3 and
     * moving TutorialFragment5 to position 4.
     */
    class ScreenSlidePagerAdapterNoPicture extends FragmentStatePagerAdapter {

        TutorialFragment1 tutorialFragment1 = new TutorialFragment1();
        TutorialFragment2 tutorialFragment2 = new TutorialFragment2();
        TutorialFragment3 tutorialFragment3 = new TutorialFragment3();
        TutorialFragment4 tutorialFragment4 = new TutorialFragment4();
        TutorialFragment5 tutorialFragment5 = new TutorialFragment5();

        public ScreenSlidePagerAdapterNoPicture(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return tutorialFragment1;
                case 1:
                    return tutorialFragment2;
                case 2:
                    return tutorialFragment3;
                case 3:
                    return tutorialFragment4;
                case 4:
                    return tutorialFragment5;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must stay in step with the position-4 check in onPageSelected, or ivAdd shows on the
            // wrong page.
            return 5;
        }
    }
}
