package com.zalvetor.android.game;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameActivity;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.net.DWConnectionCreator;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;
import java.util.ArrayList;

public class Login extends AbstractGameHandler {

	private DWConnectionCreator m_connectionCreator;// 连接器
	private boolean m_Auth_state = false;// 平台重连校验状态
	private int m_status = -1;// 当前状态

	//服务器相关
	public ArrayList<Function> m_server_list = new ArrayList<Function>();//服务器列表集合
	public long m_server_session = 0;// 重连服务器时用

	private Resource mUserResource;// 用作资源加载
	private boolean m_role_lock;

	private DWFrame m_fwqFrame;
	private DWTitle m_fwqTitle;
	private DWTextbox m_fwqTextbox01;
	private DWTextbox m_fwqTextbox02;
	private DWTextbox m_fwqTextbox03;
	private DWTextbox m_fwqTextbox04;
	private DWTextbox m_fwqTextbox05;
	private DWTextbox m_fwqTextbox06;
	private Bitmap m_fwqBitmap01;
	private Bitmap m_fwqBitmap02;
	private Bitmap m_fwqBitmap03;
	private Bitmap m_fwqBitmap04;
	private Bitmap m_fwqBitmap06;
	private DWBackground m_fwqBackground01;
	private DWBackground m_fwqBackground02;
	private DWBackground m_fwqBackground03;
	private DWImageBox m_fwqImageBox01;
	private DWTextbox m_fwqTextbox_TS;
	private DWListbox m_ttListbox;
	DWListSubItem []m_ttLSItem;  
	DWTextbox []m_ttTextbox01;  
	DWTextbox []m_ttTextbox02;  
	DWTextbox []m_ttTextbox03; 
	DWTextbox []m_ttTextbox04;  
	DWTextbox []m_ttTextbox05;  
	DWTextbox []m_ttTextbox06;  

	


	private void fuwuqi(){
		m_fwqBitmap01=UIWindows.createImage("/img/newui/denglubjt_1.gnp");//全屏背景
		m_fwqBitmap02=UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_fwqBitmap03=UIWindows.createImage("/img/newui/fuwuqiliebiao_1.gnp");
		m_fwqBitmap04=UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_fwqFrame=new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		// The panel is the frame minus 200 by 150. An 800x480 screen gives 600x330.
		m_fwqBackground01=new DWBackground(m_fwqFrame.getShowWidth()-200,m_fwqFrame.getShowHeight()-150); 
		m_fwqBackground01.setNearAnchor(m_fwqFrame,3, 3);

		m_fwqBackground02=new DWBackground(m_fwqBitmap01, 0, 0, m_fwqFrame.getShowWidth(),m_fwqFrame.getShowHeight());
		m_fwqBackground02.setNearAnchor(m_fwqFrame,3, 3);

		m_fwqTitle=new DWTitle(null,m_fwqFrame);
		m_fwqTitle.setNearAnchor(m_fwqBackground01,20, 20,0,-32);
		m_fwqTitle.setShowWideHigh(m_fwqBackground01.getShowWidth(),35);

		m_fwqImageBox01 = new DWImageBox(m_fwqBitmap03);
		m_fwqImageBox01.setNearAnchor(m_fwqTitle, 3, 3);
		m_fwqTextbox_TS=new DWTextbox("<mark c=FFBB11>点击服务器名称登录游戏</mark>");
		m_fwqTextbox_TS.setNearAnchor(m_fwqBackground01,33, 33,0,-5);

		// The list is 125 shorter than the panel. A 330-high panel gives 205.
		m_ttListbox=new DWListbox(m_fwqBackground01.getShowWidth(),m_fwqBackground01.getShowHeight()-125);
		m_ttListbox.setNearAnchor(m_fwqTitle, 17, 17,0,95);
		m_ttListbox.setLineSpacing(20);
		m_ttListbox.setTouchIndex(0);

		// Three empty boxes, each a third of the panel width, serve as column cells. For a
		// 600-wide panel each is 200 wide. The headers are then anchored onto them.
		m_fwqTextbox04=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
		m_fwqTextbox05=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
		m_fwqTextbox06=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
		m_fwqTextbox01=new DWTextbox("<mark c=FFBB11>服务器</mark>");
		m_fwqTextbox02=new DWTextbox("<mark c=FFBB11>角色</mark>");   
		m_fwqTextbox03=new DWTextbox("<mark c=FFBB11>状态</mark>");

		m_fwqBackground03=new DWBackground(m_fwqBitmap06, 0, 0, m_fwqBackground01.getShowWidth(),m_fwqTextbox01.getShowHeight()+10);
		m_fwqBackground03.setNearAnchor(m_fwqTitle, 17, 17,0,40);
		m_fwqTextbox01.setFont(DWFont.getFont(28));
		m_fwqTextbox02.setFont(DWFont.getFont(28));
		m_fwqTextbox03.setFont(DWFont.getFont(28));

		m_fwqTextbox04.setNearAnchor(m_fwqBackground03,6, 6);
		m_fwqTextbox05.setNearAnchor(m_fwqTextbox04,6, 10);
		m_fwqTextbox06.setNearAnchor(m_fwqTextbox05,6, 10);

		m_fwqTextbox01.setNearAnchor(m_fwqTextbox04,3, 3);
		m_fwqTextbox02.setNearAnchor(m_fwqTextbox05,3, 3);
		m_fwqTextbox03.setNearAnchor(m_fwqTextbox06,3, 3);
		
		



		m_fwqFrame.addControl(m_fwqBackground02);
		m_fwqFrame.addControl(m_fwqBackground01);
		m_fwqFrame.addControl(m_fwqTitle);
		m_fwqFrame.addControl(m_fwqImageBox01);
		m_fwqFrame.addControl(m_ttListbox);
		m_fwqFrame.addControl(m_fwqBackground03);
		m_fwqFrame.addControl(m_fwqTextbox04);
		m_fwqFrame.addControl(m_fwqTextbox05);
		m_fwqFrame.addControl(m_fwqTextbox06);
		m_fwqFrame.addControl(m_fwqTextbox01);
		m_fwqFrame.addControl(m_fwqTextbox02);
		m_fwqFrame.addControl(m_fwqTextbox03);
		m_fwqFrame.addControl(m_fwqTextbox_TS);



		DWControlsManager.getInstance().addControl(m_fwqFrame);}

	public void fuwuqiList(){
		if (m_server_list != null) {
			// All row arrays are sized from the current list. An empty list gives zero rows and
			// adds no listener.
			m_ttLSItem = new DWListSubItem[m_server_list.size()];
			m_ttTextbox01 = new DWTextbox[m_server_list.size()];
			m_ttTextbox02 = new DWTextbox[m_server_list.size()];
			m_ttTextbox03 = new DWTextbox[m_server_list.size()]; 
			m_ttTextbox04 = new DWTextbox[m_server_list.size()];
			m_ttTextbox05 = new DWTextbox[m_server_list.size()];
			m_ttTextbox06 = new DWTextbox[m_server_list.size()];
			for (int i = 0; i < m_server_list.size(); i++) {
				m_ttLSItem[i] = new DWListSubItem();
				m_ttLSItem[i].setAutoWideHigh(false);
				// Rows have a fixed height of 34 instead of sizing to their content.
				m_ttLSItem[i].setShowWideHighUn(m_fwqBackground01.getShowWidth(), 34);
				// Rows use the same one-third column cells as the header, so the row text lines up
				// under the header text.
				m_ttTextbox04[i]=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
				m_ttTextbox05[i]=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
				m_ttTextbox06[i]=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
				
				m_ttTextbox01[i] = new DWTextbox(m_server_list.get(i).m_name);
				// The role count is cast to int before it becomes the row text.
				m_ttTextbox02[i] = new DWTextbox(""+(int) m_server_list.get(i).m_role_amount);
				// States other than 0 and 1 give an empty color and an empty label.
				m_ttTextbox03[i] = new DWTextbox("<mark c="+getServerListColor(m_server_list.get(i).m_State)+">"+getServerListState(m_server_list.get(i).m_State)+"</mark>"); 

				m_ttTextbox01[i].setFont(DWFont.getFont(28));
				m_ttTextbox02[i].setFont(DWFont.getFont(28));
				m_ttTextbox03[i].setFont(DWFont.getFont(28));
				
				m_ttTextbox04[i].setNearAnchor(m_ttLSItem[i],6, 6);
				m_ttTextbox05[i].setNearAnchor(m_ttTextbox04[i],6, 10);
				m_ttTextbox06[i].setNearAnchor(m_ttTextbox05[i],6, 10);
				
				m_ttTextbox01[i].setNearAnchor(m_ttTextbox04[i],3, 3);
				m_ttTextbox02[i].setNearAnchor(m_ttTextbox05[i],3, 3);
				m_ttTextbox03[i].setNearAnchor(m_ttTextbox06[i],3, 3);
			
				// One listener is added per server row, all to the same list box. Each one
				// resolves the server from the touch index, so they do not depend on i.
				m_ttListbox.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						// The clicked row is read from the list box's touch index, not from the
						// loop variable. The index must fall within m_server_list, or get()
						// throws.
						int index = m_ttListbox.getTouchIndex();
						Function server = m_server_list.get(index);
						// 同一服务器则重新验证，否则切换连接
						if (DWGameManager.SERVER_PORT == server.m_port
								&& DWGameManager.SERVER_URL.equals(server.m_ip)) {
							DWGameManager.getInstance().getSendMessage().sendUserReauth
							(DWGameManager.getInstance().m_rolename,m_server_session);
							// Marks that a reconnect check was sent over the existing connection.
							m_Auth_state=true;

						} else {
							// The old connection is closed and the new address set before
							// openConnection(). That method only starts a connector when no
							// connection is alive.
							DWGameManager.getInstance().closeConnection();
							DWGameManager.getInstance().setConnectionServiceInfo(server.m_ip,
									server.m_port);
							openConnection();
							// Status 11 makes every gesture handler except onTouch ignore input
							// until the status changes.
							setNextStatus(11);
						}
					}
					

				});
				
				m_ttLSItem[i].addControls(m_ttTextbox04[i]);
				m_ttLSItem[i].addControls(m_ttTextbox05[i]);
				m_ttLSItem[i].addControls(m_ttTextbox06[i]);
				
				
				m_ttLSItem[i].addControls(m_ttTextbox01[i]);
				m_ttLSItem[i].addControls(m_ttTextbox02[i]);
				m_ttLSItem[i].addControls(m_ttTextbox03[i]);
				m_ttListbox.addSubItem(m_ttLSItem[i]);
			} 
		}
	}
	
	/**
	 * Only 0 and 1 have labels. Negative and unknown states return an empty string.
	 */
	public String getServerListState(int serverState) {
		String state = "";
		if (serverState >= 0) {
			switch (serverState) {
			case 0:
				state = "流畅";
				break;
			case 1:
				state = "火爆";
				break;
			}
		}

		return state;
	}

	/**
	 * Colors are six hex digits for the mark tag, matching the labels in getServerListState.
	 */
	public String getServerListColor(int serverState) {
		String color = "";
		if (serverState >= 0) {
			switch (serverState) {
			case 0:
				color = "55FF00";
				break;
			case 1:
				color = "FF3300";
				break;
			}
		}

		return color;
	}
	
	/*
	 * 双击事件
	 */
	@Override
	public boolean doDoubleClick(PointF point) {
		// 状态 11、12、13 时忽略界面响应
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doDoubleClick(point);
		}
		return false;
	}

	/*
	 * 长按事件
	 */
	@Override
	public boolean doLongPress(PointF point) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doLongPress(point);
		}
		return false;
	}

	/*
	 * 拖动事件
	 */
	@Override
	public boolean doDrag(PointF oldpoint, PointF newpoint, float x, float y) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doDrag(oldpoint, newpoint, x, y);
		}
		return false;
	}

	/*
	 * 按下事件
	 */
	@Override
	public boolean doDown(PointF point) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doDown(point);
		}
		return false;
	}

	/*
	 * 慢抬事件
	 */
	@Override
	public boolean doLongScroll(PointF point, PointF newPoint, float x, float y) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doLongScroll(point, newPoint, x, y);
		}
		return false;
	}

	/*
	 * 点击事件
	 */
	@Override
	public boolean doClick(PointF point) {
		// Only click and scroll report true, and only when the event was forwarded. The other
		// gesture handlers always return false.
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			float x = point.x;
			float y = point.y;
			DWControlsManager.getInstance().doClick(x, y);
		} else {
			return false;
		}

		return true;
	}

	/*
	 * 快抬事件
	 */
	@Override
	public boolean doScroll(PointF oldpoint, PointF newpoint, float x, float y) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doScroll(oldpoint, newpoint, x, y);
		} else {
			return false;
		}

		return true;
	}

	/*
	 * 划动事件
	 */
	@Override
	public boolean doFling(PointF p1, PointF p2, float arg2, float arg3) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doFling(p1, p2, arg2, arg3);
		}
		return false;
	}

	/**
	 * 初始化登录界面
	 */
	@Override
	public void init() {

		// The flag is cleared at once so the next init takes the normal path. The role list is
		// requested before role switching starts.
		if (DWGameManager.s_change_role) {// 如果为改变角色
			DWGameManager.s_change_role = false;
			//改变角色
			m_role_lock = true;
			// 请求角色列表
			DWGameManager.getInstance().getSendMessage().sendUserActorList();
			// 切换角色逻辑开始
			initRoleLogic();
		} else {
			// UI windows are created before wr and read run.
			UIWindows.createInstance();
			wr(DWGameActivity.instance);
			read();
		}
	}



	@Override
	public void quit() {
		dispose();
	}


	/**
	 * Loads an image through mUserResource. On any failure it loads the fallback button image
	 * instead. The fallback load is not guarded, so its exception escapes.
	 */
	public Bitmap createImage(String loadpath){
		Bitmap img;
		try {// 加载图片
			ResHead res = new ResHead();
			res.m_type = 1;
			res.m_url = loadpath;
			res.m_version = 1;
			DWBitmap image = (DWBitmap) ResourceManager.getInstance().loadResource(mUserResource, res);
			img = image.getImage();
		} catch (Exception e2) {
			// 加载图片错误时使用一张默认图
			Tools.debugPrintln("图片路径错误,加载图片失败 : " + loadpath);
			ResHead res = new ResHead();
			res.m_type = 1;
			res.m_url = "/img/newui/anniu_6.gnp";
			res.m_version = 1;
			DWBitmap image = (DWBitmap) ResourceManager.getInstance().loadResource(mUserResource, res);
			img = image.getImage();
		}
		return img;}

	/*
	 * 触屏事件
	 */
	@Override
	public boolean onTouch(MotionEvent event, PointF p) {
		boolean flag = false;
		// Returns false when no controls manager exists. Touches are not filtered by status here.
		if (DWControlsManager.getInstance() != null) {
			flag = DWControlsManager.getInstance().onTouch(event, p);
		}
		return flag;
	}

	/**
	 * 打开连接
	 */
	public void openConnection() {

		// At most one connector thread is started. It starts only while none exists here and the
		// game has no live connection.
		if (m_connectionCreator == null
				&& (DWGameManager.getInstance().getConnection() == null || !DWGameManager
				.getInstance().getConnection().isAlive())) {
			m_connectionCreator = new DWConnectionCreator();
			new Thread(m_connectionCreator).start();
		}
	}

	/**
	 * 连接异常时关闭连接并弹出提示框
	 */
	public void dealForConnectionException() {

		String tip = "网络无法连接，请检查网络后重新进入游戏！";
		// The connection is closed before the box is shown. Result 1 only dismisses the box, and
		// result 2 also destroys the game.
		DWGameManager.getInstance().closeConnection();
		final DWMessageBox dwMB = new DWMessageBox("网络断开",
				tip, "确定", "退出");
		dwMB.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				if (1 == dwMB.getResult()) {
					DWControlsManager.getInstance().removeControl(dwMB);

				} else if (2 == dwMB.getResult()) {
					DWControlsManager.getInstance().removeControl(dwMB);
					DWGameManager.getInstance().destroy();
					return;
				}
			}
		});
		DWControlsManager.getInstance().addControl(dwMB);
	}

}
