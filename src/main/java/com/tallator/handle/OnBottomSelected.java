/*
 * Turns bottom navigation selections into fragment switches in R.id.fragment_container of a
 * MainActivity. Four tab fragments are created once and reused: each is added on first open,
 * tagged with its class's simple name, then shown or hidden afterward. The constructor opens the
 * main fragment at once, so the activity's container must already be in its layout. getId maps the
 * last requested fragment back to a menu item id.
 */
package com.tallator.handle;

import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privenex.polarisoffice6.R;
import com.renterix.config.AdsTask;
import com.tallator.video.FragmentCategoryLiveWallpaper;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.fragment.AccountFragment;
import com.tallator.view.fragment.MainFragment;
import com.tallator.view.fragment.PdfToolFragment;
import com.tallator.view.fragment.RecentFragment;

public class OnBottomSelected implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Built at field initialization, so every tab reuses one instance.
     */
    private Fragment mainFragment = MainFragment.newInstance();
    private Fragment pdfToolFragment = PdfToolFragment.newInstance();
    private Fragment accountFragment = AccountFragment.newInstance();
    private Fragment recentFragment = RecentFragment.newFragment();

    private FragmentManager manager;
    private MainActivity context;


    private Fragment mLastOpenedFragment;

    public OnBottomSelected(MainActivity context) {
        this.context = context;
        manager = context.getSupportFragmentManager();

        openFragment(mainFragment);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the tapped item selected; unknown ids also return true without
        // switching.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                openFragment(mainFragment);
                return true;
            case R.id.navigation_template:
                openFragment(recentFragment);
                return true;
            case R.id.navigation_pdf:
                loadAds();
                openFragment(pdfToolFragment);
                return true;
            case R.id.navigation_account:
                openFragment(accountFragment);
                return true;
        }
        return true;
    }

    private void loadAds() {
        Log.e("InterstitialAd", "loadAds ToolOption");
        AdsTask.getInstance().loadAdsInterstitialGoogle(context, AdsTask.AdsInterstitialState.ToolOption);
    }

    public void openFragment(Fragment fragment) {
        // Assigned first, so the instanceof tests below check the requested fragment.
        this.mLastOpenedFragment = fragment;
        // The tag is the simple class name, e.g. "MainFragment", so one fragment per class is
        // found or added.
        Fragment fragment1 = manager.findFragmentByTag(fragment.getClass().getSimpleName());
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment1 != null && (mLastOpenedFragment instanceof MainFragment
                || mLastOpenedFragment instanceof AccountFragment
                || mLastOpenedFragment instanceof PdfToolFragment || mLastOpenedFragment instanceof FragmentCategoryLiveWallpaper
                || mLastOpenedFragment instanceof RecentFragment)) {
            // Hides every fragment, the found one included, then shows it again, so only it ends
            // visible; onResume is called on it directly.
            for (Fragment f : manager.getFragments()) {
                if (f != null) transaction.hide(f);
            }

            fragment1.onResume();
            transaction.show(fragment1);
            // commitAllowingStateLoss does not throw after the activity's state is saved.
            transaction.commitAllowingStateLoss();
            return;
        }

        // First open: hide the rest, add with the tag and push onto the back stack under the same
        // name.
        if (fragment1 == null) {
            for (Fragment f : manager.getFragments()) {
                if (f != null) transaction.hide(f);
            }
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName());
        } else {
            // A found fragment of another type is shown without hiding the others.
            transaction.show(fragment1);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Falls back to home when nothing matches, including FragmentCategoryLiveWallpaper.
     */
    public int getId() {
        try {
            if (mLastOpenedFragment instanceof MainFragment) {
                return R.id.navigation_home;
            } else if (mLastOpenedFragment instanceof AccountFragment) {
                return R.id.navigation_account;
            } else if (mLastOpenedFragment instanceof PdfToolFragment) {
                return R.id.navigation_pdf;
            } else if (mLastOpenedFragment instanceof RecentFragment) {
                return R.id.navigation_template;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return R.id.navigation_home;
        }
        return R.id.navigation_home;
    }
}
