/*
 * Connects UpdateManager's callbacks to the UI: a confirmation dialog before downloading, a
 * horizontal ProgressDialog from 0 to 100 during the download, and then either installation or a
 * retry prompt. Constructing it starts the flow, because the constructor runs the version check.
 * The dialog field is shared: the confirm handler creates it, and the progress and completion
 * callbacks update or dismiss it.
 */
package com.zalvetor.android.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Update {
	public Context context;
	private UpdateManager updateMan;
	private ProgressDialog updateProgressDialog;
	
	//回调接口
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback(){

		public void checkUpdateCompleted(Boolean hasUpdate,CharSequence updateInfo) {
			if (hasUpdate) { 
				DialogHelper.Confirm(context,"更新客户端","有客户端更新是否更新？","确定",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					updateProgressDialog = new ProgressDialog(context);
					updateProgressDialog.setMessage("正在下载更新。。。"); 
					updateProgressDialog.setIndeterminate(false);
					updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					updateProgressDialog.setMax(100);
					updateProgressDialog.setProgress(0);
					updateProgressDialog.show();
					// downloadPackage blocks on network and file I/O, so it runs off the calling
					// thread and reports progress back through messages.
					new Thread() {
						@Override
						public void run() {
							updateMan.downloadPackage();
						}
					}.start();

				}
				}, "取消", null);
			} 
		}
		
		public void downloadProgressChanged(int progress) {
			// Progress is dropped while no dialog exists or it is hidden, for example when a
			// download starts without the confirm step.
			if (updateProgressDialog != null &&
				updateProgressDialog.isShowing() ) {
					updateProgressDialog.setProgress(progress);
			}
		}

		public void downloadCompleted(Boolean sucess,CharSequence errorMsg) {
			if (updateProgressDialog != null &&
				updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			
			// 安装文件
			if (sucess) {
				updateMan.update();
			}
			else {
				DialogHelper.Confirm(context, "错误", "下载更新失败，是否重试？", "重新下载",
										new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which) {
												// 重新下载
												new Thread() {
													@Override
													public void run() {
														updateMan.downloadPackage();
													}
												}.start();
											 }
										}, "以后再说", null);
			}
		}
		
		public void downloadCanceled() {
			
		}
	};
	
	public Update(Context context, String url) {
		// 初始化
		this.context = context;
		// appUpdateCb is a field initializer, so it is already set when this line runs.
		updateMan = new UpdateManager(context, appUpdateCb, url);
		updateMan.checkUpdate();
	}
}
