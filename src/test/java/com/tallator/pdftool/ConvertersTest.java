/*
 * Runs PDF tool conversions end to end, with converter servers started once for the class and each
 * test working on a fresh three-page PDF. convert() taps the input in the PDF list, builds the
 * converter screen from the intent the list sent and waits for the intent to the download screen.
 * It then builds the download screen and waits until the file has arrived. Inputs are built and
 * outputs checked with iText and Apache POI. Two tests check stops before conversion: an encrypted
 * PDF and no network.
 */
package com.tallator.pdftool;

import static com.tallator.pdftool.PdfToolTesting.dialogText;
import static com.tallator.pdftool.PdfToolTesting.latestDialog;
import static com.tallator.pdftool.PdfToolTesting.listFor;
import static com.tallator.pdftool.PdfToolTesting.makePdf;
import static com.tallator.pdftool.PdfToolTesting.pageCount;
import static com.tallator.pdftool.PdfToolTesting.tapRow;
import static com.tallator.pdftool.PdfToolTesting.text;
import static com.tallator.pdftool.PdfToolTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;

import com.document.manager.start.StartSupport;
import com.document.manager.stubs.server.ConverterServers;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.privenex.polarisoffice6.R;
import com.solsatro.FBConfig;
import com.tallator.pdftool.activity.Convert2Activity;
import com.tallator.pdftool.activity.DownloadActivity;
import com.tallator.pdftool.activity.ListPdfActivity;
import com.tallator.view.activity.MainActivity;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

/** The conversions, from the PDF list through the converter screens and the local services to the downloaded file. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
    /**
     * A new folder for each test, used as the storage root.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File pdf;

    /**
     * Runs once before any test, so the servers stay up for the whole class.
     */
    @BeforeClass
    public static void startServices() {
        ConverterServers.start();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
        // Pages say "first page", "second page" and "third page"; later tests check for these
        // texts and the page count of 3.
        pdf = makePdf(new File(storage.getRoot(), "report.pdf"), "first page", "second page", "third page");
    }

    /** Runs the list action on the file through to the download screen; returns the downloaded file. */
    private File convert(String action, File input, Class<? extends Activity> screen) throws Exception {
        ListPdfActivity list = listFor(action);
        // As MainActivity does at start: the service addresses come from remote config.
        MainActivity.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Must follow the assignment above, since the list's service addresses come from that
        // remote config.
        FBConfig.fetchCallback(list);
        tapRow((AdapterView<?>) list.findViewById(R.id.listView), input);
        Intent toConverter = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), toConverter.getComponent().getClassName());
        // The converter screen receives the tapped file's path as fileInputPath.
        assertEquals(input.getAbsolutePath(), toConverter.getStringExtra("fileInputPath"));
        Activity converter = Robolectric.buildActivity(screen, toConverter).setup().get();
        // One-slot array so the lambda can store the intent; a lambda can only capture effectively
        // final locals.
        Intent[] toDownload = new Intent[1];
        waitFor("the download link", () -> (toDownload[0] = shadowOf(converter).getNextStartedActivity()) != null);
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, toDownload[0]).setup().get();
        // The output path is known from the download intent before the download has finished.
        File output = new File(toDownload[0].getStringExtra("filePath"));
        // txtOpenFile becoming visible marks the end of the download; only then must the file
        // exist.
        waitFor("the download", () -> download.findViewById(R.id.txtOpenFile).getVisibility() == View.VISIBLE);
        assertTrue(output.isFile());
        return output;
    }

    @Test
    public void wordToPdfCarriesTextAndPages() throws Exception {
        File docx = new File(storage.getRoot(), "letter.docx");
        // Two paragraphs with a page break after the first, so the PDF should have 2 pages, one
        // text on each.
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(docx)) {
            XWPFRun run = document.createParagraph().createRun();
            run.setText("Dear reader");
            run.addBreak(BreakType.PAGE);
            document.createParagraph().createRun().setText("Kind regards");
            document.write(out);
        }
        File output = convert("wordToPDF", docx, Convert2Activity.class);
        // The output keeps the input's base name with the target extension.
        assertEquals("letter.pdf", output.getName());
        assertEquals(2, pageCount(output));
        assertTrue(text(output, 1).contains("Dear reader"));
        assertTrue(text(output, 2).contains("Kind regards"));
    }

    @Test
    public void pdfToWordCarriesTheText() throws Exception {
        File output = convert("pdfToWord", pdf, Convert2Activity.class);
        assertEquals("report.docx", output.getName());
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(output))) {
            StringBuilder text = new StringBuilder();
            document.getParagraphs().forEach(p -> text.append(p.getText()).append('\n'));
            assertTrue(text.toString(), text.toString().contains("first page") && text.toString().contains("third page"));
        }
    }

    @Test
    public void pdfToExcelMakesASheetAPage() throws Exception {
        File output = convert("pdfToExcel", pdf, com.tallator.pdftool.activity.PDFToExcelActivity.class);
        assertEquals("report.xlsx", output.getName());
        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(output))) {
            // One sheet per PDF page: 3 pages give 3 sheets, and sheet 1 holds the second page's
            // text in its first cell.
            assertEquals(3, workbook.getNumberOfSheets());
            assertEquals("second page", workbook.getSheetAt(1).getRow(0).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void pdfToJpgGivesAZipOfOnePictureAPage() throws Exception {
        File output = convert("pdfToJPG", pdf, Convert2Activity.class);
        assertEquals("report.zip", output.getName());
        try (ZipFile zip = new ZipFile(output)) {
            // One JPEG per page, named <base>_page-<n>.jpg, so 3 entries.
            assertEquals(3, zip.size());
            assertTrue(zip.getEntry("report_page-1.jpg") != null);
        }
    }

    @Test
    public void anEncryptedPdfStopsBeforeTheConverter() throws Exception {
        File locked = new File(storage.getRoot(), "locked.pdf");
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(locked));
        // Encrypts the copy with user and owner passwords and AES-128, allowing printing; close()
        // writes the locked file.
        stamper.setEncryption("user".getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        stamper.close();
        ListPdfActivity list = listFor("pdfToWord");
        tapRow((AdapterView<?>) list.findViewById(R.id.listView), locked);
        // The list should show the encryption dialog and start no converter.
        assertTrue(dialogText(latestDialog()).contains("This PDF was encrypted"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheConverterSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network, the converter is expected to show the no_internet dialog and
        // start nothing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, Convert2Activity.class).putExtra("type-to-type", "pdf-to-word").putExtra("fileInputPath", pdf.getAbsolutePath());
        Convert2Activity converter = Robolectric.buildActivity(Convert2Activity.class, intent).setup().get();
        assertTrue(dialogText(latestDialog()).contains(app.getString(R.string.no_internet)));
        assertNull(shadowOf(converter).getNextStartedActivity());
    }
}
