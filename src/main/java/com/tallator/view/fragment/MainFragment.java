/*
 * Drives a document app's home screen. Tiles open per-type file lists or the music, video and
 * safe-box screens, and a floating action menu either browses storage or creates a new
 * presentation, text, spreadsheet or word document. A RecyclerView shows the recent-file history.
 * That history is one JSONArray, loaded in settingAdapter and shared by openFile, renameFileRecent
 * and deleteFileRecent. Each maps a list position to array index length-1-position and writes the
 * whole array back under the "recent" preference key. Documents go to OfficeAPI with REQUEST_CODE.
 * On API levels above 29, an existing file is first copied into the cache directory and both paths
 * are saved in preferences.
 */
package com.tallator.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenia.ConstantsFix;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.SdkInterface;
import com.renterix.config.AdsTask;
import com.renlenia.ListVideoActivity1;
import com.tallator.SampleLauncher;
import com.tallator.adapter.RecentAdapter;
import com.tallator.base.BaseFragment;
import com.tallator.model.promote.EbookReader;
import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.FileUtils;
import com.tallator.pdftool.utility.MimeUtils;
import com.tallator.pdftool.utility.Utility;
import com.tallator.pdftool.utility.Utils;
import com.tallator.utils.PromotionUtils;
import com.tallator.view.activity.ListFileActivity;
import com.tallator.view.activity.PremiumActivity;
import com.cyvizo.PassCodeActivity;
import com.cyvizo.PreferencesHelper;
import com.cyvizo.QuestionActivity;
import com.cyvizo.base.DialogMessage;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.xuansang.tsmusic.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the tile layouts and as the floating menu's listener, whose
 * label and icon callbacks both go into the same position switch.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    /**
     * Extension and absolute path of the last requested new document; both are set together in the
     * floating-menu callbacks just before OfficeAPI.NewDocument.
     */
    String ext, fileName;
    /**
     * Registered with OfficeAPI before new documents are created and in openDocument;
     * showFileChooser builds its own separate instance instead.
     */
    SdkInterface sdk = new SdkInterface();
    public static boolean IS_SAVE_CHANGE = false;
    private LinearLayout layout_excel, layout_ppt, layout_pdf, layout_ebook, layout_scanner,
            layout_txt, layout_music, layout_video, layout_word;
    ImageView imgPremium;
    private ImageView img_storage;
    /**
     * Passed to every OpenDocument and NewDocument call in this class.
     */
    public static final int REQUEST_CODE = 100;
    private RapidFloatingActionHelper rfabHelper;
    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingActionLayout rfaLayout;
    /**
     * Recent-file history shared with recentAdapter; entries are objects with "path" and "type",
     * and list position p reads index length-1-p.
     */
    private JSONArray jsonArray;
    RecyclerView listViewRecent;
    private RecentAdapter recentAdapter;

    /**
     * Folder in which decideFileName places new documents.
     */
    String defaultPath= Constants.defaultFolder;
    private FilePickerDialog dialog;

    /**
     * Returns a fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main;
    }

    /**
     * No loading happens here; the history is read in settingAdapter during initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View root) {
        img_storage = root.findViewById(R.id.img_storage);
        layout_ebook = root.findViewById(R.id.layout_ebook);
        layout_ebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEbook();
            }
        });
        rfaLayout = root.findViewById(R.id.rfaLayout);
        rfaBtn = root.findViewById(R.id.rfaBtn);
        imgPremium = root.findViewById(R.id.imgPremium);
        listViewRecent = root.findViewById(R.id.listViewRecent);
        // Made visible first; settingAdapter hides the list again when the history is empty.
        listViewRecent.setVisibility(View.VISIBLE);
        listViewRecent.setLayoutManager(new LinearLayoutManager(getContext()));
        settingAdapter();
        layout_word = root.findViewById(R.id.layout_word);
        // Tiles given 'this' are dispatched by view id in onClick; the ebook, storage and premium
        // views use their own anonymous listeners.
        layout_word.setOnClickListener(this);
        layout_excel = root.findViewById(R.id.layout_excel);
        layout_excel.setOnClickListener(this);
        layout_ppt = root.findViewById(R.id.layout_ppt);
        layout_ppt.setOnClickListener(this);
        layout_pdf = root.findViewById(R.id.layout_pdf);
        layout_pdf.setOnClickListener(this);
        layout_txt = root.findViewById(R.id.layout_txt);
        layout_music = root.findViewById(R.id.layout_music);
        layout_scanner = root.findViewById(R.id.ll_safe_box);
        layout_txt.setOnClickListener(this);
        layout_music.setOnClickListener(this);
        layout_scanner.setOnClickListener(this);
        layout_video = root.findViewById(R.id.layout_video);
        layout_video.setOnClickListener(this);
        settingFloatButtons();
        img_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        // The bounce animation starts once, when the view is built.
        final Animation aniWaver = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        imgPremium.startAnimation(aniWaver);
        imgPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartPremium();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a single-file picker limited to document extensions. On selection, the chosen file
     * opens in the editor for result, through a cache copy on API levels above 29.
     */
    void showFileChooser(){
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        // Paths default to /mnt/sdcard and are replaced by
        // Environment.getExternalStorageDirectory() when the API level is above 29.
        properties.root = new File("/mnt/sdcard");
        properties.error_dir = new File("/mnt/sdcard");
        properties.offset = new File("/mnt/sdcard");
        if (Build.VERSION.SDK_INT > 29) {
            properties.root = Environment.getExternalStorageDirectory();
            properties.error_dir = Environment.getExternalStorageDirectory();
            properties.offset = Environment.getExternalStorageDirectory();
        }
        // Only files whose extensions are in MimeUtils.documentMineTypesSet are offered.
        properties.extensions = MimeUtils.documentMineTypesSet.toArray(new String[0]);
        dialog = new FilePickerDialog(getContext(),properties);
        dialog.setTitle("Select a file");
        SdkInterface sdkInterface = new SdkInterface();
        // This local instance is registered once before the dialog shows and again in the
        // callback, right before the document is opened.
        OfficeAPI.registerSdkInterface(sdkInterface);
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                //files is the array of the paths of files selected by the Application User.
                File file = new File(files[0]);
                // SINGLE_MODE yields one path, so only files[0] is used; a missing or unreadable
                // file is ignored without any message.
                if(file.exists() && file.canRead()){
                    OfficeAPI.registerSdkInterface(sdkInterface);
                    if (Build.VERSION.SDK_INT > 29) {
                        try {
                            // The original path is saved under "Raw-path" and the cache copy's
                            // path under "New-path", each in its own preference file. commit
                            // writes both to disk synchronously before the editor is launched.
                            SharedPreferences sp = getContext().getSharedPreferences("Raw-path", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sp.edit();
                            editor1.putString("Raw-path", files[0]);
                            editor1.commit();
                            File tempFile = new File(getContext().getCacheDir(), file.getName());
                            // The cache directory is emptied before the copy, not after, because
                            // the copy itself lands there; this leaves only the current document
                            // cached.
                            SampleLauncher.deleteCachedFiles(getContext().getCacheDir().getAbsolutePath());
                            SampleLauncher.copy(file, tempFile);

                            SharedPreferences sp2 = getContext().getSharedPreferences("New-path", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = sp2.edit();
                            editor2.putString("New-path", tempFile.getAbsolutePath());
                            editor2.commit();

                            OfficeAPI.OpenDocument(getActivity(), tempFile.getAbsolutePath(), REQUEST_CODE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Can't open this file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // At level 29 and below, the editor opens the picked file in place.
                        OfficeAPI.OpenDocument(getActivity(), files[0], REQUEST_CODE);
                    }
                }
            }
        });
        dialog.show();
    }
    /**
     * Loads the history from ConstantsFix.getData and hides the list when it is empty. It then
     * hands the array to RecentAdapter with callbacks that route delete, rename and tap back to
     * this fragment by list position.
     */
    private void settingAdapter() {
        jsonArray = ConstantsFix.getData(getActivity());
        if (jsonArray.length() > 0) {
            listViewRecent.setVisibility(View.VISIBLE);

        } else {
            listViewRecent.setVisibility(View.GONE);
        }

        recentAdapter = new RecentAdapter(jsonArray, getActivity(), new RecentAdapter.RecentCallBack() {
            @Override
            public void deleteFile(int position) {
                deleteFileRecent(position);
            }

            @Override
            public void renameFile(int position) {
                renameFileRecent(position);
            }

            @Override
            public void onClickFile(int position) {
                openFile(position);
            }
        });
        listViewRecent.setAdapter(recentAdapter);
    }

    /**
     * Opens the history entry at a list position. It returns when the array is null or empty or
     * the position is past the last entry; for example, length 3 accepts positions 0 to 2, and
     * position 0 reads index 2.
     */
    public void openFile(int position) {
        if (jsonArray != null) {
            if (jsonArray.length() == 0) {
                return;
            }
            if (jsonArray.length() - 1 - position < 0) {
                return;
            }
        } else {
            return;
        }
        // Sentinel kept when the entry is missing or has no "path"; the check below then returns
        // without opening anything.
        String path = "SANG_ERROR";
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1 - position);
            path = jsonObject.getString("path");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path.isEmpty() || path.equals("SANG_ERROR")) return;
        // Same copy-to-cache flow as in showFileChooser, with the same two preference writes and
        // the cache cleared before the copy; this branch passes getContext() to OpenDocument.
        if (Build.VERSION.SDK_INT > 29) {
            File file = new File(path);
            try {
                SharedPreferences sp = getContext().getSharedPreferences("Raw-path", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sp.edit();
                editor1.putString("Raw-path", path);
                editor1.commit();
                File tempFile = new File(getContext().getCacheDir(), file.getName());
                SampleLauncher.deleteCachedFiles(getContext().getCacheDir().getAbsolutePath());
                SampleLauncher.copy(file, tempFile);
                SharedPreferences sp2 = getContext().getSharedPreferences("New-path", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sp2.edit();
                editor2.putString("New-path", tempFile.getAbsolutePath());
                editor2.commit();
                OfficeAPI.OpenDocument(getContext(), tempFile.getAbsolutePath(), REQUEST_CODE);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Can't open this file", Toast.LENGTH_SHORT).show();
            }
        } else {
            // At level 29 and below, the stored path is opened directly.
            OfficeAPI.OpenDocument(getContext(), path, REQUEST_CODE);
        }
    }

    /**
     * Removes the history entry shown at a position, using the same bounds and reverse mapping as
     * openFile; for example, length 4 and position 1 removes index 2.
     */
    public void deleteFileRecent(int position) {
        if (jsonArray != null) {
            if (jsonArray.length() == 0) {
                return;
            }
            if (jsonArray.length() - 1 - position < 0) {
                return;
            }
        } else {
            return;
        }
        // finalJsonArray is the same object as the field, so the removal changes the in-memory
        // history at once, before the preference write.
        JSONArray finalJsonArray = jsonArray;
        int ind = jsonArray.length() - 1 - position;
        finalJsonArray.remove(ind);
        // The preference file is named by the app_name_final string, and mode 0 is private.
        SharedPreferences prefs = requireContext().getSharedPreferences(getString(R.string.app_name_final), 0);
        SharedPreferences.Editor editor = prefs.edit();

        // The whole history is rewritten as one JSON string under "recent". commit is
        // synchronous and returns whether the write succeeded.
        boolean isSuccess = editor.putString("recent", finalJsonArray.toString()).commit();
        if (isSuccess) {
            // The adapter gets the shortened array only after a successful commit.
            recentAdapter.setNewData(finalJsonArray);

        }
    }

    /**
     * Builds the five-entry floating menu. Entry order fixes the positions handled in
     * onRFACItemLabelClick and onRFACItemIconClick: 0 browse, 1 presentation, 2 text, 3
     * spreadsheet, 4 word document. Each setWrapper value equals that position.
     */
    private void settingFloatButtons() {
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getContext());

        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.document.manager.documentmanager.R.string.po_title_browser))
                .setResId(com.xuansang.tsmusic.R.drawable.ic_storage)
                .setIconNormalColor(0xff5e74e7)
                .setIconPressedColor(0xff30468e)
                .setLabelColor(0xff5e74e7)
                .setWrapper(0)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));

        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.document.manager.documentmanager.R.string.po_menu_item_new_ppt))
                .setResId(R.drawable.ic_ppt)
                .setIconNormalColor(0xffd84315)
                .setIconPressedColor(0xffbf360c)
                .setLabelColor(0xffb8462b)
                .setWrapper(1)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));

        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.document.manager.documentmanager.R.string.po_menu_item_new_txt))
                .setResId(R.drawable.ic_txt)
                .setIconNormalColor(0xff306ca0)
                .setIconPressedColor(0xff315d84)
                .setLabelColor(0xff3a96d8)
                .setLabelSizeSp(14)
                .setWrapper(2)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));

        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.document.manager.documentmanager.R.string.po_menu_item_new_xls))
                .setResId(R.drawable.ic_excel)
                .setIconNormalColor(0xff056f00)
                .setIconPressedColor(0xff0d5302)
                .setLabelColor(0xff056f00)
                .setWrapper(3)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));

        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.document.manager.documentmanager.R.string.po_menu_item_new_doc))
                .setResId(R.drawable.ic_word)
                .setIconNormalColor(0xff283593)
                .setIconPressedColor(0xff1a237e)
                .setLabelColor(0xff283593)
                .setWrapper(4)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));

        rfaContent
                .setItems(items)
                .setIconShadowColor(0xff888888)
        ;
        // build() ties the content, button and layout together; the resulting helper is kept in
        // rfabHelper.
        rfabHelper = new RapidFloatingActionHelper(
                getContext(),
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
    }

    /**
     * Names a new file "Untitled" plus the current epoch milliseconds plus extent inside dirPath
     * and returns its absolute path. For example, getTime() of 1000 with ".docx" gives
     * dirPath/Untitled1000.docx. The file itself is not created here.
     */
    private String decideFileName(String extent, String dirPath) {
        String now = "Untitled";
        String fileFullName = now + new Date().getTime() + extent;
        File newFile = new File(dirPath, fileFullName);
        return newFile.getAbsolutePath();
    }

    /**
     * Turns on the SDK's log display flag, registers the shared sdk instance and opens fileName
     * for result; the path is also logged at error level.
     */
    public void openDocument(String fileName) {
        sdk.mIUserConfig.bLogDisplay = true;


        OfficeAPI.registerSdkInterface(sdk);
        // Open document with startActivityForResult.
        OfficeAPI.OpenDocument(getActivity(), fileName, REQUEST_CODE);

        Log.e("fileName", fileName);
    }

    /**
     * Queries external MediaStore files matching the allDocument extension filter and returns a
     * cursor over id, name, modification date, data path and size, newest modification first.
     * LIMIT 15 is appended to the sort-order string, so at most fifteen rows return. getActivity()
     * must be non-null, and the caller closes the cursor.
     */
    private Cursor queryRecent() {
        String whereClause = ListFileActivity.buildSelectionByExtension("allDocument");

        return getActivity().getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.SIZE
                },
                whereClause, null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc" + " LIMIT 15"
        );
    }

    @Override
    public void onClick(View v) {
        // One intent to ListFileActivity is built up front and started only in the five
        // document-type cases, each with an "action" extra naming the type.
        Intent intent = new Intent(getActivity(), ListFileActivity.class);
        switch (v.getId()) {
            case R.id.layout_excel:
                intent.putExtra("action", "excel");
                startActivity(intent);
                break;
            case R.id.layout_music:
                // Music, video and safe box launch their own screens and do not use the prepared
                // intent.
                openTSMusicActivity();
                break;
            case R.id.layout_pdf:
                intent.putExtra("action", "pdf");
                startActivity(intent);
                break;
            case R.id.layout_ppt:
                intent.putExtra("action", "ppt");
                startActivity(intent);
                break;
            case R.id.layout_txt:
                intent.putExtra("action", "txt");
                startActivity(intent);
                break;
            case R.id.layout_video:
                openVideoActivity();
                break;
            case R.id.layout_word:
                intent.putExtra("action", "word");
                startActivity(intent);
                break;
            case R.id.ll_safe_box:
                openSafeBox();
                break;
        }
    }

    /**
     * With no password stored under "password open app", it asks the user to set one first, and
     * the positive button leads to showDialogPasswordSafeBox. Otherwise it opens PassCodeActivity
     * with that key and false.
     */
    private void openSafeBox() {
        if (TextUtils.isEmpty(PreferencesHelper.getString("password open app"))) {
            new DialogMessage.Builder()
                    .setTitle(getString(R.string.safe_box))
                    .setDescription(getString(R.string.set_safebox_password_first))
                    .setNegative(getString(R.string.cancel), dialog -> dialog.dismiss())
                    .setPositive(getString(R.string.set_now), (dialog, data) -> {
                        dialog.dismiss();
                        showDialogPasswordSafeBox(true);
                    }).build().show(getChildFragmentManager());
        } else {
            PassCodeActivity.start(requireContext(), "password open app", false);
        }
    }

    /**
     * Starts QuestionActivity in ACTION_SAVE mode; the isCreate flag does not change what is
     * started.
     */
    public void showDialogPasswordSafeBox(boolean isCreate) {
        QuestionActivity.start(requireContext(), QuestionActivity.ACTION_SAVE);
    }

    private void openTSMusicActivity() {
        startActivity(new Intent(requireContext(), MainActivity.class));
    }

    private void openVideoActivity() {
        startActivity(new Intent(requireContext(), ListVideoActivity1.class));
    }

    /**
     * Runs loadAds first. Position 0 opens the file chooser. Positions 1 to 4 store ext and a
     * fresh timestamped fileName in defaultPath, register sdk and ask OfficeAPI to create that
     * document. Any other position only loads the ad.
     */
    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        loadAds();
        if (position == 0) {
            //open dialog choose file
            showFileChooser();
        } else if (position == 1) {
            ext = ".pptx";
            fileName = decideFileName(".pptx", defaultPath);
            OfficeAPI.registerSdkInterface(sdk);
            OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
        } else if (position == 2) {
            ext = ".txt";
            fileName = decideFileName(".txt", defaultPath);
            OfficeAPI.registerSdkInterface(sdk);
            OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
        } else if (position == 3) {
            ext = ".xlsx";
            fileName = decideFileName(".xlsx", defaultPath);
            OfficeAPI.registerSdkInterface(sdk);
            OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
        } else if (position == 4) {
            ext = ".docx";
            fileName = decideFileName(".docx", defaultPath);
            OfficeAPI.registerSdkInterface(sdk);
            OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
        }
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        loadAds();
        if (position == 0) {
            //open dialog choose file
            showFileChooser();
        } else if (position == 1) {
            ext = ".pptx";
            fileName = decideFileName(".pptx", defaultPath);
            OfficeAPI.registerSdkInterface(sdk);
            OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
        } else if (position == 2) {
            ext = ".txt";
            fileName = decideFileName(".txt", defaultPath);
            OfficeAPI.registerSdkInterface(sdk);
            OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
        } else if (position == 3) {
            ext = ".xlsx";
            fileName = decideFileName(".xlsx", defaultPath);
            OfficeAPI.registerSdkInterface(sdk);
            OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
        } else if (position == 4) {
            ext = ".docx";
            fileName = decideFileName(".docx", defaultPath);
            OfficeAPI.registerSdkInterface(sdk);
            OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
        }
    }

    /**
     * Returns when the fragment is detached. Otherwise it sets AdsTask.IsCreateSave and asks the
     * AdsTask singleton to load an interstitial in the CreateSave state.
     */
    private void loadAds() {
        if (getActivity() == null) return;
        Log.e("InterstitialAd", "loadAds CreateSave");
        AdsTask.IsCreateSave = true;
        AdsTask.getInstance().loadAdsInterstitialGoogle(getActivity(), AdsTask.AdsInterstitialState.CreateSave);
    }

    void onStartPremium() {
        // Opens the premium screen from the bouncing premium icon.
        PremiumActivity.startPremiumActivity(getActivity());
    }

    void onEbook() {
        // Passes an EbookReader promotion to PromotionUtils when the ebook tile is tapped.
        PromotionUtils.onPromotionApp(getActivity(), new EbookReader());
    }

    /**
     * Renames the file behind a history entry. It reads the entry's path and type, prompts for a
     * new base name and renames the file on disk. It then replaces the entry at the same index
     * with the new path and writes the history back. Bounds and reverse index mapping match
     * openFile.
     */
    public void renameFileRecent(int position) {
        JSONArray finalJsonArray = jsonArray;
        if (finalJsonArray != null) {
            if (finalJsonArray.length() == 0) {
                return;
            }
            if (finalJsonArray.length() - 1 - position < 0) {
                return;
            }
        } else {
            return;
        }
        //get type and path
        String pathValue = "SANG_ERROR";
        String typeValue = "SANG_ERROR";
        String nameValue = "SANG_ERROR";
        int ind = finalJsonArray.length() - 1 - position;
        try {
            JSONObject jsonObject = finalJsonArray.getJSONObject(ind);
            pathValue = jsonObject.getString("path");
            typeValue = jsonObject.getString("type");
            // The name is the last '/'-separated segment; for example, /a/b/report.docx gives
            // report.docx.
            String[] pathSplit = pathValue.split("/");
            nameValue = pathSplit[pathSplit.length - 1];

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any field that could not be read keeps its sentinel, so the dialog is not shown.
        if (pathValue.isEmpty() || typeValue.isEmpty() || nameValue.isEmpty() || pathValue.equals("SANG_ERROR") || typeValue.equals("SANG_ERROR") || nameValue.equals("SANG_ERROR"))
            return;


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(com.document.manager.documentmanager.R.string.dm_rename));
        final EditText editText = new EditText(getContext());
        String nameNoExtension =
                Utils.getNameNoExtensionFromPath(nameValue);
        // The field is prefilled with the name minus its extension, and the cursor is placed at
        // its end.
        editText.setText(nameNoExtension);
        editText.setSelection(nameNoExtension.length());

        builder.setView(editText);
        // Effectively final copies for use inside the anonymous listener.
        String finalCheckValues = typeValue;
        String finalPathValues = pathValue;

        builder.setPositiveButton(getResources().getString(com.document.manager.documentmanager.R.string.cm_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { //do rename here
                String nameFile = editText.getText().toString();
                File fileFrom = new File(finalPathValues);
                String temp = fileFrom.getParent();
                // The new file keeps the old folder and the old extension; only the base name
                // comes from the text field.
                File fileTo = new File(temp + "/" + nameFile + Utility.getExtensionFromFilePath(finalPathValues));
                // renameTo is only tried if the source still exists and no other file has the new
                // name; the history is rewritten only after a rename.
                boolean renamed = false;
                if (fileFrom.exists() && (!fileTo.exists() || fileTo.getPath().equalsIgnoreCase(fileFrom.getPath()))) {
                    renamed = fileFrom.renameTo(fileTo);
                }
                // Both paths are passed to FileUtils.notifyFileSystemChanged whether or not the
                // rename happened.
                FileUtils.notifyFileSystemChanged(fileTo.getAbsolutePath(), getContext());
                FileUtils.notifyFileSystemChanged(fileFrom.getAbsolutePath(), getContext());
                dialog.cancel();
                if (!renamed) return;
                //set data to json then commit again
                JSONObject transferObject = new JSONObject();

                try {
                    transferObject.put("path", fileTo.getAbsolutePath());
                    transferObject.put("type", finalCheckValues);

                    finalJsonArray.put(ind, transferObject);

                    SharedPreferences prefs = requireContext().getSharedPreferences(getString(R.string.app_name_final), 0);
                    SharedPreferences.Editor editor = prefs.edit();

                    // Same full rewrite under "recent" as in deleteFileRecent; the adapter
                    // refreshes only when the commit succeeds.
                    boolean isSuccess = editor.putString("recent", finalJsonArray.toString()).commit();
                    if (isSuccess) {
                        recentAdapter.setNewData(finalJsonArray);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(com.document.manager.documentmanager.R.string.cm_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog without touching the file or the history.
                dialog.cancel();
            }
        });

        builder.show();
    }

}
