package com.tallator.view.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unfinished: pictures to one PDF; the PDF tools issue completes this screen.
 */
public class MyPDFActivity extends AppCompatActivity {
}
