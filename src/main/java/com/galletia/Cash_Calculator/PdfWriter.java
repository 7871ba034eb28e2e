package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.os.Environment;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import java.io.File;
import java.util.List;

/**
 * Writes rows of text into a PDF file under "Cash Counter Lite/<folder>" on external storage, one
 * row a line and 50 lines a page, then offers the file in CustomDialogPDF.
 */
public class PdfWriter {

    public static void save(Activity activity, String folder, String name, List<String> rows) {
        PDFBoxResourceLoader.init(activity);
        File dir = new File(Environment.getExternalStorageDirectory() + "/Cash Counter Lite/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (PDDocument document = new PDDocument()) {
            // DejaVu Sans has the rupee sign that the standard PDF fonts lack.
            PDFont font = PDType0Font.load(document, PdfWriter.class.getResourceAsStream("/net/sf/jasperreports/fonts/dejavu/DejaVuSans.ttf"));
            for (int i = 0; i < rows.size(); i += 50) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.beginText();
                    stream.setFont(font, 10);
                    stream.setLeading(14);
                    stream.newLineAtOffset(40, 750);
                    for (String row : rows.subList(i, Math.min(i + 50, rows.size()))) {
                        stream.showText(row);
                        stream.newLine();
                    }
                    stream.endText();
                }
            }
            document.save(file);
        } catch (Exception e) {
            // Like the Excel exports, a failed file is not offered.
            e.printStackTrace();
            return;
        }
        new CustomDialogPDF(activity, file).show();
    }
}
