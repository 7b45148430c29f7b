/*
 * Supplies the audio settings to BasePickActivity: the audio list in MODE_AUDIO, which gets a
 * single-column list, the audio media table, and the root_audio box folder. It passes no empty
 * view, so an empty list shows no message.
 */
package com.cyvizo.hile;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyvizo.hile.adapater.PickFileAdapter;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ActivityPickAudioBinding;

/**
 * Picks audio files from storage to hide in the safe box.
 */
public class PickAudioActivity extends BasePickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPickAudioBinding binding = ActivityPickAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpPick(binding.rcvAudio, PickFileAdapter.MODE_AUDIO, binding.cbPickAll, binding.btnAdd, binding.imgBack, null);
    }

    @Override
    protected Uri getContentUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected int getRootResId() {
        return R.string.root_audio;
    }
}
