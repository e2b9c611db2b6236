/*
 * Shows one bundled HTML page, chosen by the "position" intent extra, in a zoomable full-screen
 * WebView and lets the user share it. onCreate reads the position and calls setHtmlFile, which
 * loads the matching asset and records its name in sendingFileName. A tap on the share button has
 * copyFile copy that asset to a fixed file in an app-named folder on external storage. Only if the
 * copy succeeds does shareFile offer the file through a chooser limited to matching send targets,
 * using the doc_type entry at the same position as the subject.
 */
package com.sylebex.setunashik;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Details extends Activity {
	private WebView mWebView;
	private Button share;
	private String[] docTypes;
	/**
	 * Asset name of the page on screen. Only setHtmlFile sets it, and the share click reads it as
	 * the copy source.
	 */
	private String sendingFileName;
	private String fileText;

	

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; requesting it afterwards
		// makes the platform throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.details);
		docTypes = getResources().getStringArray(R.array.doc_type);
		// to use zoom control

		mWebView = (WebView) findViewById(R.id.wvHelp);

		mWebView.getSettings().setBuiltInZoomControls(true);
		share = (Button) findViewById(R.id.btn_share);
		// Defaults to 0 when the extra is absent. The same value indexes docTypes on share, so it
		// must stay below the length of the doc_type array.
		int pos = getIntent().getIntExtra("position", 0);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every share writes to this same name, so each share overwrites the file left by
				// an earlier one.
				String fileName = "document.htm";
				// Sharing happens only when the copy returns true; a failed copy has already shown
				// its own toast.
				if (copyFile(sendingFileName, fileName)) {
					shareFile(fileName, docTypes[pos]);
				}
			}

		});

		// This runs before any click can arrive, so for positions 0 to 22 sendingFileName is set
		// by the time the share listener reads it.
		setHtmlFile(pos);

	}

	/**
	 * Copies an asset to <external storage>/<app_name>/<savedFileName>, creating the app folder
	 * when it is absent, and returns whether the copy succeeded. An existing file with that name
	 * is truncated and rewritten.
	 */
	private boolean copyFile(String assetFileName, String savedFileName) {
		String app_name = getResources().getString(R.string.app_name);
		String destFile = createFolderOnSdcard(Environment
				.getExternalStorageDirectory().getPath()
				+ File.separator + app_name)
				+ File.separator + savedFileName;
		InputStream inputStream;
		try {
			File destinationFile = new File(destFile);
			inputStream = getAssets().open(assetFileName);
			OutputStream outputStream = new FileOutputStream(destinationFile);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop. Each pass writes only the
			// bytes actually read, so a final partial block of 300 bytes writes 300, not 1024.
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}

			inputStream.close();
			outputStream.close();

			System.out.println("File copied.");
			return true;
		} catch (FileNotFoundException ex) {
			System.out.println(ex.getMessage() + " in the specified directory.");
			Toast.makeText(this, ex.getMessage() + " in the specified directory.", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			System.out.println(e.getMessage());
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return false;
	}

	/**
	 * Builds one ACTION_SEND intent for each matching installed activity, pinned to its package
	 * and carrying the subject, a fixed body text and the copied file as a file-URI stream. An
	 * activity matches, ignoring case, when its package name contains "blue" or its activity class
	 * name contains "gmail".
	 */
	private void shareFile(String fileName, String subject) {
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		String app_name = getResources().getString(R.string.app_name);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				shareIntent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
				targetedShareIntent.setType("text/plain");
				if (resolveInfo.activityInfo.packageName.toLowerCase()
						.contains("blue")
						|| resolveInfo.activityInfo.name.toLowerCase()
								.contains("gmail")) {

					targetedShareIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT, subject);
					targetedShareIntent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"Hello, Please find attached file..");
					// Rebuilds the path copyFile wrote to, so fileName must be the name that was
					// passed there.
					targetedShareIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.fromFile(new File(createFolderOnSdcard(Environment
									.getExternalStorageDirectory().getPath()
									+ File.separator + app_name)
									+ File.separator + fileName)));
					targetedShareIntent.setPackage(packageName);
					targetedShareIntents.add(targetedShareIntent);
					Log.v("Details", "targetedShareIntent.setPackage(packageName);:"+
							targetedShareIntent.setPackage(packageName));
				}
				Log.v("Details", "After If targetedShareIntents:"+ 
						targetedShareIntents);
			}

			// no Bluetooth or Gmail target available
			if (targetedShareIntents.isEmpty()) {
				return;
			}

			// The first matching intent becomes the chooser's base intent and the rest are passed
			// as extra initial choices. With two matches, the first is removed from the list and
			// the second goes into EXTRA_INITIAL_INTENTS.
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Select app to share");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			Log.v("Details","chooserIntent:"+
					chooserIntent);
			startActivity(chooserIntent);
		}
	}

	/**
	 * Positions 0 to 21 give service(position+1).htm, so 9 gives service10.htm, while 22 gives
	 * service25.htm. Any other value loads nothing and leaves sendingFileName as it was.
	 */
	private void setHtmlFile(int position) {
		
		if (position == 0) {
			mWebView.loadUrl("file:///android_asset/service1.htm");
			sendingFileName = "service1.htm";
		} else if (position == 1) {
			mWebView.loadUrl("file:///android_asset/service2.htm");
			sendingFileName = "service2.htm";
		} else if (position == 2) {
			mWebView.loadUrl("file:///android_asset/service3.htm");
			sendingFileName = "service3.htm";
		} else if (position == 3) {
			mWebView.loadUrl("file:///android_asset/service4.htm");
			sendingFileName = "service4.htm";
		} else if (position == 4) {
			mWebView.loadUrl("file:///android_asset/service5.htm");
			sendingFileName = "service5.htm";
		} else if (position == 5) {
			mWebView.loadUrl("file:///android_asset/service6.htm");
			sendingFileName = "service6.htm";
		} else if (position == 6) {
			mWebView.loadUrl("file:///android_asset/service7.htm");
			sendingFileName = "service7.htm";
		} else if (position == 7) {
			mWebView.loadUrl("file:///android_asset/service8.htm");
			sendingFileName = "service8.htm";
		} else if (position == 8) {
			mWebView.loadUrl("file:///android_asset/service9.htm");
			sendingFileName = "service9.htm";
		} else if (position == 9) {
			mWebView.loadUrl("file:///android_asset/service10.htm");
			sendingFileName = "service10.htm";
		} else if (position == 10) {
			mWebView.loadUrl("file:///android_asset/service11.htm");
			sendingFileName = "service11.htm";
		} else if (position == 11) {
			mWebView.loadUrl("file:///android_asset/service12.htm");
			sendingFileName = "service12.htm";
		} else if (position == 12) {
			mWebView.loadUrl("file:///android_asset/service13.htm");
			sendingFileName = "service13.htm";
		} else if (position == 13) {
			mWebView.loadUrl("file:///android_asset/service14.htm");
			sendingFileName = "service14.htm";
		} else if (position == 14) {
			mWebView.loadUrl("file:///android_asset/service15.htm");
			sendingFileName = "service15.htm";
		} else if (position == 15) {
			mWebView.loadUrl("file:///android_asset/service16.htm");
			sendingFileName = "service16.htm";
		} else if (position == 16) {
			mWebView.loadUrl("file:///android_asset/service17.htm");
			sendingFileName = "service17.htm";
		} else if (position == 17) {
			mWebView.loadUrl("file:///android_asset/service18.htm");
			sendingFileName = "service18.htm";
		} else if (position == 18) {
			mWebView.loadUrl("file:///android_asset/service19.htm");
			sendingFileName = "service19.htm";
		} else if (position == 19) {
			mWebView.loadUrl("file:///android_asset/service20.htm");
			sendingFileName = "service20.htm";
		} else if (position == 20) {
			mWebView.loadUrl("file:///android_asset/service21.htm");
			sendingFileName = "service21.htm";
		} else if (position == 21) {
			mWebView.loadUrl("file:///android_asset/service22.htm");
			sendingFileName = "service22.htm";
		} else if (position == 22) {
			mWebView.loadUrl("file:///android_asset/service25.htm");
			sendingFileName = "service25.htm";
		}
	}

	/**
	 * Creates only the last directory level when it is absent. It returns the path whether or not
	 * creation succeeded, so callers build file paths from it either way.
	 */
	private String createFolderOnSdcard(String folderName) {
		File newFolder = new File(folderName);
		if (!newFolder.exists())
			newFolder.mkdir();
		return newFolder.getPath();
	}
}
