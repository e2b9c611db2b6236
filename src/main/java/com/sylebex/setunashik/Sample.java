/*
 * Lets a user look up an application by its inward number, typed in or filled from a scanned code,
 * through a SOAP web service, and shows the returned record. It can then download a PDF named
 * after that number and offer ways to open it. Both button handlers run their network work on
 * plain background threads and post every view change back through runOnUiThread, while one shared
 * ProgressDialog spins. The inward number is kept in a field set by sendParameters and reused by
 * the download, the file dialog and onResume, so a download refers to the last number sent.
 * flag_isDialog records a finished download so onResume can show the open-file dialog again.
 */
package com.sylebex.setunashik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Sample extends Activity {

	private static String NAMESPACE = "http://tempuri.org/";
	private static String URL = "http://203.0.113.10/setuwebservice/Service.asmx";
	private static String SOAP_ACTION = "http://tempuri.org/GetSetuInwardDetails";
	
	private EditText inwardNoEdt;
	private TextView txtDhanyawad,txtlink;
	/**
	 * InwardNo holds the last number sent to the service. It is cleared when the service returns
	 * no rows, and it names the PDF file and builds its path.
	 */
	private String InwardNo="",InwardStatusNameE,app_name;
	private ProgressDialog progress;
	private TextView txtResult,txtSetuCenter;
	private Button checkStatusBtn,downloadBtn,scanButton;
	private String scanResult;
	/**
	 * Set true only after a download succeeds. It is cleared by a new lookup or a failed download,
	 * and onResume reopens the file dialog while it is true.
	 */
	private boolean flag_isDialog=false;
	/**
	 * getSetucenterName reads indexes 0 to 15, so this resource array must hold at least sixteen
	 * entries.
	 */
	private String[] center_names;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inward);
        // One dialog is shared by both buttons, so each handler sets its message and style again
        // before calling show.
        progress=new ProgressDialog(this);
        inwardNoEdt=(EditText) findViewById(R.id.inwardno);
        txtResult=(TextView) findViewById(R.id.txtResult);
        txtDhanyawad=(TextView) findViewById(R.id.txtDhanyavad);
        txtlink=(TextView) findViewById(R.id.txtlink);
        checkStatusBtn=(Button) findViewById(R.id.btnstatus);
        txtSetuCenter=(TextView) findViewById(R.id.txtsetuCenter);
        scanButton=(Button) findViewById(R.id.btnscan);
      //Initially button is hidden
        downloadBtn=(Button) findViewById(R.id.btnDownload);
        downloadBtn.setVisibility(View.GONE);
        //App name, used as the download folder name
        app_name=getResources().getString(R.string.app_name);
        center_names=getResources().getStringArray(R.array.Setu_center);
        txtDhanyawad.setVisibility(View.GONE);
        txtlink.setVisibility(View.GONE);
        //Initialise for Handling Context Menu
        registerForContextMenu(txtResult);
        // sendParameters does blocking network I/O, so it runs off the UI thread, and the spinner
        // is dismissed whether or not data arrived.
        checkStatusBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				progress.setMessage("Getting Information..");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setIndeterminate(true);
				progress.show();
			Thread thread=new Thread()
			{
			public void run() 
				{
				try {
					boolean isDataGet=sendParameters();
					// A new lookup means any earlier downloaded file no longer belongs to the
					// shown record, so onResume must not reopen its dialog.
					flag_isDialog=false;
					runOnUiThread(new Runnable() {
						public void run() {
							progress.dismiss();
						}
					});
					// A false result covers both an inward number shorter than four characters and
					// any exception in the SOAP call. The download button is hidden so it cannot
					// fetch a file for an older number.
					if(!isDataGet)
					{
						runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),"Error Data Loading..", Toast.LENGTH_SHORT).show();
							downloadBtn.setVisibility(View.GONE);
						}
					});
					}
					
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					}
				};
			thread.start();
			}});
        downloadBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				progress.setMessage("Downloading....");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setIndeterminate(true);
				progress.setCancelable(false);
				progress.show();
				Thread thread=new Thread()
				{
				public void run() 
					{
					// The URL base comes from a system property with a default, followed by
					// InwardNo and ".pdf". The same name is used for the saved file.
					final boolean isFileAvailable=downloadFromUrl(System.getProperty("setu.files.url", "http://files.example/setu/")+InwardNo+".pdf", InwardNo+".pdf");
					runOnUiThread(new Runnable() {
						public void run() 
						{
							progress.dismiss();
						}
					});
					// On success the dialog path is built the same way downloadFromUrl built it:
					// external storage, then the app_name folder, then the file name.
					if(isFileAvailable)
					{
						runOnUiThread(new Runnable() {
							public void run() {
								flag_isDialog=true;
								txtlink.setVisibility(View.GONE);
								String pathString=Environment.getExternalStorageDirectory()+File.separator+app_name+File.separator+InwardNo+".pdf";
								Log.d("DownloadManager", "path"+pathString);
								showDialogBox(pathString);
							}
						});
					}else
						runOnUiThread(new Runnable() {
							public void run() {
								txtlink.setVisibility(View.VISIBLE);
								flag_isDialog=false;
							}
						});
					}
				};
			thread.start();
			}});
        scanButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try
				{
					// This starts an external scanner through its action string. If no installed
					// app handles it, startActivityForResult throws ActivityNotFoundException,
					// which the catch turns into a toast.
					Intent intent=new Intent("com.google.zxing.client.android.SCAN");
					intent.putExtra("SCAN_MODE", "QR_CODE_MODE,PRODUCT_MODE");
					startActivityForResult(intent, 0);
				}catch(Exception e)
				{
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "ERROR:"+e, Toast.LENGTH_LONG).show();
				}
			}});
        
       }
	 @Override
		public void onActivityResult(int requestCode,int resultCode,Intent intent)
		{
			
			// Request code 0 matches the scan button. The scanned text only fills the input field,
			// so the user still has to press the status button.
			if(requestCode==0)
			{
				if(resultCode==RESULT_OK)
				{
					scanResult=intent.getStringExtra("SCAN_RESULT");
					inwardNoEdt.setText(scanResult);
				}
			}
		}
	
	
	 
	/**
	 * Returns true when the service call and JSON parsing finish, even with zero rows. It returns
	 * false for input shorter than four characters, or when anything in the try block throws,
	 * because the catch logs and swallows every exception.
	 */
	public boolean sendParameters() throws ClientProtocolException, IOException, JSONException  {
		
		boolean isSend=false;
	    if(inwardNoEdt.getText().toString().length()<4){
	    	runOnUiThread(new Runnable() {
	    		public void run() {
	    			Toast.makeText(Sample.this, "Enter Inward no..", Toast.LENGTH_LONG).show();
	    		}
	    	});
	    }else
	    {
	   
	   
	   InwardNo=inwardNoEdt.getText().toString();
	   // The length check above makes sure positions 2 and 3 exist. For example, "NS12345" gives
	   // "12", which getSetucenterName maps to center_names[2].
	   final String center_id=InwardNo.substring(2, 4);
	   
	 SoapObject request = new SoapObject(NAMESPACE, "GetSetuInwardDetails");
	PropertyInfo inwardNoPI=new PropertyInfo();
	inwardNoPI.setName("inwardnumber");
	inwardNoPI.setValue(InwardNo);
	inwardNoPI.setType(String.class);
	request.addProperty(inwardNoPI);
	PropertyInfo centerIdPI=new PropertyInfo();
	centerIdPI.setName("SetucentereId");
	centerIdPI.setValue(center_id);
	centerIdPI.setType(Integer.class);
	request.addProperty(centerIdPI);
	SoapSerializationEnvelope envelope=new 
			SoapSerializationEnvelope(SoapEnvelope.VER11);
	// This makes ksoap2 shape the request the way an ASP.NET .asmx service expects.
	envelope.dotNet=true;
	envelope.setOutputSoapObject(request);

	// A system property can override the endpoint; otherwise URL is used.
	HttpTransportSE androidHttpTransport = new HttpTransportSE(System.getProperty("setu.service.url", URL));
	
	try {
	androidHttpTransport.call(SOAP_ACTION, envelope);
	
	// The service returns its rows as a single JSON array string wrapped in a SOAP primitive.
	SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
    
	String resTxt=response.toString();
	
	 Log.w("Response", resTxt);
	 JSONArray arr=new JSONArray(resTxt);
	int count=arr.length();
	// With no rows, the screen and the input field are cleared and InwardNo is reset, so the
	// number is no longer kept for a download.
	if(count==0)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				txtResult.setText("No Records Found..");
				inwardNoEdt.setText("");
				txtDhanyawad.setVisibility(View.VISIBLE);
				txtSetuCenter.setText("");
				downloadBtn.setVisibility(View.GONE);
				InwardNo="";
			}
		});
	}
	// Each row overwrites the same views, so with several rows the last one stays on screen.
	for(int i=0;i<count;i++)
	{
	 Log.w("Json Created", "t");
	JSONObject obj=arr.getJSONObject(i);
	final String ApplicationInwardNumber=obj.getString("ApplicationInwardNumber");
	Log.w("D", ApplicationInwardNumber);
	InwardStatusNameE=obj.getString("InwardStatusNameE");
	Log.w("D", InwardStatusNameE);
	// Only trailing whitespace is removed; for example, "Pending   " becomes "Pending".
	InwardStatusNameE=InwardStatusNameE.replaceAll("\\s+$", "");
	final String ApplicantName=obj.getString("ApplicantName");
	Log.w("D", ApplicantName);
	final String ServiceNameE=obj.getString("ServiceNameE");
	Log.w("D", ServiceNameE);
	final String InwardDate=obj.getString("InwardDate");
	Log.w("D", InwardDate);
	final String EstimatedIssueDate=obj.getString("EstimatedIssueDate");
	Log.w("D", EstimatedIssueDate);
	final String CertificateImageId=obj.getString("CertificateImageId");
	Log.w("D", CertificateImageId);
	
	runOnUiThread(new Runnable() {
		public void run() {
			txtSetuCenter.setText(getSetucenterName(Integer.parseInt(center_id)));
			txtResult.setText("Application No:"+ApplicationInwardNumber+
					"\nApplicant Name:"+ApplicantName+
					"\nDocument Type:"+ServiceNameE+
					"\nApplication Status:"+InwardStatusNameE+
					"\nInward Date:"+InwardDate+
					"\nEstimated Issue Date:"+EstimatedIssueDate
					);
			inwardNoEdt.setText("");
			txtDhanyawad.setVisibility(View.VISIBLE);
			// The download button is shown only when the row has a non-empty certificate image id.
			if(!CertificateImageId.equals("") && CertificateImageId!=null)
			{
				downloadBtn.setVisibility(View.VISIBLE);
			}else
			{
				downloadBtn.setVisibility(View.GONE);
			}
		}
	});
	}
	isSend=true;
	} catch(Exception e){e.printStackTrace();}
	}
	return isSend;
	}


	//Handling Of Menu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
								ContextMenu.ContextMenuInfo menuInfo) {
	
		// Only txtResult is registered for a context menu, so the item id is txtResult's id.
		menu.add(0, v.getId(), 0, "Copy");
	}

	/**
	 * Every context item copies the whole text of txtResult, and the chosen item is not checked.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ClipboardManager clipboard = (ClipboardManager)
             getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(txtResult.getText());
		return true;
	}

	/**
	 * Maps a two-digit centre id to a position in center_names; for example, 23 gives
	 * center_names[5] and 49 gives center_names[11]. Any id not listed returns an empty string.
	 */
	private String getSetucenterName(int no) {
		return (no==10) ? center_names[0]:
		       (no==11)	? center_names[1]:
		       (no==12) ? center_names[2]:
		     (no==13) ? center_names[3]:
		    (no==14) ? center_names[4]:
		     (no==23) ? center_names[5]:
		      (no==24) ? center_names[6]:
					(no==25) ? center_names[7]:
							(no==26) ? center_names[8]:
									(no==27) ? center_names[9]:
											(no==28) ? center_names[10]:
												(no==49) ? center_names[11]:
													(no==50) ? center_names[12]:
														(no==51) ? center_names[13]:
															(no==52) ? center_names[14]:
																(no==65) ? center_names[15]:"";
	}

	/**
	 * Creates the app_name folder under external storage if needed, reads the whole response into
	 * memory, then writes it to fileName in that folder. It returns true only when both the read
	 * and the write finish, and any IOException is logged and gives false.
	 */
	public boolean downloadFromUrl(String downloadUrl, String fileName) {
		boolean isDownload=false;
        try {
       
		
        File root = Environment.getExternalStorageDirectory();
       File dir=new File(root.getAbsolutePath()+File.separator+app_name);
        if(dir.exists()==false) {
        	 dir.mkdirs();
        }
        URL url = new URL(downloadUrl);
        File file = new File(dir, fileName);
        // Names whose canonical path falls outside dir, such as one containing "../", are refused,
        // so a written file always lands inside the app folder.
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
        	Log.d("DownloadManager", "Error: invalid file name " + fileName);
        	return false;
        }
        long startTime = System.currentTimeMillis();
        Log.d("DownloadManager", "download begining");
        Log.d("DownloadManager", "download url:" + url);
        Log.d("DownloadManager", "downloaded file name:" + fileName);
 
        /* Open a connection to that URL. */
        URLConnection ucon = url.openConnection();
 
        /*
         * Define InputStreams to read from the URLConnection.
         */
        InputStream is = ucon.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
 
        /*
         * Read bytes to the Buffer until there is nothing more to read(-1).
         */
        ByteArrayBuffer baf = new ByteArrayBuffer(6000);
        int current = 0;
        try {
        while ((current = bis.read()) != -1) {
                baf.append((byte) current);
        }
        } finally {
        	// The stream is closed in finally, so it is released even when a read throws.
        	bis.close();
        }
 
        /* Write the bytes read to the file. */
        FileOutputStream fos = new FileOutputStream(file);
        try {
        fos.write(baf.toByteArray());
        fos.flush();
        } finally {
        	fos.close();
        }
        Log.d("DownloadManager", "download ready in"
                        + ((System.currentTimeMillis() - startTime) / 1000)
                        + " sec");
        isDownload= true;
 
		} catch(IOException e) {
       
        Log.d("DownloadManager", "Error: " + e);
        isDownload=false;
		} 
		return isDownload;
	}

		/**
		 * Shows three choices for the downloaded file. Open passes the path to DownloadedImage
		 * through extras, ThirdParty Apps sends ACTION_VIEW with the PDF type, and Cancel only
		 * dismisses.
		 */
		private void showDialogBox(final String filePath) {
			 //Creating Object For alert dialog box
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        //creating instance
			AlertDialog dialog=builder.create();
			dialog.setMessage("Downloading Completed, File stored at location" +filePath +" If you want to open pdf file press on Open (Supported for few versions) or use thirdpaty app  option to open pdf or go to File Manager to priview file..");
			dialog.setTitle("Setu Nashik");
			dialog.setButton("Open",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							Intent intent = new Intent(Sample.this,DownloadedImage.class);
							intent.putExtra("net.sf.andpdf.extra.PDFFILENAME", filePath);
							intent.putExtra("filename", InwardNo+".pdf");
							startActivity(intent);
						}
					});
			dialog.setButton3("ThirdParty Apps",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							File file = new File(filePath);  
							Intent intent = new Intent(Intent.ACTION_VIEW);  
							intent.setDataAndType(Uri.fromFile(file), "application/pdf");  
							// NO_HISTORY keeps the external viewer off the back stack once the
							// user leaves it.
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);  
							startActivity(intent);
						}
					});
			dialog.setButton2("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
	        
			dialog.show();
		}

		@Override
		protected void onResume() {
			super.onResume();
			// flag_isDialog stays true after a successful download, so coming back to this
			// activity, for example from a viewer, shows the dialog again with a path rebuilt from
			// InwardNo.
			if(flag_isDialog==true)
			{
			String pathString=Environment.getExternalStorageDirectory()+File.separator+app_name+File.separator+InwardNo+".pdf";
			showDialogBox(pathString);
			}
		}
}
