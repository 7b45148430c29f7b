/*
 * Supplies the picture settings to BasePickActivity: its list in MODE_IMAGE, which gets a
 * four-column grid, the images media table, and the root_image box folder. It passes no empty
 * view, so an empty list shows no message.
 */
package com.cyvizo.hile;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyvizo.hile.adapater.PickFileAdapter;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ActivityPickImageMusicBinding;

/**
 * Picks pictures from storage to hide in the safe box.
 */
public class PickImageMusicActivity extends BasePickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPickImageMusicBinding binding = ActivityPickImageMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpPick(binding.rcvAllImagePick, PickFileAdapter.MODE_IMAGE, binding.cbPickAll, binding.btnAdd, binding.imgBack, null);
    }

    @Override
    protected Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected int getRootResId() {
        return R.string.root_image;
    }
}
