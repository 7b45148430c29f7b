package com.renlenia.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unfinished: the video player screen; the media issue completes it.
 */
public class play extends AppCompatActivity {
}
