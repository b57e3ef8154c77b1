// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), whose pdfium native library
// can't load on a desktop JVM (opening a document fails there), and Robolectric has no
// android.graphics.pdf.PdfRenderer either: PDFView reads the PDF file itself and shows its file
// name and page count instead of drawing the pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends LinearLayout {
    /** A page object: "/Type /Page" not followed by "s" (that is the page tree). */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /** The page count a page tree node states ("/Count n"), for files whose objects are compressed. */
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final TextView name;
    private final TextView pages;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        name.setTextColor(Color.BLACK);
        name.setGravity(Gravity.CENTER);
        pages = new TextView(context);
        pages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        pages.setTextColor(Color.DKGRAY);
        pages.setGravity(Gravity.CENTER);
        addView(name);
        addView(pages);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The number of pages of the document shown, 0 until one is loaded. */
    public int getPageCount() {
        return pageCount;
    }

    private void show(File file) {
        name.setText(file.getName());
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            pageCount = 0;
            pages.setText("Dokumen tidak dapat dibuka");
            return;
        }
        if (!text.startsWith("%PDF-")) {
            pageCount = 0;
            pages.setText("Bukan dokumen PDF");
            return;
        }
        int count = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            count++;
        }
        if (count == 0) {
            Matcher tree = COUNT.matcher(text);
            while (tree.find()) {
                count = Math.max(count, Integer.parseInt(tree.group(1)));
            }
        }
        pageCount = count;
        pages.setText(count + " halaman");
    }

    /** Options for the document to load; this stand-in only shows it. */
    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public void load() {
            show(file);
        }
    }
}
