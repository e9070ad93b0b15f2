/*
 * Runs the pre-login startup sequence as a byte state machine that logic() advances once per
 * frame: a logo pause, a first-install copy of bundled assets, audio and controls setup, a
 * server-list HTTP request, a game-server connection, a client-version check, then a
 * resource-version check with chunked zip download and background unzipping, an SDK wait, and
 * finally the hand-off to Login. Network replies reach recvMessage, which dispatches by order id
 * to handlers that move m_state forward. Worker threads for the asset copy and unzipping also
 * write m_state, and the download path, unzip thread and paint() share zipIndex, m_pos, unZipNum
 * and zipUnList. paint() draws the background and a progress line chosen by m_state.
 */
package com.zalvetor.android.core.resource;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.R;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.input.DWKey;
import com.zalvetor.android.core.media.DWAudio;
import com.zalvetor.android.core.net.BaseConnection;
import com.zalvetor.android.core.net.DWConnectionCreator;
import com.zalvetor.android.core.net.HttpConnect;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.download.UpdateManager;
import com.zalvetor.android.game.Loading;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏进入时的LOGO处理。
 */
public class ResourceVerifier extends AbstractGameHandler {
	/**
	 * Assets folder copied on first install; its contents land directly under s_res_dir.
	 */
	private final static String ASSETS_PATH = "res";
	/**
	 * If this archive is among the copied assets, it is unpacked into the resource directory and
	 * then deleted.
	 */
	private static final String RES_ZIP_NAME = "ress.zip";
	/**
	 * Written to the "versions" setting on first install; each later successful zip raises that
	 * stored number by one.
	 */
	public static final String RESOURCE_VERSION = "1";
	public static final String CLIENT_VERSION = "1.0.1.0"; // 客户端版本

	public final static boolean ISCODE_PACKAGE = false;

	/**
	 * Logo状态。
	 */
	public static final byte LOGIC_Logo = 0x01;
	/**
	 * State order matters: paint() draws the tip bar for every state from LOGIC_ISFIRSTLOGIN up,
	 * and the LOGIC_LOGIN step increments past the last named state.
	 */
	public static final byte LOGIC_Logo2 = 0x02;
	public static final byte LOGIC_ISFIRSTLOGIN = 0x03;
	public static final byte LOGIC_ISFIRSTLOGIN_DEALING = 0x04;
	public static final byte LOGIC_ISFIRSTLOGINCC = 0x05;
	public static final byte LOGIC_Waite_Connection = 0x06;
	public static final byte LOGIC_ISHTTP = 0x07;
	public static final byte LOGIC_Connection = 0x08;
	public static final byte LOGIC_ISCodeVersion = 0x09;
	public static final byte LOGIC_ISCodeVersion_Waite_Check = 0x0A;
	public static final byte LOGIC_ISCodeVersion_Waite_Download = 0x0B;
	public static final byte LOGIC_ISResourceVersion = 0x0C;
	public static final byte LOGIC_ISResourceVersion_Download = 0x0D;
	public static final byte LOGIC_IS_INITSDK = 0x0E;
	public static final byte LOGIC_LOGIN = 0x0F;
	/**
	 * Static, so it is shared by every instance; recvRESZip creates it when it is still null.
	 */
	public static Map<String, ResHead> resAll = null;
	/**
	 * Non-null only while a connection attempt is pending; each outcome in logic() clears it so
	 * openConnection can start another.
	 */
	private DWConnectionCreator m_connectionCreator;
	Map<String, ResHead> missRes;
	byte[] resdata;
	/**
	 * Server resource version from message 30001; endlogo stores it as "versions", replacing the
	 * per-zip increments.
	 */
	public String updataVersions = null;

	public boolean isSendMissRes = false;

	/**
	 * Public and written from the game loop, worker threads and dialog callbacks.
	 */
	public byte m_state = LOGIC_Logo;
	/**
	 * Start time of the logo pause.
	 */
	long m_login_time = 0;
	/**
	 * Frame counter behind the animated dots in paint().
	 */
	private int currentFrameIndex;

	public void setState(byte state) {
		m_state = state;
	}

	/**
	 * logic() has no case for LOGIC_ISHTTP, so this state is left only when something else sets
	 * m_state.
	 */
	public void stateHttpLJ() {
		m_state = LOGIC_ISHTTP;
		initHttp();
	}

	/**
	 * Each case makes at most one transition per call. The controls manager runs after the switch,
	 * so dialogs and message boxes respond in every state.
	 */
	public void logic() {

		switch (m_state) {
		case LOGIC_Logo: {
			// Runs once, on the first frame, because the next line leaves LOGIC_Logo.
			ChannelOperation.initChannel();

			m_login_time = System.currentTimeMillis();
			m_state = LOGIC_Logo2;
		}
			break;
		case LOGIC_Logo2: {
			// The logo stays up for just over 2000 ms after LOGIC_Logo recorded the time.
			if ((System.currentTimeMillis() - m_login_time) > 2000) {
				m_state = LOGIC_ISFIRSTLOGIN;
			}
		}
			break;
		case LOGIC_ISFIRSTLOGIN: {
			// Switching to the DEALING state first means the copy thread starts only once; that
			// thread sets LOGIC_ISFIRSTLOGINCC when it finishes.
			if (DWGameManager.s_firstLogin) {
				m_state = LOGIC_ISFIRSTLOGIN_DEALING;
				DWGameManager.s_config.edit().putString("versions", RESOURCE_VERSION).commit();
				assetsToSDcard();
			} else {

				m_state = LOGIC_ISFIRSTLOGINCC;
			}
		}
			break;
		case LOGIC_ISFIRSTLOGINCC: {
			DWAudio.getInstance().loadMusic(3);
			DWAudio.getInstance().playMusic();// 播放BGM

			// Preloads sound ids 0 through 24.
			for (byte index = 0; index < 25; index++) {
				DWAudio.getInstance().loadSoundPool(index);
			}
			// Created before the HTTP step, so message boxes, doClick and onTouch have a manager
			// from here on.
			DWControlsManager.createDWControlsManager();
			stateHttpLJ();
		}
			break;
		case LOGIC_Waite_Connection:
			// Moving to LOGIC_Connection before opening means the connection thread is started
			// only once per entry.
			setState(LOGIC_Connection);
			openConnection();
			break;
		case LOGIC_Connection: {
			// The creator reports 1 for success and 2 for failure, and an attempt alive longer
			// than 10000 ms counts as a timeout. After a failure m_state stays LOGIC_Connection
			// with no creator, so a new attempt needs m_state set to LOGIC_Waite_Connection again.
			if (m_connectionCreator != null) {
				if (m_connectionCreator.getState() == 1) {
					// 成功连击服务器，下一步:检查客户端版本
					setState(LOGIC_ISCodeVersion);
					m_connectionCreator = null;
				} else if (m_connectionCreator.getState() == 2) {
					DWGameManager.dealForConnectionException("连接失败", "无法连接到服务器,请检查网络设置以及状态!", "重试", "退出游戏");
					m_connectionCreator = null;
				} else if (m_connectionCreator.getLiveTime() > 10000) {
					DWGameManager.dealForConnectionException("连接超时", "连接到服务器超时,请检查网络设置以及状态!", "重试", "退出游戏");
					m_connectionCreator = null;
				}
			}
		}
			break;
		case LOGIC_ISCodeVersion: {
			// The reply, order 30005, goes to recvCheckVersion, which leaves the waiting state.
			ChannelOperation.checkVersion();
			m_state = LOGIC_ISCodeVersion_Waite_Check;
		}
			break;
		case LOGIC_ISResourceVersion: {
			// Sends the stored version ("1" when unset). The reply, 30001, goes to
			// recvServerVersions.
			String resVersions = DWGameManager.s_config.getString("versions", "1");
			DWGameManager.getInstance().getSendMessage().sendCurrentResourceVersions(resVersions);
			m_state = LOGIC_ISResourceVersion_Download;
		}
			break;

		case LOGIC_IS_INITSDK: {
			// Waits each frame until the SDK flag is set.
			if (ChannelOperation.isInitSdk) {
				m_state = LOGIC_LOGIN;
			}
		}break;
		case LOGIC_LOGIN: {
			// The login images are recycled before the hand-off, and paint() skips null bitmaps.
			if(m_login_img !=null){
				m_login_img.recycle();
				m_login_img = null;
			}
			if(m_login_img_max !=null){
				m_login_img_max.recycle();
				m_login_img_max = null;
			}
			
			
			Login loginInput = new Login();
			DWGameManager.getInstance().setGameHandler(loginInput);
			DWGameManager.getInstance().setGameState(DWGameManager.GS_LOGIN);
			Tools.debugPrintln("游戏主状态：" + DWGameManager.getInstance().getGameState());

			// Moves to 0x10, which no case handles, so this handler does nothing further in
			// logic().
			m_state++;
		}
			break;
		default:
			break;

		}
		if (DWControlsManager.getInstance() != null) {
			DWControlsManager.getInstance().logic();
		}

	}

	/**
	 * Index in m_resZip_key of the zip being downloaded. The unzip thread writes it on failure and
	 * paint() reads it.
	 */
	private volatile int zipIndex = 0;

	/**
	 * @param filePathRes
	 *            手机SD卡上assets 目录
	 */
	private void ressFirstInstallMapping(byte splitPos, String filePathRes) {
		// Recursively maps files under filePathRes, which must end with "/" because child names
		// are appended directly. Names without a dot are treated as folders. The key is the path
		// after the first "/" past splitPos: "/sd/res/ui/a.gnp" with splitPos 3 finds "/" at index
		// 7 and gives "ui/a.gnp".
		File f = new File(filePathRes);
		String[] inBundleName = f.list();
		if (inBundleName != null) {
			for (int i = 0; i < inBundleName.length; i++) {
				String FileN = inBundleName[i];
				if (!FileN.contains(".")) {
					ressFirstInstallMapping(splitPos, filePathRes + FileN + "/");
				} else {
					String Nstr = filePathRes + FileN;
					int f_index = Nstr.indexOf("/", splitPos + 1);
					// Extensions map to types .gnp 1, .anim 2, .bg 3, .scn 8 and .ogg 9. Any other
					// extension is not recorded.
					int s_index = Nstr.lastIndexOf(".");
					ResHead resHead = new ResHead();
					String resURL = Nstr.substring(f_index + 1);
					resHead.m_url = resURL;
					if (Nstr.substring(s_index).equals(".anim")) {
						resHead.m_type = 2;
						ressFirstInstall.put(resHead.m_url, resHead);
					} else if (Nstr.substring(s_index).equals(".bg")) {
						resHead.m_type = 3;
						ressFirstInstall.put(resHead.m_url, resHead);
					} else if (Nstr.substring(s_index).equals(".gnp")) {
						resHead.m_type = 1;
						ressFirstInstall.put(resHead.m_url, resHead);
					} else if (Nstr.substring(s_index).equals(".scn")) {
						resHead.m_type = 8;
						ressFirstInstall.put(resHead.m_url, resHead);
					}
					else if (Nstr.substring(s_index).equals(".ogg")) {
						resHead.m_type = 9;
						ressFirstInstall.put(resHead.m_url, resHead);
					}

				}
			}
		}
	}

	/**
	 * Keyed by relative path, so a repeated path replaces the earlier entry.
	 */
	Map<String, ResHead> ressFirstInstall = new HashMap<String, ResHead>();

	/**
	 * 引导程序从assets目录转移到SD卡根目录下。
	 * 
	 */
	public void assetsToSDcard() {

		// Runs on its own thread so logic() and paint() keep going. Any exception shows a retry
		// dialog, posted through mHandler so it is built on the activity's thread.
		new Thread(new Runnable() {
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
				long time1 = System.currentTimeMillis();
				try {
					CopyAssets(ASSETS_PATH, DWGameManager.s_res_dir + File.separator);
					// The archive is optional, but once present a failed unzip becomes an
					// exception and brings up the retry dialog.
					if (new File(DWGameManager.s_res_dir + File.separator + RES_ZIP_NAME).exists()
							&& !IORWFile.unZip(DWGameManager.s_res_dir + File.separator + RES_ZIP_NAME, DWGameManager.s_res_dir + File.separator)) {
						throw new IOException("unzip failed: " + RES_ZIP_NAME);
					}
					File deleteFile = new File(DWGameManager.s_res_dir + File.separator + RES_ZIP_NAME);
					if (deleteFile != null && deleteFile.exists()) {
						deleteFile.delete();
					}
					long time2 = System.currentTimeMillis() - time1;
					Tools.debugPrintln("转移资源+解压资源所用时间：：：：  " + time2 / 1000 + "秒");
					// Cleared only after a full success, so an interrupted first install is
					// repeated on the next launch.
					DWGameManager.s_config.edit().putBoolean("firstLogin", false).commit();
					setState(LOGIC_ISFIRSTLOGINCC);
				} catch (Exception e) {
					Tools.debug(e);
					DWGameManager.getInstance().getCurrentActivity().mHandler.post(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(DWGameManager.getInstance().getCurrentActivity()).setTitle("提示！").setIcon(null)
									.setMessage("资源处理出错，是否重试？")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Goes back to LOGIC_ISFIRSTLOGIN, which starts the
											// copy again while s_firstLogin is still set.
											setState(LOGIC_ISFIRSTLOGIN);
										}
									}).setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											DWGameManager.getInstance().getGameHandler().setRunning(false);
											DWGameManager.getInstance().setRunning(false);
										}
									}).create().show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 读出目录下的文件。
	 * 
	 * @param oldPath
	 *            assets目录
	 * @param newPath
	 *            sd卡目录
	 */
	private void CopyAssets(String oldPath, String newPath) {
		// Failure to list oldPath returns silently. Each file error is printed and the loop
		// continues, so assetsToSDcard never sees per-file failures. newPath must end with a
		// separator because names are appended to it.
		String fileNames[]=null;
		try {
			 fileNames = DWGameManager.getInstance().getCurrentActivity().getResources().getAssets()
					.list(oldPath);// 获取在res 下面的文件包括文件夹
		} catch (IOException e1) {
			Tools.debug(e1);
			return ;
		}

		File mWorkingPath = new File(newPath);
		if (!mWorkingPath.exists()) {
			mWorkingPath.mkdirs();
		}
		for (int i = 0; i < fileNames.length; i++) {
			try {
				String FileN = fileNames[i];
				if (FileN.contains(".")) {// 判断是否是文件
					File outFile = new File(mWorkingPath, FileN);
					// An existing copy is deleted so the asset replaces it.
					if (outFile.exists()) {
						outFile.delete();
					}
					InputStream in;
					// An empty oldPath means the assets root.
					if (oldPath.length() != 0) {
						in = DWGameManager.getInstance().getCurrentActivity().getAssets()
								.open(oldPath + "/" + FileN);// 打开子目录下的文件
					} else {
						in = DWGameManager.getInstance().getCurrentActivity().getAssets().open(FileN);// 直接复制文件至指定的目录

					}
					FileOutputStream out = null;
					int len = -1;
					// The finally block closes both streams even if a read or write fails.
					try {
						out = new FileOutputStream(outFile);
						byte[] buf = new byte[1024];
						while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
						}
						out.flush();
					} finally {
						in.close();
						if (out != null) {
							out.close();
						}
					}

				} else {
					// Example: oldPath "res" with folder "ui" recurses into "res/ui", writing to
					// newPath + "ui/".
					CopyAssets(oldPath + "/" + FileN, newPath + FileN + "/");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public boolean recvMessage(int index, DataInputStream dis) throws Exception {
		// Dispatch uses the connection's static order id, not index. Each handler's exceptions are
		// logged here, unknown ids are ignored, and the method always returns false.
		int perseOrderID = BaseConnection.s_perseOrderID;
		Tools.debugPrintln("logo 接收到指令号 : " + perseOrderID);
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		switch (perseOrderID) {
		case 30001: {
			try {
				recvServerVersions(dis);
			} catch (Exception ex) {
				Tools.debug(ex);
			}
		}
			break;
		// One download chunk of the current resource zip.
		case 30006: { // 返回资源 zip
			try {
				recvRESZip(dis);
			} catch (Exception ex) {
				Tools.debug(ex);
			}
		}
			break;
		case 30002: { // 资源版本包更新结束
			try {
				recvUpdataResEnd(dis);
			} catch (Exception ex) {
				Tools.debug(ex);
			}
		}
			break;
		case 30005: {
			try {
				recvCheckVersion(dis);
			} catch (Exception ex) {
				Tools.debug(ex);
			}
		}
			break;
		case 315: { // 资源版本包更新
			try {
				recvResource(dis);
			} catch (Exception ex) {
				Tools.debug(ex);
			}
			break;
		}
		}
		return false;
	}

	/** 返回资源服务器版本 */
	public void recvServerVersions(DataInputStream dis) {
		// Layout: UTF version, int count, then count UTF keys. A count of 0 finishes at once
		// through endlogo. A key that escapes the resource folder throws before any request is
		// sent; it is caught below, leaving m_state in the download state.
		try {
			Tools.debugPrintln("新版本资源资源：30001");
			updataVersions = dis.readUTF();
			int resNum = dis.readInt();// 资源包数量
			Tools.debugPrintln("zip资源数 ：　" + resNum);
			if (resNum != 0) {
				// Resets all shared download state so a repeated check starts from the first zip
				// at offset 0.
				m_zip_path = DWGameManager.s_res_dir + File.separator;
				m_resZip_key = new ArrayList<String>();
				zipIndex = 0;
				m_pos = 0;
				unZipNum = 0;
				zipUnList.clear();
				for (int i = 0; i < resNum; i++) {
					String key = dis.readUTF();
					checkInZipDir(m_zip_path, key);
					m_resZip_key.add(key);// 储存key
					// Removes any leftover file so chunks are written into a fresh file.
					File dalate = new File(m_zip_path + key);
					if (dalate != null && dalate.exists())
						dalate.delete();
				}
				String rKey = m_resZip_key.get(0);
				DWGameManager.getInstance().getSendMessage().sendResourceRequestZip(rKey, 0);
				// The unzip thread starts after the first request and waits on zipUnList until
				// zips arrive.
				unZipOn();// 开启 解压zip线程
				return;
			}
			endlogo();
		} catch (Exception ex) {
			Tools.debug(ex);
		}

	}

	/**
	 * Total size of the zip being received, taken from each chunk message; paint() uses it for the
	 * percentage.
	 */
	int currentZipsize = 0;
	public long zip_index = 0;
	/** 已解压完成的zip数 */
	public int unZipNum = 0;

	public int m_100K = 100 * 1024;
	/**
	 * Bytes of the current zip received so far, which is also the offset sent with the next
	 * request.
	 */
	public volatile int m_pos = 0;
	public String m_zip_path;
	/** 待解zip包 */
	public List<String> zipUnList = Collections.synchronizedList(new ArrayList<String>());

	public ArrayList<String> m_resZip_key;

	private static final byte m_selictSer = 0; // 选中的服务器

	/**
	 * Layout: UTF key, int total size, int chunk length, chunk bytes. Each chunk is written at
	 * m_pos and the next one is requested from the new offset. Example with 102400-byte chunks of
	 * a 250000-byte zip: requests at 0, 102400 and 204800; after the third, m_pos is 250000, so
	 * the zip is queued for unzip and the next key is requested from 0.
	 */
	private void recvRESZip(DataInputStream dis) {
		try {
			if (resAll == null)
				resAll = new HashMap<String, ResHead>();
			String key = dis.readUTF();
			currentZipsize = dis.readInt();
			Tools.debugPrintln("接收zip");
			checkInZipDir(m_zip_path, key);
			RandomAccessFile oSavedFile;
			oSavedFile = new RandomAccessFile(m_zip_path + key, "rw");

			int dataSize;
			try {
				oSavedFile.seek(m_pos);
				dataSize = dis.readInt();
				byte[] b = new byte[dataSize];
				dis.read(b);
				oSavedFile.write(b);
			} finally {
				oSavedFile.close();
			}
			m_pos += dataSize;
			if (m_pos < currentZipsize) {
				DWGameManager.getInstance().getSendMessage().sendResourceRequestZip(key, m_pos);
			} else {
				// The queued name comes from m_resZip_key at zipIndex, not from the key in the
				// message.
				zipUnList.add(m_resZip_key.get(zipIndex));

				zipIndex++;
				m_pos = 0;
				// Once the last zip is queued no further request is sent; the unzip thread then
				// finishes the step.
				if (m_resZip_key.size() > zipIndex) {
					String rKey = m_resZip_key.get(zipIndex);
					DWGameManager.getInstance().getSendMessage().sendResourceRequestZip(rKey, 0);
				}
			}
		} catch (Exception ex) {
			Tools.debug(ex);
		}

	}

	/**
	 * Compares canonical paths. The separator is added to the base so that "/sd/res2" is not taken
	 * to be inside "/sd/res". Example: dir "/sd/res/" with key "../x.zip" resolves to "/sd/x.zip"
	 * and is rejected.
	 */
	private static void checkInZipDir(String dir, String key) throws IOException {
		String basePath = new File(dir).getCanonicalFile().getPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		String targetPath = new File(dir + key).getCanonicalFile().getPath();
		if (!targetPath.startsWith(basePath)) {
			throw new IOException("invalid resource key: " + key);
		}
	}

	/**
	 * Polls the queue every 100 ms until unZipNum reaches the zip count, then calls endlogo on
	 * this thread. A failed unzip ends the loop, stops further downloads and shows a message box:
	 * OnClick destroys the game, while OnDoubleClick returns to LOGIC_ISResourceVersion to ask
	 * again.
	 */
	public void unZipOn() {
		new Thread(new Runnable() {

			public void run() {
				try {
					// The count is read once; downloads use the same list.
					int ksize = m_resZip_key.size();
					while (unZipNum < ksize) {
						if (zipUnList.size() > 0) {
							// Only this thread removes entries, so the element read is the one
							// removed.
							String zipKey = zipUnList.get(0);
							zipUnList.remove(0);
							boolean isUnzipsucceed = IORWFile.unZip(m_zip_path + zipKey, m_zip_path);
							// The zip is deleted whether or not it unpacked.
							File dalateFile = new File(m_zip_path + zipKey);
							if (dalateFile != null && dalateFile.exists()) {
								dalateFile.delete();
							}
							if (isUnzipsucceed) {
								String resVersions = DWGameManager.s_config.getString("versions", "1");
								// Example: stored "3" becomes "4". A non-numeric value throws,
								// which the outer catch prints, and endlogo is not reached.
								int resVer = Integer.parseInt(resVersions) + 1;
								DWGameManager.s_config.edit().putString("versions", resVer + "").commit();
								unZipNum += 1;
							} else {
								// Ends this loop, and the full m_pos and zipIndex make paint()
								// show the finished text and stop recvRESZip from requesting
								// another zip.
								unZipNum = ksize;// 退出
								m_pos = Integer.MAX_VALUE;
								zipIndex = m_resZip_key.size();// 不在接受其他zip

								final DWMessageBox dwBox = new DWMessageBox("提示！", "游戏更新出错是否重新更新？", "确认", "退出游戏");
								dwBox.addListener(new DWListener() {
									public void OnClick() {
										DWControlsManager.getInstance().removeControl(dwBox);
										DWGameManager.getInstance().destroy();
									}

									public void OnDoubleClick() {
										DWControlsManager.getInstance().removeControl(dwBox);
										((ResourceVerifier) DWGameManager.getInstance().getGameHandler()).setState(LOGIC_ISResourceVersion);

									}
								});
								DWControlsManager.getInstance().addControl(dwBox);
								return;
							}
						} else {
							Thread.sleep(100);
						}
					}
					endlogo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** 返回客户端版本 */
	public void recvCheckVersion(DataInputStream dis) throws Exception {

		// Code 1 means a UTF download URL follows and a confirm dialog is shown; confirming starts
		// the download, cancelling stops the game. Any other code goes straight to the resource
		// check.
		Tools.debugPrintln("recv  客户端代码版本");
		byte code = dis.readByte();
		if (code == 1) {
			final String url = dis.readUTF();
			Tools.debugPrintln("客户端更新地址: " + url);
			DWGameManager.getInstance().getCurrentActivity().mHandler.post(new Runnable() {

				@Override
				public void run() {
					new AlertDialog.Builder(DWGameManager.getInstance().getCurrentActivity()).setTitle("更新客户端").setIcon(null)
							.setMessage("有客户端更新, 是否更新？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									DWGameManager.getInstance().getDownloadManager().startDownload(url);
									// paint() shows UpdateManager.progress while in this state.
									m_state = LOGIC_ISCodeVersion_Waite_Download;
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									DWGameManager.getInstance().getGameHandler().setRunning(false);
									DWGameManager.getInstance().setRunning(false);
								}
							}).create().show();
				}
			});
		} else {
			m_state = LOGIC_ISResourceVersion;
		}
	}

	/** 返回资源版本包更新结束 */
	public void recvUpdataResEnd(DataInputStream dis) {
		try {
			// Only logs; m_state is not changed here.
			Tools.debugPrintln("新版本更新资源结束：30002");
		} catch (Exception ex) {
			Tools.debug(ex);
		}

	}

	/** 获取网络检查 客户端版本 **/
	public static void CheckVersion(final String url) {
		// Shows the same dialog as recvCheckVersion, but confirming leaves m_state unchanged.
		Tools.debugPrintln("客户端代码版本");
		DWGameManager.getInstance().getCurrentActivity().mHandler.post(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(DWGameManager.getInstance().getCurrentActivity()).setTitle("更新客户端").setIcon(null)
						.setMessage("有客户端更新是否更新？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DWGameManager.getInstance().getDownloadManager().startDownload(url);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								DWGameManager.getInstance().getGameHandler().setRunning(false);
								DWGameManager.getInstance().setRunning(false);
							}
						}).create().show();
			}
		});

	}

	private void recvResource(DataInputStream dis) {
	}

	public void checkRes() {
	}

	/**
	 * Reached from recvServerVersions when there are no zips, or from the unzip thread after all
	 * zips succeed.
	 */
	public void endlogo() {
		// 资源下载完后， 保存版本
		if (updataVersions != null) {
			DWGameManager.s_config.edit().putString("versions", updataVersions).commit();
			Tools.debugPrintln("当前资源版本" + updataVersions);
		}
		// Moves to the SDK wait, which logic() polls.
		DWKey.createInstance();
		setState(LOGIC_IS_INITSDK);
	}

	/**
	 * These gesture callbacks report that the event is not handled.
	 */
	public boolean doDown(PointF point) {
		return false;
	}

	/**
	 * Taps go to the controls manager, and the event is always reported as consumed.
	 */
	public boolean doClick(PointF point) {
		float pointX = point.x;
		float pointY = point.y;
		if (DWControlsManager.getInstance() != null) {
			DWControlsManager.getInstance().doClick(pointX, pointY);
		}
		return true;
	}

	public boolean doDoubleClick(PointF point) {
		return false;
	}

	public boolean doLongPress(PointF point) {
		return false;
	}

	public boolean doScroll(PointF fromPoint, PointF toPoint, float distanceX,
			float distanceY) {
		return false;
	}

	public boolean doLongScroll(PointF fromPoint, PointF toPoint,
			float distanceX, float distanceY) {
		return false;
	}

	public boolean doFling(PointF fromPoint, PointF toPoint, float velocityX,
			float velocityY) {
		return false;
	}

	public boolean doDrag(PointF fromPoint, PointF toPoint, float distanceX,
			float distanceY) {
		return false;
	}

	public boolean onTouch(MotionEvent event, PointF point) {
		// Touches are handled only once the controls manager exists.
		if (DWControlsManager.getInstance() != null) {
			return DWControlsManager.getInstance().onTouch(event, point);
		}
		return false;
	}

	public void paint(DWGraphics g) {
		// Dots grow with the frame counter: frames 0 to 15 give one dot, 16 to 23 give two, and
		// frame 79 gives nine before the counter wraps to 0.
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(" .");
		for (int i = 1; i < currentFrameIndex / 8; i++) {
			sbBuffer.append(" .");
		}
		if (currentFrameIndex == 79) {
			currentFrameIndex = 0;
		}

		g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		g.setColor(0xFF000000);
		g.fillRect(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		// Background and title images appear in every state except the two logo states.
		if (!(m_state == LOGIC_Logo || m_state == LOGIC_Logo2)) {
			if (m_login_img != null) {
				g.drawBitmap(m_login_img, DWGameManager.Screen_Width >> 1,
						DWGameManager.Screen_Height >> 1,
						DWGameManager.Screen_Width,
						DWGameManager.Screen_Height,
						3);
			}
			if (m_login_img_max != null) {
				g.drawBitmap(m_login_img_max, DWGameManager.Screen_Width >> 1,
						30.0F, 17);
			}
		}
		// Read each frame, so increments made by the unzip thread show at once.
		String resVersions = DWGameManager.s_config.getString("versions", "1");
		g.drawShadowString("当前客户端版本： " + CLIENT_VERSION, 0xff000000, 0xffffffff, 20, 20,
				20);
		g.drawShadowString("当前资源版本： " + resVersions, 0xff000000, 0xffffffff,
				20, 60, 20);
		String jingdu;
		switch (m_state) {
		case LOGIC_Logo:
		case LOGIC_Logo2:
			if (m_logo_img != null) {
				g.drawBitmap(m_logo_img, DWGameManager.Screen_Width >> 1,
						DWGameManager.Screen_Height >> 1,
						3);
			}

			break;
		case LOGIC_ISFIRSTLOGIN_DEALING:
			g.drawShadowString("第一次安装处理资源中(大约一分钟):  " + sbBuffer.toString(), 0xFF000000, 0xFFFFFFFF, 20,
					DWGameManager.Screen_Height - 80, 36);
			break;
		case LOGIC_Waite_Connection:
		case LOGIC_Connection:
			g.drawShadowString("联网中 ,请稍候 " + sbBuffer.toString(), 0xFF000000, 0xFFFFFFFF, 20, DWGameManager.Screen_Height - 80, 36);
			break;
		case LOGIC_ISHTTP:
			g.drawShadowString("请求服务器列表  " + sbBuffer.toString(), 0xFF000000, 0xFFFFFFFF, 20, DWGameManager.Screen_Height - 80, 36);
			break;
		case LOGIC_ISCodeVersion:
			g.drawShadowString("检查客户端是否需要更新  " + sbBuffer.toString(), 0xFF000000, 0xFFFFFFFF, 20, DWGameManager.Screen_Height - 80, 36);
			break;
		case LOGIC_ISCodeVersion_Waite_Check:
			g.drawShadowString("检查客户端是否需要更新  " + sbBuffer.toString(), 0xFF000000, 0xFFFFFFFF, 20, DWGameManager.Screen_Height - 80, 36);
			break;
		case LOGIC_ISCodeVersion_Waite_Download:
			g.drawShadowString("更新客户端中  " + UpdateManager.progress + "%", 0xFF000000, 0xFFFFFFFF, 20, DWGameManager.Screen_Height - 80,
					36);
			break;
		case LOGIC_ISResourceVersion:
			g.drawShadowString("检查是否有资源更新  " + sbBuffer.toString(), 0xFF000000, 0xFFFFFFFF, 20, DWGameManager.Screen_Height - 80, 36);
			break;
		case LOGIC_ISResourceVersion_Download:
			// Example: 3 zips, zipIndex 1, m_pos 51200 of 102400 gives "2/3  50%". Multiplying by
			// 100L keeps the product in long arithmetic.
			jingdu ="";
			if(m_resZip_key !=null){
				int zipSize = m_resZip_key.size();
				if(zipIndex < zipSize){
					if(zipSize>0){
						jingdu+=zipIndex+1+"/"+zipSize;
					}
					if(currentZipsize>0){
						long percent = m_pos*100L/currentZipsize;
						jingdu+="  "+percent+"%";
					}
					
				}else{
					jingdu = jingdu+"更新完毕,处理资源中请稍等";
				}
			}
			
			g.drawShadowString("更新资源中:  " + jingdu, 0xFF000000, 0xFFFFFFFF, 20, DWGameManager.Screen_Height - 80, 36);
			break;
		default:
			break;
		}
		// The tip bar shows from the first-install check onward, including after the hand-off
		// state.
		if (m_state >= LOGIC_ISFIRSTLOGIN) {
			DrawPrompt(g);
		}

		currentFrameIndex++;
		if (DWControlsManager.getInstance() != null) {
			DWControlsManager.getInstance().paint(g);
		}
	}

	/**
	 * Pixel width of the current tip, used to tell when it has scrolled out.
	 */
	private float Length = 0;

	private int speed = 5;

	/**
	 * Distance the tip has scrolled left from the bar's right edge.
	 */
	private float str_x = 0;

	private String tipText = null;

	/**
	 * Draws a 600x30 rounded bar centred horizontally, 54 px above the bottom. The tip starts at
	 * the bar's right edge and moves left 5 px per frame. After it travels Length + 600, it is
	 * cleared so a new random tip is chosen; for a 300 px tip that takes 180 frames.
	 */
	public void DrawPrompt(DWGraphics g) {
		if (tipText == null) {
			tipText = Loading.STR_TIPS[Tools.random(Loading.STR_TIPS.length - 1)];
			Length = DWFont.getDefaultFont().stringWidth(tipText);
		}

		int x = (DWGameManager.Screen_Width - 600) >> 1;
		int y = DWGameManager.Screen_Height - 54;
		int w = 600;
		int h = 30;
		g.setColor(0x55000000);
		g.fillRoundRect(x, y, w, h, 8, 8);
		// 绘画内容
		g.setClip(x, y, w, h);
		g.drawString(tipText, 0xffffffff, x + w - str_x, y
				+ ((h - g.getFontHeight()) >> 1), 0);
		g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		if (str_x < Length + w) {
			str_x += speed;
		} else {
			str_x = 0;
			tipText = null;
		}
	}

	private int time = 200;
	Bitmap m_logo_img;
	Bitmap m_login_img;
	Bitmap m_login_img_max;

	public void init() {
		// The server picker appears only when m_state is 0, while the field starts at LOGIC_Logo.
		// An exception on any load logs and leaves the remaining bitmaps null, which paint()
		// tolerates.
		try {
			if (m_state == 0) {
				selectServer();
			}
			if ( DWGameManager.getInstance().getCurrentActivity() != null) {
				InputStream in = Tools.getResourceAndroidRes(DWGameManager.getInstance().getCurrentActivity(), R.raw.logo);
				m_logo_img = BitmapFactory.decodeStream(in);
				in.close();
				in = null;
				in = Tools.getResourceAndroidRes(DWGameManager.getInstance().getCurrentActivity(), R.raw.denglubjt_1);
				m_login_img = BitmapFactory.decodeStream(in);
				in.close();
				in = null;
				in = Tools.getResourceAndroidRes(DWGameManager.getInstance().getCurrentActivity(), R.raw.denglulg_1);
				m_login_img_max = BitmapFactory.decodeStream(in);
				in.close();
				in = null;
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	public void quit() {
		// A bitmap that is already recycled keeps its reference; only live ones are recycled and
		// cleared.
		if(m_logo_img !=null){
			if(m_logo_img.isRecycled()==false){
				m_logo_img.recycle();
				m_logo_img = null;
			}
		}
		if(m_login_img !=null){
			if(m_login_img.isRecycled()==false){
				m_login_img.recycle();
				m_login_img = null;
			}
		}
		if(m_login_img_max !=null){
			if(m_login_img_max.isRecycled()==false){
				m_login_img_max.recycle();
				m_login_img_max = null;
			}
		}
	}

	/**
	 * Index of the highlighted address and port in selectServer's arrays.
	 */
	private int m_ip_index = 0;

	private int m_port_index = 0;

	public void selectServer() {
		// Builds a full-screen picker of addresses and ports. Tapping a label highlights it in
		// yellow and records its index. The button applies the chosen pair, removes the frame and
		// sets LOGIC_Logo to begin the sequence. It needs the controls manager to exist already.
		final DWFrame serverFrame = new DWFrame(DWGameManager.Screen_Width,
				DWGameManager.Screen_Height);
		serverFrame.setBackgroundColor(0xff000000);

		final String[] serverIP = { "203.0.113.1", "203.0.113.2",
				"203.0.113.3", "203.0.113.4",
				"203.0.113.5", "203.0.113.6",
				"203.0.113.7" };
		final int[] serverPort = { 30000, 23591, 8888, 1984, 1985, 1986, 1995,
				18007, 15555, 23592, 23594, 29999 };

		final DWLabel[] serverL = new DWLabel[serverIP.length];

		for (int i = 0; i < serverIP.length; i++) {
			serverL[i] = new DWLabel(serverIP[i]);
			serverL[i].setFont(DWFont.getFont(30));
			serverL[i].resetWideHigh();
			serverL[i].setNearAnchor(serverFrame, 20,
					20, 100, i * 60 + 50);
			if (i == 0) {
				serverL[i].setTextColor(0xffffff00);
			}
			final int index = i;
			serverL[i].addListener(new DWListener() {
				public void OnDoubleClick() {
				}

				public void OnClick() {
					// The old selection is turned white before the new one is highlighted, so one
					// address stays yellow.
					serverL[m_ip_index].setTextColor(0xffffffff);
					serverL[index].setTextColor(0xffffff00);
					m_ip_index = index;
				}
			});
			serverFrame.addControl(serverL[i]);
		}

		final DWLabel[] portL = new DWLabel[serverPort.length];
		for (int i = 0; i < serverPort.length; i++) {
			portL[i] = new DWLabel(Integer.toString(serverPort[i]));
			portL[i].setFont(DWFont.getFont(30));
			portL[i].resetWideHigh();

			// Ports come in pairs: even indexes anchor to the first address label with an offset
			// of (i / 2) * 60, such as 0, 60 and 120 for i 0, 2 and 4, while odd indexes anchor
			// beside the port before them.
			if (i % 2 == 0) {
				portL[i].setNearAnchor(serverL[0], 20,
						24, 200, (i / 2) * 60);
			} else {
				portL[i].setNearAnchor(portL[i - 1], 20,
						24, 100, 0);

			}
			if (i == 0) {
				portL[i].setTextColor(0xffffff00);
			}
			final int index = i;
			portL[i].addListener(new DWListener() {
				public void OnDoubleClick() {
				}

				public void OnClick() {
					portL[m_port_index].setTextColor(0xffffffff);
					portL[index].setTextColor(0xffffff00);
					m_port_index = index;
				}
			});
			serverFrame.addControl(portL[i]);

		}

		final DWButton button = new DWButton("渠道号:3106", 200, 80);
		button.setNearAnchor(serverFrame, 40, 40,
				-10, -10);
		button.addListener(new DWListener() {
			public void OnDoubleClick() {
			}

			public void OnClick() {
				DWGameManager.getInstance().setConnectionServiceInfo(
						serverIP[m_ip_index], serverPort[m_port_index]);
				DWControlsManager.getInstance().removeControl(serverFrame);
				setState(LOGIC_Logo);

			}
		});
		serverFrame.addControl(button);
		DWControlsManager.getInstance().addControl(serverFrame);
	}

	/** 请求服务器列表 */
	public void initHttp() {
		// The request runs on its own thread; this returns at once, without changing m_state.
		String server = "android_HTTP/http_findServerInfo?ga.pcOrPh=1";

		String host = DWGameManager.SERVER_LIST_HOST;

		HttpConnect http = new HttpConnect(server, host);
		new Thread(http).start();
	}

	/** 建立游戏服务器连接 */
	public void openConnection() {
		// Starts a connection only when no attempt is pending and there is no live connection.
		// Otherwise m_connectionCreator stays null and the LOGIC_Connection step does nothing.
		if (m_connectionCreator == null
				&& (DWGameManager.getInstance().getConnection() == null || !DWGameManager.getInstance().getConnection().isAlive())) {
			m_connectionCreator = new DWConnectionCreator();
			new Thread(m_connectionCreator).start();

		}
	}
}
