/*
 * Lists recently opened documents stored as a JSON array under the key recent in the app's
 * SharedPreferences, and lets the user open, delete or rename them. getData reads and parses that
 * array, then builds a fresh RecentAdapter whose callbacks lead to openAdsFullRecent,
 * deleteFileRecent and renameFileRecent. Adapter positions count from the end of the array, so
 * position 0 is the last stored entry; every method maps a position with length - 1 - pos. The
 * list is read again on view creation, on a reload broadcast, and on resume while the static
 * IS_LOAD_DATA flag is set.
 */
package com.tallator.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsatro.AnalyticsUtils;
import com.solsatro.HanderCallBack;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.renterix.config.AdsTask;
import com.tallator.SampleLauncher;
import com.tallator.adapter.RecentAdapter;
import com.tallator.pdftool.utility.FileUtils;
import com.tallator.pdftool.utility.Utility;
import com.tallator.pdftool.utility.Utils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentFragment extends Fragment {

    /**
     * The parsed recent list; getData replaces it, while delete and rename edit it in place and
     * write the whole array back to preferences.
     */
    private JSONArray jsonArray;

    private RecyclerView rcvFile;
    private RecentAdapter recentAdapter;

    /**
     * Static and public, so any code can request a reload; onResume reloads only while it is true,
     * and getData clears it.
     */
    public static boolean IS_LOAD_DATA = false;
    private TextView tvNo;

    /**
     * OfficeLauncher sends ACTION_RELOAD_RECENT after it writes the recent list; while the list
     * is shown it is read again.
     */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    public RecentFragment() {
        // Required empty public constructor
    }

    public static RecentFragment newFragment() {

        Bundle args = new Bundle();

        RecentFragment fragment = new RecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("RecentFragment", "onViewCreated");
        rcvFile = view.findViewById(R.id.rcv_recent);
        tvNo = view.findViewById(R.id.tv_no_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvFile.setLayoutManager(linearLayoutManager);
        // The list is loaded before the receiver is registered, so the first fill does not depend
        // on a broadcast.
        getData();
        AnalyticsUtils.shared(getContext()).sendTracking("History_Show");
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it; older versions take no such flag.
        IntentFilter filter = new IntentFilter("ACTION_RELOAD_RECENT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(reloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else requireContext().registerReceiver(reloadReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so a recreated view registers again
        // without leaving a duplicate behind.
        requireContext().unregisterReceiver(reloadReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("RecentFragment", "onResume");
        if (IS_LOAD_DATA) {
            getData();
        }
    }

    /**
     * Parses the stored list, toggles the empty-state text and attaches a new adapter. A missing
     * value and unparsable JSON both yield an empty array, so the screen shows the empty text
     * instead of failing.
     */
    public void getData() {
        Log.e("RecentFragment", "getData");
        IS_LOAD_DATA = false;
        // The preference file is named by the app_name_final string resource; delete and rename
        // commit to the same file, so their edits are what this reads next.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences(getString(R.string.app_name_final), Context.MODE_PRIVATE);
        String s = sharedPreferences.getString("recent", "");
        if (s.equals("")) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(s);
            } catch (JSONException e) {
                jsonArray = new JSONArray();
                e.printStackTrace();
            }
        }
        if (jsonArray.length() == 0) {
            tvNo.setVisibility(View.VISIBLE);
        } else tvNo.setVisibility(View.GONE);
        // A new adapter is built on every call; its callbacks pass adapter positions that the
        // methods below map back to array indexes.
        recentAdapter = new RecentAdapter(jsonArray, getActivity(), new RecentAdapter.RecentCallBack() {
            @Override
            public void deleteFile(int pos) {
                AnalyticsUtils.shared(getContext()).sendTracking("History_Delete_Clicked");
                deleteFileRecent(pos);
            }

            @Override
            public void renameFile(int pos) {
                AnalyticsUtils.shared(getContext()).sendTracking("History_Rename_Clicked");
                renameFileRecent(pos);
            }

            @Override
            public void onClickFile(int pos) {
                AnalyticsUtils.shared(getContext()).sendTracking("History_Show");
                openAdsFullRecent(pos);
            }
        });
        rcvFile.setAdapter(recentAdapter);
    }

    /**
     * Counts taps in the shared AdsTask.CountRecentFile and asks AdsTask to show an interstitial;
     * the file is opened from the callback, whose key is ignored, so opening waits on that
     * callback.
     */
    public void openAdsFullRecent(int i) {
        // Without an activity no interstitial can be shown; openFile then returns without a context.
        if (getActivity() == null) {
            openFile(i);
            return;
        }
        AdsTask.CountRecentFile++;
        Log.e("InterstitialAd", "setOnItemClickListener CountRecentFile: " + AdsTask.CountRecentFile);
        // Equality, not >=, so only the tap that brings the count to 2 requests a load.
        if (AdsTask.CountRecentFile == 2) {
            AdsTask.getInstance().loadAdsInterstitialGoogle(getActivity(), AdsTask.AdsInterstitialState.RecentFile);
        }
        AdsTask.getInstance().showInterstitialAd(getActivity(), AdsTask.AdsInterstitialState.RecentFile, new HanderCallBack() {
            @Override
            public void result(int key) {
                openFile(i);
            }
        });
    }

    /**
     * Resolves the entry's path and opens it with OfficeAPI.OpenDocument. With 4 entries, pos 0
     * reads index 3 and pos 4 gives -1 and returns. A missing path key or a negative pos, which
     * indexes past the end, is caught and turned into the RECENT_ERROR marker, which like an empty
     * path ends the call with nothing opened.
     */
    public void openFile(int pos) {
        if (getContext() == null) return;
        if (jsonArray == null || jsonArray.length() == 0) return;
        if (jsonArray.length() - 1 - pos < 0)
            return;
        String path;
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1 - pos);
            path = jsonObject.getString("path");
        } catch (Exception e) {
            path = "RECENT_ERROR";
            e.printStackTrace();
        }
        if (path.isEmpty() || path.equals("RECENT_ERROR"))
            return;
        // Above Android 10 the document is opened from a copy in the cache directory; on older
        // versions the stored path is opened directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File fileOg = new File(path);
            try {
                SharedPreferences sharedPreferencesNewPath = getContext().getSharedPreferences("Raw-path", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencesNewPath.edit();
                // Raw-path keeps the original location and New-path the cache copy, each in its
                // own preference file; commit writes synchronously, so both are saved before
                // OpenDocument runs.
                editor.putString("Raw-path", path);
                editor.commit();
                File file = new File(getContext().getCacheDir(), fileOg.getName());
                // Called before the copy, so whatever it removes from the cache directory cannot
                // include the file about to be written.
                SampleLauncher.deleteCachedFiles(getContext().getCacheDir().getAbsolutePath());
                SampleLauncher.copy(fileOg, file);
                SharedPreferences sharedPreferencesOgPath = getContext().getSharedPreferences("New-path", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferencesOgPath.edit();
                editor1.putString("New-path", file.getAbsolutePath());
                editor1.commit();
                OfficeAPI.OpenDocument(getContext(), file.getAbsolutePath(), 100);
            } catch (IOException e) {
                // If the copy fails, nothing is opened and a toast says so.
                e.printStackTrace();
                Toast.makeText(getContext(), "Can't open this file", Toast.LENGTH_SHORT).show();
            }
        } else OfficeAPI.OpenDocument(getContext(), path, 100);
    }

    /**
     * Removes the entry at the mapped index and writes the whole array back; with 3 entries, pos 2
     * removes index 0. The adapter is refreshed only if commit reports success.
     */
    public void deleteFileRecent(int i) {
        if (jsonArray == null || jsonArray.length() == 0) return;
        if (jsonArray.length() - 1 - i < 0)
            return;
        jsonArray.remove(jsonArray.length() - 1 - i);
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences(getString(R.string.app_name_final), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String jsStr = jsonArray.toString();
        if (editor.putString("recent", jsStr).commit()) {
            recentAdapter.setNewData(jsonArray);
        }
    }

    /**
     * Reads path and type for the mapped entry, takes the last path segment as the file name, and
     * shows a dialog pre-filled from it; for /storage/Docs/report.docx the file name is
     * report.docx. A JSON failure or any empty field ends the call with no dialog.
     */
    public void renameFileRecent(int pos) {
        if (jsonArray == null || jsonArray.length() == 0) return;
        if (jsonArray.length() - 1 - pos < 0)
            return;
        String path, type, fileName;
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1 - pos);
            path = jsonObject.getString("path");
            type = jsonObject.getString("type");
            String[] parts = path.split("/");
            fileName = parts[parts.length - 1];
        } catch (JSONException e) {
            path = "RECENT_ERROR";
            type = "RECENT_ERROR";
            fileName = "RECENT_ERROR";
            e.printStackTrace();
        }
        if (path.isEmpty() || type.isEmpty() || fileName.isEmpty() ||
                path.equals("RECENT_ERROR") || type.equals("RECENT_ERROR") || fileName.equals("RECENT_ERROR")) {
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

        alert.setTitle(getResources().getString(com.document.manager.documentmanager.R.string.dm_rename));
        final EditText editText = new EditText(getContext());
        String name = Utils.getNameNoExtensionFromPath(fileName);
        editText.setText(name);
        editText.setSelection(name.length());
        alert.setView(editText);

        final String filePath = path;
        final String fileType = type;
        alert.setPositiveButton(getResources().getString(com.document.manager.documentmanager.R.string.cm_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String typingName = editText.getText().toString();
                // The new path is the old parent folder, then the typed name, then what
                // getExtensionFromFilePath returns for the old path, so the extension comes from
                // the old path, not the typed text.
                File folder = new File(filePath);
                String pathFolder = folder.getParent();
                File newFolder = new File(pathFolder + "/" + typingName + Utility.getExtensionFromFilePath(filePath));
                boolean renamed = false;
                // An existing file is not replaced, unless it is this one under a name that differs only in case.
                if (folder.exists() && (!newFolder.exists() || newFolder.getPath().equalsIgnoreCase(folder.getPath()))) {
                    renamed = folder.renameTo(newFolder);
                }
                // Both the new and the old path are passed to FileUtils whether or not the rename
                // succeeded.
                FileUtils.notifyFileSystemChanged(newFolder.getAbsolutePath(), getContext());
                FileUtils.notifyFileSystemChanged(folder.getAbsolutePath(), getContext());
                dialog.cancel();
                // A failed rename leaves the stored list untouched.
                if (!renamed) return;
                try {
                    // The replacement entry holds only path and type, so any other keys on the old
                    // entry are dropped.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("path", newFolder.getAbsolutePath());
                    jsonObject.put("type", fileType);
                    // put(index, value) replaces the entry at that slot, so the renamed entry
                    // keeps its place. With 5 entries and pos 1, index 3 is replaced.
                    jsonArray.put(jsonArray.length() - 1 - pos, jsonObject);
                    SharedPreferences sharedPreferences = requireContext().getSharedPreferences(getString(R.string.app_name_final), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // As with delete, the adapter is refreshed only after a successful commit.
                    if (editor.putString("recent", jsonArray.toString()).commit()) {
                        recentAdapter.setNewData(jsonArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel only closes the dialog; nothing is renamed or written.
        alert.setNegativeButton(getResources().getString(com.document.manager.documentmanager.R.string.cm_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
