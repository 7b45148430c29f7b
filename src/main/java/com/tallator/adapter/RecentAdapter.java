/*
 * Shows recently opened files, kept as a JSON array of objects with "path" and "type", newest
 * first; each row shows an icon, file name, modified date and size. A tap on a row, or Rename or
 * Delete in the row's bottom sheet, hands the row position to the RecentCallBack owner; sharing is
 * done here. insertRecent works on the copy saved in SharedPreferences under "recent", not on the
 * array this adapter shows. It moves a path to the end of that array, saves it and sets
 * RecentFragment.IS_LOAD_DATA, so the owner must call setNewData before the change appears.
 */
package com.tallator.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solsatro.AnalyticsUtils;
import com.privenex.polarisoffice6.R;
import com.tallator.pdftool.utility.MimeUtils;
import com.tallator.utils.UtilsApp;
import com.tallator.view.fragment.RecentFragment;

import java.io.File;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.MyHolder> {

    /**
     * Kept in insertion order, oldest at index 0, so row 0 shows the last element; each element is
     * read for its "path" and "type" strings.
     */
    private JSONArray jsonArray;
    private Activity context;
    private RecentCallBack recentCallBack;
    private Intent mLaunchIntent;
    /**
     * Minute precision in the device's default time zone, for example "2023-04-05 14:07"; this
     * single instance is shared by all rows.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public RecentAdapter(JSONArray jsonArray, Activity context, RecentCallBack recentCallBack) {
        this.jsonArray = jsonArray;
        this.context = context;
        this.recentCallBack = recentCallBack;
    }

    /**
     * Stores the given array by reference rather than copying it, and redraws every row because no
     * finer change is known.
     */
    public void setNewData(JSONArray arrayData) {
        this.jsonArray = arrayData;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.sample_item, parent, false));
    }

    /**
     * Example with three entries: position 0 reads index 2, position 2 reads index 0.
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        String path;
        String type;
        try {
            // Entries are stored oldest first, so show them in reverse order
            path = jsonArray.getJSONObject((jsonArray.length() - 1) - position).getString("path");
            type = jsonArray.getJSONObject((jsonArray.length() - 1) - position).getString("type");

            // A type other than these five leaves the image unchanged.
            if (type.equals("word")) {
                holder.imgAvatar.setImageResource(R.drawable.ic_word);
            } else if (type.equals("excel")) {
                holder.imgAvatar.setImageResource(R.drawable.ic_excel);
            } else if (type.equals("powPoint")) {
                holder.imgAvatar.setImageResource(R.drawable.ic_ppt);
            } else if (type.equals("pdf")) {
                holder.imgAvatar.setImageResource(R.drawable.ic_pdf);
            } else if (type.equals("text")) {
                holder.imgAvatar.setImageResource(R.drawable.toolbar_ico_textbox_n);
            }

            holder.tvName.setText(new File(path).getName());
            // File.lastModified returns 0 for a missing file, which formats as the start of the
            // epoch in the local time zone.
            holder.tvDate.setText(format.format(new File(path).lastModified()));
            holder.tvSize.setText(getSize(new File(path)));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Listeners are attached again on every bind, so the position they capture matches this
        // bind.
        onClickHoder(holder,position);

    }

    /**
     * The more button opens a bottom sheet with Rename, Share and Delete for the row; a tap on the
     * row itself opens the file through the callback.
     */
    private void onClickHoder(MyHolder holder,  int position) {

        holder.imgMore.setOnClickListener(v -> {
            String path;
            try {
                path = jsonArray.getJSONObject((jsonArray.length() - 1) - position).getString("path");
            } catch (JSONException e) {
                e.printStackTrace();
                // The marker value means the lookup failed, and the check below returns before any
                // sheet is shown.
                path = "SANG";
            }

            if (path.equals("SANG")) {
                return;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mBottomSheet = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, null);

            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
            mBottomSheetDialog.setContentView(mBottomSheet);
            mBottomSheetDialog.show();

            TextView txtDate = mBottomSheet.findViewById(R.id.txtDate);
            ImageView imgIcon = mBottomSheet.findViewById(R.id.imgIconFile);
            LinearLayout layoutRename = mBottomSheet.findViewById(R.id.layoutRename);
            LinearLayout layoutShare = mBottomSheet.findViewById(R.id.layoutShare);
            LinearLayout layoutDelete = mBottomSheet.findViewById(R.id.layoutDelete);

            // The last path segment is the name, for example "/storage/Docs/a.docx" gives
            // "a.docx".
            String[] nametype = path.split("/");
            String namefile = nametype[nametype.length - 1];
            TextView txtFileName = mBottomSheet.findViewById(R.id.txtFileName);
            txtFileName.setText(namefile);

            // Unlike the row icon, which comes from the stored type, this icon is chosen from the
            // file name: MIME sets for Office files, then a plain suffix test for pdf and txt.
            if (MimeUtils.isFileWithMineType(namefile, MimeUtils.wordMineTypesSet)) {
                imgIcon.setImageResource(R.drawable.ic_word);
            } else if (MimeUtils.isFileWithMineType(namefile, MimeUtils.excelMimeTypesSet)) {
                imgIcon.setImageResource(R.drawable.ic_excel);
            } else if (MimeUtils.isFileWithMineType(namefile, MimeUtils.powerPointMineTypesSet)) {
                imgIcon.setImageResource(R.drawable.ic_ppt);
            } else if (namefile.endsWith("pdf")) {
                imgIcon.setImageResource(R.drawable.ic_pdf);
            } else if (namefile.endsWith("txt")) {
                imgIcon.setImageResource(R.drawable.ic_txt);
            }


            txtDate.setText("");

            // Delete and Rename close the sheet before calling back; Share leaves it open.
            layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.cancel();
                    recentCallBack.deleteFile(position);
                }
            });

            // path is assigned again in the catch block, so the lambda needs this copy to capture.
            String finalPath = path;
            layoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.shared(context).sendTracking("History_Share_Clicked");
                    shareFile(finalPath, context);
                }
            });


            layoutRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.cancel();
                    recentCallBack.renameFile(position);
                }
            });

        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentCallBack.onClickFile(position);
            }
        });

    }


    /**
     * Integer division truncates: 1536 bytes gives "1 KB", 5,000,000 gives 4 MB (5,000,000/1024 =
     * 4882, then /1024 = 4). Anything of 1 GB or more is still shown in MB, and a missing file
     * reads as "0 byte".
     */
    public String getSize(File file) {
        long size = file.length();
        if (size < 1024)
            return size + " byte";
        else {
            if (size >= 1024 && size < 1024 * 1024) {
                size = size / 1024;
                return size + " KB";
            } else return size / 1024 / 1024 + " MB";
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public void shareFile(String path, Context context) {
        UtilsApp.shareFile(context, new File(path));
    }

    /**
     * Every position passed here is a row position, newest first; to reach the stored element, the
     * implementer must use index length - 1 - position.
     */
    public interface RecentCallBack {
        void onClickFile(int position);

        void deleteFile(int position);

        void renameFile(int position);
    }


    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView imgAvatar, imgMore;
        TextView tvName, tvDate, tvSize;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            imgAvatar = itemView.findViewById(R.id.sample_item_thumbnail);
            tvName = itemView.findViewById(R.id.sample_item_name);
            tvDate = itemView.findViewById(R.id.sample_item_date);
            tvSize = itemView.findViewById(R.id.sample_item_size);
            imgMore = itemView.findViewById(R.id.imgMore);

        }
    }

    /**
     * Example: stored [A, B, C] with B inserted again becomes [A, C, B]. A stored value that is an
     * empty string, or no stored value, starts a new array. Any exception is logged and swallowed,
     * and nothing is written.
     */
    public void insertRecent(@NonNull String linkFile, @NonNull String type) {
        try {
            JSONArray jsonArray;
            SharedPreferences preferencesFolder = context.getSharedPreferences(context.getString(R.string.app_name_final), Context.MODE_PRIVATE);
            String json = preferencesFolder.getString("recent", "");
            if (json.equals("")) {
                jsonArray = new JSONArray();
            } else {

                jsonArray = new JSONArray(json);
            }

            // Only the first match is removed; the loop stops there because removal shifts the
            // later indices.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (linkFile.equals(jsonArray.getJSONObject(i).getString("path"))) {
                    jsonArray.remove(i);
                    break;

                }
            }

            JSONObject jsonObjectInsert = new JSONObject();
            jsonObjectInsert.put("path", linkFile);
            jsonObjectInsert.put("type", type);

            jsonArray.put(jsonObjectInsert);

            // commit writes synchronously, so the new list is saved before the flag below is set.
            context.getSharedPreferences(context.getString(R.string.app_name_final), Context.MODE_PRIVATE)
                    .edit()
                    .putString("recent", jsonArray.toString())
                    .commit();
            RecentFragment.IS_LOAD_DATA = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bvh", "error json: " + e.getMessage());
        }
    }
}
