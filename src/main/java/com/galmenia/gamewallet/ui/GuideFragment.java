/*
 * Shows a three-page swipeable intro with a row of dot indicators. onCreateView builds the pages
 * and dots and wires the pager; the page listener moves the highlighted dot. The start button on
 * the last page calls GuideStartListener, which either installs HomeFragment through
 * removeLoadingPage or pops this screen. GuidePagerAdapter reads pageViews from this fragment, so
 * that list is shared state between the two classes.
 */
package com.galmenia.gamewallet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.callback.BaseFragment;
import com.galmenia.gamewallet.util.SessionStore;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment {
    /**
     * Read directly by GuidePagerAdapter; it is null until initViews runs, so the adapter must not
     * be queried before then.
     */
    ArrayList<View> pageViews;

    private ViewPager viewPager;
    private ViewGroup pointContainer;
    private ImageView pointImage;
    /**
     * One dot per page, indexed by page position, so dot i stands for page i.
     */
    private ImageView[] pointImages;

    HomeFragment homeFragment;

    /**
     * Created when the fragment is constructed, but it only reads pageViews when the pager calls
     * it after setAdapter.
     */
    PagerAdapter adapter = new GuidePagerAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide, null);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        // The pages are inflated with no parent because the adapter adds them to the pager itself.
        LayoutInflater li = getActivity().getLayoutInflater();

        View guide1 = li.inflate(R.layout.guide_one, null);
        View guide2 = li.inflate(R.layout.guide_two, null);
        View guide3 = li.inflate(R.layout.guide_three, null);

        pointContainer = (ViewGroup) root.findViewById(R.id.guide_point_ll);
        viewPager = (ViewPager) root.findViewById(R.id.guide_viewpager);

        pageViews = new ArrayList<View>();
        pageViews.add(guide1);
        pageViews.add(guide2);
        pageViews.add(guide3);

        // Sized from pageViews, so adding a page also adds a dot.
        pointImages = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            pointImage = new ImageView(getActivity());

            // Each dot is a square of the dp20 dimension with dp10 margins on its left and right.
            int imgWidth = getResources().getDimensionPixelSize(R.dimen.dp20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);

            int margin = getResources().getDimensionPixelSize(R.dimen.dp10);
            params.setMargins(margin, 0, margin, 0);

            pointImage.setLayoutParams(params);
            pointImages[i] = pointImage;
            // The pager opens on page 0, so the first dot starts selected.
            if (i == 0) {
                pointImages[i].setBackgroundResource(R.drawable.point_selected);
            } else {
                pointImages[i].setBackgroundResource(R.drawable.point_nomal);
            }

            pointContainer.addView(pointImages[i], params);
        }
        // Set only after pageViews is filled, because the pager asks the adapter for its count
        // once attached.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageListener());
        // Only the third page has the start button.
        Button btn = (Button) guide3.findViewById(R.id.start_use);
        btn.setOnClickListener(new GuideStartListener(this));

    }

    /**
     * When a HomeFragment already exists under its class-name tag, this only keeps a reference:
     * the screen is not replaced and the guide is not marked shown.
     */
    void removeLoadingPage() {
        FragmentManager fm = getFragmentManager();
        Fragment f = fm.findFragmentByTag(HomeFragment.class.getName());
        if (f != null) {
            homeFragment = (HomeFragment) f;
        } else {
            homeFragment = new HomeFragment();
            FragmentTransaction ft = fm.beginTransaction();
            // Replace puts HomeFragment in the container, removing this guide from it.
            ft.replace(R.id.fragment_container, homeFragment,
                    HomeFragment.class.getName());
            // Commits even if the activity state has been saved, so the call does not throw then,
            // though the change can be lost on restore.
            ft.commitAllowingStateLoss();
            // The guide is marked shown only in the branch that creates HomeFragment.
            SessionStore.markGuideShown(getActivity());
        }
    }

    class GuidePageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Highlights the selected dot and resets the rest; for position 2 of 3, dots 0 and 1
            // become normal and dot 2 selected.
            for (int i = 0; i < pointImages.length; i++) {
                pointImages[position].setBackgroundResource(R.drawable.point_selected);
                if (position != i) {
                    pointImages[i].setBackgroundResource(R.drawable.point_nomal);
                }
            }
        }
    }
}
