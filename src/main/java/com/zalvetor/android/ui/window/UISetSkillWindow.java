/*
 * Builds and drives the skill-assignment window: the left column holds four shortcut slots and the
 * right side holds a two-tab list of the role's skills. open runs initFrame to rebuild every
 * control, then updateWindow splits the role's skills into a non-绝技 group and a 绝技 group, fills
 * the slots from the role's shortcuts and rebuilds each tab's rows. A skill reaches a slot by
 * dragging its icon, or by pressing "设置" in the info popup and then tapping a highlighted slot;
 * either way the role's shortcut is updated. The info popup and the upgrade popup share one frame
 * field, so opening one removes the other.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.skill.RoleCombatSkill;
import com.zalvetor.android.game.skill.SkillConstants;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWDragListener;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.DWLongListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the IUIWindows lifecycle; init must run before open because initFrame and the row
 * builders read the loaded bitmaps' sizes.
 */
public class UISetSkillWindow implements IUIWindows{

	
	private Bitmap FRAMEBACKGROUND;//框架
	private Bitmap MESSAGEBACKGROUND;//下侧消息背景
	private Bitmap FENGEBACKGROUND;//分割线
	private Bitmap BUTTONBACKGROUND;//按钮
	private Bitmap ANXIABACKGROUND;//按下
	private Bitmap JINENGBACKGROUND;//技能背景
	private Bitmap GRIDBACKGROUND;//图标
	private Bitmap CLOSEWINDOW;//关闭窗口
	private Bitmap tabSelectImg;// 选中
	private Bitmap tabUnSelectImg;// 为选中
	private Bitmap titleImg;//标题
	
	private DWFrame m_skill_Frame;
	private DWBackground m_skill_background1;
	private DWBackground m_skill_background2;
	private DWBackground m_skill_fgbackground;//技能和绝技之间的分割线
	private DWLabel m_skill_jineng;//技能二字
	private DWLabel m_skill_jveji;//绝技二字
	private DWBackground m_skill_messagbox;//消息弹出框
	private DWTabControl m_skill_tabcontrol;//tab页
	private DWTextbox m_skill_xiuwei;//修为
	private DWTextbox m_skill_message;//消息
	private DWTitle m_skill_title;
	private DWImageBox m_skill_close;
	private DWButton m_skill_setSkill;
	
	/**
	 * Shared by showCombatSkill and learnCombatSkill, so at most one of the two popups is
	 * registered with the controls manager at a time.
	 */
	DWFrame m_learn_skill;//点击取得技能时弹出框
	/**
	 * Slots 0 to 2 accept only skills whose type is not SkillConstants.绝技 and slot 3 accepts only
	 * 绝技; the index is also the shortcut index passed to setShortcut.
	 */
	private DWGrid[] m_skill_jineng_grid= new DWGrid[4]; //当前装备的技能
	private DWTabPage[] m_skill_tabPage;//技能和绝技
	private DWListbox[] m_skill_listbox;//该页下的技能列表
	/**
	 * Indexed first by tab (0 or 1), then by the skill's position in that tab's list.
	 */
	private DWBackground[][] m_skill_bag_img;//列表中图标背景
	private DWGrid[][] m_skill_bag_grid; //列表中技能
	
	
	private String[] m_skill_tabPage_name={"技能","绝技"};//名字
	private String m_skill_hint="<mark c=FFBB11>"+"点击图标可以查看及学习，拖动到左侧当前技能可装备"+"</mark>";//提示
	private boolean m_window_isOpen=false;
	/**
	 * Set only by the info popup's "设置" button; the next click on a matching slot equips it, and
	 * any click on the tab control, a list or a slot clears it.
	 */
	private RoleCombatSkill selctSkill=null;//当前选中的技能
	/**
	 * Row 0 holds every skill whose type is not 绝技 and row 1 holds the 绝技 skills, matching the
	 * order of m_skill_tabPage_name; rows stay null until the first subRoleSkill run.
	 */
	private RoleCombatSkill[][] m_skill_skillList=new RoleCombatSkill[2][];
	/**
	 * The one list icon currently highlighted; setGridSelect swaps the highlight so only one icon
	 * stays selected across both tabs.
	 */
	private DWGrid select_grid=null;//当前选中的格子
	public UISetSkillWindow(){
		// Per-tab arrays are sized from the two tab names; the inner arrays are allocated later in
		// addListSubItem.
		m_skill_bag_img=new DWBackground[m_skill_tabPage_name.length][];
		m_skill_tabPage=new DWTabPage[m_skill_tabPage_name.length];
		m_skill_listbox=new DWListbox[m_skill_tabPage_name.length];
		m_skill_bag_grid=new DWGrid[2][];
		
	}
	/**
	 * Rebuilds the displayed data only while the window is open: skills are regrouped first so the
	 * rows rebuilt below reflect the role's current skills, then slots and the xiuwei text are
	 * refreshed.
	 */
	public void updateWindow(){
		if(m_window_isOpen){
			initDate();
			setLetfColumn();
			setXiuwei();
			for(int i=0;i<m_skill_skillList.length;i++){
				// Groups are still null when the role was null, so no rows are built for them.
				if(m_skill_skillList[i]!=null){
					addListSubItem(i);
				}
			}
			
		}
	}
	//初始化弹窗
	private  void initFrame(){
		// Rebuilding from scratch on every open; the old frame is unregistered first so two copies
		// never get drawn.
		if (DWControlsManager.getInstance().contains(m_skill_Frame))
			DWControlsManager.getInstance().removeControl(m_skill_Frame);
		m_skill_Frame=null;
		//整体背景
		m_skill_Frame=new DWFrame((byte)0);
		m_skill_title=new DWTitle("",m_skill_Frame);
		m_skill_title.setBackground(titleImg, false);
		m_skill_Frame.addControl(m_skill_title);
		m_skill_Frame.setClickClose(false);
		m_skill_close=new DWImageBox(CLOSEWINDOW);
		m_skill_close.setNearAnchor(m_skill_title, 10, 10);
		m_skill_close.setTouchZoomIn(30, 30);
		m_skill_close.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}
			@Override
			public void OnClick() {
				close((byte)0);
				
			}
		});
		m_skill_Frame.addControl(m_skill_close);
		//背景
		//当前技能背景
		m_skill_background1=new DWBackground((m_skill_Frame.getShowWidth()-50)/3,
				m_skill_Frame.getShowHeight()-90);
		m_skill_background1.setNearAnchor(m_skill_Frame, 36, 36, 20,-20);
		m_skill_Frame.addControl(m_skill_background1);
		//分割线
		m_skill_fgbackground=new DWBackground(FENGEBACKGROUND,m_skill_background1.getShowWidth(),
				FENGEBACKGROUND.getHeight());
		// Places the divider one eighth of the way down the left column, separating the three
		// regular slots above from the 绝技 slot below.
		m_skill_fgbackground.setNearAnchor(m_skill_background1, 6, 6, 0,m_skill_background1.getShowHeight()/8);
		m_skill_Frame.addControl(m_skill_fgbackground);
		//技能二字
		m_skill_jineng=new DWLabel("技能");
		m_skill_jineng.setBackgroundColor(0x123456);
		m_skill_jineng.setNearAnchor(m_skill_background1, 20, 20,20,20);
		m_skill_Frame.addControl(m_skill_jineng);
		//绝技二字
		m_skill_jveji=new DWLabel("绝技");
		m_skill_jveji.setBackgroundColor(0x123456);
		m_skill_jveji.setNearAnchor(m_skill_fgbackground, 20,36,10,10);
		m_skill_Frame.addControl(m_skill_jveji);
		//全部技能背景
		m_skill_background2=new DWBackground((m_skill_Frame.getShowWidth()-50)*2/3,m_skill_Frame.getShowHeight()-90);
		m_skill_background2.setNearAnchor(m_skill_Frame, 40, 40,-20,-20);
		m_skill_Frame.addControl(m_skill_background2);
		
		//消息
		//修为
		m_skill_xiuwei=new DWTextbox("                 ");
		m_skill_xiuwei.setNearAnchor(m_skill_background2, 36, 36-12, -150, 0);
		m_skill_Frame.addControl(m_skill_xiuwei);
		// Height is three quarters of the right background plus one tab image, leaving the bottom
		// quarter for the message box anchored under it.
		m_skill_tabcontrol = new DWTabControl(tabUnSelectImg, tabSelectImg,
				m_skill_background2.getShowWidth() - 20, m_skill_background2
						.getShowHeight()
						* 3 / 4 + tabSelectImg.getHeight()); 
		m_skill_tabcontrol.setNearAnchor(m_skill_background2, 20 - 3, 20 - 3, 0, -37);
		// Tapping anywhere on the tabs cancels a pending "设置" choice and removes the slot
		// highlights.
		m_skill_tabcontrol.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}
			@Override
			public void OnClick() {
				if(selctSkill!=null){
					putListenner();
					selctSkill=null;
				}
			}
		});
		//添加page
		for(int i=0;i<m_skill_tabPage_name.length;i++){
			Tools.debugPrintln("tablepag="+i);
			m_skill_tabPage[i]=new DWTabPage();
			// Each list is shorter than the tab control by one tab image so it fits under the tab
			// headers.
			m_skill_listbox[i]=new DWListbox(m_skill_tabcontrol.getShowWidth()-10,
					m_skill_tabcontrol.getShowHeight()-tabSelectImg.getHeight());
			m_skill_listbox[i].setLineSpacing(5);
			m_skill_listbox[i].setNearAnchor(m_skill_tabPage[i], 20, 20,0,10);
			m_skill_listbox[i].setShowBackgroundRect(false);
			m_skill_tabPage[i].addControls(m_skill_listbox[i]);
			m_skill_tabcontrol.addTabPage(m_skill_tabPage[i]);
			m_skill_tabPage[i].setName(m_skill_tabPage_name[i]);
			// Same cancel behaviour as the tab control, so tapping empty list space also drops a
			// pending choice.
			m_skill_listbox[i].addListener(new DWListener() {				
				@Override
				public void OnDoubleClick() {
				}			
				@Override
				public void OnClick() {
					if(selctSkill!=null){
						putListenner();
						selctSkill=null;
					}				
				}
			});
		}
		m_skill_Frame.addControl(m_skill_tabcontrol);
		//最底下的消息背景
		m_skill_messagbox=new DWBackground(MESSAGEBACKGROUND, m_skill_tabcontrol.getShowWidth(),
				m_skill_background2.getShowHeight()/4);
		m_skill_messagbox.setNearAnchor(m_skill_tabcontrol, 17, 33);
		m_skill_Frame.addControl(m_skill_messagbox);
		//消息内容
		m_skill_message=new DWTextbox(m_skill_hint,m_skill_messagbox.getShowWidth()-20);
		m_skill_message.setNearAnchor(m_skill_messagbox,3, 3);
		m_skill_Frame.addControl(m_skill_message);
		//左侧当前技能
		creatLeftColumn();
		
		
	}
	/**
	 * Reads m_role directly, so it relies on the role being present whenever the window is
	 * updated.
	 */
	private void setXiuwei(){
		m_skill_xiuwei.setText("修为：<mark c=FF3300>"+
				DWGameManager.getInstance().m_role.m_xiuwei+"</mark>");
	}
	/**
	 * Leaves m_skill_skillList as it was when there is no role yet.
	 */
	private void initDate(){
		if(DWGameManager.getInstance().m_role!=null){
			subRoleSkill();
		}
	}
	//将该角色拥有的技能按类型分成两组
	private void subRoleSkill(){
		// Makes one pass over the role's skills per group, so each skill is visited twice and
		// lands in exactly one group; null entries are skipped and list order is kept.
		CopyOnWriteArrayList<RoleCombatSkill> m_roleCombatSkill=DWGameManager.getInstance().m_role.m_roleCombatSkill;
		for(int i=0;i<m_skill_skillList.length;i++){
			CopyOnWriteArrayList<RoleCombatSkill> array=new  CopyOnWriteArrayList<RoleCombatSkill>();
			for(RoleCombatSkill m:m_roleCombatSkill){
				if(m!=null){
					Tools.debugPrintln("m.name="+m.m_name);
					switch(i){
					case 0:
				// Example: skills A (normal), B (绝技), C (normal) give group 0 = [A, C] in pass 0
				// and group 1 = [B] in pass 1.
				if(m.m_type!=SkillConstants.绝技){
					array.add(m);
					}
					break;
					case 1:
						if(m.m_type==SkillConstants.绝技){
							array.add(m);
							}
						break;
					}
				}
				
			}
			// Copies the collected skills into a plain array sized to the group, which replaces
			// the previous array so removed skills disappear.
			int		size=array.size();
			m_skill_skillList[i]=new RoleCombatSkill[size];
			for(int j=0;j<size;j++){
				RoleCombatSkill m=array.get(j);
					m_skill_skillList[i][j]=m;
					Tools.debugPrintln("m.name="+m.m_name);
				}
			}
	}
	//创建技能和绝技
	private void creatLeftColumn(){
		//空边格子
		int moveX=(m_skill_background1.getShowWidth()-3*GRIDBACKGROUND.getWidth())/(3+4);
		// moveX splits the width left after three icons into seven gaps, for example (250 -
		// 3*50)/7 = 14; moveY splits the upper five eighths of the column, less one icon and 20,
		// into three steps.
		int moveY=(m_skill_background1.getShowHeight()*5/8-GRIDBACKGROUND.getHeight()-20)/3;
		for(int i=0;i<3;i++){
			// Copied into a final local so each listener keeps its own slot index instead of the
			// loop variable.
			final int index=i;
			m_skill_jineng_grid[i]=new DWGrid(GRIDBACKGROUND);
			m_skill_jineng_grid[i].setShowWideHigh(GRIDBACKGROUND.getWidth()+10,
					GRIDBACKGROUND.getHeight()+10);
			m_skill_jineng_grid[i].setNoDrag(true);
			m_skill_jineng_grid[i].setSelectType((byte)2);
			// Slot 2 sits nearest the divider; slots 1 and 0 step further right and higher by
			// multiples of moveX and moveY, giving a staggered arc.
			if(i==2){
				m_skill_jineng_grid[i].setNearAnchor(m_skill_fgbackground, 36, 20, moveX,-10);
			}else if(i==1){
				m_skill_jineng_grid[i].setNearAnchor(m_skill_fgbackground, 36,20,
						moveX*3+GRIDBACKGROUND.getWidth(),-(moveY*2+10));
			}else if(i==0){
				m_skill_jineng_grid[i].setNearAnchor(m_skill_fgbackground, 36, 20, 
						moveX*6+GRIDBACKGROUND.getWidth()*2,-(moveY*3+10));
			}
			m_skill_Frame.addControl(m_skill_jineng_grid[i]);
			m_skill_jineng_grid[i].addDragListener(new DWDragListener() {			
				@Override
				public void OnDrag(DWControl dwcontrol) {
					if(dwcontrol instanceof DWGrid){
						DWGrid m_grid=(DWGrid)dwcontrol;
						// A dropped 绝技 is ignored here; other skills become this slot's data and
						// are stored as the role's shortcut at the same index.
						if(((RoleCombatSkill)m_grid.m_data).m_type==SkillConstants.绝技){
							
						}else{
							m_skill_jineng_grid[index].m_data=m_grid.m_data;
							DWGameManager.getInstance().m_role.
							setShortcut(((RoleCombatSkill)m_grid.m_data).m_id, index);
						}
					}
					
				}
			});
			m_skill_jineng_grid[i].addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}
				
				@Override
				public void OnClick() {
					if(selctSkill!=null){
						putListenner();
						// The pending choice is cleared even when its type does not fit the slot,
						// so a mismatched tap just cancels it.
						if(selctSkill.m_type!=SkillConstants.绝技){
							m_skill_jineng_grid[index].addObject(selctSkill);
							DWGameManager.getInstance().m_role.setShortcut(selctSkill.m_id, index);
						}
						selctSkill=null;
					}
					
				}
			});
		}
		//绝技
		m_skill_jineng_grid[3]=new DWGrid(GRIDBACKGROUND);
		m_skill_jineng_grid[3].setShowWideHigh(GRIDBACKGROUND.getWidth()+10, GRIDBACKGROUND.getHeight()+10);
		m_skill_jineng_grid[3].setNoDrag(true);
		m_skill_jineng_grid[3].setNearAnchor(m_skill_fgbackground, 17, 33, 0, 30);
		// Mirror of the regular slots: only a dropped 绝技 is accepted and saved as shortcut 3.
		m_skill_jineng_grid[3].addDragListener(new DWDragListener() {
			@Override
			public void OnDrag(DWControl dwcontrol) {
				if(dwcontrol instanceof DWGrid){
					DWGrid m_grid=(DWGrid)dwcontrol;
					if(((RoleCombatSkill)m_grid.m_data).m_type==SkillConstants.绝技){
						m_skill_jineng_grid[3].m_data=m_grid.m_data;
						DWGameManager.getInstance().m_role.setShortcut(((RoleCombatSkill)m_grid.m_data).m_id, 3);
					}else{
						
					}
				}
			}
		});
		m_skill_jineng_grid[3].addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				if(selctSkill!=null){
					putListenner();
					if(selctSkill.m_type==SkillConstants.绝技){
						m_skill_jineng_grid[3].addObject(selctSkill);
						DWGameManager.getInstance().m_role.setShortcut(selctSkill.m_id, 3);
					}
					selctSkill=null;
				}			
			}
		});
		m_skill_jineng_grid[3].setSelectType((byte)2);
		m_skill_Frame.addControl(m_skill_jineng_grid[3]);
	}
	/**
	 * Clears each of the four slots before adding the role's shortcut at the same index, so an
	 * empty shortcut leaves an empty slot.
	 */
	private void setLetfColumn(){
		for(int i=0;i<m_skill_jineng_grid.length;i++){
			m_skill_jineng_grid[i].m_data=null;
			m_skill_jineng_grid[i].addObject(DWGameManager.getInstance().m_role.
					getShortcutObject(i));
		}
	}
	//每页中的列表
	private void addListSubItem(
			final int num){
		// Rebuilds a tab's rows from scratch, replacing the icon and background arrays so
		// getSkillGrid sees the new icons.
		m_skill_listbox[num].removeAllSubItem();
		m_skill_bag_img[num]=new DWBackground[m_skill_skillList[num].length];
		// Two skills share a row, so five skills give (5+1)/2 = 3 rows with the last holding one
		// skill.
		DWListSubItem[] item=new DWListSubItem[(m_skill_skillList[num].length+1)/2];
		m_skill_bag_grid[num]=new DWGrid[m_skill_skillList[num].length];
		for(int i=0;i< m_skill_skillList[num].length;i++){
			final int index=i;
			m_skill_bag_img[num][i]=new DWBackground(JINENGBACKGROUND,
					(m_skill_listbox[num].getShowWidth()-15)/2,
					(m_skill_listbox[num].getShowHeight()-20)/2);	
			// An even index starts a new row; an odd index is placed beside the previous
			// background in that same row.
			if(i%2==0){
				item[i/2]=new DWListSubItem();
				m_skill_bag_img[num][i].setNearAnchor(item[i/2],20,20);
			}else{
				m_skill_bag_img[num][i].setNearAnchor(m_skill_bag_img[num][i-1], 6, 10,5,0);
			}
			item[i/2].addControls(m_skill_bag_img[num][i]);
			//图标
			m_skill_bag_grid[num][i]=new DWGrid(GRIDBACKGROUND);
			m_skill_bag_grid[num][i].setSelectType((byte)1);
			// A long press selects the icon and highlights the slots matching this tab; releasing
			// without a long press removes the highlights.
			m_skill_bag_grid[num][i].addLongListener(new DWLongListener() {
				@Override
				public void OnLong(boolean islong) {
					if(islong){
						setGridSelect(m_skill_bag_grid[num][index]);
						touchListener(num);
					}else{
						putListenner();
					}
					
				}
			});
			// A plain tap opens the info popup for the skill at this position in the tab's group.
			m_skill_bag_grid[num][i].addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}
				@Override
				public void OnClick() {
					setGridSelect(m_skill_bag_grid[num][index]);
					showCombatSkill(m_skill_skillList[num][index]);
				}
			});
			m_skill_bag_grid[num][i].addObject(m_skill_skillList[num][i]);
			// Type 1 list icons cannot be dragged.
			if(m_skill_skillList[num][i].m_type==SkillConstants.被动)
			m_skill_bag_grid[num][i].setNoDrag(true);
			m_skill_bag_grid[num][i].setNearAnchor(m_skill_bag_img[num][i],6,6,10,0);
			item[i/2].addControls(m_skill_bag_grid[num][i]);
			//名字
			DWLabel m_skill_bag_name=new DWLabel(m_skill_skillList[num][i].m_name);
			m_skill_bag_name.setBackgroundColor(0x123456);
			m_skill_bag_name.setNearAnchor(m_skill_bag_img[num][i], 20, 17,-20,10);
			item[i/2].addControls(m_skill_bag_name);
			//升级按钮
			if(m_skill_skillList[num][i].m_level< m_skill_skillList[num][i].m_levelMax){
			DWButton m_skill_bag_button=new DWButton("升级", BUTTONBACKGROUND);
			m_skill_bag_button.setDownImage(ANXIABACKGROUND);
			m_skill_bag_button.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}
				@Override
				public void OnClick() {
					// The upgrade popup opens only while isNetLocked(1012) reports false.
					if(!(DWGameManager.getInstance().getSendMessage().
							isNetLocked(1012))){
					learnCombatSkill(m_skill_skillList[num][index]);
					}
					
				}
			});
			m_skill_bag_button.setNearAnchor(m_skill_bag_img[num][i], 36, 33,0,-5);
			item[i/2].addControls(m_skill_bag_button);
			}
			// The row is added to the list when its first skill is built; the second skill's
			// controls are added to the same row object afterwards.
			if(i%2==0){
				item[i/2].refreshControl();
				m_skill_listbox[num].addSubItem(item[i/2]);
			}

		}
	}
	private void setGridSelect(DWGrid grid){
		if(select_grid!=null)
			select_grid.setSelect(false);
		select_grid=grid;
		select_grid.setSelect(true);
		
	}
	/**
	 * Clears any earlier pending choice first, then highlights slots 0 to 2 for group 0 or slot 3
	 * for group 1; other values highlight nothing.
	 */
	private void touchListener(int num){
		if(selctSkill!=null){
			putListenner();
			selctSkill=null;
		}
		switch(num){
		case 0:
			for(int i=0;i<3;i++){
				m_skill_jineng_grid[i].setSelect(true);
			}
			break;
		case 1:
			m_skill_jineng_grid[3].setSelect(true);
			break;
		}
	}
	/**
	 * Removes the highlight from all four slots without touching their contents.
	 */
	private void putListenner(){
		for(int i=0;i<4;i++){
			m_skill_jineng_grid[i].setSelect(false);
		}
	}
	/**
	 * Loads every bitmap the window uses; width and height reads in initFrame and the row builders
	 * depend on these being set.
	 */
	@Override
	public void init() {
		FENGEBACKGROUND= UIWindows.createImage
				("/img/newui/jinengfgt_1.gnp");
		MESSAGEBACKGROUND=UIWindows.createImage
				("/img/newui/jinengtf_1.gnp");
		BUTTONBACKGROUND=UIWindows.createImage("/img/newui/anniu_2.gnp");
		ANXIABACKGROUND=UIWindows.createImage("/img/newui/anniu_2ax.gnp");
		JINENGBACKGROUND=UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		CLOSEWINDOW=UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		tabSelectImg=UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		tabUnSelectImg=UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		GRIDBACKGROUND=UIWindows.createImage("/img/newui/zhujiemiancy_1.gnp");
		titleImg=UIWindows.createImage("/img/newui/dangqianjineng_1.gnp");
		FRAMEBACKGROUND=UIWindows.createImage("/img/newui/beibaobj_2.gnp");
	}
	//技能升级弹窗
	private void learnCombatSkill(final RoleCombatSkill skill){
		// Removes whichever popup is showing before building a new one in the shared field.
		if (DWControlsManager.getInstance().contains(
				m_learn_skill))
			DWControlsManager.getInstance().removeControl(
					m_learn_skill);
		// Sized from the screen: half the width minus 20 and three fifths of the height.
		m_learn_skill=new DWFrame(DWGameManager.Screen_Width/2-20,
				DWGameManager.Screen_Height*3/5);
		m_learn_skill.setBackgroundColor(0x123456);
		m_learn_skill.setTouchZoomIn(0, 0);
		DWBackground m_learn_background=new DWBackground(FRAMEBACKGROUND,
				m_learn_skill.getShowWidth(),
				m_learn_skill.getShowHeight());
		m_learn_background.setNearAnchor(m_learn_skill, 3, 3);
		m_learn_skill.addControl(m_learn_background);
		DWListbox m_learn_list=new DWListbox(m_learn_skill.getShowWidth()-50,
				m_learn_skill.getShowHeight()-80);
		m_learn_list.setShowBackgroundRect(false);
		m_learn_list.setNearAnchor(m_learn_skill, 20, 20,20,20);
		DWListSubItem m_learn_subitem=new DWListSubItem();
		//技能图标
		DWGrid grid=new DWGrid(GRIDBACKGROUND);
		grid.setNoDrag(true);
		grid.addObject(skill);
		grid.setNearAnchor(m_learn_subitem, 20, 20, 20, 20);
		m_learn_subitem.addControls(grid);
		//技能名字
		String m_name=skill.m_name;
		DWTextbox skill_name=new DWTextbox(m_name);
		skill_name.setNearAnchorUn(grid, 6, 10, 20, 0);
		m_learn_subitem.addControls(skill_name);
		//当前级别,射程，描述
		String m_this_des="<mark c=FFBB11>当前级别："+"</mark>"+skill.m_level+"`"+
		"<mark c=FFBB11>射程："+"</mark>"+skill.m_range+"`"+skill.m_description+"`"+"  ";
		Tools.debugPrintln(m_this_des);
		// Splits the list width minus 60 between the current-level and next-level text boxes,
		// which sit side by side.
		int wide=(m_learn_list.getShowWidth()-60)/2;
		DWTextbox do_message=new DWTextbox(m_this_des,wide);
		do_message.setNearAnchor(grid, 20, 36, 0, 10);
		m_learn_subitem.addControls(do_message);
		//下一级别，射程，描述
		String m_next_des="<mark c=FFBB11>下一级别："+"</mark>"+skill.m_next_lvl_skill.m_level+"`"+
		"<mark c=FFBB11>射程："+"</mark>"+skill.m_next_lvl_skill.m_range+"`"+skill.m_next_lvl_skill.m_description+"`"+"  ";
		wide=do_message.getShowWidth();
		DWTextbox n_next_message=new DWTextbox(m_next_des,wide);
		n_next_message.setNearAnchor(do_message, 6, 10,10,0);
		m_learn_subitem.addControls(n_next_message);
		m_learn_list.addSubItem(m_learn_subitem);
		m_learn_skill.addControl(m_learn_list);
		//升下一级别所需修为
		long xiuwei_num=DWGameManager.getInstance().m_role.m_xiuwei;
		// The cost is shown in one colour when the role's xiuwei covers m_need_sp and in another
		// when it falls short.
		String xiuwei=
			"升级所需修为："+"<mark c="+(xiuwei_num>=skill.m_need_sp?
					"55FF00"
					:"ff3300")+">"+
					
			skill.m_need_sp+"</mark>";
		DWTextbox xiuwei_sp=new DWTextbox(xiuwei);
		xiuwei_sp.setNearAnchor(m_learn_skill, 36, 36, 40, -20);
		m_learn_skill.addControl(xiuwei_sp);
		//如果是最大级别则不显示
		if(skill.m_level!=skill.m_levelMax){
		DWButton m_learn_button=new DWButton("升级",BUTTONBACKGROUND);
		m_learn_button.setDownImage(ANXIABACKGROUND);
		m_learn_button.setNearAnchor(m_learn_skill, 40, 40,-40,-20);
		m_learn_button.addListener(new  DWListener() {
			@Override
			public void OnDoubleClick() {
			}
			@Override
			public void OnClick() {
				// The popup closes before the check, so it is dismissed whether the upgrade is
				// sent or the shortage toast is shown.
				DWControlsManager.getInstance().removeControl(m_learn_skill);
				if(DWGameManager.getInstance().m_role.m_xiuwei>=skill.m_need_sp){
					DWGameManager.getInstance().m_role.learnCombatSkill(skill);
				}else{
					DWGameManager.getInstance().showToast("修为不足~",0);
				}
			}
		});
		m_learn_skill.addControl(m_learn_button);
		}
		DWControlsManager.getInstance().addControl(m_learn_skill);
	}
	//技能信息弹窗
	private void showCombatSkill(final RoleCombatSkill skill){
		if (DWControlsManager.getInstance().contains(
				m_learn_skill))
			DWControlsManager.getInstance().removeControl(
					m_learn_skill);
		// Info popup is narrower than the upgrade one: a third of the screen width and half the
		// height plus 40.
		m_learn_skill=new DWFrame(DWGameManager.Screen_Width/3,
				DWGameManager.Screen_Height/2+40);
		m_learn_skill.setBackgroundColor(0x123456);
		m_learn_skill.setTouchZoomIn(0, 0);
		DWBackground m_learn_background=new DWBackground(FRAMEBACKGROUND,
				m_learn_skill.getShowWidth(),
				m_learn_skill.getShowHeight());
		m_learn_background.setNearAnchor(m_learn_skill, 3, 3);
		m_learn_skill.addControl(m_learn_background);
		
		DWListbox m_skill_list=new DWListbox(m_learn_skill.getShowWidth()-20,
				m_learn_skill.getShowHeight()-50);
		m_skill_list.setNearAnchor(m_learn_skill, 3, 3, 0, -15);
		m_skill_list.setShowBackgroundRect(false);
		DWListSubItem m_skill_subitem=new DWListSubItem();
		//技能图标
		DWGrid grid=new DWGrid(GRIDBACKGROUND);
		grid.setNoDrag(true);
		grid.addObject(skill);
		grid.setNearAnchor(m_skill_subitem, 20, 20);
		m_skill_subitem.addControls(grid);
		//技能名字
		String title=skill.m_name+"`";
		DWTextbox skill_name=new DWTextbox(title);
		skill_name.setNearAnchorUn(grid, 6, 10, 20, 0);
		m_skill_subitem.addControls(skill_name);
		//技能给定消耗，cd，施法时间，射程，描述
		String info="";
		// Consumption, cooldown, casting time and range lines are only built for skills whose type
		// is not 被动; those skills show only cost and description.
		if(skill.m_type!=SkillConstants.被动){
		String xiaohao="<mark c=FFBB11>消耗：</mark>";
		int type=skill.m_consumption;
		info+=xiaohao+type+"`";
		String cd="<mark c=FFBB11>冷却时间："+"</mark>"+skill.m_cd+"s`";
		info+=cd;
		String time="<mark c=FFBB11>施法时间：</mark>";
		int num=skill.m_type;
		// The instant-cast label is chosen when m_type is 0; any other type shows m_castingTime in
		// seconds.
		time+=(num==0)?"瞬发":skill.m_castingTime+"s";
		info+=time+"`";
		String shecheng="<mark c=FFBB11>射程："+"</mark>"+skill.m_range+"`";
		info+=shecheng;
		}
		String sp="";
		// The cost line is omitted at maximum level.
		if(skill.m_level<skill.m_levelMax)
		 sp="<mark c=FFBB11>升下一级别所需修为：</mark>"+skill.m_need_sp+"`";
		info+=sp;		
		info+=skill.m_description;
		Tools.debugPrintln(info);
		DWTextbox do_message=new DWTextbox(info,m_skill_list.getShowWidth());
		do_message.setNearAnchor(grid, 20, 36, 0, 10);
		m_skill_subitem.addControls(do_message);
		m_skill_list.addSubItem(m_skill_subitem);
		
		
		m_learn_skill.addControl(m_skill_list);
		//设置按钮
		if(skill.m_type!=SkillConstants.被动){
		m_skill_setSkill=new DWButton("设置",BUTTONBACKGROUND);
		m_skill_setSkill.setNearAnchor(m_skill_list, 17, 33,0,5);
		m_skill_setSkill.addListener(new  DWListener() {
			@Override
			public void OnDoubleClick() {
			}
			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_learn_skill);
				// touchListener runs before the assignment because it clears selctSkill; reversing
				// the two lines would drop the pending choice immediately.
				int num=(skill.m_type==SkillConstants.绝技)?1:0;
				touchListener(num);
				selctSkill=skill;
			}
		});
		m_learn_skill.addControl(m_skill_setSkill);
		}
		DWControlsManager.getInstance().addControl(m_learn_skill);
		
	}
	
	@Override
	public void open(byte b) {
		// The flag must be set before updateWindow, which does nothing while the window is closed,
		// and initFrame must run first because updateWindow writes into the controls it creates.
		m_window_isOpen=true;
		initFrame();
		updateWindow();
		//初始化窗口框
		DWControlsManager.getInstance().addControl(m_skill_Frame);	
		
	}

	@Override
	public void close(byte b) {
		// Clearing the pending choice keeps a later open from equipping a skill chosen in an
		// earlier session.
		selctSkill=null;	
		m_window_isOpen=false;
		//从控件队列删除窗口
		DWControlsManager.getInstance().removeControl(m_skill_Frame);		
	}
	@Override
	public void logic() {
		
	}
	@Override
	public void dispose() {
		
	}
	/**
	 * Returns the first icon of the selected tab, or null when the window is not shown or that tab
	 * has no skills.
	 */
	public DWGrid getSkillGrid(){
		DWGrid grid2=null;
		if(m_skill_Frame!=null&&DWControlsManager.getInstance().contains(m_skill_Frame)){
			int index=m_skill_tabcontrol.getPageIndex();
			if(m_skill_bag_grid[index]!=null&&m_skill_bag_grid[index].length>0)
			grid2=m_skill_bag_grid[index][0];
		}
		return grid2;
	}
	/**
	 * Returns the most recently created set button whenever either popup is registered, and null
	 * otherwise.
	 */
	public DWButton getSkillButton(){
		DWButton button=null;
		if(m_learn_skill!=null&&DWControlsManager.getInstance().contains(m_learn_skill)){
			button=m_skill_setSkill;
		}
		return button;
	}
	/**
	 * Returns slot 1 while the window is shown, and null otherwise.
	 */
	public DWGrid getEquipGrid(){
		DWGrid grid=null;
		if(m_skill_Frame!=null&&DWControlsManager.getInstance().contains(m_skill_Frame)){
			grid=m_skill_jineng_grid[1];
		}
		return grid;
	}
}
