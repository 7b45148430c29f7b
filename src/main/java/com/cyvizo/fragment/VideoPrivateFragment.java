/*
 * Lists the files in a private video folder inside the app's internal files directory as a
 * three-column grid. Each file becomes a VideoPrivate holding its name and absolute path, and a
 * "not found" layout shows when the folder is empty. The adapter's callback calls getData
 * directly, and updatePrivate does the same for other callers, so every refresh rebuilds the list
 * from disk. onResume only logs, so returning to the fragment does not refresh the list by itself.
 */
package com.cyvizo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice6.R;
import com.cyvizo.hile.adapater.VideoPrivateAdapter;
import com.cyvizo.modek.VideoPrivate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPrivateFragment extends Fragment {
    private View view;
    private RecyclerView rcvVideoPrivate;
    private File[] files;
    private File directory;
    private VideoPrivateAdapter adapter;
    private LinearLayout llNotFound,llAds;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_private, container, false);
        llNotFound = view.findViewById(R.id.ll_not_found);

        rcvVideoPrivate = view.findViewById(R.id.rcv_video_private);

        // The adapter calls updateBox after changing the folder, which triggers a fresh read.
        adapter = new VideoPrivateAdapter(getContext(), new CallBackUpdateBox() {
            @Override
            public void updateBox() {
                getData();
            }
        });
        // The grid has three columns and scrolls vertically.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        rcvVideoPrivate.setLayoutManager(layoutManager);
        rcvVideoPrivate.setAdapter(adapter);
        // The first load runs once the adapter is attached, so results appear on first display.
        getData();
        return view;
    }
    private void getData(){
        Log.e("VideoPrivateFragment","getData");
        List<VideoPrivate> videoPrivates = new ArrayList<>();
        // The folder is filesDir/root_directory/root_video, built from string resources. This
        // needs an attached fragment so that getActivity() is non-null.
        directory = new File(getActivity().getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + getString(R.string.root_video));
        // listFiles() returns null for a missing or non-directory path. The not-found layout then
        // keeps its visibility and the adapter gets an empty list.
        files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                VideoPrivate videoPrivate = new VideoPrivate();
                videoPrivate.setName(files[i].getName());
                videoPrivate.setPathPrivte(files[i].getAbsolutePath());
                videoPrivates.add(videoPrivate);
            }
            // An empty but existing folder shows the not-found layout, and entries hide it.
            if (files.length == 0) {
                llNotFound.setVisibility(View.VISIBLE);
            } else {
                llNotFound.setVisibility(View.GONE);
            }
        }
        // The rebuilt list is passed to the adapter on every load, even when it is empty.
        if (adapter != null) {
            adapter.updateAdapter(videoPrivates);
        }
    }

    /**
     * A public reload entry point for code outside this fragment.
     */
    public void updatePrivate() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("VideoPrivateFragment","onResume");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
