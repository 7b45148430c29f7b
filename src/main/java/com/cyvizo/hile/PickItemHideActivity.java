/*
 * Supplies the video settings to BasePickActivity: its list in MODE_VIDEO, which gets a
 * three-column grid, the video media table, and the root_video box folder. Of the three pickers it
 * alone passes an empty view, tvNotVideo, which is shown when the query finds no video file and
 * hidden otherwise.
 */
package com.cyvizo.hile;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyvizo.hile.adapater.PickFileAdapter;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ActivityPickItemHideBinding;

/**
 * Picks videos from storage to hide in the safe box; says so when there are none.
 */
public class PickItemHideActivity extends BasePickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPickItemHideBinding binding = ActivityPickItemHideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpPick(binding.rcvDirItemHide, PickFileAdapter.MODE_VIDEO, binding.cbPickAll, binding.btnAdd, binding.imgBack, binding.tvNotVideo);
    }

    @Override
    protected Uri getContentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected int getRootResId() {
        return R.string.root_video;
    }
}
