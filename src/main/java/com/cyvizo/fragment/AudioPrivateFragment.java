/*
 * Lists the files in a private audio folder inside the app's internal files directory. Each file
 * becomes an AudioPrivate holding its name and absolute path, and the list is shown in a vertical
 * RecyclerView. A "not found" layout appears when the folder is empty. The adapter's callback and
 * the public updatePrivate both re-run getData, so the list is rebuilt from disk after changes.
 */
package com.cyvizo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice6.R;
import com.cyvizo.hile.adapater.AudioPrivateAdapter;
import com.cyvizo.modek.AudioPrivate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioPrivateFragment extends Fragment {
    private View view;
    private RecyclerView rcvAudioPrivate;
    private File[] files;
    private File directory;
    private AudioPrivateAdapter adapter;
    private LinearLayout llNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_audio_private, container, false);
        rcvAudioPrivate = view.findViewById(R.id.rcv_audio_private);
        llNotFound = view.findViewById(R.id.ll_not_found);

        // The adapter calls updateBox to have this fragment reload its folder listing.
        adapter = new AudioPrivateAdapter(getActivity(), new CallBackUpdateBox() {
            @Override
            public void updateBox() {
               getData();
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rcvAudioPrivate.setLayoutManager(layoutManager);
        rcvAudioPrivate.setAdapter(adapter);
        // The first load runs only after the adapter is attached, so its result is shown
        // immediately.
        getData();
        return view;
    }

    private void getData() {
        Log.e("AudioPrivateFragment","getData");
        List<AudioPrivate> audioPrivates = new ArrayList<>();
        // The folder is filesDir/root_directory/root_audio, built from string resources.
        // getActivity() must be non-null, which holds only while the fragment is attached.
        directory = new File(getActivity().getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + getString(R.string.root_audio));
        // listFiles() returns null when the folder is missing or is not a directory. In that case
        // the not-found layout keeps its current visibility and the adapter gets an empty list.
        files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                AudioPrivate audioPrivate = new AudioPrivate();
                audioPrivate.setName(files[i].getName());
                audioPrivate.setPathPrivate(files[i].getAbsolutePath());
                audioPrivates.add(audioPrivate);
            }
            // A folder that exists but has no entries shows the not-found layout.
            if (files.length == 0) {
                llNotFound.setVisibility(View.VISIBLE);
            } else {
                llNotFound.setVisibility(View.GONE);
            }
        }
        // The adapter is always handed the new list, even when it is empty.
        if (adapter != null) {
            adapter.updateAdapter(audioPrivates);
        }
    }

    /**
     * Lets other code ask for a reload from disk.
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
