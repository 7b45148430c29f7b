/*
 * Shows the PDF tool menu: a set of tappable rows, each of which sends an analytics event and then
 * opens the screen for one operation. Most rows call ListPdfActivity.startListPdfActivity with a
 * mode string naming the operation, so one list activity serves many tools; merge and image-to-PDF
 * start their own activities instead. getLayoutRes and initView are the BaseFragment hooks that
 * supply the layout and bind it. On creation the fragment may also refresh a set of static
 * Constants and Const fields from Firebase Remote Config.
 */
package com.tallator.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solsatro.AnalyticsUtils;
import com.privenex.polarisoffice6.R;
import com.tallator.base.BaseFragment;
import com.tallator.pdftool.activity.ListPdfActivity;
import com.tallator.pdftool.activity.ListPdfActivityMultiChoice;
import com.tallator.pdftool.utility.Constants;
import com.tallator.video.Const;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.activity.MyPDFActivity;
import com.tallator.view.activity.PremiumActivity;

/**
 * Holds no data of its own; the row fields are set once in initView and used only to attach click
 * listeners and the premium animation.
 */
public class PdfToolFragment extends BaseFragment {
    RelativeLayout rlEditPdf;
    ImageView imgPremium;

    /**
     * Rows for operations on a PDF itself; the next two lines hold the rows that convert PDF to
     * other formats and other formats to PDF.
     */
    LinearLayout openPdf, protectPdf, unlockPdf, rotatePdf, splitPdf, mergePdf, compressPdf, editPdf;
    LinearLayout pdfToExcel, pdfToPPT, pdfToWord, pdfToJPG;
    LinearLayout wordToPDF, jpgToPDF, excelToPDF, pptToPDF;

    /**
     * Returns a fresh instance carrying an empty argument Bundle, so no parameters are passed
     * through it.
     */
    public static PdfToolFragment newInstance() {
        synchronized (PdfToolFragment.class) {
            synchronized (PdfToolFragment.class) {
                PdfToolFragment fragment = new PdfToolFragment();
                fragment.setArguments(new Bundle());
                return fragment;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The remote refresh runs only when urlBaseDownload already holds a non-null, non-empty
        // value; otherwise the Constants fields keep whatever they held.
        if (Constants.urlBaseDownload != null && !Constants.urlBaseDownload.equals("")) {
            fetchCallback(getActivity());
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_fragment_pdf_tool;
    }

    @Override
    protected void initView(View v) {
        // Sent each time the view is bound, so a recreated view sends the event again.
        AnalyticsUtils.shared(getContext()).sendTracking("Tool_Show");

        imgPremium = v.findViewById(R.id.imgPremium);

        editPdf = v.findViewById(R.id.editPdf);
        compressPdf = v.findViewById(R.id.compressPdf);
        mergePdf = v.findViewById(R.id.mergePdf);
        splitPdf = v.findViewById(R.id.splitPdf);
        rotatePdf = v.findViewById(R.id.rotatePdf);
        unlockPdf = v.findViewById(R.id.unlockPdf);
        protectPdf = v.findViewById(R.id.protectPdf);

        pdfToExcel = v.findViewById(R.id.pdfToExcel);
        pdfToPPT = v.findViewById(R.id.pdfToPPT);
        pdfToWord = v.findViewById(R.id.pdfToWord);
        pdfToJPG = v.findViewById(R.id.pdfToJPG);
        wordToPDF = v.findViewById(R.id.wordToPDF);
        jpgToPDF = v.findViewById(R.id.jpgToPDF);
        excelToPDF = v.findViewById(R.id.excelToPDF);
        pptToPDF = v.findViewById(R.id.pptToPDF);

        openPdf = v.findViewById(R.id.openPdf);

        // The bounce animation is loaded from resources and started once on the premium icon;
        // nothing here restarts it on resume.
        Animation bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        imgPremium.startAnimation(bounce);

        // Every row follows one pattern: send a tracking event named after the tool, then call the
        // matching method below, which starts the target activity.
        wordToPDF.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_WordtoPDF_Clicked");
            onWordToPdf();
        });

        jpgToPDF.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_ImagetoPDF_Clicked");
            onJPGtoPDF();
        });

        pptToPDF.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_PPTtoPDF_Clicked");
            onPPTtoPdf();
        });

        excelToPDF.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_ExceltoPDF_Clicked");
            onXLStoPdf();
        });

        // Unlike the rows, the premium icon sends no tracking event before opening the premium
        // screen.
        imgPremium.setOnClickListener(view -> {
            onStartPremium();
        });
        pdfToJPG.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_PDFtoImage_Clicked");
            onPdftoJPG();
        });
        pdfToWord.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_PDFtoWord_Clicked");
            onPdftoWord();
        });
        pdfToPPT.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_PDFtoPPT_Clicked");
            onPdftoPpt();
        });
        pdfToExcel.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_PDFtoExcel_Clicked");
            onPdftoExcel();
        });
        openPdf.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_PDFReader_Clicked");
            openPdf();
        });
        protectPdf.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_LookPDF_Clicked");
            onProtect();
        });
        unlockPdf.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_UnlockPDF_Clicked");
            onUnLock();
        });
        rotatePdf.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_RotatePDF_Clicked");
            onRotate();
        });
        splitPdf.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_SplitPDF_Clicked");
            onSplit();
        });
        mergePdf.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_MergePDFs_Clicked");
            onMerge();
        });
        compressPdf.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_CompressPdf_Clicked");
            onCompress();
        });
        editPdf.setOnClickListener(view -> {
            AnalyticsUtils.shared(getContext()).sendTracking("Tool_EditPDF_Clicked");
            editPdf();
        });
    }

    /**
     * Refreshes remote config and, on success, copies each named parameter into a static field of
     * Constants or Const. Nothing is written on failure, so the fields keep their previous values,
     * and code reading them before the callback fires sees the old values.
     */
    public void fetchCallback(Activity activity) {
        // fetch(3600) lets Remote Config reuse values fetched within the last 3600 seconds instead
        // of contacting the server; binding the listener to the activity removes it when that
        // activity stops, so the callback may not run if the user leaves first.
        MainActivity.mFirebaseRemoteConfig.fetch(3600).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Each field is read by its parameter key; keys and field names differ in
                    // places, such as public_key into public_key_c and video_latest into
                    // LIVE_VIDEO_LASTEST.
                    Constants.urlBaseDownload = MainActivity.mFirebaseRemoteConfig.getString("urlBaseDownload");
                    Constants.urlConvert = MainActivity.mFirebaseRemoteConfig.getString("urlConvert");
                    Constants.urlUpload = MainActivity.mFirebaseRemoteConfig.getString("urlUpload");

                    Constants.baseUrlPDFtoExcel = MainActivity.mFirebaseRemoteConfig.getString("baseUrlPDFtoExcel");
                    Constants.uploadURLpdfToExcel = MainActivity.mFirebaseRemoteConfig.getString("uploadURLpdfToExcel");
                    Constants.getStatusURL = MainActivity.mFirebaseRemoteConfig.getString("getStatusURL");
                    Const.LIVE_VIDEO_LASTEST = MainActivity.mFirebaseRemoteConfig.getString("video_latest");

                    Constants.urlUpload2 = MainActivity.mFirebaseRemoteConfig.getString("urlUpload2");
                    Constants.urlGetTaskResult2 = MainActivity.mFirebaseRemoteConfig.getString("urlGetTaskResult2");
                    Constants.urlConvert2 = MainActivity.mFirebaseRemoteConfig.getString("urlConvert2");
                    Constants.urlGetFileDownload = MainActivity.mFirebaseRemoteConfig.getString("urlGetFileDownload");
                    Constants.host2 = MainActivity.mFirebaseRemoteConfig.getString("host2");
                    Constants.public_key_c = MainActivity.mFirebaseRemoteConfig.getString("public_key");
                    Constants.URL_LOVE_C = MainActivity.mFirebaseRemoteConfig.getString("URL_LOVE");
                    // Only urlBaseDownload is logged; the other values are written without output.
                    Log.i("Convert", Constants.urlBaseDownload);
                }
            }
        });
    }

    /**
     * The mode string is the only thing that differs between these launchers; each starts the same
     * list activity with getActivity() as its context.
     */
    void editPdf() {
        ListPdfActivity.startListPdfActivity("edit", getActivity());
    }

    void onCompress() {
        ListPdfActivity.startListPdfActivity("compress", getActivity());
    }

    /**
     * Merge opens the multi-choice list directly, with no mode string.
     */
    void onMerge() {
        startActivity(new Intent(getActivity(), ListPdfActivityMultiChoice.class));
    }

    void onSplit() {
        ListPdfActivity.startListPdfActivity("split", getActivity());
    }

    void onRotate() {
        ListPdfActivity.startListPdfActivity("rotate", getActivity());
    }

    /**
     * Unlocking uses mode removePassword and protecting uses addPassword, so row names and mode
     * strings differ here.
     */
    void onUnLock() {
        ListPdfActivity.startListPdfActivity("removePassword", getActivity());
    }

    void onProtect() {
        ListPdfActivity.startListPdfActivity("addPassword", getActivity());
    }

    void onPdftoExcel() {
        ListPdfActivity.startListPdfActivity("pdfToExcel", getActivity());
    }

    void onPdftoPpt() {
        ListPdfActivity.startListPdfActivity("pdfToPPT", getActivity());
    }

    void onPdftoWord() {
        ListPdfActivity.startListPdfActivity("pdfToWord", getActivity());
    }

    void onPdftoJPG() {
        ListPdfActivity.startListPdfActivity("pdfToJPG", getActivity());
    }

    void onWordToPdf() {
        ListPdfActivity.startListPdfActivity("wordToPDF", getActivity());
    }

    /**
     * Image to PDF skips the list screen and opens MyPDFActivity directly.
     */
    void onJPGtoPDF() {
        startActivity(new Intent(getActivity(), MyPDFActivity.class));
    }

    void onXLStoPdf() {
        ListPdfActivity.startListPdfActivity("excelToPDF", getActivity());
    }

    void onPPTtoPdf() {
        ListPdfActivity.startListPdfActivity("pptToPDF", getActivity());
    }

    void openPdf() {
        ListPdfActivity.startListPdfActivity("open", getActivity());
    }

    void onStartPremium() {
        PremiumActivity.startPremiumActivity(getActivity());
    }

    /**
     * Left empty: all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
