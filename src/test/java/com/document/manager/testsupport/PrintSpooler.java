/*
 * Runs a whole print job inside the print call. The adapter gets onStart, then a layout on one
 * fixed set of attributes, then a write of all pages into a PDF file named after the job, then
 * onFinish. The file's size and path are printed to standard output when the write succeeds. A
 * failed layout, write or file open is printed the same way, and nothing is thrown to the caller.
 */
package com.document.manager.testsupport;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * The device's print service (a shadow of PrintManager, set in robolectric.properties): Robolectric has none, so a
 * job would end unseen. This one spools the job as a print service does, its document laid out on A4 and written to
 * target/print/JOB-NAME.pdf, and prints the job.
 */
@Implements(PrintManager.class)
public class PrintSpooler {

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        // The path is relative to the test run's working directory, so a job named print lands in
        // target/print/print.pdf. mkdirs is needed because opening the descriptor creates the file
        // but not its folder.
        File spool = new File("target/print", printJobName + ".pdf");
        spool.getParentFile().mkdirs();
        // A4 at 300 by 300 dpi with no margins is the only layout offered to the adapter.
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("spooler", "spooler", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        documentAdapter.onStart();
        // Old attributes are null, as for a first layout. The write starts from inside the layout
        // callback, and try-with-resources closes the descriptor once onWrite returns.
        documentAdapter.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // MODE_TRUNCATE makes a later job of the same name replace the older PDF whole.
                try (ParcelFileDescriptor out = ParcelFileDescriptor.open(spool,
                        ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE)) {
                    documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    System.out.println("== print: " + printJobName + ", " + spool.length() + " bytes in " + spool.getPath());
                                }

                                @Override
                                public void onWriteFailed(CharSequence error) {
                                    System.out.println("== print: " + printJobName + " failed: " + error);
                                }
                            });
                } catch (java.io.IOException e) {
                    System.out.println("== print: " + printJobName + " failed: " + e);
                }
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                System.out.println("== print: " + printJobName + " failed: " + error);
            }
        }, null);
        documentAdapter.onFinish();
        return null;
    }
}
