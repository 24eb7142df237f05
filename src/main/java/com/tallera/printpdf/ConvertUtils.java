/*
 * Renders an XHTML file to an A4 PDF with iText's XMLWorker, opening the input and output files
 * with try-with-resources. A font provider that never scans for system fonts answers every font
 * request with STSong-Light in the UniGB-UCS2-H encoding, so Chinese text renders without embedded
 * font files.
 */
package com.tallera.printpdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorkerFontProvider;
import com.itextpdf.tool.xml.XMLWorkerHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * html转pdf
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * 把htmlPath的html（utf-8，须为规范的xhtml）转为A4的pdf写到pdfPath，中文用itext-asian的字体
     */
    public static void convertHtmlToPdf(String htmlPath, String pdfPath) throws Exception {
        Document document = new Document(PageSize.A4);
        // The writer must be attached before document.open, and the document is closed inside the
        // try so the PDF is finished before the output stream closes.
        try (InputStream in = new FileInputStream(htmlPath); OutputStream out = new FileOutputStream(pdfPath)) {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            XMLWorkerHelper.getInstance().parseXHtml(writer, document, in, null, StandardCharsets.UTF_8,
                    new AsianFontProvider());
            document.close();
        }
    }

    /**
     * 未指定或不可用的字体一律用宋体（STSong-Light）
     */
    private static class AsianFontProvider extends XMLWorkerFontProvider {

        AsianFontProvider() {
            // DONTLOOKFORFONTS skips scanning the system font folders.
            super(XMLWorkerFontProvider.DONTLOOKFORFONTS);
        }

        @Override
        public Font getFont(String fontname, String encoding, boolean embedded, float size, int style,
                            BaseColor color) {
            try {
                BaseFont baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
                // Sizes of zero or below become 12 points, so a request with size -1 gets 12; the
                // requested font name is ignored.
                return new Font(baseFont, size <= 0 ? 12 : size, style, color);
            } catch (Exception e) {
                // If creating the CJK font fails, the request falls back to the parent provider's
                // lookup.
                return super.getFont(fontname, encoding, embedded, size, style, color);
            }
        }
    }
}
