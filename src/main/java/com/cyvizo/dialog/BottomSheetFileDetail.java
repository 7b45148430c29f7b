/*
 * Shows a bottom sheet for one file with its name, size and a thumbnail or type icon, plus a set
 * of action rows. initData hides or shows rows by file state: directories lose a few rows, files
 * under the trash or safe-box folder get a restricted set with Restore, and other files get
 * Compress or Decompress depending on whether their type is "zip". Each row click is turned into a
 * Config.FILE_ACTION, passed to the callback given to newInstance, and then the sheet dismisses
 * itself.
 */
package com.cyvizo.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.BottomsheetFileDetailBinding;
import com.cyvizo.base.BaseBottomSheetDialogFragment;
import com.cyvizo.listener.CallBackListener;
import com.cyvizo.util.Config;
import com.cyvizo.util.FileConfig;
import com.cyvizo.util.FileExtensionsKt;
import com.cyvizo.util.FileUtils;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class BottomSheetFileDetail extends BaseBottomSheetDialogFragment<BottomsheetFileDetailBinding> implements View.OnClickListener {
    private File file;
    private CallBackListener<Config.FILE_ACTION> callBackListener;

    /**
     * The file and callback are set directly on the new instance, so callers must create the sheet
     * through this factory. file must be non-null before initData runs, because initData calls
     * file.exists() on it.
     */
    public static BottomSheetFileDetail newInstance(File file, CallBackListener<Config.FILE_ACTION> callBackListener) {
        BottomSheetFileDetail bottomSheetFile = new BottomSheetFileDetail();
        bottomSheetFile.file = file;
        bottomSheetFile.callBackListener = callBackListener;
        return bottomSheetFile;
    }

    @Override
    protected void initView() {
        binding.imvClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void initData() {
        // A missing file leaves the sheet with its layout defaults and returns before initControl,
        // so no action row gets a click listener in that case.
        if (!file.exists()) {
            return;
        }

        // These rows are hidden for directories here, and no later branch makes them visible
        // again.
        if (file.isDirectory()) {
            binding.tvSafeBox.setVisibility(View.GONE);
            binding.tvShare.setVisibility(View.GONE);
            binding.tvOpenWith.setVisibility(View.GONE);
        }

        binding.tvName.setText(FilenameUtils.getName(file.getPath()));
        binding.tvSize.setText(FileExtensionsKt.getFileLength(file));

        // Images and videos get a thumbnail loaded by Glide at 100x100, with a default picture
        // drawable if loading fails.
        if (FileConfig.isFileImage(file.getPath()) || FileConfig.isFileVideo(file.getPath())) {
            Glide.with(this).load(file.getPath()).apply(new RequestOptions()
                    .override(100, 100)).error(R.drawable.ic_picture_default).into(binding.ivIcon);
        } else {
            // Any other file gets an icon that FileConfig picks from the path.
            FileConfig.getIconResId(binding.ivIcon, file.getPath());
        }


        // This is a substring test on the whole path, so any file or nested subfolder under the
        // trash folder matches. Trash is tested before the safe box, so a path containing both
        // folder paths is handled as trash.
        if (file.getPath().contains(FileUtils.FolderPath.INSTANCE.trashFolder(getContext()))) {
            binding.tvMove.setVisibility(View.GONE);
            binding.tvCopy.setVisibility(View.GONE);
            binding.tvRename.setVisibility(View.GONE);
            binding.tvShare.setVisibility(View.GONE);
            binding.tvCompress.setVisibility(View.GONE);
            binding.tvBookmark.setVisibility(View.GONE);
            binding.tvSafeBox.setVisibility(View.GONE);
            binding.tvRestore.setVisibility(View.VISIBLE);

        } else if (file.getPath().contains(FileUtils.FolderPath.INSTANCE.safeBoxFolder(getContext()))) {
            // Unlike the trash branch, Rename and Compress stay as the layout set them for
            // safe-box files.
            binding.tvMove.setVisibility(View.GONE);
            binding.tvCopy.setVisibility(View.GONE);
            binding.tvShare.setVisibility(View.GONE);
            binding.tvBookmark.setVisibility(View.GONE);
            binding.tvSafeBox.setVisibility(View.GONE);
            binding.tvRestore.setVisibility(View.VISIBLE);
        } else {
            // For ordinary files, exactly one of Compress and Decompress is shown.
            binding.tvRestore.setVisibility(View.GONE);

            // Only a file type equal to "zip" offers Decompress. For example, "a.zip" would show
            // Decompress, while "a.rar" would show Compress.
            if (FileConfig.getFileType(file.getPath()).equals("zip")) {
                binding.tvDeCompress.setVisibility(View.VISIBLE);
                binding.tvCompress.setVisibility(View.GONE);
            } else {
                binding.tvDeCompress.setVisibility(View.GONE);
                binding.tvCompress.setVisibility(View.VISIBLE);
            }


        }

        // Listeners are attached only after the visibility setup has finished.
        initControl();
    }

    /**
     * Every row, including hidden ones, is routed to onClick. Views set to GONE cannot be tapped,
     * so only the visible rows can report an action.
     */
    private void initControl() {
        binding.tvOpenWith.setOnClickListener(this);
        binding.tvMove.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.tvCompress.setOnClickListener(this);
        binding.tvBookmark.setOnClickListener(this);
        binding.tvShortcut.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvSafeBox.setOnClickListener(this);
        binding.tvHide.setOnClickListener(this);
        binding.tvProperties.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);
        binding.tvDeCompress.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Without a callback, a tap does nothing, and the sheet stays open.
        if (this.callBackListener == null) {
            return;
        }
        // Each row id maps to one FILE_ACTION. The tvCopy and tvShare cases compare against ids
        // from the com.document.manager.documentmanager R class rather than the app's own R.
        switch (v.getId()) {
            case R.id.tvOpenWith:
                this.callBackListener.onResult(Config.FILE_ACTION.OPEN_WITH);
                break;

            case R.id.tvMove:
                this.callBackListener.onResult(Config.FILE_ACTION.MOVE);
                break;

            case com.document.manager.documentmanager.R.id.tvCopy:
                this.callBackListener.onResult(Config.FILE_ACTION.COPY);
                break;

            case R.id.tvRename:
                this.callBackListener.onResult(Config.FILE_ACTION.RENAME);
                break;

            case com.document.manager.documentmanager.R.id.tvShare:
                this.callBackListener.onResult(Config.FILE_ACTION.SHARE);
                break;

            case R.id.tvCompress:
                this.callBackListener.onResult(Config.FILE_ACTION.COMPRESS);
                break;

            case R.id.tvDeCompress:
                this.callBackListener.onResult(Config.FILE_ACTION.DECOMPRESS);
                break;

            case R.id.tvBookmark:
                this.callBackListener.onResult(Config.FILE_ACTION.BOOK_MASK);
                break;

            case R.id.tvShortcut:
                this.callBackListener.onResult(Config.FILE_ACTION.SHORT_CUT);
                break;

            case R.id.tvDelete:
                this.callBackListener.onResult(Config.FILE_ACTION.DELETE);
                break;

            case R.id.tvSafeBox:
                this.callBackListener.onResult(Config.FILE_ACTION.SAFE_BOX);
                break;

            case R.id.tvHide:
                this.callBackListener.onResult(Config.FILE_ACTION.HIDE);
                break;

            case R.id.tvProperties:
                this.callBackListener.onResult(Config.FILE_ACTION.PROPERTIES);
                break;

            case R.id.tvRestore:
                this.callBackListener.onResult(Config.FILE_ACTION.RESTORE);
                break;
        }
        // The sheet dismisses after any handled click, including an id that no case matched.
        dismiss();
    }

    @Override
    protected BottomsheetFileDetailBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // container is ignored, and the binding is inflated from the fragment's context without a
        // parent.
        return BottomsheetFileDetailBinding.inflate(LayoutInflater.from(this.getContext()));
    }
}
