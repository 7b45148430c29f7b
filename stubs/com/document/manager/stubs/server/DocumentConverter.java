// Part of the local stand-ins for the document conversion web services (see ConverterServers): the conversion
// itself, done with served packages, iText 5 for PDF and Apache POI for Word, Excel and PowerPoint. It carries each
// file's text and its pages (a PDF page, a Word section ended by a page break, a sheet, a slide); it is no
// full-fidelity converter: layout, fonts and pictures are not carried, and PDF output uses the standard Latin font.
package com.document.manager.stubs.server;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class DocumentConverter {

    /** Column separator in text lines made from sheet rows, and read back when lines become rows. */
    static final String CELL_GAP = "   ";

    private DocumentConverter() {
    }

    /**
     * Converts input (of the type its extension says) to the type outputExtension ("pdf", "docx",
     * "xlsx", "pptx", "txt", or "jpg" for a zip of one JPEG a page) and writes it to output.
     */
    public static void convert(File input, String outputExtension, File output) throws IOException {
        String in = extension(input.getName());
        String out = outputExtension.toLowerCase(Locale.ROOT);
        try {
            if (out.equals("pdf")) {
                if (in.equals("jpg") || in.equals("jpeg") || in.equals("png") || in.equals("gif") || in.equals("bmp")) {
                    imageToPdf(input, output);
                } else {
                    writePdf(readPages(input, in), output);
                }
                return;
            }
            List<String> pages = readPages(input, in);
            switch (out) {
                case "docx":
                case "doc":
                    writeDocx(pages, output);
                    break;
                case "xlsx":
                case "xls":
                    writeXlsx(pages, output);
                    break;
                case "pptx":
                case "ppt":
                    writePptx(pages, output);
                    break;
                case "txt":
                    Files.write(output.toPath(), String.join("\f", pages).getBytes(StandardCharsets.UTF_8));
                    break;
                case "jpg":
                case "jpeg":
                case "image":
                    writeJpegZip(pages, input, output);
                    break;
                default:
                    throw new IOException("Cannot convert to " + outputExtension);
            }
        } catch (DocumentException e) {
            throw new IOException(e);
        }
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The file's text, one string a page (lines separated by '\n'). */
    static List<String> readPages(File input, String type) throws IOException {
        switch (type) {
            case "pdf":
                return pdfPages(input);
            case "docx":
                return docxPages(input);
            case "xlsx":
            case "xls":
                return sheetPages(input);
            case "pptx":
                return slidePages(input);
            case "txt":
            case "csv":
                List<String> pages = new ArrayList<>();
                for (String page : new String(Files.readAllBytes(input.toPath()), StandardCharsets.UTF_8).split("\f")) pages.add(page);
                return pages;
            default:
                throw new IOException("Cannot read a ." + type + " file");
        }
    }

    private static List<String> pdfPages(File input) throws IOException {
        PdfReader reader = new PdfReader(input.getAbsolutePath());
        try {
            List<String> pages = new ArrayList<>();
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                pages.add(PdfTextExtractor.getTextFromPage(reader, i));
            }
            return pages;
        } finally {
            reader.close();
        }
    }

    private static List<String> docxPages(File input) throws IOException {
        List<String> pages = new ArrayList<>();
        StringBuilder page = new StringBuilder();
        try (InputStream stream = new FileInputStream(input); XWPFDocument document = new XWPFDocument(stream)) {
            for (IBodyElement element : document.getBodyElements()) {
                if (element instanceof XWPFParagraph) {
                    XWPFParagraph paragraph = (XWPFParagraph) element;
                    if (paragraph.isPageBreak() && page.length() > 0) {
                        pages.add(page.toString());
                        page.setLength(0);
                    }
                    page.append(paragraph.getText()).append('\n');
                    if (endsWithPageBreak(paragraph)) {
                        pages.add(page.toString());
                        page.setLength(0);
                    }
                } else if (element instanceof XWPFTable) {
                    for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                        List<String> cells = new ArrayList<>();
                        for (XWPFTableCell cell : row.getTableCells()) cells.add(cell.getText());
                        page.append(String.join(CELL_GAP, cells)).append('\n');
                    }
                }
            }
        }
        if (page.length() > 0 || pages.isEmpty()) pages.add(page.toString());
        return pages;
    }

    private static boolean endsWithPageBreak(XWPFParagraph paragraph) {
        for (XWPFRun run : paragraph.getRuns()) {
            for (CTBr br : run.getCTR().getBrList()) {
                if (br.getType() == STBrType.PAGE) return true;
            }
        }
        return false;
    }

    private static List<String> sheetPages(File input) throws IOException {
        List<String> pages = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = WorkbookFactory.create(input, null, true)) {
            for (Sheet sheet : workbook) {
                StringBuilder page = new StringBuilder();
                for (Row row : sheet) {
                    List<String> cells = new ArrayList<>();
                    for (Cell cell : row) cells.add(formatter.formatCellValue(cell));
                    page.append(String.join(CELL_GAP, cells)).append('\n');
                }
                pages.add(page.toString());
            }
        }
        return pages;
    }

    private static List<String> slidePages(File input) throws IOException {
        List<String> pages = new ArrayList<>();
        try (InputStream stream = new FileInputStream(input); XMLSlideShow show = new XMLSlideShow(stream)) {
            for (XSLFSlide slide : show.getSlides()) {
                StringBuilder page = new StringBuilder();
                for (XSLFShape shape : slide.getShapes()) {
                    if (shape instanceof XSLFTextShape) page.append(((XSLFTextShape) shape).getText()).append('\n');
                }
                pages.add(page.toString());
            }
        }
        return pages;
    }

    /** One PDF page a page of text, each line a paragraph. */
    static void writePdf(List<String> pages, File output) throws IOException, DocumentException {
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(output));
        document.open();
        for (int i = 0; i < pages.size(); i++) {
            if (i > 0) document.newPage();
            writer.setPageEmpty(false);
            for (String line : pages.get(i).split("\n", -1)) {
                document.add(line.isEmpty() ? new Paragraph(Chunk.NEWLINE) : new Paragraph(line));
            }
        }
        document.close();
    }

    private static void imageToPdf(File input, File output) throws IOException, DocumentException {
        Image image = Image.getInstance(input.getAbsolutePath());
        Document document = new Document(new Rectangle(image.getWidth(), image.getHeight()), 0, 0, 0, 0);
        PdfWriter.getInstance(document, new FileOutputStream(output));
        document.open();
        image.setAbsolutePosition(0, 0);
        document.add(image);
        document.close();
    }

    /** Each page's lines as paragraphs, a page break between pages. */
    static void writeDocx(List<String> pages, File output) throws IOException {
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(output)) {
            for (int i = 0; i < pages.size(); i++) {
                String[] lines = pages.get(i).split("\n");
                for (int j = 0; j < lines.length; j++) {
                    XWPFRun run = document.createParagraph().createRun();
                    run.setText(lines[j]);
                    if (j == lines.length - 1 && i < pages.size() - 1) run.addBreak(BreakType.PAGE);
                }
            }
            document.write(out);
        }
    }

    /** One sheet a page, one row a line, cells split where the line has a wide gap. */
    static void writeXlsx(List<String> pages, File output) throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(output)) {
            for (int i = 0; i < pages.size(); i++) {
                Sheet sheet = workbook.createSheet("Page " + (i + 1));
                int rowIndex = 0;
                for (String line : pages.get(i).split("\n")) {
                    if (line.trim().isEmpty()) continue;
                    Row row = sheet.createRow(rowIndex++);
                    String[] cells = line.trim().split("\\s{2,}|\t");
                    for (int c = 0; c < cells.length; c++) row.createCell(c).setCellValue(cells[c]);
                }
            }
            workbook.write(out);
        }
    }

    /** One slide a page, holding the page's text in a text box. */
    static void writePptx(List<String> pages, File output) throws IOException {
        try (XMLSlideShow show = new XMLSlideShow(); OutputStream out = new FileOutputStream(output)) {
            for (String page : pages) {
                XSLFSlide slide = show.createSlide();
                XSLFTextBox box = slide.createTextBox();
                box.setAnchor(new java.awt.geom.Rectangle2D.Double(36, 36, show.getPageSize().width - 72, show.getPageSize().height - 72));
                box.setText(page.trim());
            }
            show.write(out);
        }
    }

    /** A zip of one JPEG a page, named "name_page-N.jpg", each the page's size with its text drawn on it. */
    static void writeJpegZip(List<String> pages, File input, File output) throws IOException {
        String base = input.getName().replaceFirst("\\.[^.]*$", "");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(output))) {
            for (int i = 0; i < pages.size(); i++) {
                BufferedImage image = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                g.setColor(Color.BLACK);
                try {
                    g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
                    int y = 40;
                    for (String line : pages.get(i).split("\n")) {
                        g.drawString(line, 36, y);
                        y += 16;
                    }
                } catch (Throwable noFonts) {
                    // A host without fonts still gets the blank page.
                }
                g.dispose();
                zip.putNextEntry(new ZipEntry(base + "_page-" + (i + 1) + ".jpg"));
                ImageIO.write(image, "jpg", zip);
                zip.closeEntry();
            }
        }
    }
}
