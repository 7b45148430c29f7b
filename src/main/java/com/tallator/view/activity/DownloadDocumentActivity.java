/*
 * Shows a template's rounded preview image and lets the user zoom it or download the template
 * file. startDocumentActivity passes the Template as the serializable "document" extra. initView
 * reads it back and sets the title, and initData and both click handlers then use that same field,
 * so it must be read before any of them run.
 */
package com.tallator.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.privenex.polarisoffice6.R;
import com.tallator.base.BaseActivity;
import com.tallator.model.Template;
import com.tallator.pdftool.utility.Constants;
import com.tallator.presenter.downloadtemplate.DownloadProgress;
import com.tallator.utils.RoundedCornersTransformation;

import java.io.File;

public class DownloadDocumentActivity extends BaseActivity {
    Button btnDownload;
    ImageView imgThumb;
    private Template template;

    @Override
    protected int getLayoutRes() {
        return R.layout.download_template_activity;
    }

    @Override
    protected void initView() {

        imgThumb = findViewById(R.id.imgThumb);
        btnDownload = findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownload();
            }
        });
        imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onZoomView();
            }
        });
        Toolbar toolbar = findViewById(com.github.dhaval2404.imagepicker.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra must be present, because getTitle is called on the result without a null
        // check.
        template = (Template) getIntent().getSerializableExtra("document");
        setTitle(template.getTitle());

    }

    @Override
    protected void initData() {
        // The corner radius is taken in pixels from the corners_template dimension.
        Glide.with(this).load(template.getImageUrl()).
                apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen.corners_template), 5)))
                .into(imgThumb);

    }

    public static void startDocumentActivity(Context context, Template document) {
        Intent intent = new Intent(context, DownloadDocumentActivity.class);
        intent.putExtra("document", document);
        context.startActivity(intent);
    }


    /**
     * The template id is passed to DownloadProgress as the URL. The target path joins
     * FOLDER_TEMPLATE, the title and the document type with no separator, so any slash or dot must
     * already be part of those values. Any exception during setup is printed and ignored.
     */
    void onDownload() {
        try {
            String URL = template.getId();
            File file = new File(Constants.FOLDER_TEMPLATE + template.getTitle() + template.getDocumentType());
            DownloadProgress downloadProgressFile = new DownloadProgress(this, file);
            downloadProgressFile.run(URL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same image URL is loaded into a PhotoView inside a dialog, which gives pinch zoom on the
     * preview.
     */
    void onZoomView() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_preview_template);
        PhotoView photoView = dialog.findViewById(R.id.photoView);
        Glide.with(this).load(template.getImageUrl()).into(photoView);
        dialog.show();

    }
}
