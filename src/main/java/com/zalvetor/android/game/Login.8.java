package com.zalvetor.android.game;
import android.graphics.Bitmap;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class Login extends AbstractGameHandler {

	/**
	 * These are static, so all instances share them. They hold 1 until createPeople replaces them
	 * with random picks.
	 */
	public static byte ROLE_SEX = 1, ROLE_VOCATION = 1, ROLE_CAMP = 1;
	
	/** 角色列表控件 */
	private DWFrame m_rolelis_Frame;
	/** 角色信息背景、选中背景 */
	DWBackground m_rolelis_msgBackground[], m_rolelis_selectBackground[];
	/** 角色显示 */
	private DWControl m_rolelis_show[];
	/** 删除角色显示 */
	private Bitmap img_delete_role;
	/** 角色列表 */
	private Role mRoleList[];
	/** 当前角色 */
	private Role m_cr_role;
	/** 当前选中角色 */
	private byte mRoleSelect;
	/**-----------------------------------------------------------------*/
	
	private DWButton m_cr_bt_ok, m_bt_lingyin, m_bt_tianji, m_bt_jianke, m_bt_wuze, m_bt_daoshi, m_bt_nan, m_bt_nv,
					 m_bt_nicheng;
	private DWFrame m_cr_Frame;
	private DWTitle m_cr_title;
	private DWImageBox m_cr_camp, m_cr_zhiye, m_cr_xingbie, m_cr_nicheng;
	private DWTextbox m_cr_zhongzu;
	private DWTextbox m_zhenying, m_zhiye, m_xingbie, m_cr_zhiyejieshao, m_cr_jeishaoneirong;
	private DWInputBox m_ib_nicheng;
	private DWBackground m_frame_background;
	private Bitmap m_bt_background, m_bt_fanhui, m_bp_open,m_bp_title,m_bm_zhenying,m_bm_zhiye,
					m_bm_xingbie,m_bm_nicheng;

	private Bitmap[] m_bm;

	private byte m_lingyin01, m_lingyin02, m_tianji01,	m_tianji02, m_jianke01,
					m_jianke02, m_wuzhe01, m_wuzhe02, m_daoshi01, m_daoshi02, m_nan01, m_nan02, m_nv01, m_nv02;
	
	private DWImageBox m_imageBox_touxiang;
	private Bitmap[] m_bm_touxiang;
	private byte nanjianke, nandaoke, nanfashi, nvjianke, nvdaoke, nvfashi;
	private Resource mUserResource;
	
	//背景
	private DWBackground m_background_touxiang,m_background_donghua;
	private Bitmap m_bm_background;
	//随机的数字
	private int randomSex, randomVocation, randomCamp;
	//职业介绍内容
	private String VOCATION_JIANKE, 
				   VOCATION_WUZHE, 
				   VOCATION_DAOSHI;

	// 创建角色
	private DWAnimationBox m_cr_abox;
	
	//监听
	private DWListener m_cr_back, m_cr_chuanjian, m_al_jianke, m_al_wuze, m_al_daoshi, m_al_nan,
						m_al_nv, m_al_lingyin, m_al_tianji;


	
	/**
	 * If the pressed slot is already selected, the menu buttons are rebuilt for that role and the
	 * highlight is refreshed. Then, if the slot holds a role, its display control is replaced: an
	 * animation for a live role, or the fixed 120x150 delete image when m_delete is set. An empty
	 * slot keeps its display.
	 */
	private void addRoleButton(int buttonID) {
		int m_roleselete_flag = buttonID;

		if (mRoleSelect == m_roleselete_flag) {
			cleanButton();
			addMenuButton(mRoleList[mRoleSelect]);
			setSelect((byte) (m_roleselete_flag));
		}

		if (mRoleList[buttonID] != null) {

			// The old control is removed before the new one is added, so the frame never holds two
			// controls for one slot.
			m_rolelis_Frame.removeControl(m_rolelis_show[buttonID]);

			if (!mRoleList[buttonID].m_delete) {
				m_rolelis_show[buttonID] = new DWAnimationBox(mRoleList[buttonID]);
			} else {
				m_rolelis_show[buttonID] = new DWImageBox(img_delete_role, 120, 150);
			}

			m_rolelis_show[buttonID].setNearAnchor(m_rolelis_msgBackground[buttonID], 33, 17, 0, -20);
			m_rolelis_Frame.addControl(m_rolelis_show[buttonID]);
		}
	}

	/**
	 * The old highlight is hidden before mRoleSelect changes. Reversing the order would leave the
	 * previous slot highlighted. Both the old and the new index must lie inside
	 * m_rolelis_selectBackground.
	 */
	private void setSelect(byte select) {
		// 取消原选中
		m_rolelis_selectBackground[mRoleSelect].setShow(false);
		// 新选择
		mRoleSelect = select;
		// 选中
		m_rolelis_selectBackground[mRoleSelect].setShow(true);
	}
	
	

	private void createPeople() {
		
		// 设置创建角色
		m_bt_background = createImage("/img/newui/denglubjt_1.gnp");
		m_bt_fanhui = createImage("/img/newui/chuangjianjuese_1.gnp");
		m_bp_open = createImage("/img/newui/anniu_6.gnp");
		m_bm_background = createImage("/img/newui/beibaobj_1.gnp");
		m_bp_title = createImage("/img/newui/denglubtk_1.gnp");	
		m_bm_zhenying = createImage("/img/newui/dengluzy_1.gnp");
		m_bm_zhiye = createImage("/img/newui/dengluzhye_1.gnp");
		m_bm_xingbie = createImage("/img/newui/dengluxb_1.gnp");
		m_bm_nicheng = createImage("/img/newui/denglunc_1.gnp");
		// All images must be loaded here, before the buttons below take them from m_bm and
		// m_bm_touxiang.
		m_bm[m_lingyin01] = createImage("/img/newui/lingyin_3.gnp");
		m_bm[m_lingyin02] = createImage("/img/newui/lingyin_2.gnp");
		m_bm[m_tianji01] = createImage("/img/newui/tianji_3.gnp");
		m_bm[m_tianji02] = createImage("/img/newui/tianji_2.gnp");
		m_bm[m_jianke01] = createImage("/img/newui/jianke_1.gnp");
		m_bm[m_jianke02] = createImage("/img/newui/jianke_2.gnp");
		m_bm[m_wuzhe01] = createImage("/img/newui/wuzhe_1.gnp");
		m_bm[m_wuzhe02] = createImage("/img/newui/wuzhe_2.gnp");
		m_bm[m_daoshi01] = createImage("/img/newui/daoshi_1.gnp");
		m_bm[m_daoshi02] = createImage("/img/newui/daoshi_2.gnp");
		m_bm[m_nan01] = createImage("/img/newui/anniunan_1.gnp");
		m_bm[m_nan02] = createImage("/img/newui/anniunan_2.gnp");
		m_bm[m_nv01] = createImage("/img/newui/anniunv_1.gnp");
		m_bm[m_nv02] = createImage("/img/newui/anniunv_2.gnp");
		m_bm_touxiang[nanjianke] = createImage("/img/newui/banshenxiang_nanjianke.gnp");
		m_bm_touxiang[nandaoke] = createImage("/img/newui/banshenxiang_nandaoke.gnp");
		m_bm_touxiang[nanfashi] = createImage("/img/newui/banshenxiang_nanfashi.gnp");
		m_bm_touxiang[nvjianke] = createImage("/img/newui/banshenxiang_nvjianke.gnp");
		m_bm_touxiang[nvdaoke] = createImage("/img/newui/banshenxiang_nvdaoke.gnp");
		m_bm_touxiang[nvfashi] = createImage("/img/newui/banshenxiang_nvfashi.gnp");
		// 创建Frame
		m_cr_Frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		// 设置背景图片
		m_frame_background = new DWBackground(m_bt_background,DWGameManager.Screen_Width,DWGameManager.Screen_Height);
		m_frame_background.setNearAnchor(m_cr_Frame, 20, 20, 0, 0);
		m_cr_Frame.addControl(m_frame_background);
		// 返回按钮
		m_cr_bt_ok = new DWButton("返回", m_bp_open);
		m_cr_bt_ok.addListener(m_cr_back);
		m_cr_bt_ok.setNearAnchor(m_cr_Frame, 36, 36, 20, -10);
		// 设定界面上的 职业 标题 图片,阵营 标题 图片 ,性别 标题 图片 以及 昵称 标题 图片
		m_cr_camp = new DWImageBox(m_bm_zhenying);
		// On a 480-pixel-high screen the camp title starts 480/16 = 30 pixels down.
		m_cr_camp.setNearAnchor(m_cr_Frame, 3, 3, 0, DWGameManager.Screen_Height / 16);
		m_cr_zhiye = new DWImageBox(m_bm_zhiye);
		// Each title row sits Screen_Height*5/48 below the previous one. Multiplying before
		// dividing keeps integer precision: a 480-pixel screen gives 480*5/48 = 50 pixels.
		m_cr_zhiye.setNearAnchor(m_cr_camp, 3, 3, 0, DWGameManager.Screen_Height * 5 / 48);
		m_cr_xingbie = new DWImageBox(m_bm_xingbie);
		m_cr_xingbie.setNearAnchor(m_cr_zhiye, 3, 3, 0, DWGameManager.Screen_Height * 5 / 48);
		m_cr_nicheng = new DWImageBox(m_bm_nicheng);
		m_cr_nicheng.setNearAnchor(m_cr_xingbie, 3, 3, 0, DWGameManager.Screen_Height * 5 / 48);
		// 设置阵营背景图以及监听
		// 灵隐
		m_bt_lingyin = new DWButton("", m_bm[m_lingyin02]);
		m_bt_lingyin.addListener(m_al_lingyin);
		// Offsets scale with screen width. At 800 pixels, 13/80 gives 130 here and 3/20 gives 120
		// for the next button.
		m_bt_lingyin.setNearAnchor(m_cr_camp, 3, 3, DWGameManager.Screen_Width * 13 / 80, 0);
		// 天机
		m_bt_tianji = new DWButton("", m_bm[m_tianji02]);
		m_bt_tianji.addListener(m_al_tianji);
		m_bt_tianji.setNearAnchor(m_bt_lingyin, 3, 3, DWGameManager.Screen_Width * 3 / 20, 0);
		// 设置职业背景图以及监听
		// 剑客
		m_bt_jianke = new DWButton("", m_bm[m_jianke02]);
		m_bt_jianke.addListener(m_al_jianke);
		// At 800 pixels wide, each job button sits 800/8 = 100 pixels right of the one before.
		m_bt_jianke.setNearAnchor(m_cr_zhiye, 3, 3, DWGameManager.Screen_Width / 8, 0);
		// 武者
		m_bt_wuze = new DWButton("", m_bm[m_wuzhe02]);
		m_bt_wuze.addListener(m_al_wuze);
		m_bt_wuze.setNearAnchor(m_bt_jianke, 3, 3, DWGameManager.Screen_Width / 8, 0);
		// 道士
		m_bt_daoshi = new DWButton("", m_bm[m_daoshi02]);
		m_bt_daoshi.addListener(m_al_daoshi);
		m_bt_daoshi.setNearAnchor(m_bt_wuze, 3, 3, DWGameManager.Screen_Width / 8, 0);
		// 设置性别背景图以及监听
		// 男性
		m_bt_nan = new DWButton("", m_bm[m_nan02]);
		m_bt_nan.addListener(m_al_nan);
		m_bt_nan.setNearAnchor(m_cr_xingbie, 3, 3, DWGameManager.Screen_Width * 13 / 80, 0);
		// 女性
		m_bt_nv = new DWButton("", m_bm[m_nv02]);
		m_bt_nv.addListener(m_al_nv);
		m_bt_nv.setNearAnchor(m_bt_nan, 3, 3, DWGameManager.Screen_Width * 3 / 20, 0);
		// 设置输入框
		m_ib_nicheng = new DWInputBox(200, m_cr_nicheng.getShowHeight(), m_cr_Frame);
		// 扩大触摸有效区域
		m_ib_nicheng.setTouchZoomIn(0, 20);
		// 输入框摆放到指定位置
		m_ib_nicheng.setNearAnchor(m_cr_nicheng, 3, 3, DWGameManager.Screen_Width * 3 / 16, 0);
		// 创建角色按钮
		m_bt_nicheng = new DWButton("", m_bt_fanhui);
		m_bt_nicheng.addListener(m_cr_chuanjian);
		m_bt_nicheng.setNearAnchor(m_ib_nicheng, 3, 3, DWGameManager.Screen_Width / 5, 0);
		// 随机出角色的各属性
		randomSex = Tools.random(1, 2);
		randomVocation = Tools.random(1, 3);
		randomCamp = Tools.random(1, 2);
		// 设置一个专门写职业介绍的区域
		m_cr_zhiyejieshao = new DWTextbox("职业介绍：");
		m_cr_zhiyejieshao.setNearAnchor(m_cr_Frame, 17, 17, 300, 50);
		m_cr_jeishaoneirong = new DWTextbox("",150,150);
		m_cr_jeishaoneirong.setNearAnchor(m_cr_zhiyejieshao, 20, 20, 0, DWGameManager.Screen_Height / 16);
		m_background_donghua = new DWBackground(m_bm_background,200,180);
		m_background_donghua.setFill(false);
		m_background_donghua.setNearAnchor(m_cr_Frame, 17, 17, 125, DWGameManager.Screen_Height * 5 / 48);
		m_zhenying = new DWTextbox("", 65);
		m_zhenying.setNearAnchor(m_background_donghua, 20, 20,  0, 0);
		m_xingbie= new DWTextbox("", 65);
		m_xingbie.setNearAnchor(m_zhenying, 20, 24, 0, 0);
		m_zhiye= new DWTextbox("", 65);
		m_zhiye.setNearAnchor(m_xingbie, 20, 24, 0, 0);
		//创建角色的动画box
		m_cr_abox = new DWAnimationBox();
// m_background_donghua must be created before the animation box anchors to it.
m_cr_abox.setNearAnchor(m_background_donghua, 3, 3, 0, 0);
		//创建背景图与图片
		m_imageBox_touxiang= new DWImageBox(m_bm_touxiang[nanjianke]);
		// At 800 pixels wide this is 800*433/1600 = 216 pixels after integer division.
		m_imageBox_touxiang.setNearAnchor(m_cr_Frame, 3, 6, DWGameManager.Screen_Width * 433 / 1600, 0);
		
		
		// The static ROLE_ fields must be set before touXiang() runs, since it picks the portrait
		// and animation from them. createRole later copies sex and vocation from them into the new
		// role.
		ROLE_SEX = (byte) randomSex;
		ROLE_VOCATION = (byte) randomVocation;
		ROLE_CAMP = (byte) randomCamp;

		if (randomSex == 1) {
			// 男
			m_xingbie.setText("<mark c=FFBB11>男性</mark>");
			// Buttons are built with the *02 images, and swapping in the *01 image marks the
			// randomly chosen option as selected.
			m_bt_nan.setBackground(m_bm[m_nan01], false);
		} else {
			// 女
			m_xingbie.setText("<mark c=FFBB11>女性</mark>");
			m_bt_nv.setBackground(m_bm[m_nv01], false);
		}
		if (randomVocation == 1) {
			// 剑客
			m_zhiye.setText("<mark c=FFBB11>剑客</mark>");
			m_bt_jianke.setBackground(m_bm[m_jianke01], false);
			m_cr_jeishaoneirong.setText(VOCATION_JIANKE);
		}else if(randomVocation == 2){
			// 武者
			m_zhiye.setText("<mark c=FFBB11>武者</mark>");
			m_bt_wuze.setBackground(m_bm[m_wuzhe01], false);
			m_cr_jeishaoneirong.setText(VOCATION_WUZHE);
		}else if(randomVocation == 3){
			// 道士
			m_zhiye.setText("<mark c=FFBB11>道士</mark>");
			m_bt_daoshi.setBackground(m_bm[m_daoshi01], false);
			m_cr_jeishaoneirong.setText(VOCATION_DAOSHI);
		}
		if (randomCamp == 1) {
			// 灵隐
			m_zhenying.setText("<mark c=FFBB11>灵隐</mark>");
			m_bt_lingyin.setBackground(m_bm[m_lingyin01], false);
		} else {
			// 天机
			m_zhenying.setText("<mark c=FFBB11>天机</mark>");
			m_bt_tianji.setBackground(m_bm[m_tianji01], false);
		}
		touXiang();

		// ----------------------------------创建角色-----------------------

		// 渲染
		m_cr_Frame.addControl(m_imageBox_touxiang);
		m_cr_Frame.addControl(m_background_touxiang);
		m_cr_Frame.addControl(m_background_donghua);
		m_cr_Frame.addControl(m_cr_title);
		m_cr_Frame.addControl(m_cr_bt_ok);
		m_cr_Frame.addControl(m_cr_camp);
		m_cr_Frame.addControl(m_cr_zhiye);
		m_cr_Frame.addControl(m_cr_zhongzu);
		m_cr_Frame.addControl(m_cr_xingbie);
		m_cr_Frame.addControl(m_cr_nicheng);
		m_cr_Frame.addControl(m_bt_lingyin);
		m_cr_Frame.addControl(m_bt_tianji);
		m_cr_Frame.addControl(m_bt_jianke);
		m_cr_Frame.addControl(m_bt_wuze);
		m_cr_Frame.addControl(m_bt_daoshi);
		m_cr_Frame.addControl(m_bt_nan);
		m_cr_Frame.addControl(m_bt_nv);
		m_cr_Frame.addControl(m_ib_nicheng);
		m_cr_Frame.addControl(m_bt_nicheng);
		m_cr_Frame.addControl(m_cr_abox);
		m_cr_Frame.addControl(m_cr_zhiyejieshao);
		m_cr_Frame.addControl(m_cr_jeishaoneirong);
		m_cr_Frame.addControl(m_zhiye);
		m_cr_Frame.addControl(m_xingbie);
		m_cr_Frame.addControl(m_zhenying);

		DWControlsManager.getInstance().addControl(m_cr_Frame);
	}



	/**
	 * Picks the half-body portrait and loads the preview resources into m_cr_role from ROLE_SEX
	 * and ROLE_VOCATION. m_cr_abox and m_imageBox_touxiang must already exist. Any pair outside
	 * sex 1 to 2 and vocation 1 to 3 leaves both unchanged.
	 */
	private void touXiang() {
		// 剑客 男
		if (ROLE_SEX == 1 && ROLE_VOCATION == 1) {
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nanjianke], false);
			// Every branch passes a seven-entry array with the same layout, differing only in the
			// names.
			String m_cr_str[] = { "", "zhu_nan_jianke_2_ku", "zhu_nan_jianke_2_yi", "zhu_nan_jianke_2_tou",
					"wu_jianke_2", "", "" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 1 && ROLE_VOCATION == 2) {
			// 武者 男
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nandaoke], false);
			String m_cr_str[] = { "", "zhu_nan_daoke_2_ku", "zhu_nan_daoke_2_yi", "zhu_nan_daoke_2_tou", "wu_daoke_5",
					"", "" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 1 && ROLE_VOCATION == 3) {
			// 道士 男

			m_imageBox_touxiang.setBackground(m_bm_touxiang[nanfashi], false);
			String m_cr_str[] = { "", "zhu_nan_fashi_2_ku", "zhu_nan_fashi_2_yi", "zhu_nan_fashi_2_tou", "wu_fashi_2",
					"", "" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 2 && ROLE_VOCATION == 1) {
			// 剑客 女
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nvjianke], false);
			String m_cr_str[] = { "", "zhu_nv_jianke_2_ku", "zhu_nv_jianke_2_yi", "zhu_nv_jianke_2_tou", "wu_jianke_3",
					"", "" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 2 && ROLE_VOCATION == 2) {
			// 武者 女
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nvdaoke], false);
			String m_cr_str[] = { "", "zhu_nv_daoke_2_ku", "zhu_nv_daoke_2_yi", "zhu_nv_daoke_2_tou", "wu_daoke_5", "",
					"" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 2 && ROLE_VOCATION == 3) {
			// 道士 女
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nvfashi], false);
			String m_cr_str[] = { "", "zhu_nv_fashi_2_ku", "zhu_nv_fashi_2_yi", "zhu_nv_fashi_2_tou", "wu_fashi_2", "",
					"" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		}
	}

	public void createRole(DataInputStream dis) throws IOException {
		byte status = dis.readByte();
		// The network lock is released before the status is checked, so every reply unlocks it,
		// including errors and status values outside 0 to 3, which otherwise do nothing.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		if (status == 0) {
			// 未知错误
			DWGameManager.getInstance().showToast("未知错误！", 1);
		} else if (status == 1) {
			// 角色创建完成
			long id = dis.readLong();

			// The new role overwrites whatever sits in the currently selected slot, so mRoleSelect
			// must be a valid index into mRoleList.
			mRoleList[mRoleSelect] = new Role(mUserResource);
			mRoleList[mRoleSelect].m_gameId = id;
			mRoleList[mRoleSelect].m_name = m_ib_nicheng.getText();
			mRoleList[mRoleSelect].m_sex = ROLE_SEX;
			mRoleList[mRoleSelect].m_vocation = ROLE_VOCATION;
			mRoleList[mRoleSelect].m_lv = 1;
			mRoleList[mRoleSelect].m_location = "无";

			Tools.debugPrintln("创建角色 : " + mRoleList[mRoleSelect].m_name);

			// 接收动画数据
			int size = dis.readByte();
			String[] urls = new String[size];

			for (int i = 0; i < size; i++) {
				urls[i] = mRoleList[mRoleSelect].getFigureName(i, dis.readUTF());
				Tools.debugPrintln("---url-----" + urls[i]);
			}

			initRoleRes(mRoleList[mRoleSelect], urls);

			// Only a success closes the creation frame and moves on. Statuses 2 and 3 leave it
			// open so another name can be tried.
			DWControlsManager.getInstance().removeControl(m_cr_Frame);
			setNextStatus(1);
		} else if (status == 2) {
			// 角色违法字符被屏蔽
			DWGameManager.getInstance().addSystemInfo(1, "昵称存在非法字符！");
		} else if (status == 3) {
			// 角色名称重复
			DWGameManager.getInstance().addSystemInfo(1, "昵称重复！");
		}
	}

}
