/*
 * Shows an image whose URL arrives in the launching Intent's "image" extra, and lets the user save
 * it to the public Pictures directory. The back button finishes the activity. The download button
 * starts an ImageDownload task directly when storage permissions are already held; otherwise it
 * asks for them through TedPermission, and the grant callback starts the task. Clicks are
 * throttled to one per two seconds, and downloadFlag blocks a second task from onClick while one
 * is pending. onPostExecute clears the flag on the UI thread, then requests a media scan and shows
 * a toast if the file was written.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityConsultingWechatBinding;

public class WechatConsultingAct extends BaseAct {

		ActivityConsultingWechatBinding binding;
		public Activity act;

		/**
		 * Set once in setLayout from the Intent extra and used by both the Glide load and every
		 * download, so a missing extra leaves it null for both.
		 */
		String imageUrl;
		/**
		 * True while a download task is pending: set on the UI thread just before execute and
		 * cleared again in onPostExecute.
		 */
		boolean downloadFlag = false;

		/**
		 * The elapsedRealtime value of the last accepted download click; the boxed Long is unboxed
		 * for the subtraction.
		 */
		private Long mLastClickTime = 0L;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate( savedInstanceState );
				commonStatus();

				binding = DataBindingUtil.setContentView( this, R.layout.activity_consulting_wechat );
				App.textSizeSetter( binding.consultingWechatText,0.0f,1.0f,1.0f );
				App.textSizeSetter( binding.consultingWechatText02,0.0f,0.0f,1.0f );
				act = this;
				// setLayout calls Glide.with(act), so it must run after act and binding are
				// assigned.
				setLayout();
		}

		private void setLayout() {
				binding.consultingWechatBackBtn.setOnClickListener( this );
				binding.consultingWechatDownload.setOnClickListener( this );

				imageUrl = getIntent().getStringExtra( "image" );

				Glide.with( act ).load( imageUrl ).into( binding.consultingWechatImage );
		}

		@Override
		public void onClick(View view) {
				switch(view.getId()){
						case R.id.consulting_wechat_back_btn: finish(); break;

						case R.id.consulting_wechat_download:
								// The download starts here only when no permission request is
								// needed; otherwise the request replaces this click and the grant
								// callback starts the download.
								if(!isReqPermission()) {
										// 더블클릭 방지.
										if ( SystemClock.elapsedRealtime() - mLastClickTime > 2000 ) {
												// With the last accepted click at time T, a click at
												// T+1500 ms is ignored, while one at T+2100 ms is
												// accepted and becomes the new reference.
												mLastClickTime = SystemClock.elapsedRealtime();
												if ( !downloadFlag ) {
														downloadFlag = true;
														new ImageDownload().execute( imageUrl );
												}
										}

								} else {
										// If permission is denied, nothing happens; the user has
										// to tap download again to be asked again.
										TedPermission.with( this )
														.setPermissionListener( permissionListener )
														.setPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE,
																		Manifest.permission.READ_EXTERNAL_STORAGE )
														.check();
								}
								break;
				}
		}

		// true when a storage permission still has to be requested
		private boolean isReqPermission() {
				// Before API 23, storage permissions are granted at install time, so the method
				// returns false without checking.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						return !(checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED
										&& checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE )
										== PackageManager.PERMISSION_GRANTED);
				}
				return false;
		}

		PermissionListener permissionListener = new PermissionListener() {
				@Override
				public void onPermissionGranted() {
						// Starts the task without the two-second and downloadFlag checks that
						// onClick applies.
						downloadFlag = true;
						new ImageDownload().execute( imageUrl );
				}

				@Override
				public void onPermissionDenied(ArrayList<String> deniedPermissions) {}
		};

		//이미지 다운로드
		private class ImageDownload extends AsyncTask<String, Void, Void> {
				private String sDirPath, mImageName;
				private boolean saved = false;

				@Override
				protected Void doInBackground(String... mdpiurl) {
						sDirPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ).getPath();
						File f = new File( sDirPath );
						if ( !f.exists() ) f.mkdirs();

						Date date = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd_HHmmss", Locale.KOREA );
						String formatTime = sdf.format( date );
						// The timestamp has second resolution, so a save at 14:05:09 produces a
						// name ending in _140509, and two saves within the same second share one
						// file name.
						mImageName = "TerraVPN" + formatTime;
						String imageURL = mdpiurl[0];

						String ImagePath = sDirPath + "/" + mImageName + ".jpg";

						URL url = null;
						try {
								url = new URL( imageURL );
								HttpURLConnection conn = (HttpURLConnection) url.openConnection();

								// The length is -1 when the server does not send it, so a fixed buffer is used.
								byte[] buf = new byte[8192];
								InputStream is = conn.getInputStream();

								File file = new File( ImagePath );
								OutputStream os = new FileOutputStream( file );

								// Copies the stream in 8192-byte chunks until read returns -1 at
								// the end of the stream.
								while ( true ) {
										final int read = is.read( buf );
										if ( read <= 0 ) break;
										os.write( buf, 0, read );
								}
								is.close();
								os.close();
								conn.disconnect();
								// Reached only after the streams have closed without an exception;
								// onPostExecute uses this to decide whether to scan and show the
								// toast.
								saved = true;

						} catch ( Exception e ) {
								// A failure clears the flag, and onPostExecute then neither scans
								// nor reports a save.
								downloadFlag = false;
								e.printStackTrace();
						}

						return null;
				}

				@Override
				protected void onPostExecute(Void result) {
						super.onPostExecute( result );
						downloadFlag = false;
						if ( !saved ) return;

						// Rebuilds the same path that doInBackground wrote, from mImageName, which
						// that method set on this same task instance.
						String path = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ).getPath();
						File file = new File( path + "/" + mImageName + ".jpg" );
						// The scan broadcast asks the media scanner to index the new file so
						// gallery apps can list it.
						sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile( file ) ) );

						Toast.makeText( act, getResources().getString( R.string.toast_payment_alipay_complete ), Toast.LENGTH_SHORT ).show();
				}
		}
}
