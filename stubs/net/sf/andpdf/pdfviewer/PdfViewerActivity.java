/* Replacement for andpdf's viewer activity (not served here): shows each page of the PDF named by
 * the extra EXTRA_PDFFILENAME, rendered by Apache PDFBox, one image below another. */
package net.sf.andpdf.pdfviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfViewerActivity extends Activity {
	public static final String EXTRA_PDFFILENAME = "net.sf.andpdf.extra.PDFFILENAME";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		try (PDDocument document = Loader.loadPDF(new File(getIntent().getStringExtra(EXTRA_PDFFILENAME)))) {
			PDFRenderer renderer = new PDFRenderer(document);
			// Every page is rendered up front at scale 2 into one scrolling column, whereas
			// andpdf's viewer shows one page at a time, with page and zoom commands.
			for (int i = 0; i < document.getNumberOfPages(); i++) {
				BufferedImage image = renderer.renderImage(i, 2);
				int width = image.getWidth(), height = image.getHeight();
				ImageView page = new ImageView(this);
				page.setAdjustViewBounds(true);
				page.setImageBitmap(Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width),
						width, height, Bitmap.Config.ARGB_8888));
				pages.addView(page);
			}
		} catch (IOException e) {
			TextView error = new TextView(this);
			error.setText("Cannot open the PDF: " + e.getMessage());
			pages.addView(error);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(pages);
		setContentView(scroll);
	}
}
