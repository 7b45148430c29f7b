/*
 * Runs each PDF action on the device under Robolectric with native graphics, then reads the files
 * it writes back with iText. setUp must run StartSupport.setUp and grantStorage against the
 * temporary root before makePdf, so every test starts from a three-page Docs/report.pdf inside
 * that root. Actions are started through runAction, and values are entered through the newest
 * dialog. Results that appear later are awaited with waitFor, usually until the latest dialog's
 * text names the output file. The outputs are then checked for page count, page text, rotation,
 * image resources and encryption.
 */
package com.tallator.pdftool;

import static com.tallator.pdftool.PdfToolTesting.dialogText;
import static com.tallator.pdftool.PdfToolTesting.latestDialog;
import static com.tallator.pdftool.PdfToolTesting.makePdf;
import static com.tallator.pdftool.PdfToolTesting.pageCount;
import static com.tallator.pdftool.PdfToolTesting.runAction;
import static com.tallator.pdftool.PdfToolTesting.tapRow;
import static com.tallator.pdftool.PdfToolTesting.text;
import static com.tallator.pdftool.PdfToolTesting.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.document.manager.start.StartSupport;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.privenex.polarisoffice6.R;
import com.tallator.pdftool.activity.ListPdfActivity;
import com.tallator.pdftool.activity.ListPdfActivityMultiChoice;
import com.tallator.pdftool.activity.RotateActivity;
import com.tallator.view.activity.MyPDFActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** The PDF tools that work on the device: open, edit, compress, lock, unlock, split, rotate, merge, images to PDF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfToolsTest {
    /**
     * A fresh folder for each test holds every input and output, so no file from one test is seen
     * by the next.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Application app;
    private File pdf;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartSupport.setUp(app, storage.getRoot());
        StartSupport.grantStorage(app);
        // Each of the three pages has its own text, so split, merge and unlock checks can tell the
        // pages apart by content.
        pdf = makePdf(new File(storage.getRoot(), "Docs/report.pdf"), "first page", "second page", "third page");
    }

    /**
     * Gives the class name of the component an activity started for result, which is compared with
     * the office launcher's name.
     */
    private static String officeTarget(ShadowActivity.IntentForResult started) {
        return started.intent.getComponent().getClassName();
    }

    @Test
    public void openStartsTheOfficeLauncherOnceWithACopy() {
        ListPdfActivity activity = runAction("open", pdf);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.privenex.polarisoffice6.OfficeLauncher", officeTarget(started));
        // The launcher gets a path in key_filename whose file name matches the source. The test
        // only requires that this file exists, not that it is the original path.
        File opened = new File(started.intent.getStringExtra("key_filename"));
        assertEquals(pdf.getName(), opened.getName());
        assertTrue(opened.isFile());
        // A second pending start-for-result here would mean the action launched the document
        // twice.
        assertNull("opened once", shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void editOpensThroughTheOfficeLauncherAndRecordsARecentFile() {
        ListPdfActivity activity = runAction("edit", pdf);
        assertEquals("com.privenex.polarisoffice6.OfficeLauncher", officeTarget(shadowOf(activity).getNextStartedActivityForResult()));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The recent list is read from preferences named by the app_name_final string. Escaped
        // slashes (\/) are turned back into / before the absolute path is matched.
        String recent = app.getSharedPreferences(app.getString(R.string.app_name_final), 0).getString("recent", "");
        assertTrue(recent, recent.replace("\\/", "/").contains(pdf.getAbsolutePath()));
    }

    @Test
    public void compressWritesASmallerPdfAtTheChosenRate() throws Exception {
        // A page of random-noise JPEG gives the compressor large image data to shrink, and a text
        // page after it checks that later pages survive.
        File photo = new File(storage.getRoot(), "photo.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(photo));
        document.open();
        document.add(Image.getInstance(noiseJpeg(400, 300)));
        document.newPage();
        document.add(new com.itextpdf.text.Paragraph("after the picture"));
        document.close();

        runAction("compress", photo);
        Dialog dialog = latestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(70);
        dialog.findViewById(R.id.txtCompress).performClick();
        // The output is named with the base name plus -compressed, next to the input.
        File output = new File(storage.getRoot(), "photo-compressed.pdf");
        waitFor("the compressed file", () -> output.isFile() && dialogText(latestDialog()).contains("photo-compressed.pdf"));
        // The output must be below 70% of the input's size: a 100000-byte input must give fewer
        // than 70000 bytes. The message shows both sizes if it fails.
        assertTrue(output.length() + " < " + photo.length(), output.length() < photo.length() * 0.7);
        assertEquals(2, pageCount(output));
        assertTrue(text(output, 2).contains("after the picture"));
    }

    /**
     * Builds an opaque noise JPEG. Each pixel is 0xff000000 ORed with a random 24-bit colour, and
     * seed 1 makes the noise, and so the file sizes, the same on every run. Quality 100 keeps the
     * encoded image large, which leaves the compressor something to gain.
     */
    private static byte[] noiseJpeg(int width, int height) {
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Types into the password field of the newest dialog and presses OK. It must follow runAction,
     * so that the newest dialog is the action's password prompt.
     */
    private void enterPassword(String password) {
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.password_text)).setText(password);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
    }

    @Test
    public void addPasswordLocksTheFileWithTheUsersPassword() throws Exception {
        runAction("addPassword", pdf);
        enterPassword("secret");
        // The finishing dialog names report.pdf itself, because the lock rewrites the file in
        // place rather than writing a new name.
        waitFor("the lock", () -> dialogText(latestDialog()).contains("report.pdf"));
        try {
            // Opening without a password must throw BadPasswordException. Any successful open
            // reaches fail.
            new PdfReader(pdf.getAbsolutePath());
            fail("opens without a password");
        } catch (BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(pdf.getAbsolutePath(), "secret".getBytes());
        assertEquals(3, reader.getNumberOfPages());
        reader.close();
    }

    /**
     * Encrypts a file in place with iText. The original is renamed to .plain and read from there,
     * so the stamper can write to the original name without overwriting its own input. The output
     * uses the given user password, the app_name_final string as owner password, print-only
     * permission and AES-128. The plain copy is then deleted.
     */
    private void lock(File file, String password) throws Exception {
        File plain = new File(file.getPath() + ".plain");
        // A failed rename stops the test here, before anything tries to read a file that is not
        // there.
        assertTrue(file.renameTo(plain));
        PdfReader reader = new PdfReader(plain.getAbsolutePath());
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(file));
        stamper.setEncryption(password.getBytes(), app.getString(R.string.app_name_final).getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        stamper.close();
        reader.close();
        plain.delete();
    }

    @Test
    public void removePasswordUnlocksWithTheRightPassword() throws Exception {
        lock(pdf, "secret");
        runAction("removePassword", pdf);
        enterPassword("secret");
        waitFor("the unlock", () -> dialogText(latestDialog()).contains("report.pdf"));
        assertEquals(3, pageCount(pdf));
        assertTrue(text(pdf, 2).contains("second page"));
    }

    @Test
    public void aWrongPasswordLeavesTheLockedFileInPlace() throws Exception {
        lock(pdf, "secret");
        // The locked bytes are captured before the action, so any rewrite or removal by a failed
        // unlock shows up in the comparison below.
        byte[] before = java.nio.file.Files.readAllBytes(pdf.toPath());
        runAction("removePassword", pdf);
        enterPassword("wrong");
        waitFor("the error", () -> dialogText(latestDialog()).contains(app.getString(R.string.error_occurred)));
        assertArrayEquals(before, java.nio.file.Files.readAllBytes(pdf.toPath()));
    }

    @Test
    public void splitWritesOnePdfAPage() throws Exception {
        runAction("split", pdf);
        for (int page = 1; page <= 3; page++) {
            // Each part is named with the base name plus the 1-based page number, next to the
            // source: page 2 becomes report2.pdf.
            File part = new File(pdf.getParentFile(), "report" + page + ".pdf");
            assertEquals(1, pageCount(part));
            // page - 1 indexes the expected word, so page 3 maps to index 2, "third".
            assertTrue(text(part, 1).contains(new String[]{"first", "second", "third"}[page - 1] + " page"));
        }
        assertTrue(dialogText(latestDialog()).contains("Split file success"));
    }

    @Test
    public void rotateOpensTheRotateScreenWhichTurnsEveryPage() throws Exception {
        ListPdfActivity list = runAction("rotate", pdf);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(RotateActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the list screen started is used to build a real RotateActivity, since the
        // list screen itself only launches it.
        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class, intent).setup().get();
        ((RadioButton) rotate.findViewById(R.id.rotate180)).setChecked(true);
        rotate.findViewById(R.id.txtRotate).performClick();
        File output = new File(pdf.getParentFile(), "report-rotated.pdf");
        waitFor("the rotated file", () -> dialogText(latestDialog()).contains("report-rotated.pdf"));
        PdfReader reader = new PdfReader(output.getAbsolutePath());
        assertEquals(3, reader.getNumberOfPages());
        // Every page must report 180, so a page left at 0 fails the test.
        for (int page = 1; page <= 3; page++) assertEquals(180, reader.getPageRotation(page));
        reader.close();
    }

    @Test
    public void aPdfNamedInCapitalsStaysWholeWhenSplitAndRotated() throws Exception {
        // Upper-case extension: the outputs keep the upper-case base name but take a lower-case
        // .pdf suffix, and the source must still have both pages afterwards.
        File upper = makePdf(new File(storage.getRoot(), "Docs/REPORT.PDF"), "first page", "second page");
        runAction("split", upper);
        assertEquals(1, pageCount(new File(upper.getParentFile(), "REPORT2.pdf")));
        Intent intent = shadowOf(runAction("rotate", upper)).getNextStartedActivity();
        // No radio button is checked here, so whatever rotation is selected by default is used,
        // and only the page count is checked.
        Robolectric.buildActivity(RotateActivity.class, intent).setup().get().findViewById(R.id.txtRotate).performClick();
        waitFor("the rotated file", () -> dialogText(latestDialog()).contains("REPORT-rotated.pdf"));
        assertEquals(2, pageCount(new File(upper.getParentFile(), "REPORT-rotated.pdf")));
        assertEquals(2, pageCount(upper));
    }

    @Test
    public void mergeJoinsTheChosenPdfsInTheOrderTapped() throws Exception {
        File other = makePdf(new File(storage.getRoot(), "other.pdf"), "other page");
        ListPdfActivityMultiChoice activity = Robolectric.buildActivity(ListPdfActivityMultiChoice.class).setup().get();
        AdapterView<?> list = activity.findViewById(R.id.listView);
        // The tap order sets the merge order: the single page of other.pdf comes first, then
        // report.pdf's three, 4 pages in all.
        tapRow(list, other);
        tapRow(list, pdf);
        activity.findViewById(R.id.txtMerge).performClick();
        waitFor("the merged file", () -> dialogText(latestDialog()).contains("merged-"));
        // The merged file is looked for by its merged- prefix in DocumentManager under the root,
        // and exactly one must exist.
        File[] merged = new File(storage.getRoot(), "DocumentManager").listFiles((dir, name) -> name.startsWith("merged-"));
        assertEquals(1, merged.length);
        assertEquals(4, pageCount(merged[0]));
        assertTrue(text(merged[0], 1).contains("other page"));
        assertTrue(text(merged[0], 4).contains("third page"));
    }

    @Test
    public void imagesToPdfWritesOnePageAPicture() throws Exception {
        // Two small noise JPEGs under Pictures are the only pictures the grid is expected to list
        // (count 2 below).
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File picture = new File(storage.getRoot(), "Pictures/" + name);
            picture.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(noiseJpeg(120, 80));
            }
        }
        MyPDFActivity activity = Robolectric.buildActivity(MyPDFActivity.class).setup().get();
        AdapterView<?> grid = activity.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking both grid positions selects both pictures; performItemClick accepts a null view
        // here.
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
        grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));
        activity.findViewById(R.id.txtCreatePdf).performClick();
        AlertDialog options = (AlertDialog) latestDialog();
        ((EditText) options.findViewById(R.id.input_name_pdf)).setText("album");
        // Confirming with the name album writes DocumentManager/album.pdf.
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File output = new File(storage.getRoot(), "DocumentManager/album.pdf");
        waitFor("the album", () -> dialogText(latestDialog()).contains("album.pdf"));
        assertEquals(2, pageCount(output));
        PdfReader reader = new PdfReader(output.getAbsolutePath());
        // An XObject resource on page 1 shows that a picture was embedded there. The file must
        // also be written unencrypted.
        assertNotNull(reader.getPageN(1).getAsDict(com.itextpdf.text.pdf.PdfName.RESOURCES).getAsDict(com.itextpdf.text.pdf.PdfName.XOBJECT));
        assertFalse(reader.isEncrypted());
        reader.close();
    }
}
