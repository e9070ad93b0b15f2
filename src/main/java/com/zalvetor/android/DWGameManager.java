/*
 * Central singleton that drives the game: a background thread started by startThread calls init
 * (connection, stored config and settings, then a ResourceVerifier as the first handler) and then
 * loops about every 100 ms, running the current IGameHandler only when it matches m_gameState.
 * Network packets come in through recvMessage, which handles world-time sync itself and passes
 * every other packet to the current handler. On connection failure or loss it shows a message box
 * whose buttons install a fresh ResourceVerifier or Login handler, or destroy the game. Static
 * setting bit masks and paths are loaded from SharedPreferences and can be mirrored to a
 * properties file.
 */
package com.zalvetor.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.net.TrafficStats;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.Toast;

import com.zalvetor.android.core.graphics.DWScreen;
import com.zalvetor.android.core.input.DWInputView;
import com.zalvetor.android.core.media.DWAudio;
import com.zalvetor.android.core.net.BaseConnection;
import com.zalvetor.android.core.net.IConnectionHandler;
import com.zalvetor.android.core.object.IGameHandler;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.core.resource.IORWFile;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceList;
import com.zalvetor.android.core.resource.ResourceVerifier;
import com.zalvetor.android.core.ui.DWToast;
import com.zalvetor.android.download.DWDownloadManager;
import com.zalvetor.android.game.GameMessage;
import com.zalvetor.android.game.Loading;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.test.Test;
import com.zalvetor.android.ui.ChatItem;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

//游戏管理器
public class DWGameManager implements Runnable, IConnectionHandler {

	/**
	 * SharedPreferences keys under which the system and graphics bit masks and the light level are
	 * stored, and the same keys used inside setting.properties.
	 */
	public static final String	SETTING_KEY_SYSTEM		= "setting_system";		// 设置 系统
	public static final String	SETTING_KEY_GRAPHICS	= "setting_graphics";	// 设置画面
	public static final String	SETTING_KEY_LIGHT		= "setting_light";		// 光线明暗
	// 系统
	public static final int		设置系统_世界频道			= 1 << 0;
	/**
	 * Each system flag is a distinct single bit, so flags combine with | and are tested with & in
	 * getSetting_system; the bit values do not follow declaration order (private chat is 1<<3,
	 * team is 1<<2).
	 */
	public static final int		设置系统_家族频道			= 1 << 1;
	public static final int		设置系统_私聊频道			= 1 << 3;
	public static final int		设置系统_队伍频道			= 1 << 2;
	public static final int		设置系统_阵营频道			= 1 << 4;
	public static final int		设置系统_游戏音乐			= 1 << 5;
	public static final int		设置系统_游戏音效			= 1 << 6;

	// 画面
	public static final int		设置画面_显示友方玩家		= 1 << 1;
	/**
	 * Graphics flags are single bits of s_setting_graphic in the same way; the enemy-player flag
	 * takes bit 0 and the friendly-player flag takes bit 1.
	 */
	public static final int		设置画面_显示敌方玩家		= 1 << 0;
	public static final int		设置画面_显示其他玩家名称	= 1 << 2;
	public static final int		设置画面_显示其他玩家特效	= 1 << 3;
	public static final int		设置画面_显示战斗信息		= 1 << 4;

	private static DWScreen		m_screen;
	public static final int		FRAME_PER_SECOND		= 10;									// 每秒钟画的帧数
	/**
	 * 1000 / 10 gives 100 ms per frame.
	 */
	public static final int		FRAME_INTERVAL			= 1000 / FRAME_PER_SECOND;
	Toast						toast;

	public static final int		SYSTEM_INFO_TYPE_A		= 0;	// 场景内消息显示
	public static final int		SYSTEM_INFO_TYPE_B		= 1;	// Toast弹出显示
	public static final int		SYSTEM_INFO_TYPE_C		= 2;	// 角色聊天信息显示
	public static final int		SYSTEM_INFO_TYPE_D		= 3;	// 弹出提示框
	public static final int		SYSTEM_INFO_TYPE_E		= 4;	// 系统信息
	public static final int		SYSTEM_INFO_TYPE_F		= 5;

	/**
	 * Increased once per pass of the run loop, after the frame wait, so it counts ticks rather
	 * than painted frames.
	 */
	public long					m_frameCounter			= 0;
	// 当前系统选择状态
	public static int			s_setting_system		= -1;
	// 当前画面设置
	public static int			s_setting_graphic		= -1;
	// 屏幕光线明暗
	public static int			s_setting_light			= 50;
	/**
	 * Holds the fixed resource header of the current scene.
	 */
	public ResHead				mSceneResHead;                                        // 场景的固定资源头

	public ArrayList<String>	m_sys_world_message;                                  // 滚动消息（左侧）
	public ArrayList<String>	m_sys_message;                                        // 滚动消息（右上）	
	public ArrayList<String>	m_particle_message;                                   // 天气特效

	public Role					m_role					= null;
	public String				m_rolename				= null;							// 账号名（登录回包）
	public boolean				m_isPainting			= true;
	private Handler				handler					= new Handler();
	public static final String	FONT_COMMON				= "Monospaced";
	public static final String	DIR_SDCARD				= "mnt/sdcard/xianyuanonline";
	public static final String	RES						= "/res";
	public static final String	APK						= "/apk";
	// 编码
	public static final String	ENDODING				= "UTF-8";
	// 默认的资源根目录,资源下载默认路径
	public static final String	DEFAULT_RES_DIR			= DIR_SDCARD + "/res";
	public static final String	DEFAULT_APK_DIR			= DIR_SDCARD + "/apk";
	// 启动时的流量统计
	public static long			s_traffic_amount_last;
	protected BaseConnection	m_connection;
	public String				m_stage					= null;							// 当前已通过的关卡
	public	byte				m_scene_pk;	
	public int					m_scene_type;
	public int					m_role_x, m_role_y;
	public String				m_map_name				= null;							// 当前场景名

	/**
	 * Dynamic resource list for the current scene, created with the manager.
	 */
	public ResourceList			m_sceneResList			= new ResourceList();			//动态列表
	// 游戏开始
	private boolean				m_running				= true;
	/**
	 * The run loop spins on Thread.yield while this is true; nothing shown here sets it.
	 */
	private boolean				m_pause					= false;

	// 游戏状态：加载 游戏 登录
	public static final int		GS_TEST					= -1;
	public static final int		GS_GAME					= 0;
	public static final int		GS_LOADING				= 1;
	public static final int		GS_LOGIN				= 2;
	public static final int		GS_LOGO					= 3;
	public static final int		GS_RESOURCE				= 4;

	// 是否切换角色
	public static boolean		s_change_role			= false;

	private GameMessage			m_sendMessage			= new GameMessage();	// 发包信息类

	/**
	 * s_worldTimeServer holds the server time from the last sync packet, and s_worldTimeDelay
	 * holds the local time minus the timestamp sent with it; both are written by dealWorldTimer.
	 */
	public static long			s_worldTimeServer		= 0;
	public static long			s_worldTimeDelay		= 0;
	public static int			Screen_Width			= 800;
	public static int			Screen_Height			= 480;
	/**
	 * 是否横屏
	 */
	public static boolean		Screen_Landscape		= true;
	private static final boolean		HTTP_SERVER				= true;
	private static final boolean		TCP_SERVER				= false;         //服务器类型

	/**
	 * Selects the connection kind in createConnection: true builds connection type 2 (HTTP), false
	 * builds type 1 (TCP). It starts as TCP_SERVER, so TCP is used by default.
	 */
	public static boolean		_server_type			= TCP_SERVER;     // 用于切换服务器 为 true 时使用http连接，否则使用TCP连接
	public static String		SERVER_URL				= "203.0.113.10";	// 服务器地址
	public static int			SERVER_PORT				= 30000;			// 端口
	public static final String	CFG_KEY_RES_VERSION		= "versions";
	// 资源路径可以由配置文件改变
	public static String		s_res_dir				= DEFAULT_RES_DIR;
	/**
	 * readConfig overwrites both directories with either the SD-card defaults or paths under the
	 * app's files directory.
	 */
	public static String		s_apk_dir				= DEFAULT_APK_DIR;

	public static final String	PROPERTIES_DIR			= "data/data/com.zalvetor.android/files";
	// 是否第一次登陆
	public static boolean		s_firstLogin			= true;
	public static final String	CFG_KEY_FIRST_LOGIN		= "firstLogin";
	public static final String	CFG_KEY_RES_DIR			= "resDirectory";
	public static final String	CFG_KEY_APK_DIR			= "apkDirectory";
	public static final String	CONFIG_NAME				= "handinfo";					// 配置文件名
	// 服务器列表地址(host:port)和游戏服务器地址可以由配置文件改变
	public static final String	CFG_KEY_SERVER_LIST		= "serverList";
	public static final String	CFG_KEY_SERVER_URL		= "serverUrl";
	public static final String	CFG_KEY_SERVER_PORT		= "serverPort";
	public static String		SERVER_LIST_HOST		= "203.0.113.8:1111";

	private DWDownloadManager m_download_manager;

	public static SharedPreferences	s_setting;
	public static SharedPreferences	s_config;
	// 时间单位（毫秒）
	public static final long		SECOND			= 1000;
	public static final long		MINUTE			= 60 * SECOND;
	public static final long		HOUR			= 60 * MINUTE;
	public static final long		DAY				= 24 * HOUR;
	public static final long		WEEK			= 7 * DAY;
	/**
	 * 365 days is 31,536,000,000 ms, which needs the long type these constants use.
	 */
	public static final long		YEAR			= 365 * DAY;
	private Thread				m_thread;
	private IGameHandler		m_gamehandler;
	//资源
	public Resource				m_resourceDynamic;
	public Resource				m_resourceStatic;

	private static DWGameManager m_instance=null;
	/**
	 * Lazily creates the single instance on first call; the private constructor means no other
	 * instance exists. run clears it on exit, so a later call builds a new manager.
	 */
	public static DWGameManager getInstance() {
		if (m_instance==null)
		{
			m_instance=new DWGameManager();
		}
		return m_instance;
	}

	//构造函数
	private DWGameManager() {
		// Records the combined received and sent byte count for this app's UID at construction, as
		// a baseline for traffic use since start.
		s_traffic_amount_last = TrafficStats.getUidRxBytes(android.os.Process.myUid()) + TrafficStats.getUidTxBytes(android.os.Process.myUid());

		m_resourceDynamic = new Resource();
		m_resourceStatic = new Resource();
	}

	
	public DWScreen getScreen() {
		return m_screen;
	}
	public void setScreen(DWScreen screen) {
		m_screen = screen;
	}
	
	public GameMessage getSendMessage() {
		return m_sendMessage;
	}
	
	public DWDownloadManager getDownloadManager() {
		return m_download_manager;
	}

	public IGameHandler getGameHandler() {
		return m_gamehandler;
	}
	
	/**
	 * The old handler is told to stop only if it reports itself running. The new one is also
	 * registered with DWScreen.Instance so painting and game logic use the same handler.
	 */
	public void setGameHandler(IGameHandler gameHandler) {
		if (m_gamehandler != null && m_gamehandler.isRunning()) {
			m_gamehandler.setRunning(false);
		}
		m_gamehandler = gameHandler;
		DWScreen.Instance.setGameHandler(gameHandler);
	}
	
	public void setRunning(boolean running) {
		m_running = running;
	}

	/**
	 * 启动游戏线程
	 */
	public void startThread() {
		// Each call creates a new thread running this manager's run loop, which begins with init;
		// it should be called once, after setCurrentActivity, because init reads preferences
		// through the current activity.
		m_thread = new Thread(this);
		m_thread.start();
	}

	/**
	 * 切换游戏状态
	 * 
	 * @param gameState
	 */
	private int	m_gameState = GS_RESOURCE;
	/**
	 * The run loop reads this on every pass, so a state change takes effect on the next tick. The
	 * handler must be swapped to the matching type as well, or that state runs nothing.
	 */
	public void setGameState(int gameState) {
		this.m_gameState = gameState;
	}

	public int getGameState() {
		return this.m_gameState;
	}

	//活动跳转
	public void goToActivity(Activity parentActivity, Class<?> childActivity, boolean clearHistoryStack) {
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the target
		// so it comes to the top.
		Intent intent = new Intent(parentActivity, childActivity);
		if (clearHistoryStack)
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		parentActivity.startActivity(intent);
	}

	//当前活动
	private DWGameActivity	m_currentActivity;
	public DWGameActivity getCurrentActivity() {
		return m_currentActivity;
	}
	public DWGameView getGameView() {
		// Returns null instead of failing when no activity has been registered yet.
		return (m_currentActivity != null ? m_currentActivity.getGameView() : null);
	}
	public DWInputView getInputView() {
		return (m_currentActivity != null ? m_currentActivity.getInputView() : null);
	}
	/**
	 * Returns an empty string when the input view holds no text.
	 */
	public String getInputString() {
		return m_currentActivity.getInputView().getText() == null ? "" : m_currentActivity.getInputView().getText().toString();
	}
	public void setCurrentActivity(DWGameActivity activity) {
		m_currentActivity = activity;
	}

	/**
	 * 绘制屏幕（手机绘制）
	 */
	public void flush() {
		// Paints one frame onto the game SurfaceView through DWScreen.paint while holding the
		// holder's lock.
		SurfaceView sfv = m_currentActivity.getGameView();
		Canvas canvas = null;
		try {
			// lockCanvas returns null when the surface is not ready, so painting is skipped for
			// that frame rather than failing.
			canvas = sfv.getHolder().lockCanvas();
			synchronized (sfv.getHolder()) {
				if (canvas != null) {
					getScreen().paint(canvas);
				}
			}
		} catch (Exception e) {
			Tools.debug(e);
		} finally {
			try {
				// Done in finally so the canvas is posted back even when paint throws; unlocking a
				// null canvas is avoided.
				if (canvas != null) sfv.getHolder().unlockCanvasAndPost(canvas);
			} catch (Exception e) {
				Tools.debug(e);
			}
		}
	}
	
	/**
	 * 已经使用的Java堆
	 */
	public static long getJavaHeap() {
		// Heap in use is the heap currently allocated minus its free part.
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}


	//初始化
	public void initResource() {
	}
	//暂停
	public void pause() {
		if (m_gamehandler != null)
			m_gamehandler.pause();
	}

	public void resume() {
		if (m_gamehandler != null)
			m_gamehandler.resume();
	}

	/**
	 * Stops the handler, clears m_isPainting so rendering stops, and pauses both music and sound
	 * effects; start reverses each of these steps.
	 */
	public void stop() {
		if (m_gamehandler != null)
			m_gamehandler.stop();
		m_isPainting = false;//不绘制了
		//暂停音乐和音效
		DWAudio.getInstance().pauseMusic();
		DWAudio.getInstance().setSEPause(true);
	}

	public void start() {
		if (m_gamehandler != null)
			m_gamehandler.start();
		m_isPainting = true;//启动绘制
		//启动音乐
		DWAudio.getInstance().resumeMusic();
		DWAudio.getInstance().setSEPause(false);
	}

	/**
	 * Without a handler the activity is finished directly. In both cases m_running becomes false,
	 * so the run loop ends after its current pass, clears the singleton and kills the process.
	 */
	public void destroy() {
		if (m_gamehandler != null)
			m_gamehandler.destroy();
		else
			m_currentActivity.finish();
		this.setRunning(false);
	}
	
	
	//初始化
	public void init() {
		// The connection is created before readConfig so that setConnectionServiceInfo, called
		// inside readConfig, finds it and passes the stored host and port to it.
		createConnection(SERVER_URL, SERVER_PORT);
		m_download_manager = new DWDownloadManager();
		readConfig(); //读取配置文件
		readSetting();
		//进入资源校验
		DWGameManager.getInstance().setGameState(DWGameManager.GS_RESOURCE);
		// Game state and handler are set together because run only calls a handler whose type
		// matches the state; GS_RESOURCE matches ResourceVerifier.
		ResourceVerifier verifier = new ResourceVerifier();
		DWGameManager.getInstance().setGameHandler(verifier);
	}

	//主线程时钟	
	public void run() {
		// Any exception escaping a handler leaves the loop and reaches the same shutdown as a
		// normal exit.
		try {
			init(); //初始化
			while (m_running) {
				while (m_pause) {
					Thread.yield();
				}
				// Deadline for this pass. If the handler takes 30 ms, the loop below waits about
				// 70 ms more; if it takes 150 ms, there is no wait and the next pass starts at
				// once.
				long tick = System.currentTimeMillis() + 100; //tick速度
				// Each state runs the handler only if it is of the expected class. A mismatched
				// pair, or a state with no case such as GS_LOGO, just idles for the tick.
				switch (this.m_gameState) {
				case GS_TEST: //调试
					if (m_gamehandler != null && m_gamehandler instanceof Test) {
						Tools.debugPrintln("测试：");
						m_gamehandler.run();
					}
					break;
				case GS_GAME: //游戏状态
					if (m_gamehandler != null && m_gamehandler instanceof Scene.SceneHandler) {
						Tools.debugPrintln("进入游戏：");
						m_gamehandler.run();
					}
					break;
				case GS_LOADING: //加载界面
					if (m_gamehandler != null && m_gamehandler instanceof Loading) {
						Tools.debugPrintln("Loading：");
						m_gamehandler.run();
					}
					break;
				case GS_LOGIN: //登陆界面
					if (m_gamehandler != null && m_gamehandler instanceof Login) {
						Tools.debugPrintln("登陆界面：");
						m_gamehandler.run();
					}
					break;
				case GS_RESOURCE: //资源校验
					if (m_gamehandler != null && m_gamehandler instanceof ResourceVerifier) {
						Tools.debugPrintln("资源校验：");
						m_gamehandler.run();
					}
					break;
				default:

					break;
				}
				// Busy-waits with yield rather than sleeping, keeping the thread runnable until
				// the deadline.
				while (System.currentTimeMillis() < tick) // 一帧
					Thread.yield();
				m_frameCounter++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing the singleton and killing the process means the loop exits only when the app
		// shuts down.
		m_instance = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 收到的网络包数据
	 */
	public boolean recvMessage(int msgType, byte[] datas) {
		// Callback from the connection for each received packet; it always returns false, and any
		// failure while parsing is logged and swallowed.
		try {
			// The order ID is read from BaseConnection at entry, before the body is parsed, and it
			// chooses the dispatch branch below; msgType is checked first only for the two
			// connection events.
			int key = BaseConnection.s_perseOrderID; // 暂存该包ID
			// Per the code's own comments, 4084 marks a failed connect and 4081 a dropped
			// connection; both close the connection and show a dialog, and neither needs a body.
			if (msgType == 4084) { // 网络连接失败
				dealForConnectionCreateFaile();
				Tools.debugPrintln("网络连接创建失败!");
			} else if (msgType == 4081) { // 异常 连接断开
				dealForConnectionException();
				Tools.debugPrintln("网络连接被断开!");
			} else if (datas == null) {
				Tools.debugPrintln("body为空!");
			} else {
				ByteArrayInputStream bais = new ByteArrayInputStream(datas);
				DataInputStream dis = new DataInputStream(bais);

				// Order 0x12F (world time) is handled here whatever the game state; every other
				// order goes to the current handler.
				switch (key) {
				// 世界时间同步
				case 0x12F:
					dealWorldTimer(dis);
					break;
				default:
					// All six GS_ constants forward the packet to the current handler as a
					// DataInputStream over the body; other state values drop it.
					switch (m_gameState) {
					case DWGameManager.GS_TEST:
					case DWGameManager.GS_GAME:
					case DWGameManager.GS_LOADING:
					case DWGameManager.GS_LOGIN:
					case DWGameManager.GS_LOGO:
					case DWGameManager.GS_RESOURCE:
						if (m_gamehandler != null) {
							m_gamehandler.recvMessage(msgType, dis);
						}
						break;
					default:
						break;
					}
					break;
				}

				dis.close();
				bais.close();
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
		return false;
	}

	/**
	 * 处理网络异常
	 */
	public static void dealForConnectionException(final String title, final String tip, String yesName, final String cancelName) {
		// Closes the connection and shows a box with caller-given labels. Button result 1 restarts
		// from resource checking (a new ResourceVerifier set to state 6) if the game was in
		// GS_RESOURCE, or from a new Login handler otherwise; result 2 destroys the game.
		DWGameManager.getInstance().closeConnection();

		final DWMessageBox dwMB = new DWMessageBox(title, tip, yesName, cancelName);
		dwMB.addListener(new DWListener() {
			@Override
			public void OnClick() {

				// The state is read when the button is pressed, not when the box was created.
				if (1 == dwMB.getResult()) {

					DWControlsManager.getInstance().removeControl(dwMB);
					switch (DWGameManager.getInstance().getGameState()) {
					case GS_RESOURCE:
						ResourceVerifier gameLoading = new ResourceVerifier();
						gameLoading.setState((byte) 6);
						DWGameManager.getInstance().setGameHandler(gameLoading);
						DWGameManager.getInstance().setGameState(DWGameManager.GS_RESOURCE);
						break;
					default:
						Login gameLogin = new Login();
						DWGameManager.getInstance().setGameHandler(gameLogin);
						DWGameManager.getInstance().setGameState(DWGameManager.GS_LOGIN);
						break;
					}
				} else if (2 == dwMB.getResult()) {
					// Destroy ends the run loop, and that kills the process.
					DWControlsManager.getInstance().removeControl(dwMB);
					DWGameManager.getInstance().destroy();
				}
			}

			public void OnDoubleClick() {

			}
		});
		DWControlsManager.getInstance().addControl(dwMB);
	}

	/**
	 * 处理链接断开
	 */
	public void dealForConnectionException() {
		// Instance version used for msgType 4081: the tip text depends on whether resource
		// checking was under way, and the box has only a confirm button, so only result 1 is
		// handled.
		DWGameManager.getInstance().closeConnection();

		String tip = "";
		switch (DWGameManager.getInstance().getGameState()) {
		case GS_RESOURCE:
			tip = "网络出现异常，请返回重新登陆！";
			break;
		default:
			tip = "网络无法连接，请检查网络后重新进入游戏！";
			break;
		}

		// A null cancel label leaves only the confirm button.
		final DWMessageBox dwMB = new DWMessageBox("网络断开", tip, "确定", null);
		dwMB.addListener(new DWListener() {	
			@Override
			public void OnClick() {

				if (1 == dwMB.getResult()) {
					DWControlsManager.getInstance().removeControl(dwMB);
					switch (DWGameManager.getInstance().getGameState()) {
					case GS_RESOURCE:
						ResourceVerifier gameLoading = new ResourceVerifier();
						gameLoading.setState((byte) 6);
						DWGameManager.getInstance().setGameHandler(gameLoading);
						DWGameManager.getInstance().setGameState(DWGameManager.GS_RESOURCE);
						break;
					default:
						Login gameLogin = new Login();
						DWGameManager.getInstance().setGameHandler(gameLogin);
						DWGameManager.getInstance().setGameState(DWGameManager.GS_LOGIN);
						break;
					}
				}
			}

			public void OnDoubleClick() {

			}
		});
		DWControlsManager.getInstance().addControl(dwMB);
	}

	/**
	 * 处理联网失败
	 */
	public void dealForConnectionCreateFaile() {
		// Used for msgType 4084: offers a retry, which rebuilds the handler by state as in the
		// other dialogs, or exit (result 2), which calls destroy.
		DWGameManager.getInstance().closeConnection();

		String tip = "无法连接到服务器,请检查网络设置以及状态!";

		final DWMessageBox dwMB = new DWMessageBox("连接问题", tip, "重试", "退出");
		dwMB.addListener(new DWListener() {

			@Override
			public void OnClick() {

				if (1 == dwMB.getResult()) {

					DWControlsManager.getInstance().removeControl(dwMB);
					switch (DWGameManager.getInstance().getGameState()) {
					case GS_RESOURCE:
						ResourceVerifier gameLoading = new ResourceVerifier();
						gameLoading.setState((byte) 6);
						DWGameManager.getInstance().setGameHandler(gameLoading);
						DWGameManager.getInstance().setGameState(DWGameManager.GS_RESOURCE);
						break;
					default:
						Login gameLogin = new Login();
						DWGameManager.getInstance().setGameHandler(gameLogin);
						DWGameManager.getInstance().setGameState(DWGameManager.GS_LOGIN);
						break;
					}
				} else if (2 == dwMB.getResult()) {

					DWGameManager.getInstance().destroy();
				}
			}

			public void OnDoubleClick() {

			}
		});
		DWControlsManager.getInstance().addControl(dwMB);
	}

	public void dealWorldTimer(DataInputStream dis) {
		try {
			// The body holds two longs in order: an echoed local timestamp, then the server time.
			// For an echoed 1000 and a local clock of 1250, s_worldTimeDelay becomes 250. A short
			// body throws and is logged, leaving any fields already set unchanged.
			long lastTime = dis.readLong();
			s_worldTimeServer = dis.readLong();
			long curTime = System.currentTimeMillis();
			s_worldTimeDelay = curTime - lastTime;
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}

	@Override
	public void connectionTimeout() {
	}

	@Override
	public void connectionCreated() {
	}

	@Override
	public void connectionBroken() {
	}

	//是否已经建立连接
	public boolean connectionIsAlive() {
		// Alive means a connection object exists and reports itself alive.
		return m_connection != null && m_connection.isAlive();
	}

	//获取网络链接
	public final BaseConnection getConnection() {
		return m_connection;
	}

	public final void openConnection() {
		// Reuses the current connection if one exists; otherwise it creates one to SERVER_URL and
		// SERVER_PORT first, so a connection nulled by closeConnection is rebuilt with the latest
		// address.
		if (m_connection != null) {
			m_connection.open(); // 打开原连接
		} else {
			// 直接创建或打开连接
			createConnection(SERVER_URL, SERVER_PORT);
			m_connection.open();
		}
	}

	public final void closeConnection() {
		if (m_connection != null) {
			m_connection.close(); // 关闭原连接
			// Nulling the field makes the next openConnection build a new connection instead of
			// reopening this one.
			m_connection = null; // 设置为空
		}
	}

	public final void setConnectionServiceInfo(String ip, int port) {
		// The static address is always updated, so connections created later use it; an existing
		// connection is updated as well.
		SERVER_URL = ip;
		SERVER_PORT = port;
		if (m_connection != null) {
			m_connection.setServiceInfo(ip, port);
		}
	}

	/**
	 * 请求缺失的资源
	 * 
	 * @param datas
	 */
	public void requestResource(Map<String, ResHead> datas) {
		// An empty map sends nothing.
		if (datas.size() > 0) {
			Tools.debugPrintln("请求缺失资源：901");
			getSendMessage().sendRequestResource(datas);
		}
	}

	public void createConnection(String servideURL, int servicePort) {
		// Resets the received-package counter before a new connection. The singleton is passed as
		// the packet handler, so recvMessage and the connection callbacks of this class receive
		// its events.
		BaseConnection.s_recvPackageId = -1;

		if (_server_type) {
			// HTTP连接
			m_connection = BaseConnection.createConnection(2, servideURL, servicePort, m_instance);
		} else {
			// TCP连接
			m_connection = BaseConnection.createConnection(1, servideURL, servicePort, m_instance);
		}
	}

	private int	m_connectionIdle		= 0;                              // 长连接延时
	private int	m_keepAliveInterval		= 300;                            // 长连接间隔

	/**
	 * 保持网络连接(空闲时间内没有包发出则发送心跳包)
	 * 
	 * @return
	 */
	public boolean keepConnectionAlive() {
		// Counts down once per call and sends a heartbeat when the count reaches zero. Starting
		// from 0, the first call sends and reloads 300, the next 300 calls only decrement, so a
		// heartbeat goes out every 301 calls. It returns false only when there is no connection.
		boolean flag = false;
		if (m_connection != null) {
			if (m_connectionIdle > 0) {
				m_connectionIdle--;
			} else {
				// 发送保持网络连接时间包
				m_connection.keepAlive();
				m_connectionIdle = m_keepAliveInterval;
			}
			flag = true;
		}
		return flag;
	}

	public void addSystemInfo(int dealType, String info) {
		// A null message is ignored. Any exception, including the cast failures below, is logged
		// and the message is dropped.
		if (info != null) {
			try {
				switch (dealType) {
				case SYSTEM_INFO_TYPE_A:
					// Types A and D cast the current handler to Scene.SceneHandler, so outside a
					// game scene the cast throws and the message is lost.
					if (((Scene.SceneHandler) getInstance().getGameHandler()).m_scene != null) {
						((Scene.SceneHandler) getInstance().getGameHandler()).m_scene.addMessage(info, 0xffff0000, 0xff000000);
					}
					break;
				case SYSTEM_INFO_TYPE_B:
					// Shown for 2000 ms through showToast.
					showToast(info, 2000);
					break;
				case SYSTEM_INFO_TYPE_C:
					// Added to the role's chat as a channel-0 item with sender ID -1 and empty
					// names; m_role must already be set.
					ChatItem item = ChatItem.createChatItem((byte) 0, -1, "", "", info);
					m_role.addToChat(item);
					break;
				case SYSTEM_INFO_TYPE_D:
					if (((Scene.SceneHandler) getInstance().getGameHandler()).m_scene != null) {
						final DWMessageBox alertBox = new DWMessageBox(null, info, null, "确定");
						alertBox.addListener(new DWListener() {
							@Override
							public void OnClick() {
								DWControlsManager.getInstance().removeControl(alertBox);
							}

							@Override
							public void OnDoubleClick() {

							}
						});
						DWControlsManager.getInstance().addControl(alertBox);
					}
					break;
				case SYSTEM_INFO_TYPE_E:
					addSysMessage(info);
					break;
				// SYSTEM_INFO_TYPE_F and unknown types are ignored.
				default:
					break;
				}
			} catch (Exception ex) {
				Tools.debug(ex);
			}
		}
	}

	/**
	 * 添加系统消息
	 */
	public void addSysMessage(String sm) {
		// Chooses the list from the message's two-digit prefix and creates each list on first use.
		// For example, "03..." goes to the world list, "00..." to the right-top list and "99..."
		// to the weather list; any other value, including -1 for an unparsable prefix, is dropped.
		int type = getSysMessageType(sm);
		switch (type) {
		case 99: //天气
			if (m_particle_message == null) {
				m_particle_message = new ArrayList<String>();
			}
			m_particle_message.add(sm);
			break;
		case 0:
			if (m_sys_message == null) {
				m_sys_message = new ArrayList<String>();
			}
			m_sys_message.add(sm);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			if (m_sys_world_message == null) {
				m_sys_world_message = new ArrayList<String>();
			}
			m_sys_world_message.add(sm);
			break;
		}
	}

	/**
	 * 获取系统消息类型（消息前两位字符）
	 */
	private int getSysMessageType(String sm) {
		// Returns -1 when the message is shorter than two characters or its first two characters
		// are not an integer; "7x" and "ab" both give -1.
		int type = -1;

		try {
			type = Integer.parseInt(sm.substring(0, 2));
		} catch (Exception ex) {

		}
		return type;
	}

	/**
	 * 添加消息
	 */
	public void addMessage(String message) {
	}

	public void showToast(final String msg, final int time) {

		// Posts to the Handler made in the constructor, so the toast is shown on the thread whose
		// Looper that Handler captured, not on the game thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				DWToast dwToast = new DWToast(DWGameManager.getInstance().getCurrentActivity().getContext());
				dwToast.setText(msg);
				dwToast.setDuration(time);
				dwToast.show();
			}
		});
	}

	// 打开输入法
	public void checkInputMethod() {
	}

	// ----------------------------------------------------------------------------
	// 设置
	// ----------------------------------------------------------------------------

	public static void setSetting_system(int id, boolean on) {
		// Turning on ORs the bit in and turning off clears it. With the default -1 (all bits set),
		// turning off private chat (8) leaves every other flag on.
		if (on) {
			s_setting_system |= id;
		} else {
			s_setting_system &= ~id;
		}

		// Each change is committed to preferences at once, so readSetting restores it on the next
		// start; s_setting must already be loaded.
		s_setting.edit().putInt(SETTING_KEY_SYSTEM, s_setting_system).commit();

		// Music starts or stops only when the ID is exactly the music bit, not when it is part of
		// a combined mask.
		if (id == 设置系统_游戏音乐) {
			if (on)
				DWAudio.getInstance().playMusic();
			else
				DWAudio.getInstance().stopMusic();
		}
	}

	public static boolean getSetting_system(int id) {
		return (s_setting_system & id) != 0;
	}

	public static void setSetting_graphics(int id, boolean on) {
		if (on) {
			s_setting_graphic |= id;
		} else {
			s_setting_graphic &= ~id;
		}

		s_setting.edit().putInt(SETTING_KEY_GRAPHICS, s_setting_graphic).commit();
	}

	public static boolean getSetting_graphics(int id) {
		return (s_setting_graphic & id) != 0;
	}

	public static void setSetting_light(int value) {

		// The new value is compared with the current one before Tools.limit with bounds 0 and 100
		// is applied, and preferences are written only when they differ.
		if (value != s_setting_light) {
			s_setting_light = Tools.limit(value, 0, 100);

			s_setting.edit().putInt(SETTING_KEY_LIGHT, s_setting_light).commit();
		}
	}

	public static int getSetting_light() {
		return s_setting_light;
	}

	/**
	 * 读取设置文件
	 */
	public static void readSetting() {
		try {
			// Requires a current activity to open the preferences. If that fails, the error is
			// logged and the in-memory values stay as they were.
			s_setting = DWGameManager.getInstance().getCurrentActivity().getSharedPreferences(SETTING_NAME, android.content.Context.MODE_PRIVATE);
			// The defaults of -1 set every bit, so on a fresh install every system and graphics
			// option reads as enabled; the light level defaults to 50.
			s_setting_graphic = s_setting.getInt(SETTING_KEY_GRAPHICS, -1);
			s_setting_system = s_setting.getInt(SETTING_KEY_SYSTEM, -1);
			s_setting_light = s_setting.getInt(SETTING_KEY_LIGHT, 50);
		} catch (Exception e) {
			Tools.debugPrintln("读取设置文件失败！！！！");
			Tools.debug(e);
		}
	}

	public final static String	SETTING_NAME	= "game_setting";

	/**
	 * 通过配置文件写入设置文件
	 * 
	 * @param url
	 */
	public static void writeSettingToProperties(String url) {
		try {

			Properties properties = new Properties();
			// Each mask is stored as decimal text, so the default -1 is written as "-1".
			properties.put(SETTING_KEY_SYSTEM, String.valueOf(s_setting_system));
			properties.put(SETTING_KEY_GRAPHICS, String.valueOf(s_setting_graphic));
			properties.put(SETTING_KEY_LIGHT, String.valueOf(s_setting_light));
			File dirFile = new File(url);
			File settingFile = new File(url + "/setting.properties");
			// Any old file is deleted and a new one created after the directory exists, so the
			// file holds only the three current keys.
			if (settingFile.exists())
				settingFile.delete();
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			settingFile.createNewFile();
			java.io.OutputStream outputStream = new FileOutputStream(settingFile);
			properties.save(outputStream, "");
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 从配置文件读取设置文件
	 * 
	 * @param url
	 */
	public static void readSettingFromProperties(String url) {
		Properties properties = new Properties();
		try {
			File settingFile = new File(url + "/setting.properties");
			// A missing file leaves the settings unchanged. The keys are read in order, so if one
			// is missing the earlier values are already replaced while that one and the later ones
			// keep their old values.
			if (settingFile.exists()) {
				FileInputStream is = new FileInputStream(settingFile);
				try {
					properties.load(is);
					s_setting_system = Integer.valueOf(properties.get(SETTING_KEY_SYSTEM).toString());
					s_setting_graphic = Integer.valueOf(properties.get(SETTING_KEY_GRAPHICS).toString());
					s_setting_light = Integer.valueOf(properties.get(SETTING_KEY_LIGHT).toString());
				} finally {
					is.close();
				}
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * 读取配置文件
	 */
	public static void readConfig() {

		try {

			// Loads the server list host and the game server address from preferences, falling
			// back to the current static values.
			s_config = DWGameManager.getInstance().getCurrentActivity().getSharedPreferences(CONFIG_NAME, android.content.Context.MODE_PRIVATE);
			s_firstLogin = s_config.getBoolean(CFG_KEY_FIRST_LOGIN, true);
			SERVER_LIST_HOST = s_config.getString(CFG_KEY_SERVER_LIST, SERVER_LIST_HOST);
			// Passes the stored address through setConnectionServiceInfo so an existing connection
			// picks it up as well.
			DWGameManager.getInstance().setConnectionServiceInfo(s_config.getString(CFG_KEY_SERVER_URL, SERVER_URL), s_config.getInt(CFG_KEY_SERVER_PORT, SERVER_PORT));
			if (s_firstLogin) {
				boolean readable = false;
				// On first login the resource and APK directories go on the SD card when IORWFile
				// reports an SD-card directory, and under the app's files directory when it does
				// not; the choice is saved for later starts.
				if (IORWFile.getSDCardDir() != null)
					readable = true;
				if (readable) {
					s_res_dir = DEFAULT_RES_DIR;
					s_apk_dir = DEFAULT_APK_DIR;
				} else {
					s_res_dir = "data/data/com.zalvetor.android/files/res";
					s_apk_dir = "data/data/com.zalvetor.android/files/apk";
				}

				s_config.edit().putString(CFG_KEY_RES_DIR, s_res_dir).commit();
				s_config.edit().putString(CFG_KEY_APK_DIR, s_apk_dir).commit();

			} else {
				// On later logins the saved directories are used, with the SD-card defaults if a
				// key is missing.
				s_res_dir = s_config.getString(CFG_KEY_RES_DIR, DEFAULT_RES_DIR);
				s_apk_dir = s_config.getString(CFG_KEY_APK_DIR, DEFAULT_APK_DIR);
			}
		} catch (Exception e) {
			Tools.debugPrintln("读取配置文件失败！！！！");
			Tools.debug(e);
			// The same directory choice is retried after a failure. If s_config itself could not
			// be loaded, saving throws again and is only logged, but the static directories are
			// still set.
			try {
				boolean readable = false;
				if (IORWFile.getSDCardDir() != null)
					readable = true;
				if (readable) {
					s_res_dir = DEFAULT_RES_DIR;
					s_apk_dir = DEFAULT_APK_DIR;
				} else {
					s_res_dir = "data/data/com.zalvetor.android/files/res";
					s_apk_dir = "data/data/com.zalvetor.android/files/apk";
				}

				s_config.edit().putString(CFG_KEY_RES_DIR, s_res_dir).commit();
				s_config.edit().putString(CFG_KEY_APK_DIR, s_apk_dir).commit();

			} catch (Exception e1) {

				Tools.debugPrintln("解决配置文件问题失败！！！！");
				Tools.debug(e1);
			}
		}
	}
}
