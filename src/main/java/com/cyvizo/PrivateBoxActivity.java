/*
 * Shows the safe box as three swipeable tabs (pictures, videos and audio), each a fragment created
 * by the pager adapter. The floating add button starts the picker activity that matches the tab on
 * screen. On every resume, each tab fragment that has a view is told to reload, which brings in
 * files a picker has just moved. The top-right button opens DialogSafeBoxPassword.
 */
package com.cyvizo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvizo.dialog.DialogSafeBoxPassword;
import com.cyvizo.fragment.AudioPrivateFragment;
import com.cyvizo.fragment.PicturesPrivateFragment;
import com.cyvizo.fragment.VideoPrivateFragment;
import com.cyvizo.hile.PickAudioActivity;
import com.cyvizo.hile.PickImageMusicActivity;
import com.cyvizo.hile.PickItemHideActivity;
import com.cyvizo.util.FileUtils;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ActivityPrivateBoxBinding;

/**
 * The safe box, reached through the passcode: tabs of the hidden pictures, videos and audio. The add button
 * opens the picker of the tab shown; the button at the top right changes the passcode.
 */
public class PrivateBoxActivity extends AppCompatActivity {
    /**
     * Page positions: getItem, getPageTitle and openPicker all switch on them, and getCount must
     * stay equal to their number.
     */
    private static final int TAB_PICTURES = 0;
    private static final int TAB_VIDEOS = 1;
    private static final int TAB_AUDIO = 2;

    private ActivityPrivateBoxBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivateBoxActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivateBoxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Makes sure the box folder for each kind exists before any tab lists it; mkdirs returns
        // false when a folder is already there, and that result is ignored.
        for (int root : new int[]{R.string.root_image, R.string.root_video, R.string.root_audio}) {
            FileUtils.FolderPath.INSTANCE.safeBoxFolder(this, root).mkdirs();
        }

        // With three pages, a limit of two keeps all three fragments alive, so updateTabs can
        // reach each of them and not only the pages next to the current one.
        binding.vpPrivate.setOffscreenPageLimit(2);
        // With this behaviour only the page on screen is moved to the resumed state; the others
        // stop at started.
        binding.vpPrivate.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case TAB_PICTURES:
                        return new PicturesPrivateFragment();
                    case TAB_VIDEOS:
                        return new VideoPrivateFragment();
                    // Position 2, and any other position, gives the audio tab.
                    default:
                        return new AudioPrivateFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case TAB_PICTURES:
                        return getString(R.string.sb_tab_pictures);
                    case TAB_VIDEOS:
                        return getString(R.string.sb_tab_videos);
                    default:
                        return getString(R.string.sb_tab_audio);
                }
            }
        });
        binding.tabPrivate.setupWithViewPager(binding.vpPrivate);

        binding.imgBack.setOnClickListener(v -> finish());
        binding.fabAdd.setImageResource(android.R.drawable.ic_input_add);
        binding.fabAdd.setOnClickListener(v -> openPicker());
        binding.imvRight.setOnClickListener(v -> {
            binding.imvRight.setChecked(false);
            DialogSafeBoxPassword dialog = new DialogSafeBoxPassword();
            dialog.setPasswordCallBack(password -> {
            });
            dialog.show(getSupportFragmentManager(), DialogSafeBoxPassword.class.getSimpleName());
        });
    }

    /**
     * Chooses the activity by the tab on screen; for example, on the videos tab (position 1) the
     * add button opens PickItemHideActivity.
     */
    private void openPicker() {
        switch (binding.vpPrivate.getCurrentItem()) {
            case TAB_PICTURES:
                startActivity(new Intent(this, PickImageMusicActivity.class));
                break;
            case TAB_VIDEOS:
                startActivity(new Intent(this, PickItemHideActivity.class));
                break;
            default:
                startActivity(new Intent(this, PickAudioActivity.class));
                break;
        }
    }

    /** Reloads every tab: files may have come in from a picker. */
    @Override
    protected void onResume() {
        super.onResume();
        updateTabs();
    }

    private void updateTabs() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments whose views are not made yet, or are already destroyed, are skipped.
            if (fragment.getView() == null) {
                continue;
            }
            // Fragments of any type other than the three tabs are skipped.
            if (fragment instanceof PicturesPrivateFragment) {
                ((PicturesPrivateFragment) fragment).updatePrivate();
            } else if (fragment instanceof VideoPrivateFragment) {
                ((VideoPrivateFragment) fragment).updatePrivate();
            } else if (fragment instanceof AudioPrivateFragment) {
                ((AudioPrivateFragment) fragment).updatePrivate();
            }
        }
    }
}
