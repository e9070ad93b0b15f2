package com.zalvetor.android.core.object;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.media.DWAudio;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.skill.SkillResult;
import com.zalvetor.android.ui.ChatItem;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends DWSerializable {

	/** 提示动画片段列表 */
	public CopyOnWriteArrayList<Integer> m_Upgrade_AnimAction;

	public int m_cameraH;
	public int m_cameraW;
	public int m_cameraX;
	public int m_cameraY;

	private void recvChatWorld(DataInputStream in) {

		byte state = 0;
		try {
			state = in.readByte();
		} catch (IOException e) {

		}

		if (state == 0) {
			DWGameManager.getInstance().addSystemInfo(1, "您没有大喇叭，无法发言");
		} else if (DWControlsManager.getInstance().contains(
				UIWindows.getInstance().m_tyfon.m_tyfon_frame))
			DWControlsManager.getInstance().removeControl(
					UIWindows.getInstance().m_tyfon.m_tyfon_frame);
	}

	private String recvReadString(DataInputStream in) throws IOException {
		return in.readUTF();
	}

	public void recvInfo(DataInputStream in) throws IOException {

		long id_sender = in.readLong();
		String name = in.readUTF();

		byte type = in.readByte();
		String info = in.readUTF();
		String temp = "";
		if (type < 10) {
			temp = "0" + type;
		} else {
			temp = String.valueOf(type);
		}

		ChatItem item = null;

		if (id_sender == 0) {
			DWGameManager.getInstance().addSystemInfo(4, temp + info);
			item = ChatItem.createChatItem((byte) 0, id_sender, "系", "您", info);
		} else {
			DWGameManager.getInstance().addSystemInfo(4,
					temp + name + ":" + info);
			item = ChatItem.createChatItem((byte) 5, id_sender, name, "您",
					info);
		}

		DWGameManager.getInstance().m_role.addToChat(item);
	}

	private void recvChatInfos(DataInputStream in) throws IOException {
		Tools.debugPrintln("获得聊天信息 ------------------");

		ChatItem item = ChatItem.readChatInfos(in);
		DWGameManager.getInstance().m_role.addToChat(item);
	}

	private void recvTeamMSG(DataInputStream in) throws IOException {
		int memberNum = in.readInt();
		Vector<Role> rolelist = DWGameManager.getInstance().m_role.m_roleTeam;
		for (int i = 0; i < memberNum; i++) {
			long gameID = in.readLong();
			byte online = in.readByte();
			int maxHp = 0, hp = 0, x = 0, y = 0;
			if (online == 0) {
				maxHp = in.readInt();
				hp = in.readInt();
				x = in.readInt();
				y = in.readInt();
			}

			for (int j = 0; j < rolelist.size(); j++) {
				Role role = rolelist.elementAt(j);
				if (gameID == role.m_gameId && online == 0) {
					role.m_hpMax = maxHp;
					role.m_hp = hp;
					role.m_posX = x;
					role.m_posY = y;
				}
			}
		}

		if (UIWindows.getMain() != null) {
			UIWindows.getMain().updateTeam();
		}
	}

	private void recvWEATHERANDMUSIC(DataInputStream in) throws IOException {
		// weather, not used
		in.readByte();

		byte musicID = in.readByte();

		DWAudio.getInstance().loadMusic(musicID);
		DWAudio.getInstance().playMusic();
	}

	private void recvGiftBagOpen(DataInputStream in) throws IOException {
		UIWindows.getInstance().m_giftBag.open((byte) 0);
	}

	public static void recvSysInfo(DataInputStream in) {
		try {
			final String text = in.readUTF();
			if (!text.equals("")) {
				final DWMessageBox mb = new DWMessageBox("提示", text);
				mb.addListener(new DWListener() {
					@Override
					public void OnClick() {
						DWControlsManager.getInstance().removeControl(mb);
					}

					@Override
					public void OnDoubleClick() {

					}
				});

				DWControlsManager.getInstance().addControl(mb);
			}

		} catch (IOException e) {

		}

	}

	/** 当前信息内容 */
	public String m_curMessageContent;

	/** 当前信息文字颜色 */
	public int m_curMessageColorWord;

	/** 当前信息文字阴影颜色 */
	public int m_curMessageColorShadow;

	/** 当前信息帧计数器 */
	public int m_curMessageFrameCounter;

	/** 技能释放即时表现列表 */
	public CopyOnWriteArrayList<SkillResult> m_skillResultShow_list = new CopyOnWriteArrayList<SkillResult>();
	/** 升级属性变化显示 */
	public static Actor m_upgradeAcotr;

	/**
	 * 显示隐藏行动力不够等信息
	 * 
	 * @param content
	 */
	public void addMessage(String content, int colorWord, int colorShadow) {
		m_curMessageContent = content;
		m_curMessageColorWord = colorWord;
		m_curMessageColorShadow = colorShadow;
		m_curMessageFrameCounter = 40;
	}

	public void showMessage(DWGraphics g) {
		if (m_curMessageFrameCounter > 0) {
			g.setClip(0, 0, DWGameManager.Screen_Width,
					DWGameManager.Screen_Height);
			g.drawShadowString(m_curMessageContent, m_curMessageColorShadow,
					m_curMessageColorWord, DWGameManager.Screen_Width >> 1,
					DWGameManager.Screen_Height / 6, 17);
		}
	}

	public void updateMessage() {
		m_curMessageFrameCounter--;
	}

	public void showSkillResultList(DWGraphics g) {
		try {
			boolean showing;
			for (SkillResult sr : m_skillResultShow_list) {
				showing = sr.draw(g);
				if (!showing) {
					m_skillResultShow_list.remove(sr);
				}
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	public void addUpgradeAnimAction(int action) {

		if (m_Upgrade_AnimAction == null) {
			m_Upgrade_AnimAction = new CopyOnWriteArrayList<Integer>();
		}
		m_Upgrade_AnimAction.add(action);
	}

	/**
	 * 绘制玩家升级属性变化提示动画
	 * 
	 * @param g
	 */
	public void drawPromptUpgradeAnim(DWGraphics g) {
		if (m_upgradeAcotr != null && !m_upgradeAcotr.m_actionOver) {
			m_upgradeAcotr.draw(g, 0, 0);
			m_upgradeAcotr.nextFrame();
		}
	}

	/** 升级属性变化提示 逻辑处理 */
	public void updatePromptUpgradeAnim() {

		if (m_Upgrade_AnimAction != null && m_Upgrade_AnimAction.size() > 0) {
			if (m_upgradeAcotr.m_actionOver) {
				int actionid = m_Upgrade_AnimAction.remove(0);
				m_upgradeAcotr.m_posX = DWGameManager.Screen_Width >> 1;
				m_upgradeAcotr.m_posY = DWGameManager.Screen_Height >> 1;
				m_upgradeAcotr.setAction(actionid, false, true);
			}
		}
	}

	private Actor m_cutin;

	public int m_cutin_framecounter;

	public boolean m_cutin_show = false;

	public void goOnIteract() {
		Tools.debugPrintln("=======自动继续采集=======>");
		GameActor actor = DWGameManager.getInstance().m_role.m_targetActor;
		if (actor != null && actor.m_type == 3) {
			DWGameManager.getInstance().m_role.clearPathfinding();
			DWGameManager.getInstance().m_role.stopCasting();
			DWGameManager.getInstance().m_role
					.stopCastingDescription();
			DWGameManager.getInstance().getSendMessage()
					.sendNPCList(actor.m_gameId);
		}
	}

	public void startCutin(int vocation, int sex) {
		String str_vocation;
		switch (vocation) {
		case 1:
			str_vocation = "_jianke";
			break;

		case 2:
			str_vocation = "_daoke";
			break;

		case 3:
			str_vocation = "_fashi";
			break;

		default:
			str_vocation = "_daoke";
		}

		String str_sex;
		switch (sex) {
		case 1:
			str_sex = "_nan";
			break;

		case 2:
			str_sex = "_nv";
			break;

		default:
			str_sex = "_nv";
		}

		Animation anim = UIWindows.createAnimation("/anim/cutin" + str_vocation
				+ str_sex + ".anim");

		if (anim == null) {
			Tools.debugPrintln("Cutin资源异常：/anim/cutin" + str_vocation
					+ str_sex + ".anim");
			return;
		}

		m_cutin = new Actor(anim);
		m_cutin.setAction(0, true);
		m_cutin.m_isOnce = true;
		m_cutin.activate();
		m_cutin_show = true;
		m_cutin_framecounter = 25;
	}

	public void endCutin() {
		m_cutin_show = false;
		m_cutin_framecounter = 0;
		if (m_cutin != null) {
			m_cutin.destroy();
		}
	}

	public void showCutin(DWGraphics g) {
		if (m_cutin_show) {
			g.setClip(0, 0, DWGameManager.Screen_Width,
					DWGameManager.Screen_Height);
			g.setColor(0xaa000000);
			g.fillRect(0, 0, DWGameManager.Screen_Width,
					DWGameManager.Screen_Height);
			if (m_cutin != null && m_cutin.m_enabled) {
				m_cutin.m_posX = m_cameraX + (m_cameraW / 2);
				m_cutin.m_posY = m_cameraY + (m_cameraH / 2);
				m_cutin.draw(g, m_cameraX, m_cameraY);
				m_cutin.nextFrame();
			}
			logicCutin();
		}
	}

	public void logicCutin() {
		if (m_cutin_show) {
			if (m_cutin_framecounter > 0) {
				m_cutin_framecounter--;
			} else {
				endCutin();
			}
		}
	}

	private void recvChangePassword(DataInputStream in) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);

		status = in.readByte();

		switch (status) {
		case 0:

			DWGameManager.getInstance().showToast("提示: 未知错误!",1000);
			break;
		case 1:
			m_login_password = in.readUTF();
			if (DWGameManager.getInstance().getGameState() == 0) {
				if (Login.m_ckecked_fag) {
					Login.Read();
					if (Login.m_back_l_ib1.equals(UIWindows.getInstance().m_main.m_u_ib1
							.getText())) {
						write_update();
					}
				}
				final DWMessageBox m_mb = new DWMessageBox("提示", "恭喜您,密码修改成功!");
				m_mb.addListener(new DWListener() {

					@Override
					public void OnClick() {
						if (m_mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							DWControlsManager.getInstance().removeControl(m_mb);
							DWGameManager
									.getInstance()
									.addSystemInfo(
											1,
											"账号："
													+ UIWindows
															.getInstance().m_main.m_u_ib1
															.getText()
													+ " 新密码："
													+ m_login_password);
							DWControlsManager
									.getInstance()
									.removeControl(
											UIWindows.getInstance().m_main.m_change_frame);

						} else if(m_mb.getResult()==2){
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(m_mb);
						}
					}

					@Override
					public void OnDoubleClick() {
						
					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			break;
		case 2:

			DWGameManager.getInstance().showToast("提示: 账号错误!",1000);
			break;
		case 3:

			DWGameManager.getInstance().showToast("提示: 密码错误!",1000);
			break;
		}

	}

	private void recvAccountBinding(DataInputStream in) throws IOException {
		status = in.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);

		switch (status) {
		case 0:

			DWGameManager.getInstance().showToast("提示：未知错误!",1000);
			break;
		case 1:
			if (DWGameManager.getInstance().getGameState() == 0) {
				final DWMessageBox mb = new DWMessageBox("提示", "恭喜您,账号绑定成功!");
				mb.addListener(new DWListener() {
					@Override
					public void OnClick() {
						if (mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							DWControlsManager.getInstance().removeControl(mb);
							DWControlsManager
									.getInstance()
									.removeControl(
											UIWindows.getInstance().m_main.m_bind_frame);

						} 
						else if(mb.getResult()==2){
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(mb);
						}
					}

					@Override
					public void OnDoubleClick() {

					}
				});
				DWControlsManager.getInstance().addControl(mb);
			}
			break;
		case 2:
			DWGameManager.getInstance().showToast("提示：账号错误!",1000);
			break;
		case 3:
			DWGameManager.getInstance().showToast("提示:密码错误!",1000);
			break;
		case 4:

			DWGameManager.getInstance().showToast("提示:此账号已经绑定,无需再重复绑定!",1000);
			break;
		}

	}

	private void recvAccountUnbind(DataInputStream in) throws IOException {
		status = in.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		switch (status) {
		case 0:

			DWGameManager.getInstance().showToast("提示：未知错误!",1000);
			break;
		case 1:
			if (DWGameManager.getInstance().getGameState() == 0) {
				final DWMessageBox m_mb = new DWMessageBox("提示", "账号成功解除绑定!");
				m_mb.addListener(new DWListener() {
					@Override
					public void OnClick() {
						if (m_mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							DWControlsManager.getInstance().removeControl(m_mb);
							DWControlsManager
									.getInstance()
									.removeControl(
											UIWindows.getInstance().m_main.m_unbind_frame);

						} else if(m_mb.getResult()==2){
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(m_mb);
						}
					}

					@Override
					public void OnDoubleClick() {

					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			break;

		case 2:
			DWGameManager.getInstance().showToast("提示：账号错误!",1000);
			break;
		case 3:
			DWGameManager.getInstance().showToast("提示:密码错误!",1000);
			break;
		case 4:
			DWGameManager.getInstance().showToast("提示:此账号已经解除绑定,不需要重复解除!",1000);
			break;
		}

	}

	private void recvRetrievePassword(DataInputStream in) throws IOException {
		status = in.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		switch (status) {
		case 0:

			DWGameManager.getInstance().showToast("提示:未知错误!",1000);
			break;
		case 1:
			if (DWGameManager.getInstance().getGameState() == 0) {
				final DWMessageBox m_mb = new DWMessageBox("提示", "成功找回密码!");
				m_mb.addListener(new DWListener() {
					@Override
					public void OnClick() {
						if (m_mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							DWGameManager
									.getInstance()
									.addSystemInfo(
											1,
											"手机短信找回密码尚未开放，请您去邮箱找回密码。");
							DWControlsManager.getInstance().removeControl(m_mb);
							DWControlsManager
									.getInstance()
									.removeControl(
											UIWindows.getInstance().m_main.m_ret_frame);

						} else if(m_mb.getResult()==2){
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(m_mb);
						}
					}

					@Override
					public void OnDoubleClick() {

					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			break;

		case 5:
			DWGameManager.getInstance().showToast("提示: 与绑定的手机号码不一致!",1000);
			break;
		case 6:
			DWGameManager.getInstance().showToast("提示: 与绑定的邮箱不一致!",1000);
			break;
		}

	}

	/** 保存修改后的账号和密码 */
	private void write_update() {
		if (UIWindows.getInstance().m_main.m_u_ib1.getText() != null
				&& UIWindows.getInstance().m_main.m_u_ib3.getText() != null) {
			Login.m_sp1.edit().putString("m_l_ib1", UIWindows.getInstance().m_main.m_u_ib1.getText()).commit();
			Login.m_sp2.edit().putString("m_l_ib2", UIWindows.getInstance().m_main.m_u_ib3.getText()).commit();
			Login.m_sp3.edit().putBoolean("m_l_cb", true).commit();
		}
	}

	byte status;
	public static String m_login_password;

	
	public class SceneHandler extends AbstractGameHandler {
		public Scene m_scene;
		private long drawtime1;
		private long drawtime2;
		private long drawtime3;
		private long start;
		private long end;

		public SceneHandler(Scene scene) {
			m_scene = scene;
		}

		@Override
		public void logic() {
			Scene.this.updateLogic();
			Scene.this.updateCamera();
			Scene.this.updateActorList();
			DWControlsManager.getInstance().logic();
			UIWindows.getInstance().logic();
			Scene.this.updataParticle();
			Scene.this.updatePromptUpgradeAnim();
			Scene.this.updateMessage();
		}
	}
}
