package com.tallator.pdftool.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unfinished: the PDF tools issue completes this screen.
 */
public class ListPdfActivityMultiChoice extends AppCompatActivity {
}
