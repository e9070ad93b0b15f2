package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.utils.Tools;

/**
 * Main game screen window. init loads every bitmap and actor it draws, and open/close add or
 * remove its frames through the type codes below.
 */
public class UIMain implements IUIWindows{

	private  Bitmap m_zhurenwu_jiannan = null; 			// 剑男大图像
	private  Bitmap m_zhurenwu_wunan   = null;			// 武男大图像
	private  Bitmap m_zhurenwu_daonan  = null;			// 丹男大图像
	private  Bitmap m_zhurenwu_jiannv   = null;		// 剑女大图像
	private  Bitmap m_zhurenwu_wunv     = null;		// 武女大图像
	private  Bitmap m_zhurenwu_daonv = null;			// 丹女大图像
	
	private  Bitmap m_bm_location  = null;	    // 小地图定位图片
	private  Bitmap m_bm_close  = null;			// 关闭按钮图片
	private  Bitmap m_bm_buff  = null;			// buff图片
	private  Bitmap m_bm_jingyantiao  = null;			// 经验条
	private  Bitmap m_bm_nuqishang  = null;			//  怒气条上
	private  Bitmap m_bm_nuqixia = null;			//  怒气条下
	private  Bitmap m_bm_near  = null;			//  周围对象
	public  Bitmap m_team_jiannan  = null;			// 剑男小头像
	public  Bitmap m_team_wunan   = null;			// 武男小头像
	public  Bitmap m_team_daonan  = null;			// 丹男小头像
	public  Bitmap m_team_jiannv   = null;		// 剑女小头像
	public  Bitmap m_team_wunv  = null;		// 武女小头像
	public  Bitmap m_team_daonv  = null;		// 丹女小头像
	public  Bitmap m_bm_huodong  = null;        // 活动图标
	private  Bitmap m_bm_banjiang  = null;
	private  Bitmap m_bm_lingjiang  = null;       // 领奖
	private  Bitmap m_bm_fix  = null;       // 修理
	private  Bitmap m_bm_checked  = null;
	private  Bitmap m_bm_tubiao  = null;
	private  Bitmap m_bm_chiyaoditu  = null;       // 嗑药底图
	private  Bitmap m_bm_zuoqiditu  = null;       // 坐骑底图
	private  Actor  m_actor_dazhao_head  = null;       // 绝技动画头部
	private  Actor  m_actor_dazhao_center  = null;       // 绝技动画中部
	private  Bitmap m_skill_ditu   = null;			// 采集底图
	private  Bitmap m_skill_jindu   = null;			// 采集进度图
	
	/**
	 * Slot table indexed by the m_main_* byte fields below. The highest index assigned is 49
	 * (m_main_shangyinchang), so the length of 51 covers it. Any new or changed index must stay
	 * below 51, and slots init never fills stay null.
	 */
	public Bitmap[] m_MainBitmap = new Bitmap[51];
	private  Bitmap m_bm_middle   = null;		// 聊天中间图
	private  Bitmap m_bm_left   = null;		// 聊天左
	private  Bitmap m_bm_right   = null;		// 聊天右
	private  Bitmap m_bm_middle_shang  = null;		// 上聊天中间图
	private  Bitmap m_bm_left_shang    = null;		// 上聊天左
	private  Bitmap m_bm_right_shang   = null;		// 上聊天右
	private  Bitmap m_bm_pickup   = null;		// 捡包
	public  Bitmap m_bm_chongwu   = null;       //宠物头像栏
	private  Bitmap m_bm_xitong   = null;       // 聊天系统栏头像
	private  Bitmap m_bm_chouhen   = null;       // 仇恨
	private  Bitmap m_bm_fennu   = null;         // 愤怒
	private  Bitmap m_bm_ganji   = null;       // 感激
	private  Bitmap m_bm_chicheng  = null;       // 赤诚
	private  Actor  m_actor_chicheng  = null;       // 赤诚
	private  Actor  m_actor_fennu  = null;       // 愤怒
	private  Actor  m_actor_chouhenleft  = null;       // 仇恨
	private  Actor  m_actor_chouhenright  = null;       // 仇恨
	private  Actor  m_actor_ganji  = null;       // 感激
	private  Actor  m_actor_ganji1  = null;       // 感激
	/**
	 * These bytes are slot numbers into m_MainBitmap, not icon ids. Several are public and
	 * non-final, so changing one at run time moves where init writes and where readers look.
	 * Numbers are not contiguous: 22–24, 31, 35, 38 and 40 have no field here.
	 */
	private byte m_main_shangcheng     = 0;	  // 商城
	public byte m_main_yaoqianshu    = 1;	          // 摇钱树
	public byte m_main_jitian      = 2;                 // 祭天
	public byte m_main_lianhun     = 3;	          // 炼魂	
	public byte m_main_gongfang    = 4;	          // 工坊
	public byte m_main_liandan     = 5;	          // 炼丹
	public byte m_main_gonglue     = 6;	          // 攻略
	public byte m_main_youxirenwu  = 7;	          // 游戏任务
	public byte m_main_fuben       = 8;                     // 副本
	public byte m_main_beibao      = 9;			  // 背包     
	public byte m_main_renwu       = 10;			  // 任务     
	public byte m_main_jiazu       = 11;			  // 家族		         
	public byte m_main_jineng      = 12;			  // 技能 
	public byte m_main_shejiao     = 13;                    // 社交  
	public byte m_main_shezhi      = 14;                    // 设置            
	private byte m_main_jineng01    = 15;                    // 进阶技能1
	private byte m_main_jineng02    = 16;                    // 进阶技能2 
	private byte m_main_jineng03    = 17;                    // 进阶技能3
	private byte m_main_chiyao     = 18;	          // 嗑药
	private byte m_main_zuoqi     = 19;                   // 坐骑
	private byte m_main_zidong     = 20;	          // 自动
	private byte m_main_zhurenwu   = 21;		  // 主任务  
	/**
	 * Indices 22–24 are skipped here; the three team slots are 25, 26 and 27.
	 */
	private byte m_main_duiwu01    = 25;	          // 队伍              

	private byte m_main_duiwu02    = 26;	          // 队伍
	private byte m_main_duiwu03    = 27;	          // 队伍         
	public byte m_main_youjian     = 28;                    // 邮箱
	private byte m_main_yaogan01   = 29;			  // 摇杆下
	public byte m_main_xiayincang  = 30;                    // 隐藏
	
	public byte m_main_liaotiananniu = 32;
	public byte m_main_xiaoditu   = 33;     // 小地图
	private byte m_main_dituxia    = 34;	          // 小地图下
	private byte m_main_nengliang  = 36;	          // 能量
	private byte m_main_xuetiao    = 37;	          // 血条
	
	private byte m_main_jingyan    = 39;	          // 经验
	private byte m_main_xianxue     = 41;	          // 血条
	private byte m_main_xianlan    = 42;	          // 蓝条
	private byte m_main_xuanzhongxue   = 43;	  // 选中角色的血条


	
	private byte m_main_duiwuxue01   = 44;	  // 队伍血条
	private byte m_main_duiwuxue02   = 45;	  // 队伍血条
	private byte m_main_duiwuxue03   = 46;	  // 队伍血条


	
	private byte m_main_yaogan02   = 47;			  // 摇杆
	private byte m_main_chongwu   = 48;
	private byte m_main_shangyinchang= 49;        // 显藏
	
	private  Bitmap m_bm_yaoqianshu  = null;
	private  Bitmap m_bm_gongfang  = null;      
	private  Bitmap m_bm_fuben  = null;      
	private  Bitmap m_bm_paihang  = null;      
	private  Bitmap m_bm_jitiantai  = null;       
	private  Bitmap m_bm_liandan  = null;      
	
	private  Bitmap m_bm_lianhun  = null;      
	private  Bitmap m_bm_zuoqi  = null;         // 坐骑图标
	public  Bitmap m_bm_haveMail = null;         // 有新邮件图标
	// 小地图名称
	private final String[] SMALLMAP_NAME;

	/**
	 * Field initializers have already set the slot indices when this runs, so every m_MainBitmap
	 * write below lands in its fixed slot.
	 */
	@Override
	public void init() {
		m_bm_close  = UIWindows.createImage("/img/newui/renwujiantou_1.gnp");
		
		// Slot numbers and IconManger ids do not line up. For example, slot 6 takes icon 15, slot
		// 7 takes icon 13 and slot 10 takes icon 1. Keep each pair together when editing.
		m_MainBitmap[m_main_shangcheng] = IconManger.getInstance().getIcon(7);
		m_MainBitmap[m_main_yaoqianshu] = IconManger.getInstance().getIcon(8);  
		m_MainBitmap[m_main_jitian]     = IconManger.getInstance().getIcon(9);
		m_MainBitmap[m_main_lianhun]    = IconManger.getInstance().getIcon(10);
		m_MainBitmap[m_main_gongfang]   = IconManger.getInstance().getIcon(11);
		m_MainBitmap[m_main_liandan]    = IconManger.getInstance().getIcon(12);
		m_MainBitmap[m_main_gonglue]    = IconManger.getInstance().getIcon(15);
		m_MainBitmap[m_main_youxirenwu] = IconManger.getInstance().getIcon(13);
		m_MainBitmap[m_main_fuben]      = IconManger.getInstance().getIcon(14);
	
		m_MainBitmap[m_main_renwu]	    = IconManger.getInstance().getIcon(1);  
		m_MainBitmap[m_main_beibao]	    = IconManger.getInstance().getIcon(2);
		m_MainBitmap[m_main_jiazu]      = IconManger.getInstance().getIcon(3);
		m_MainBitmap[m_main_jineng]     = IconManger.getInstance().getIcon(4);
		m_MainBitmap[m_main_shejiao]    = IconManger.getInstance().getIcon(5);            
		m_MainBitmap[m_main_shezhi]     = IconManger.getInstance().getIcon(6); 
		

		m_bm_yaoqianshu = UIWindows.createImage("/img/newui/big_black_8.gnp");
		m_bm_gongfang = UIWindows.createImage("/img/newui/big_black_11.gnp");
		m_bm_fuben = UIWindows.createImage("/img/newui/big_black_14.gnp");
		m_bm_paihang = UIWindows.createImage("/img/newui/big_black_15.gnp");
		m_bm_jitiantai = UIWindows.createImage("/img/newui/big_black_9.gnp");
		m_bm_liandan = UIWindows.createImage("/img/newui/big_black_12.gnp");
		m_bm_lianhun = UIWindows.createImage("/img/newui/big_black_10.gnp");

		// Slots 15–17 are filled from three numbered files, one per advanced-skill button.
		m_MainBitmap[m_main_jineng01] = UIWindows.createImage("/img/newui/zhujiemianjnan_1.gnp");
		m_MainBitmap[m_main_jineng02] = UIWindows.createImage("/img/newui/zhujiemianjnan_2.gnp");
		m_MainBitmap[m_main_jineng03] = UIWindows.createImage("/img/newui/zhujiemianjnan_3.gnp");

		m_MainBitmap[m_main_chiyao]   = UIWindows.createImage("/img/newui/zhujiemianjncy_1.gnp");
		m_MainBitmap[m_main_zuoqi]   = UIWindows.createImage("/img/newui/zhujiemianjnzq_2.gnp");

		// The second mount image lives in its own field, next to the one in slot 19.
		m_bm_zuoqi   = UIWindows.createImage("/img/newui/zhujiemianjnzq_1.gnp");

		m_MainBitmap[m_main_zidong]   = UIWindows.createImage("/img/newui/guaji_1.gnp");
		m_MainBitmap[m_main_zhurenwu]   = UIWindows.createImage("/img/newui/zhujiemiantxk_1.gnp");

		// The three team slots each get their own createImage call on the same path, so each slot
		// is filled independently.
		m_MainBitmap[m_main_duiwu01]   = UIWindows.createImage("/img/newui/zhujiemiandytx_1.gnp");
		m_MainBitmap[m_main_duiwu02]   = UIWindows.createImage("/img/newui/zhujiemiandytx_1.gnp");
		m_MainBitmap[m_main_duiwu03]   = UIWindows.createImage("/img/newui/zhujiemiandytx_1.gnp");
		m_MainBitmap[m_main_youjian]   = UIWindows.createImage("/img/newui/zhujiemianyj_1.gnp");
		// The new-mail image is kept outside the table, beside the plain mailbox image in slot 28.
		m_bm_haveMail   = UIWindows.createImage("/img/newui/zhujiemianyxyj_1.gnp");
		m_MainBitmap[m_main_yaogan01]   = UIWindows.createImage("/img/newui/zhujiemianyg_1.gnp");
		m_MainBitmap[m_main_yaogan02]   = UIWindows.createImage("/img/newui/zhujiemianyg_2.gnp");
		// Slots 30 and 49 hold the two states of the show/hide toggle: shousuo_2 in slot 30 and
		// shousuo_1 in slot 49.
		m_MainBitmap[m_main_xiayincang]   = UIWindows.createImage("/img/newui/shousuo_2.gnp");
		m_MainBitmap[m_main_shangyinchang]  = UIWindows.createImage("/img/newui/shousuo_1.gnp");
		
		m_MainBitmap[m_main_liaotiananniu]   = UIWindows.createImage("/img/newui/zhujiemianltan_1.gnp");
		m_MainBitmap[m_main_xiaoditu]   = UIWindows.createImage("/img/newui/zhujiemiandt_1.gnp");
		m_MainBitmap[m_main_dituxia]   = UIWindows.createImage("/img/newui/renwujiantou_2.gnp");
		m_MainBitmap[m_main_nengliang]   = UIWindows.createImage("/img/newui/zhujiemianxc_1.gnp");
		m_MainBitmap[m_main_xuetiao]   = UIWindows.createImage("/img/newui/xuetiaoxia_1.gnp");
		

		m_MainBitmap[m_main_jingyan]   = UIWindows.createImage("/img/newui/zhujiemianjdt_1.gnp");
		m_bm_jingyantiao  = UIWindows.createImage("/img/newui/zhujiemianjdt_2.gnp");
		m_MainBitmap[m_main_xianxue]   = UIWindows.createImage("/img/newui/xuetiaoshang_1.gnp");
		m_MainBitmap[m_main_xianlan]   = UIWindows.createImage("/img/newui/lvtiaoshang_1.gnp");
		// The selected-target slot (43) and the three team HP slots (44–46) all load the same
		// file, one call per slot.
		m_MainBitmap[m_main_xuanzhongxue] = UIWindows.createImage("/img/newui/zhujiemiangwxt_1.gnp");
		m_MainBitmap[m_main_duiwuxue01] = UIWindows.createImage("/img/newui/zhujiemiangwxt_1.gnp");
		m_MainBitmap[m_main_duiwuxue02] = UIWindows.createImage("/img/newui/zhujiemiangwxt_1.gnp");
		m_MainBitmap[m_main_duiwuxue03] = UIWindows.createImage("/img/newui/zhujiemiangwxt_1.gnp");
		m_MainBitmap[m_main_chongwu] = UIWindows.createImage("/img/newui/zhujiemiancwtb_2.gnp");
		m_bm_chongwu   = UIWindows.createImage("/img/newui/chong_1.gnp");
		m_bm_near  = UIWindows.createImage("/img/newui/wanjia_1.gnp");
		m_bm_huodong  = UIWindows.createImage("/img/newui/xiaozhushou_1.gnp");
		m_bm_fix  = UIWindows.createImage("/img/newui/zhujiemianwpsh_1.gnp");
		m_bm_lingjiang  = UIWindows.createImage("/img/newui/lingjiang_1.gnp");
		m_bm_banjiang  = UIWindows.createImage("/img/icon/big_datubiao_346.gnp");
		m_skill_ditu   = UIWindows.createImage("/img/newui/caijidt_2.gnp");
		m_skill_jindu   = UIWindows.createImage("/img/newui/caijidt_1.gnp");
		m_bm_middle    = UIWindows.createImage("/img/newui/zhujiemianxttbk_1.gnp"); 
		m_bm_right	 = UIWindows.createImage("/img/newui/zhujiemianxttbk_2.gnp"); 
		m_bm_left	 = UIWindows.createImage("/img/newui/zhujiemianxttbk_3.gnp"); 
		m_bm_middle_shang    = UIWindows.createImage("/img/newui/zhujiemianxttbk_4.gnp");
		m_bm_right_shang	 = UIWindows.createImage("/img/newui/zhujiemianxttbk_5.gnp"); 
		m_bm_left_shang	 = UIWindows.createImage("/img/newui/zhujiemianxttbk_6.gnp"); 
		
		m_bm_checked  = UIWindows.createImage("/img/newui/peijuemian_1.gnp");
		m_bm_tubiao  = UIWindows.createImage("/img/newui/zhujiemiancy_1.gnp");
		m_bm_chiyaoditu  = UIWindows.createImage("/img/newui/jimingtaijnk_3.gnp");
		m_bm_zuoqiditu  = UIWindows.createImage("/img/newui/jimingtaijnk_2.gnp");
		m_bm_nuqishang  = UIWindows.createImage("/img/newui/huangtiaoshang_1.gnp");
		m_bm_nuqixia  = UIWindows.createImage("/img/newui/huangtiaoxia_1.gnp");
		m_bm_buff  = UIWindows.createImage("/img/newui/20x20kuangzi.gnp");
		m_bm_xitong   = UIWindows.createImage("/img/newui/liaotiandsrks1.gnp");
		m_bm_chicheng   = UIWindows.createImage("/img/newui/chicheng_1.gnp");

		m_bm_chouhen    = UIWindows.createImage("/img/newui/chouhen_1.gnp");
		m_bm_fennu    = UIWindows.createImage("/img/newui/fennu_1.gnp");
		m_bm_ganji    = UIWindows.createImage("/img/newui/ganji_1.gnp");
		
		// This pickup image comes from IconManger id 261 rather than from an image path.
		m_bm_pickup = IconManger.getInstance().getIcon(261);

		m_zhurenwu_jiannan  = UIWindows.createImage("/img/newui/bigtx_nan_jianke.gnp");
		m_zhurenwu_wunan    = UIWindows.createImage("/img/newui/bigtx_nan_daoke.gnp");
		m_zhurenwu_daonan   = UIWindows.createImage("/img/newui/bigtx_nan_fashi.gnp");
		m_zhurenwu_jiannv    = UIWindows.createImage("/img/newui/bigtx_nv_jianke.gnp");
		m_zhurenwu_wunv      = UIWindows.createImage("/img/newui/bigtx_nv_daoke.gnp");
		m_zhurenwu_daonv     = UIWindows.createImage("/img/newui/bigtx_nv_fashi.gnp");

		m_team_jiannan   = UIWindows.createImage("/img/newui/smalltx_nan_jianke.gnp");
	    m_team_wunan     = UIWindows.createImage("/img/newui/smalltx_nan_daoke.gnp");
		m_team_daonan    = UIWindows.createImage("/img/newui/smalltx_nan_fashi.gnp");
		m_team_jiannv     = UIWindows.createImage("/img/newui/smalltx_nv_jianke.gnp");
		m_team_wunv      = UIWindows.createImage("/img/newui/smalltx_nv_daoke.gnp");
		m_team_daonv     = UIWindows.createImage("/img/newui/smalltx_nv_fashi.gnp");
		m_bm_location    = UIWindows.createImage("/img/newui/zhujiemiandt_2.gnp");
		// The loop reads SMALLMAP_NAME[0..11], so that array needs at least 12 entries or an
		// ArrayIndexOutOfBoundsException is thrown. Each name becomes a path of the form
		// "/img/newui/th_<name>.gnp".
		img_small_map = new Bitmap[12];
		for (int i = 0; i < 12; i++) {
			img_small_map[i] = UIWindows.createImage("/img/newui/th_" + SMALLMAP_NAME[i] + ".gnp");
		}
		Animation anim_1 = UIWindows.createAnimation("/anim/juejiui_00.anim");
		m_actor_dazhao_head = new Actor(anim_1);
		Animation anim_2 = UIWindows.createAnimation("/anim/juejiui_01.anim");
		m_actor_dazhao_center = new Actor(anim_2);
		
		Animation chicheng = UIWindows.createAnimation("/anim/chicheng.anim"); // 赤诚
		m_actor_chicheng = new Actor(chicheng);
		
		Animation fennu    = UIWindows.createAnimation("/anim/fennu.anim"); // 愤怒
		m_actor_fennu = new Actor(fennu);
		
		// The left and right hatred effects each load their own Animation and wrap it in their own
		// Actor. The two sides therefore never share one Actor, even though they use the same
		// file.
		Animation chouhenleft = UIWindows.createAnimation("/anim/chouhen.anim"); // 仇恨
		m_actor_chouhenleft = new Actor(chouhenleft);
		Animation chouhenright = UIWindows.createAnimation("/anim/chouhen.anim"); // 仇恨
		m_actor_chouhenright = new Actor(chouhenright);
		
		Animation ganji = UIWindows.createAnimation("/anim/ganji.anim"); // 感激
		m_actor_ganji = new Actor(ganji);
		
		// This is a second gratitude actor built from a different file (ganji_1.anim) than
		// m_actor_ganji.
		Animation ganji1  = UIWindows.createAnimation("/anim/ganji_1.anim");
		m_actor_ganji1 = new Actor(ganji1);	
	}

	/**
	 * Type codes: 0 builds the main frame, 1 opens a horn, 2 a system horn, 3 a marriage horn. Any
	 * other value does nothing.
	 */
	@Override
	public void open(byte type) {
		if(type == 0)
		{
			uiMainPut();
			Tools.debugPrintln("开启主界面");
		}else if(type == 1)
		{
			horn();
		}else if(type == 2){
			systemHorn();
		}else if(type==3){
			marriageHorn();
		}
	}

	/**
	 * Only types 0 and 1 remove a frame here: the main frame and the horn frame. Types 2 and 3,
	 * and any other value, remove nothing in this method.
	 */
	@Override
	public void close(byte type) {
		if(type == 0)
		{
			DWControlsManager.getInstance().removeControl(m_Uimain_Frame);
		}else if(type == 1)
		{
			DWControlsManager.getInstance().removeControl(m_horn_frame);
		}
	}

	/**
	 * Only the main frame reference is cleared. The bitmaps and actors loaded by init stay
	 * referenced by this object.
	 */
	@Override
	public void dispose() {
		m_Uimain_Frame = null;
	}

}
