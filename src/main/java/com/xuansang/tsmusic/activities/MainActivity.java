package com.xuansang.tsmusic.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unfinished: the music screen; the media issue completes it.
 */
public class MainActivity extends AppCompatActivity {
}
