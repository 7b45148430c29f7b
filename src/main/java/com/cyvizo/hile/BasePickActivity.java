/*
 * Holds the flow the pickers share. A subclass inflates its layout and then calls setUpPick with
 * its views, which wires the list, the all box, add and back, and loads the files at once. The
 * subclass only names its media table through getContentUri and its box folder through
 * getRootResId. addToSafeBox hands each checked file to FileUtils.moveToSafeBox with that folder,
 * counts the moves that did not throw, reports the outcome and finishes.
 */
package com.cyvizo.hile;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvizo.hile.adapater.PickFileAdapter;
import com.cyvizo.util.FileUtils;
import com.privenex.polarisoffice6.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the three pickers share: the files of one kind from the media index, newest first, each with a check;
 * "all" checks every one; add moves the checked files into that kind's box folder, so they leave their
 * folder (and the media index), and ends with RESULT_OK.
 */
public abstract class BasePickActivity extends AppCompatActivity {
    protected PickFileAdapter adapter;
    private View emptyView;

    /** The media index table of this picker's kind. */
    protected abstract Uri getContentUri();

    /** R.string.root_image, root_video or root_audio. */
    protected abstract int getRootResId();

    /**
     * The mode picks the layout: four columns for images, three for videos, and a single list for
     * anything else. emptyView may be null, in which case no empty message is shown.
     */
    protected void setUpPick(RecyclerView recyclerView, int mode, CheckBox cbPickAll, View btnAdd, View imgBack, View emptyView) {
        this.emptyView = emptyView;
        adapter = new PickFileAdapter(this, mode);
        switch (mode) {
            case PickFileAdapter.MODE_IMAGE:
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
                break;
            case PickFileAdapter.MODE_VIDEO:
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                break;
            default:
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                break;
        }
        recyclerView.setAdapter(adapter);
        // Keeps the all box in step with the checks: it is checked only when there is at least one
        // file and every one is picked. For example, 5 of 5 checks it, while 4 of 5 or 0 of 0
        // leaves it clear.
        adapter.setOnPickChangeListener((pickedCount, totalCount) -> cbPickAll.setChecked(totalCount > 0 && pickedCount == totalCount));
        // The click has already toggled the box, so its new state says whether to pick or unpick
        // every file.
        cbPickAll.setOnClickListener(v -> adapter.pickAll(cbPickAll.isChecked()));
        btnAdd.setOnClickListener(v -> addToSafeBox());
        imgBack.setOnClickListener(v -> finish());
        loadFiles();
    }

    private void loadFiles() {
        List<File> files = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(getContentUri(), projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // The query may return a null cursor, which leaves the list empty.
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Rows with no path, or whose path is no longer a regular file, are left out.
                    if (path != null && new File(path).isFile()) {
                        files.add(new File(path));
                    }
                }
            }
        }
        adapter.updateAdapter(files);
        if (emptyView != null) {
            emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void addToSafeBox() {
        List<File> picked = adapter.getPicked();
        if (picked.isEmpty()) {
            Toast.makeText(this, R.string.sb_choose_files_first, Toast.LENGTH_SHORT).show();
            return;
        }
        int moved = 0;
        for (File file : picked) {
            try {
                FileUtils.moveToSafeBox(this, file, getRootResId());
                moved++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Only moves that did not throw are counted: three picked with one failing gives moved 2 <
        // 3 and the error message. Either way the activity ends with RESULT_OK.
        if (moved < picked.size()) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.sb_files_hidden, moved), Toast.LENGTH_SHORT).show();
        }
        setResult(RESULT_OK);
        finish();
    }
}
