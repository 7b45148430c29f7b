package com.tallator.video;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unfinished: the wallpapers of a category; the media issue completes it.
 */
public class PreviewLiveWallActivity extends AppCompatActivity {
}
