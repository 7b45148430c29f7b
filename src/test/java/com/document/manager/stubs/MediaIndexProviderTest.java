package com.document.manager.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.document.manager.testsupport.MediaIndex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files placed in external storage answer the MediaStore queries the app makes (ListFileActivity, ListVideoActivity1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaIndexProviderTest {

    private ContentResolver resolver;
    private File root;

    @Before
    public void setUp() throws IOException {
        MediaIndex.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        root = Environment.getExternalStorageDirectory();
        write("Documents/report.pdf", 300, 1_600_000_000L);
        write("Download/notes.pdf", 200, 1_700_000_000L);
        write("Documents/letter.docx", 100, 1_650_000_000L);
        write("Android/data/com.example/cache.pdf", 50, 1_750_000_000L);
        write("Movies/clip.mp4", 400, 1_690_000_000L);
    }

    @Test
    public void documentQueryListsMatchingFilesNewestFirstWithTheirTypes() {
        // ListFileActivity.query("pdf"): its projection, its selection for the pdf set, its default sort.
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.SIZE},
                "(_data LIKE '%.pdf' AND _data NOT LIKE '%Android/data/%' AND _data NOT LIKE '%Android 1/data/%')",
                null, "date_modified desc");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(new File(root, "Download/notes.pdf").getAbsolutePath(), cursor.getString(cursor.getColumnIndex("_data")));
        assertEquals("1700000000", cursor.getString(cursor.getColumnIndex("date_modified")));
        assertEquals("200", cursor.getString(cursor.getColumnIndex("_size")));
        cursor.moveToNext();
        assertEquals("report.pdf", cursor.getString(cursor.getColumnIndex("_display_name")));

        // App-private folders are not indexed even without the app's own exclusion.
        Cursor all = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{"_data"},
                "_data LIKE ?", new String[]{"%.pdf"}, null);
        assertEquals(2, all.getCount());

        Cursor word = resolver.query(MediaStore.Files.getContentUri("external"),
                new String[]{"title", "mime_type"}, "_data LIKE ?", new String[]{"%letter.docx"}, null);
        assertTrue(word.moveToFirst());
        assertEquals("letter", word.getString(0));
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", word.getString(1));
    }

    @Test
    public void videoTableHoldsOnlyVideosAndAnswersByIdUri() {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.RESOLUTION};
        Cursor videos = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        assertEquals(1, videos.getCount());
        videos.moveToFirst();
        assertEquals("clip.mp4", videos.getString(videos.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
        assertEquals(400, videos.getInt(videos.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
        long id = videos.getLong(0);

        Uri item = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        Cursor one = resolver.query(item, projection, null, null, null);
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals(new File(root, "Movies/clip.mp4").getAbsolutePath(), one.getString(1));
        assertEquals("video/mp4", resolver.getType(item));

        Cursor images = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertFalse(images.moveToFirst());
    }

    private void write(String relativePath, int size, long modifiedSeconds) throws IOException {
        File file = new File(root, relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modifiedSeconds * 1000);
    }
}
