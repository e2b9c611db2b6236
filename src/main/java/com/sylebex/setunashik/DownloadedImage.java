/*
 * The viewer loads the PDF in super.onCreate. Only the title is set afterwards, and it comes from
 * the "filename" extra rather than from the path extra.
 */
package com.sylebex.setunashik;

import android.os.Bundle;

import net.sf.andpdf.pdfviewer.PdfViewerActivity;

/**
 * Shows a downloaded certificate, titled with the "filename" extra.
 */
public class DownloadedImage extends PdfViewerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("filename"));
	}
}
