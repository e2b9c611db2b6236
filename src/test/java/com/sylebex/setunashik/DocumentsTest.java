/*
 * Robolectric tests of the document screens: the service list, the page each Details position
 * loads from the assets, the share button and the list of centres. The helpers build a Details
 * activity for a position, read the URL its wvHelp WebView last loaded, and read an asset's bytes.
 * install registers a fake app that answers a text/plain ACTION_SEND, so each share test can
 * choose which apps exist.
 */
package com.sylebex.setunashik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
	private static final String ASSET = "file:///android_asset/";

	/**
	 * Passes the position as an int extra, as ListAdvanced does. setup() runs the whole create,
	 * start and resume cycle before the activity is returned.
	 */
	private static Details details(int position) {
		return Robolectric.buildActivity(Details.class, new Intent().putExtra("position", position)).setup().get();
	}

	/**
	 * Reads the URL that Robolectric's shadow recorded as the last one loaded. This shows which
	 * page was requested even though no HTML is rendered.
	 */
	private static String page(Details details) {
		return shadowOf((WebView) details.findViewById(R.id.wvHelp)).getLastLoadedUrl();
	}

	/**
	 * open throws IOException for a missing asset. That is how the loop in
	 * eachServiceShowsItsPageFromTheAssets proves that every page exists.
	 */
	private static byte[] asset(String name) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
			return in.readAllBytes();
		}
	}

	/**
	 * Each call adds one more resolvable activity for the text/plain ACTION_SEND intent. Only the
	 * package and class names are set, and the share tests rely on the package name alone to tell
	 * the Bluetooth app from the others.
	 */
	private static void install(String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activityName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void choosingAServiceOpensItsDetails() {
		ListAdvanced list = Robolectric.buildActivity(ListAdvanced.class).setup().get();
		// 23 services are listed, matching the 23 positions whose pages are checked below.
		assertEquals(23, list.getListAdapter().getCount());
		shadowOf(list.getListView()).performItemClick(5);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(Details.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("position", -1));
	}

	@Test
	public void eachServiceShowsItsPageFromTheAssets() throws IOException {
		// Page numbers are not simply position + 1: position 0 gives service1, but position 22
		// gives service25.
		assertEquals(ASSET + "service1.htm", page(details(0)));
		assertEquals(ASSET + "service25.htm", page(details(22)));
		for (int position = 0; position < 23; position++) {
			// Strips the asset prefix to get the file name. asset() then throws if any position
			// names a page that is not in the assets.
			asset(page(details(position)).substring(ASSET.length()));
		}
	}

	@Test
	public void shareOffersTheCopiedPageToTheBluetoothAppOnly() throws IOException {
		install("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
		install("com.example.notes", "com.example.notes.ShareActivity");
		Details details = details(1);
		details.findViewById(R.id.btn_share).performClick();

		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// No extra intents are offered beside the main one. The chooser therefore holds only the
		// Bluetooth target, even though a notes app also answers ACTION_SEND.
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.android.bluetooth", target.getPackage());
		// Position 1 is the Income Certificate service, and its name is sent as the subject.
		assertEquals("Income Certificate", target.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri file = target.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a file on storage whose bytes must equal the bundled service2.htm, the
		// page for position 1.
		assertArrayEquals(asset("service2.htm"), Files.readAllBytes(Paths.get(file.getPath())));
	}

	@Test
	public void shareWithNoBluetoothOrGmailAppStartsNothing() {
		install("com.example.notes", "com.example.notes.ShareActivity");
		Details details = details(1);
		details.findViewById(R.id.btn_share).performClick();
		// When only a non-Bluetooth app is registered, the share button starts neither a chooser
		// nor a send.
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void aCopyThatCannotBeWrittenIsReportedAndNotShared() {
		install("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
		// Creating a directory at the path where the copy would be written makes writing the copy
		// fail.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Setu Nashik/document.htm").mkdirs());
		Details details = details(1);
		details.findViewById(R.id.btn_share).performClick();
		// Only the ending of the toast's text is checked.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" in the specified directory."));
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void setuKendraListsTheCentres() {
		Setu_kendra centres = Robolectric.buildActivity(Setu_kendra.class).setup().get();
		assertEquals(16, centres.getListAdapter().getCount());
		assertEquals("Collector Office, Nashik", centres.getListAdapter().getItem(0));
	}
}
