/*
 * Drives Sample against a local HTTP server that is started once for the whole class. Before each
 * activity is built, system properties point Sample at that server. Checks and downloads complete
 * asynchronously, so waitFor polls a condition while draining the main looper. The helpers fill in
 * the inward number, click check or download, and pick out the visible result dialog. The tests
 * then read the result texts, buttons, toasts, clipboard, saved file and started intents.
 */
package com.sylebex.setunashik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import setuservice.SetuService;

/** Sample's jobs against the stand-in of the Setu service in stubs/setuservice. */
@RunWith(RobolectricTestRunner.class)
public class SampleTest {
	/**
	 * Started in startService and stopped in stopService. setUp reads its port from getAddress().
	 */
	private static HttpServer server;
	private ActivityController<Sample> controller;
	private Sample sample;

	@BeforeClass
	public static void startService() throws Exception {
		server = SetuService.start(0);
	}

	@AfterClass
	public static void stopService() {
		// A delay of 0 closes the server without waiting for open exchanges.
		server.stop(0);
	}

	@Before
	public void setUp() {
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		// The service and file URLs share one server and differ only in path.
		// anEmptyOrShortFieldAndAnUnreachableServiceShowToasts changes setu.service.url after
		// setup() and still gets an error, so Sample reads the property when a check runs.
		System.setProperty("setu.service.url", address + "/setuwebservice/Service.asmx");
		System.setProperty("setu.files.url", address + "/setu/");
		controller = Robolectric.buildActivity(Sample.class).setup();
		sample = controller.get();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs up to 500 rounds of 10 ms, about five seconds. Each round lets background work
		// advance and then runs whatever it posted to the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Tests the condition once more, so a timeout fails here rather than at a later assertion.
		assertTrue(done.getAsBoolean());
	}

	private TextView text(int id) {
		return (TextView) sample.findViewById(id);
	}

	private void check(String inwardNo) {
		text(R.id.inwardno).setText(inwardNo);
		// Only clicks. The result arrives later, so callers that need it use checkAndWait.
		sample.findViewById(R.id.btnstatus).performClick();
	}

	private void checkAndWait(String inwardNo) throws InterruptedException {
		check(inwardNo);
		// A non-empty result text marks a finished check. A failed check leaves the text empty,
		// which is why failing cases call check and wait for a toast instead.
		waitFor(() -> text(R.id.txtResult).length() > 0);
	}

	/** The dialog that shows after a download, or null. */
	private static AlertDialog shownDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is also an AlertDialog and is skipped, as is a dismissed dialog. null
		// therefore means the download has not yet shown its result.
		return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null : dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the click posted, such as starting an activity, before the test looks
		// for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog download(String inwardNo) throws InterruptedException {
		checkAndWait(inwardNo);
		sample.findViewById(R.id.btnDownload).performClick();
		// The result dialog appears only after the asynchronous download, so the method waits for
		// it.
		waitFor(() -> shownDialog() != null);
		return shownDialog();
	}

	@Test
	public void statusCheckShowsTheRecordItsCentreAndDownload() throws Exception {
		checkAndWait("AB1000101");
		// Only the start of the record is compared, because the text goes on after the document
		// type.
		assertTrue(text(R.id.txtResult).getText().toString().startsWith(
				"Application No:AB1000101\nApplicant Name:Rahul Patil\nDocument Type:Income Certificate"));
		assertEquals("Collector Office, Nashik", text(R.id.txtsetuCenter).getText().toString());
		assertEquals(View.VISIBLE, text(R.id.txtDhanyavad).getVisibility());
		assertEquals(View.VISIBLE, sample.findViewById(R.id.btnDownload).getVisibility());
		// A successful check clears the inward field.
		assertEquals("", text(R.id.inwardno).getText().toString());
	}

	@Test
	public void aRecordWithoutCertificateHasNoDownloadAndAnUnknownOneNoRecord() throws Exception {
		checkAndWait("NS2300202");
		assertEquals("Trimbakeshwar", text(R.id.txtsetuCenter).getText().toString());
		// A record without a certificate hides the download button as GONE, not merely INVISIBLE.
		assertEquals(View.GONE, sample.findViewById(R.id.btnDownload).getVisibility());

		check("NS2399999");
		// An unknown number still gets an answer, a fixed text, and the centre is cleared.
		waitFor(() -> text(R.id.txtResult).getText().toString().equals("No Records Found.."));
		assertEquals("", text(R.id.txtsetuCenter).getText().toString());
	}

	@Test
	public void anEmptyOrShortFieldAndAnUnreachableServiceShowToasts() throws Exception {
		check("");
		waitFor(() -> ShadowToast.showedToast("Enter Inward no.."));
		// The reset clears the first toast, so the short number "AB1" must raise the same toast on
		// its own.
		ShadowToast.reset();
		check("AB1");
		waitFor(() -> ShadowToast.showedToast("Enter Inward no.."));

		// Binding port 0 and then closing the socket leaves a port with nothing listening, so the
		// next check cannot connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("setu.service.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		check("AB1000101");
		waitFor(() -> ShadowToast.showedToast("Error Data Loading.."));
		// A failed check leaves the result empty.
		assertEquals(0, text(R.id.txtResult).length());
	}

	@Test
	public void scanFillsTheInwardNumber() {
		sample.findViewById(R.id.btnscan).performClick();
		// The scan is started for a result. receiveResult then returns SCAN_RESULT as a scanner
		// would, and Sample copies it into the field.
		Intent scan = shadowOf(sample).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		shadowOf(sample).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "AB1000101"));
		assertEquals("AB1000101", text(R.id.inwardno).getText().toString());
	}

	@Test
	public void copyPutsTheResultOnTheClipboard() throws Exception {
		checkAndWait("AB1000101");
		// A long click on the result opens a menu whose first item copies the text.
		text(R.id.txtResult).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(menu.getListView()).performItemClick(0);
		ClipboardManager clipboard = (ClipboardManager) sample.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text(R.id.txtResult).getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void downloadSavesTheCertificateAndOffersToOpenItAgainOnResume() throws Exception {
		AlertDialog dialog = download("AB1000101");
		// The certificate is saved under its inward number in the Setu Nashik folder of external
		// storage. Its bytes must equal the file the local server serves, which is read by a path
		// relative to the working directory.
		File saved = new File(Environment.getExternalStorageDirectory(), "Setu Nashik/AB1000101.pdf");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/setuservice/files/AB1000101.pdf")),
				Files.readAllBytes(saved.toPath()));
		assertEquals("Open", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("ThirdParty Apps", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		// After Cancel, a pause and resume must show a new dialog, so the offer to open the file
		// returns on resume.
		controller.pause().resume();
		assertTrue(shownDialog() != null && shownDialog() != dialog);
	}

	@Test
	public void aCertificateTheServerLacksShowsTheLink() throws Exception {
		checkAndWait("NK6500303");
		assertEquals("Yeola", text(R.id.txtsetuCenter).getText().toString());
		// The record exists but the server has no file for it, so the link is shown instead of a
		// dialog.
		sample.findViewById(R.id.btnDownload).performClick();
		waitFor(() -> text(R.id.txtlink).getVisibility() == View.VISIBLE);
		assertEquals(null, shownDialog());
	}

	@Test
	public void openShowsTheCertificateAndThirdPartyAppsViewIt() throws Exception {
		AlertDialog dialog = download("AB1000101");
		String path = Environment.getExternalStorageDirectory() + "/Setu Nashik/AB1000101.pdf";

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent open = shadowOf(sample).getNextStartedActivity();
		assertEquals(DownloadedImage.class.getName(), open.getComponent().getClassName());
		// Open starts DownloadedImage and passes the full saved path in the PDF viewer's file-name
		// extra.
		assertEquals(path, open.getStringExtra("net.sf.andpdf.extra.PDFFILENAME"));
		DownloadedImage viewer = Robolectric.buildActivity(DownloadedImage.class, open).setup().get();
		assertEquals("AB1000101.pdf", viewer.getTitle().toString());
		ViewGroup scroll = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		// The viewer's content is a ScrollView that holds a vertical layout of page images. This
		// takes the first page.
		ImageView page = (ImageView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
		Bitmap image = ((BitmapDrawable) page.getDrawable()).getBitmap();
		// A pixel whose red value is below 64 and whose alpha is non-zero counts as ink, so a
		// blank or failed render fails the test.
		boolean dark = false;
		for (int x = 0; x < image.getWidth() && !dark; x++) {
			for (int y = 0; y < image.getHeight() && !dark; y++) {
				dark = Color.red(image.getPixel(x, y)) < 64 && Color.alpha(image.getPixel(x, y)) > 0;
			}
		}
		assertTrue(dark);

		// The same dialog's neutral button sends a generic ACTION_VIEW for application/pdf on the
		// same path.
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		Intent view = shadowOf(sample).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(path, view.getData().getPath());
	}
}
