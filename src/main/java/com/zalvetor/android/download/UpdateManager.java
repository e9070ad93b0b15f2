/*
 * Checks the installed version code against a fixed one, downloads the APK from a URL into the
 * game's APK folder, and opens the package installer on it. Background threads report to
 * updateHandler through message codes, and the handler turns these into UpdateCallback calls. The
 * flow runs as follows: checkUpdate posts UPDATE_CHECKCOMPLETED, the handler starts
 * downloadPackage on a new thread, and that thread posts progress and then a completed, canceled
 * or error message.
 */
package com.zalvetor.android.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvetor.android.DWGameManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
	
	// 服务器存放APK的路径
	public static String UPDATE_DOWNURL = "http://download.example/version/xycs_lite.apk";
	/**
	 * Equal to UPDATE_APKNAME, so the file that downloadPackage writes is the file that update
	 * hands to the installer.
	 */
	public static final String UPDATE_SAVENAME = "xycs_lite.apk";// 保存此APK的文件名
	public static final String UPDATE_APKNAME = "xycs_lite.apk";//保存的APK下载后的文件名
	
	// 消息常量
	private static final int UPDATE_CHECKCOMPLETED = 1;
	private static final int UPDATE_DOWNLOADING = 2;
	private static final int UPDATE_DOWNLOAD_ERROR = 3;
	private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
	private static final int UPDATE_DOWNLOAD_CANCELED = 5;
	
	//回调函数
	public static interface UpdateCallback {
		/*
		* 有客户端更新
		*/
		void checkUpdateCompleted(Boolean hasUpdate,CharSequence updateInfo);
		
		/*
		* 更新下载进度发生变化
		*/
		void downloadProgressChanged(int progress);
		
		/*
		* 下载完成
		*/
		void downloadCompleted(Boolean sucess,CharSequence errorMsg);
		
		/*
		* 取消下载
		*/
		void downloadCanceled();
	} 
	
	//变量
	private int newVersionCode;//新版版本号
	private int curVersionCode;//客户端版本号
	private Boolean hasNewVersion;//是否有新版
	private Boolean canceled;//取消下载
	private String newVersion;/*新版本号*/
	
	private String curVersion;/*当前版本号*/
	private String updateInfo;/*更新信息*/
	private Context ctx;
	private UpdateCallback callback;
	
	private String savefolder = "/sdcard/"; /* 下载包保存路径 */
	/**
	 * Static, so every instance shares it; the download thread writes it and the handler reads it
	 * for UPDATE_DOWNLOADING.
	 */
	public static int progress; /* 下载进度 */
	
	/**
	 * Overwrites the static UPDATE_DOWNURL, so the most recently constructed manager sets the URL
	 * for all instances.
	 */
	public UpdateManager(Context context,UpdateCallback updateCallback, String url) {
		// 初始化
		ctx = context;
		callback = updateCallback;
		
		//初始化URL
		UPDATE_DOWNURL = url;
		
		//初始化变量
		canceled = false;
		savefolder = DWGameManager.s_apk_dir+File.separator;
		getCurVersion();
	}
	
	/*
	* 获取新版本号
	*/
	public String getNewVersionName() {
		return newVersion;
	}
	/*
	* 获取更新信息
	*/
	public String getUpdateInfo() {
		return updateInfo;
	}
	
	/*
	* 获取本地当前版本
	*/
	private void getCurVersion() {
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			curVersion=pInfo.versionName;
			curVersionCode=pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());
			
			// 使用默认版本号
			curVersion = "1.1.1000";
			// With this fallback code of 111000, the fixed new code 111001 in checkUpdate is still
			// higher, so hasNewVersion becomes true.
			curVersionCode = 111000;
		}
	}
	
	/*
	* 检查是否要更新
	*/
	public void checkUpdate() {
		hasNewVersion = false;
		
		// 开始检查线程
		new Thread(){
			@Override
			public void run() {
				Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>>>>getServerVerCode() ");
				// serverVerCode is fixed at 1, so the version block always runs.
				int serverVerCode=1;
				if (serverVerCode > 0)
				{
					try
					{
							// 设定新版信息
							newVersionCode = 111001;
							newVersion = "1.1.101";
							updateInfo = "";
							
							Log.i("newVerCode", newVersionCode+"");
							Log.i("newVerName", newVersion+"");
							
							/* 判断新版本号是否比当前版本号高 */
							if (newVersionCode > curVersionCode) {
								hasNewVersion = true;
							}
					}catch (Exception e) {
						try {
							// 清空版本信息
							newVersionCode =- 1;
							newVersion = "";
							updateInfo = "";
						} catch (Exception ex) {
							Log.e("update", ex.getMessage());
						}
					}
				}
				// Sent whatever hasNewVersion became.
				updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
			}
		}.start();
	}
	
	/*
	 * 安装包下载后,启动对话框,安装应用程序以及储存在手机中的下载完成的安装包
	*/
	public void update() {
		// Destroys the game manager first, then opens the saved file with the package-archive MIME
		// type so that the system installer handles it.
		DWGameManager.getInstance().destroy();
		
		Intent intent = new Intent(Intent.ACTION_VIEW); 
		intent.setDataAndType(Uri.fromFile(new File(savefolder, UPDATE_APKNAME)), 
		"application/vnd.android.package-archive"); 
		ctx.startActivity(intent);
	}
	
	/*
	* 下载
	*/
	public void downloadPackage(){
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try{
			URL url = new URL(UPDATE_DOWNURL);
			conn = (HttpURLConnection)url.openConnection();
			conn.connect();
			int length=conn.getContentLength();
			is = conn.getInputStream();
			
			File apkFolder = new File(savefolder);
			if (!apkFolder.exists())
			{
				apkFolder.mkdirs();
			}
			
			File ApkFile = new File(savefolder, UPDATE_SAVENAME);
			if(ApkFile.exists()) {
				ApkFile.delete();
			}
			fos = new FileOutputStream(ApkFile);
			int count=0;
			byte buf[]=new byte[512];
			// Reads up to 512 bytes per pass and checks canceled after each write, so a cancel
			// stops the download at the next chunk.
			do{
				int numread=is.read(buf);
				if(numread>0) count+=numread;
				// Percentage of bytes so far: 256 of 1024 gives 25. This step is skipped when
				// getContentLength returns -1 for an unknown size, which leaves the last value in
				// place.
				if(length>0) progress =(int)(((float)count/length)*100);
				//更新进度
				updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
				// read returns -1 at end of stream; completion is posted before the loop exits.
				if(numread<=0)	{
					// 下载完成
					updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
					break;
				}

				fos.write(buf,0,numread);
			}while(!canceled);//点击取消就停止下载	
			
			if(canceled) {				
				updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
			}
			fos.close();
			is.close();			
			
		}catch(MalformedURLException e){
			e.printStackTrace();
			// 下载失败
			updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
		}catch(IOException e){
			e.printStackTrace();
			// 下载失败
			updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
		}finally{
			// Runs on every path, errors included, so the streams and the connection are released
			// even when a read or write fails.
			if(fos != null) { try { fos.close(); } catch(IOException e) { e.printStackTrace(); } }
			if(is != null) { try { is.close(); } catch(IOException e) { e.printStackTrace(); } }
			if(conn != null) { conn.disconnect(); }
		}
	}
	
	/*
	 * 取消下载
	*/
	public void cancelDownload() {
		canceled = true;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
	 * callbacks run there and that thread needs a Looper.
	 */
	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) { 
			switch (msg.what) {
				// Starts the download on a new thread whatever hasNewVersion holds.
				case UPDATE_CHECKCOMPLETED:	
					// 检查完成，开始下载
					new Thread() {
						@Override
						public void run() {
							downloadPackage();
						}
					}.start();
					
					break;				 
				case UPDATE_DOWNLOADING:
					// 下载中
					callback.downloadProgressChanged(progress);
					break;
				case UPDATE_DOWNLOAD_CANCELED:
					// 取消下载
					callback.downloadCanceled();
					break;
				case UPDATE_DOWNLOAD_COMPLETED:
					// 下载完成
					callback.downloadCompleted(true,"");
					break;
				case UPDATE_DOWNLOAD_ERROR:
					// 下载失败
					callback.downloadCompleted(false,String.valueOf(msg.obj));
					break;
				default:
					break;
			}
		}
	};
 }
