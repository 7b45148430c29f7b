/*
 * Lists the files in a private picture folder inside the app's internal files directory as a
 * four-column grid. Each file becomes a PicturePrivate holding its name and absolute path, and a
 * "not found" layout is shown when the folder is empty. The adapter's callback goes through
 * updatePrivate to getData, so any reload rereads the folder from disk. The directory, file array
 * and adapter fields are public, so code holding this fragment can read the latest listing.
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
import com.cyvizo.hile.adapater.PicturePrivateAdapter;
import com.cyvizo.modek.PicturePrivate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturesPrivateFragment extends Fragment {
    public RecyclerView rcvPicturePrivate;
    public File[] files;
    private View view;
    private LinearLayout llNotFound,llAds;
    public File directory;
    public PicturePrivateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_picture_private, container, false);
        rcvPicturePrivate = view.findViewById(R.id.rcv_picture_private);
        llNotFound = view.findViewById(R.id.ll_not_found);
        // The adapter calls updateBox after it changes the folder; the call is forwarded to
        // updatePrivate to reload.
        adapter = new PicturePrivateAdapter(getActivity(), new CallBackUpdateBox() {
            @Override
            public void updateBox() {
                updatePrivate();
            }
        });
        // The grid has four columns and scrolls vertically.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        rcvPicturePrivate.setLayoutManager(layoutManager);
        rcvPicturePrivate.setAdapter(adapter);
        // The first load runs only after the adapter is attached.
        getData();
        return view;
    }

    private void getData() {
        List<PicturePrivate> picturePrivates = new ArrayList<>();
        Log.e("PicturesPrivateFragment","getData");
        // The folder is filesDir/root_directory/root_image. getActivity() must be non-null here,
        // so this must run only while the fragment is attached.
        directory = new File(getActivity().getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + getString(R.string.root_image));
        // listFiles() returns null when the folder is missing or is not a directory. Then the
        // not-found layout keeps its current visibility and the adapter receives an empty list.
        files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                PicturePrivate picturePrivate = new PicturePrivate();
                picturePrivate.setName(files[i].getName());
                picturePrivate.setPathPrivate(files[i].getAbsolutePath());
                picturePrivates.add(picturePrivate);
            }
            // An existing but empty folder shows the not-found layout, and any entries hide it
            // again.
            if (files.length == 0) {
                llNotFound.setVisibility(View.VISIBLE);
            } else {
                llNotFound.setVisibility(View.GONE);
            }
        }
        // The adapter receives the rebuilt list on every call, including an empty one.
        if (adapter != null) {
            adapter.updateAdapter(picturePrivates);
        }
    }

    /**
     * A public reload entry point for the adapter callback and for outside callers.
     */
    public void updatePrivate() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
