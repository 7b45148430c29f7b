package com.document.manager.testsupport;

import android.provider.MediaStore;

import com.document.manager.stubs.MediaIndexProvider;

import org.robolectric.Robolectric;

/**
 * Registers the media index stand-in (stubs/com/document/manager/stubs/MediaIndexProvider) for the authority
 * "media" under Robolectric, so that MediaStore queries made through a ContentResolver reach it. Tests and the
 * start runner call register() once the Robolectric environment is up.
 */
public final class MediaIndex {

    private MediaIndex() {
    }

    public static MediaIndexProvider register() {
        return Robolectric.setupContentProvider(MediaIndexProvider.class, MediaStore.AUTHORITY);
    }
}
