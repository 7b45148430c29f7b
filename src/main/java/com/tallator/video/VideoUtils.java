package com.tallator.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class VideoUtils {

    /**
     * A send intent for a downloaded video, shared through the app's file provider; null when the
     * provider cannot share the file.
     */
    public static Intent buildSendFile(File file, Context context) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            return intent;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
