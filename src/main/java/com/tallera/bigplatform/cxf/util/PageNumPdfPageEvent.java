/*
 * When set as a PdfWriter page event, stamps the current page number as each page ends.
 */
package com.tallera.bigplatform.cxf.util;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * 在每页底部居中写页码
 */
public class PageNumPdfPageEvent extends PdfPageEventHelper {

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // x lies midway between the left and right margins, and y is 20 points below the bottom
        // margin; page 3 prints as "- 3 -".
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                new Phrase("- " + writer.getPageNumber() + " -"),
                (document.left() + document.right()) / 2, document.bottom() - 20, 0);
    }
}
