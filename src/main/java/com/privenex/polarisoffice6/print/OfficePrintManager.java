/*
 * Prints through Android's PrintManager in two ways, using one shared instance. print captures the
 * editor's text, and TextPrintAdapter lays it out on the chosen paper and draws it page by page
 * into a PDF. For other documents, requestPdf records where the engine will write a PDF.
 * isPossibleMakePdf then reports whether that file exists, and makePdf clears the record and
 * streams the file unchanged through PdfFileAdapter. The pending request lives in three instance
 * fields, so a second requestPdf before makePdf replaces the first.
 */
package com.privenex.polarisoffice6.print;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.privenex.document.text.control.EditCtrl;
import com.privenex.porting.PLFile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Prints a text document through Android's print framework: the whole text, laid out in pages.
 */
public class OfficePrintManager {
    private static OfficePrintManager m_oInstance = null;

    /**
     * Created on first use; synchronized so concurrent first callers get the same instance.
     */
    public static synchronized OfficePrintManager getInsTance() {
        if (m_oInstance == null)
            m_oInstance = new OfficePrintManager();
        return m_oInstance;
    }

    /**
     * Starts a print job named after the file, holding the editor's whole text.
     */
    public void print(Context a_oContext, EditCtrl a_oEditCtrl, String a_strPath) {
        // Without a print service nothing is printed and no error is reported.
        PrintManager oPrintManager = (PrintManager) a_oContext.getSystemService(Context.PRINT_SERVICE);
        if (oPrintManager == null)
            return;
        // The job is named after the path's file name, for example a path ending in notes.txt
        // gives notes.txt, or "text" when there is no path.
        String strJobName = a_strPath != null ? new PLFile(a_strPath).getName() : "text";
        // The text and its size are read once here, and the adapter lays out that text each time
        // the print settings change.
        oPrintManager.print(strJobName, new TextPrintAdapter(a_oContext, strJobName, a_oEditCtrl.getAllText(), a_oEditCtrl.getTextSize()), null);
    }

    // A document print waiting for the engine's PDF of the document (see requestPdf).
    private Context m_oPdfContext = null;
    private String m_strPdfPath = null;
    private String m_strPdfJobName = null;

    /**
     * An office document is to be printed: once the engine has written it as PDF to a_strPdfPath
     * (its save ends in onSaveDoc), makePdf hands that PDF to the print service.
     */
    public void requestPdf(Context a_oContext, String a_strPdfPath, String a_strJobName) {
        // Overwrites any request that has not yet reached makePdf.
        m_oPdfContext = a_oContext;
        m_strPdfPath = a_strPdfPath;
        m_strPdfJobName = a_strJobName;
    }

    /**
     * Whether a print waits for the engine's PDF, which is written now.
     */
    public boolean isPossibleMakePdf() {
        // False when no request is pending, or when the path is not yet a regular file.
        return m_strPdfPath != null && new PLFile(m_strPdfPath).isFile();
    }

    /**
     * Starts the print job of the PDF the engine wrote for the waiting print.
     */
    public void makePdf() {
        // The fields are cleared before any check, so one request starts at most one job, even
        // when it is dropped for a null context or path.
        Context oContext = m_oPdfContext;
        String strPath = m_strPdfPath;
        String strJobName = m_strPdfJobName;
        m_oPdfContext = null;
        m_strPdfPath = null;
        m_strPdfJobName = null;
        if (oContext == null || strPath == null)
            return;
        PrintManager oPrintManager = (PrintManager) oContext.getSystemService(Context.PRINT_SERVICE);
        if (oPrintManager != null)
            oPrintManager.print(strJobName, new PdfFileAdapter(strPath, strJobName), null);
    }

    /**
     * Prints a PDF file as it is.
     */
    private static class PdfFileAdapter extends PrintDocumentAdapter {
        private final String m_strPath;
        private final String m_strName;

        PdfFileAdapter(String a_strPath, String a_strName) {
            m_strPath = a_strPath;
            m_strName = a_strName;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            // A cancelled layout must be reported to the callback and not finished.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            // No page count is set, so it stays unknown to the framework; true marks the layout as
            // changed.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(m_strName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            InputStream oIn = null;
            OutputStream oOut = null;
            try {
                oIn = new FileInputStream(m_strPath);
                oOut = new FileOutputStream(destination.getFileDescriptor());
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports no more bytes or the job is cancelled.
                while ((n = oIn.read(buffer)) > 0 && !cancellationSignal.isCanceled())
                    oOut.write(buffer, 0, n);
                if (cancellationSignal.isCanceled())
                    callback.onWriteCancelled();
                else
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
            } finally {
                try {
                    if (oIn != null) oIn.close();
                    if (oOut != null) oOut.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /**
     * Lays the text out on the chosen page size and writes the requested pages.
     */
    private static class TextPrintAdapter extends PrintDocumentAdapter {
        private static final int MARGIN = 36;     // half an inch, in points
        private final Context m_oContext;
        private final String m_strName;
        private final String m_strText;
        private final float m_fTextSize;
        private PrintAttributes m_oAttributes;
        private StaticLayout m_oLayout;
        /**
         * Index of the first layout line of each page. Page i covers lines from entry i up to
         * entry i+1, or up to the line count for the last page. onLayout fills it and onWrite
         * reads it, so onWrite relies on a prior onLayout.
         */
        private final ArrayList<Integer> m_arrPageStartLines = new ArrayList<Integer>();

        TextPrintAdapter(Context a_oContext, String a_strName, String a_strText, float a_fTextSize) {
            m_oContext = a_oContext;
            m_strName = a_strName;
            m_strText = a_strText;
            m_fTextSize = a_fTextSize;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            m_oAttributes = newAttributes;
            PrintAttributes.MediaSize oSize = newAttributes.getMediaSize();
            // Converts mils to points (72 per inch) before removing both margins. With no media
            // size, 8500 mils gives 8500*72/1000 = 612, less 72 = 540 points of width; 11000 gives
            // 792 - 72 = 720 of height.
            int nWidth = (oSize == null ? 8500 : oSize.getWidthMils()) * 72 / 1000 - 2 * MARGIN;
            int nHeight = (oSize == null ? 11000 : oSize.getHeightMils()) * 72 / 1000 - 2 * MARGIN;

            TextPaint oPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            // The editor's text size is used but capped at 12 points.
            oPaint.setTextSize(Math.min(m_fTextSize, 12f));
            // The width is kept at least 1, since margins wider than the paper would make it zero
            // or negative.
            m_oLayout = new StaticLayout(m_strText, oPaint, Math.max(nWidth, 1), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);

            m_arrPageStartLines.clear();
            // Each page holds the lines that fit its height, and at least one.
            int nLine = 0;
            int nCount = m_oLayout.getLineCount();
            do {
                m_arrPageStartLines.add(nLine);
                // With no lines there is no line top to read, so 0 is used.
                int nTop = nCount > 0 ? m_oLayout.getLineTop(nLine) : 0;
                int nNext = nLine + 1;
                while (nNext < nCount && m_oLayout.getLineBottom(nNext) - nTop <= nHeight)
                    nNext++;
                nLine = nNext;
            } while (nLine < nCount);
            // The page count is known here, unlike in PdfFileAdapter.
            PrintDocumentInfo oInfo = new PrintDocumentInfo.Builder(m_strName + ".pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(m_arrPageStartLines.size()).build();
            callback.onLayoutFinished(oInfo, true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // Uses the attributes stored by the latest onLayout.
            PrintedPdfDocument oPdf = new PrintedPdfDocument(m_oContext, m_oAttributes);
            try {
                // Every laid-out page is written whatever range was requested, matching the
                // ALL_PAGES result below.
                for (int nPage = 0; nPage < m_arrPageStartLines.size(); nPage++) {
                    // On cancel it returns without writing anything; the finally block still
                    // closes the document.
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        return;
                    }
                    PdfDocument.Page oPage = oPdf.startPage(nPage);
                    int nFirst = m_arrPageStartLines.get(nPage);
                    // The last page runs to the end of the layout.
                    int nLast = nPage + 1 < m_arrPageStartLines.size() ? m_arrPageStartLines.get(nPage + 1) : m_oLayout.getLineCount();
                    Canvas oCanvas = oPage.getCanvas();
                    // Shifts the canvas up by the page's first line top, so that line starts at
                    // the top margin.
                    oCanvas.translate(MARGIN, MARGIN - (m_oLayout.getLineCount() > 0 ? m_oLayout.getLineTop(nFirst) : 0));
                    if (nLast > nFirst) {
                        // Clipping to this page's lines lets the whole layout be drawn while only
                        // they appear; a zero-line page draws nothing.
                        oCanvas.clipRect(0, m_oLayout.getLineTop(nFirst), m_oLayout.getWidth(), m_oLayout.getLineBottom(nLast - 1));
                        m_oLayout.draw(oCanvas);
                    }
                    oPdf.finishPage(oPage);
                }
                oPdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
            } finally {
                // Closes the PDF on every path, including cancel and write failure.
                oPdf.close();
            }
        }
    }
}
