package com.document.manager.testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's PDF writer (a shadow of android.graphics.pdf.PdfDocument, set in robolectric.properties): Robolectric
 * lacks its native part, so a document is closed as soon as it is made. Here each page is drawn on a white bitmap of
 * its size, and writeTo writes, with iText, a PDF of the pages in their sizes, each holding its bitmap.
 */
@Implements(PdfDocument.class)
public class HostPdfDocument {
    private final List<PdfDocument.Page> pages = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws ReflectiveOperationException {
        Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.WHITE);
        bitmaps.add(bitmap);
        pages.add(page.newInstance(new Canvas(bitmap), info));
        return pages.get(pages.size() - 1);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        Document document = new Document();
        try {
            PdfWriter.getInstance(document, out);
            document.setMargins(0, 0, 0, 0);
            for (int i = 0; i < pages.size(); i++) {
                document.setPageSize(new Rectangle(pages.get(i).getInfo().getPageWidth(), pages.get(i).getInfo().getPageHeight()));
                if (document.isOpen()) document.newPage(); else document.open();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, png);
                Image image = Image.getInstance(png.toByteArray());
                image.setAbsolutePosition(0, 0);
                document.add(image);
            }
        } catch (DocumentException e) {
            throw new IOException(e);
        }
        document.close();
    }

    @Implementation
    protected void close() {
    }
}
