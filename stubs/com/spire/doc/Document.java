/*
 * Stand-in for Spire.Doc's Document (vendor SDK that no public registry serves): not a Word renderer. It reads the
 * document file as text, drops the markup and draws the text lines on a white page image, so a document turned
 * into a picture shows its own text. Only the members the code calls.
 */
package com.spire.doc;

import com.spire.doc.documents.ImageType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Document {

    private static final int WIDTH = 794;
    private static final int HEIGHT = 1123;
    private static final int LINE = 28;

    private final List<String> lines = new ArrayList<>();

    public Document(String path) throws Exception {
        // Spire.Doc loads .docx files; these are zipped, so read here as text they yield no
        // readable lines.
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)
                .replaceAll("(?i)<(br|/p|/tr|/w:p)[^>]*>", "\n").replaceAll("<[^>]*>", "");
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
    }

    /** The page at pageIndex as an image; the lines that do not fit on one page go to the next. */
    public BufferedImage saveToImages(int pageIndex, ImageType type) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SERIF, Font.PLAIN, 16));
        int perPage = (HEIGHT - 2 * LINE) / LINE;
        for (int i = pageIndex * perPage; i < lines.size() && i < (pageIndex + 1) * perPage; i++) {
            g.drawString(lines.get(i), 60, LINE * (2 + i - pageIndex * perPage));
        }
        g.dispose();
        return image;
    }
}
