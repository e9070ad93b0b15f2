package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.game.IShortcutObject;
import com.zalvetor.android.game.Task;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPercentBar;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import java.util.ArrayList;

public class UIMain implements IUIWindows {

	public static DWFrame m_Uimain_Frame = null;		// 主窗口
	
	public DWBackground m_task_background = null;		// 任务背景图
	public DWListbox m_task_listBox = null;				// 任务资列表
	public static DWImageBox m_renwuanniu = null;			//任务被隐藏时的任务按钮
	public  DWImageBox m_task_close = null;				// 关闭任务列表按钮
	public DWListSubItem[] m_ttLSItem = null;			// 子项集合
	
	public IShortcutObject[] m_main_roleskill = new IShortcutObject[6];		// 人物状态栏的技能框
	public DWGrid[] m_grid_dizi = new DWGrid[6];								// 帝子技能格子
	
	
	private DWAnimationBox m_animBox_dazhao_head = null;
	private DWAnimationBox m_animBox_dazhao_center = null;
	private DWGrid m_grid_dazhao = null;
	private long m_valib_time = 0;									//大招清除定时器
	
	private DWPercentBar m_pBar_skill = null;		// 读条技能
	private DWLabel m_text_skill = null;			// 读条技能
	private int m_total = 0;
	private boolean m_skill_flag = false;
	private int m_curr = 0;
	
	//title
	private DWTitle m_UiTitle = null;				//title时顶部栏
	//喇叭
	private DWImageBox m_imageBox_hanhua = null;	//喇叭外形框
	private DWTabPage m_tabPage_hanhua = null;		//喇叭文字框
	private DWTextbox m_textBox_hanhua = null;		//喇叭文字
	private Bitmap m_bm_xitong = null;				//系统喇叭框
	private Bitmap m_bm_chouhen = null;				//仇恨喇叭框
	//特效
	private Actor m_actor_chicheng = null;			//极炫
	private Actor m_actor_fennu = null;				//极愤怒
	private Actor m_actor_chouhenleft = null;		//左仇恨
	private Actor m_actor_chouhenright = null;		//右仇恨
	private Actor m_actor_ganji = null;				//干将
	private Actor m_actor_ganji1 = null;			//莫邪
	
	private DWAnimationBox m_ab_chicheng = null;			//极炫
	private DWAnimationBox m_ab_fennu = null;				//极愤怒
	private DWAnimationBox m_ab_chouhenleft = null;			//左仇恨
	private DWAnimationBox m_ab_chouhenright = null;		//右仇恨
	private DWAnimationBox m_ab_ganji = null;				//干将
	private DWAnimationBox m_ab_ganji1 = null;				//莫邪
		
	/**
	 * false means the task panel is open, and true means it is collapsed to m_renwuanniu.
	 */
	public boolean m_flag =false;
	
	public void horn(){
	//喇叭
		m_horn_frame = new DWFrame();
		
		m_horn_frame.setShowWideHigh(700, 100);
		m_horn_frame.setThrough(true);
		m_horn_frame.setTouch(false);
		m_horn_frame.setShield(true);
		m_horn_frame.setClickClose(false);
		m_horn_frame.setTop(true);
		// The three banners share this anchor on the title and differ only in vertical offset: 100
		// here, 200 for the system banner, 150 for the particle banner.
		m_horn_frame.setNearAnchor(m_UiTitle, 17, 
				3,0, 100);
		
		m_imageBox_hanhua = new DWImageBox(m_bm_chouhen);
		m_imageBox_hanhua.setTouch(false);
		m_imageBox_hanhua.setTop(true);
		m_imageBox_hanhua.setNearAnchor(m_horn_frame, 3, 
				3, 0, -20);
		m_horn_frame.addControl(m_imageBox_hanhua);
		
		//数据框;
		m_tabPage_hanhua = new DWTabPage();
		m_tabPage_hanhua.setSelect(true);
		m_tabPage_hanhua.setTouch(false);
		m_tabPage_hanhua.setTop(true);
		m_tabPage_hanhua.setShowWideHigh(420, 50);
		m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3,
				3, 0, 18);

		m_textBox_hanhua = new DWTextbox("");
		m_tabPage_hanhua.addControls(m_textBox_hanhua);
		// Same rule as the other banners: the text starts at the right edge of the 420-wide page.
		m_textBox_hanhua.setPoint(420, 0);
		m_horn_frame.addControl(m_tabPage_hanhua);
		
		m_ab_chicheng = new DWAnimationBox(m_actor_chicheng);
		m_ab_fennu = new DWAnimationBox(m_actor_fennu);
		m_ab_chouhenleft = new DWAnimationBox(m_actor_chouhenleft);
		m_ab_chouhenright = new DWAnimationBox(m_actor_chouhenright);
		m_ab_ganji = new DWAnimationBox(m_actor_ganji);
		m_ab_ganji1 = new DWAnimationBox(m_actor_ganji1);
		
		m_ab_chicheng.setShow(false);
		m_ab_fennu.setShow(false);
		m_ab_chouhenleft.setShow(false);
		m_ab_chouhenright.setShow(false);
		m_ab_ganji.setShow(false);
		m_ab_ganji1.setShow(false);
		
		m_ab_chicheng.setNearAnchor(m_imageBox_hanhua, 33,
				33, 0, 0);
		m_ab_fennu.setNearAnchor(m_imageBox_hanhua, 40,
				40, 0, -30);
		m_ab_chouhenleft.setNearAnchor(m_imageBox_hanhua, 33,
				36, 0, 0);
		m_ab_chouhenright.setNearAnchor(m_imageBox_hanhua, 40,
				40, 0, -30);
		m_ab_ganji.setNearAnchor(m_imageBox_hanhua, 40,
				40, 0, -40);
		m_ab_ganji1.setNearAnchor(m_ab_ganji, 33,
				20, 0, -40);
		
		m_horn_frame.addControl(m_ab_chicheng);
		m_horn_frame.addControl(m_ab_fennu);
		m_horn_frame.addControl(m_ab_chouhenleft);
		m_horn_frame.addControl(m_ab_chouhenright);
		m_horn_frame.addControl(m_ab_ganji);
		m_horn_frame.addControl(m_ab_ganji1);
		
	}
	
	private DWFrame m_horn_frame;
	private DWFrame m_system_frame;
	private DWImageBox m_system_imageBox;
	private DWTabPage m_system_tabPage;
	private DWTextbox m_system_textBox;
	
	public void systemHorn(){
		//喇叭
		m_system_frame = new DWFrame();
		
		m_system_frame.setShowWideHigh(700, 100);
		m_system_frame.setThrough(true);
		m_system_frame.setTouch(false);
		m_system_frame.setShield(true);
		m_system_frame.setClickClose(false);
		m_system_frame.setTop(true);
		m_system_frame.setNearAnchor(m_UiTitle, 17, 
				3,0, 200);
		
		m_system_imageBox = new DWImageBox(m_bm_xitong);
		m_system_imageBox.setTouch(false);
		m_system_imageBox.setTop(true);
		m_system_imageBox.setNearAnchor(m_system_frame, 3, 
				3, 0, -20);
		m_system_frame.addControl(m_system_imageBox);
		
		//数据框;
		m_system_tabPage = new DWTabPage();
		m_system_tabPage.setSelect(true);
		m_system_tabPage.setTouch(false);
		m_system_tabPage.setTop(true);
		m_system_tabPage.setShowWideHigh(600, 50);
		m_system_tabPage.setNearAnchor(m_system_imageBox, 3,
				3, 0, 15);

		m_system_textBox = new DWTextbox("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		m_system_tabPage.addControls(m_system_textBox);
		m_system_textBox.setPoint(600, 0);
		m_system_frame.addControl(m_system_tabPage);
	}
	
	
	/**
	 * The accumulated scroll distance of the particle text, in the same units as setPoint.
	 */
	private float m_particle_x;
	private DWFrame m_particle_frame;
	private DWImageBox m_particle_imageBox;
	private DWTabPage m_particle_tabPage;
	private DWTextbox m_particle_textBox;
	
	public void marriageHorn(){
		//喇叭
		m_particle_frame = new DWFrame();
		
		m_particle_frame.setShowWideHigh(700, 100);
		m_particle_frame.setThrough(true);
		m_particle_frame.setTouch(false);
		m_particle_frame.setShield(true);
		m_particle_frame.setClickClose(false);
		m_particle_frame.setTop(true);
		m_particle_frame.setNearAnchor(m_UiTitle, 17, 
				3,0, 150);
		
		m_particle_imageBox = new DWImageBox(m_bm_xitong);
		m_particle_imageBox.setTouch(false);
		m_particle_imageBox.setNearAnchor(m_particle_frame, 3, 
				3, 0, -20);
		m_particle_frame.addControl(m_particle_imageBox);
		
		//数据框;
		m_particle_tabPage = new DWTabPage();
		m_particle_tabPage.setSelect(true);
		m_particle_tabPage.setTouch(false);
		m_particle_tabPage.setShowWideHigh(600, 50);
		m_particle_tabPage.setNearAnchor(m_particle_imageBox, 3,
				3, 0, 15);
	
		m_particle_textBox = new DWTextbox("");
		m_particle_tabPage.addControls(m_particle_textBox);
		// The text starts at x=600, the right edge of the 600-wide page, so it begins out of view
		// and scrolls left.
		m_particle_textBox.setPoint(600, 0);
		
		m_particle_frame.addControl(m_particle_imageBox);
		m_particle_frame.addControl(m_particle_tabPage);
	}
	
	/**
	 * Advances the particle notice by one step per call.
	 */
	public void marriageRefreshTime(){
		updateParticleNotice();
	}
	
	/** 消息前两位是特效类型，其余为滚动文字 */
	public void updateParticleNotice(){
		ArrayList<String> m_hanhua = DWGameManager.getInstance().m_particle_message;
		if(m_hanhua != null && m_hanhua.size()>0){
			String m_system_str = m_hanhua.get(0);
			int m_type = Integer.parseInt(m_system_str.substring(0, 2));
			// Each call does one of three things: start the head message if its frame is not
			// shown, scroll it one step, or finish it once it has scrolled out.
			if(!DWControlsManager.getInstance().contains(m_particle_frame)){
			
			switch (m_type) {
			case 97:
				DWGameManager.getInstance().m_role.m_scene.startParticle(97, 1);
				break;
			case 98:
				DWGameManager.getInstance().m_role.m_scene.startParticle(1, 2);
				break;
			case 99:
				m_particle_tabPage.setNearAnchor(m_particle_imageBox, 3,
						3, 0, 15);
				DWGameManager.getInstance().m_role.m_scene.startParticle(99, 0);
				break;
			// Any other type returns without showing the frame or removing the message, so the
			// same message is read again on the next call.
			default:
				return;
			}
			
			m_particle_textBox.setText(m_system_str.substring(2));
			m_particle_textBox.setPoint(600,0);
			DWControlsManager.getInstance().addControl(m_particle_frame);
			}else if((m_particle_textBox.getShowWidth()+600) >= m_particle_x){
				float per = (float) 150.0;
				float time = (m_particle_textBox.getShowWidth()+600)/per;
				m_particle_x += time;
				int step = (int)m_particle_x;
				m_particle_textBox.setPoint(600 - step, 0);
			}else{
				// The close codes mirror the start codes: type 98 started particle 1, so it closes
				// 1.
				switch (m_type) {
				case 97:
					DWGameManager.getInstance().m_role.m_scene.closeParticle(97);
					break;
				case 98:
					DWGameManager.getInstance().m_role.m_scene.closeParticle(1);
					break;
				case 99:
					DWGameManager.getInstance().m_role.m_scene.closeParticle(99);
					break;
				default:
					return;
				}
				m_particle_textBox.setText(null);
				DWControlsManager.getInstance().removeControl(m_particle_frame);
				// The start branch does not reset the offset, so it must go back to 0 here before
				// the next message begins.
				m_particle_x = 0;
				// Removing the message only after the frame is gone makes the next call start the
				// following message.
				m_hanhua.remove(0);
			}
		}
	}
	
	/**
	 * This is true only strictly inside the ellipse centred on the origin, so points on the edge
	 * give false. A zero radius yields an infinite or NaN sum, which also gives false.
	 */
	private boolean pointOnEllipse(float x,float y,float radius_x,float radius_y){
		return (Math.pow(x, 2)/Math.pow(radius_x, 2)+Math.pow(y, 2)/Math.pow(radius_y, 2))<1;
	}
	
	public void setFlag(){
		
	}
	/** 删除公共读条 */
	public void removeBar(){
		m_skill_flag = false;
		// Ending any bar also clears the map transit state.
		UIMap.m_is_transit = false;
		m_pBar_skill.setShow(false);
		m_text_skill.setShow(false);
	}
	
	/** 设置进度条总值 */
	public void setBarTotal(String skillName,int total){
		m_pBar_skill.setShow(true);
		m_text_skill.setShow(true);
		m_curr = 0;
		if(skillName != null && total > 0){
			m_text_skill.setName(skillName);
			m_text_skill.setNearAnchor(m_pBar_skill, 17
					, 17, 0, -20);
			m_total = total;
			m_skill_flag = true;
		}
	}
	
	/** 大招出现 */
	public void bigSkill(int time){
		// Slot 3 of the role skills holds the big skill, and nothing is shown while it is empty.
		if(m_main_roleskill[3] != null){
			m_valib_time = time;
			m_animBox_dazhao_head.setShow(true);
			m_animBox_dazhao_center.setShow(true);
			m_grid_dazhao.addObject(m_main_roleskill[3]);
			m_grid_dazhao.setShow(true);
			m_grid_dazhao.setTouch(true);
		}
	}
	
	/** 删除大招 */
	public void removeBigSkill(){
		m_valib_time = 0;
		m_animBox_dazhao_head.setShow(false);
		m_animBox_dazhao_center.setShow(false);
		m_grid_dazhao.setShow(false);
		m_grid_dazhao.setTouch(false);
	}
	
	/** 从新装填格子 */
	public void addGridAgain(Object object,int index){
		// Clearing the slot first keeps one object per grid. The index must be 0 to 5.
		m_grid_dizi[index].removeObject();
		m_grid_dizi[index].addObject(object);
	}
	
	public  void refreshTask(){
		if(m_task_listBox!=null){
		
			m_task_listBox.removeAllSubItem();
			// The drama list must not be null. The acceptable list is shown only when the drama
			// list is empty.
			if(DWGameManager.getInstance().m_role.m_drama_list.size()>=1){
				m_ttLSItem = new DWListSubItem[DWGameManager.getInstance().m_role.m_drama_list.size()];
				DWTextbox [] m_ttTextbox01 = new DWTextbox[DWGameManager.getInstance().m_role.m_drama_list.size()];
						
				for(int i = 0;i<DWGameManager.getInstance().m_role.m_drama_list.size();i++){
					final int index = i;
					Task task = DWGameManager.getInstance().m_role.m_drama_list.get(i);
					m_ttLSItem[i] = new DWListSubItem();
					// Without this, string concatenation would print "null" as the progress.
					if(task.m_progress ==null) task.m_progress ="";
					// m_status must be a valid index into TASK_STATUS. The text wraps to the width
					// of the task background.
					m_ttTextbox01[i] = new DWTextbox("<mark c=00BFFF>" + task.m_name + "</mark>"
                        + "<mark c=FF0000>" + task.TASK_STATUS[task.m_status] + "</mark>`" + task.m_progress,m_task_background.getShowWidth());
					
					m_ttTextbox01[i].setFont(DWFont.getFont(18));
					m_ttTextbox01[i].setNearAnchor(m_ttLSItem[i], 
							20, 20, 0, 0);
					m_ttLSItem[i].addControls(m_ttTextbox01[i]);
					m_task_listBox.addSubItem(m_ttLSItem[i]);
					m_ttTextbox01[index].addListener(new DWListener(){

						@Override
						public void OnDoubleClick() {
							
						}

						@Override
						public void OnClick() {
										if(DWGameManager.getInstance().m_role.m_drama_list.size()>=1){
											UIHook.closeHook();
											DWGameManager.getInstance().m_role.breakAutoAttack();
											// The task is looked up by the captured index when
											// clicked, not taken from the object built above. If
											// the list has changed since, a different entry is
											// read.
											Task task = DWGameManager.getInstance().m_role.m_drama_list.get(index);
											DWGameManager.getInstance().getSendMessage().sendScenePathfinding(task.m_key);
										}
						}
						
					});
				}
				
			}else if( DWGameManager.getInstance().m_role.m_acceptably_list!= null&&
					DWGameManager.getInstance().m_role.m_drama_list.size()<1){
				m_ttLSItem = new DWListSubItem[DWGameManager.getInstance().m_role.m_acceptably_list.size()];
				DWTextbox [] m_ttTextbox01 = new DWTextbox[DWGameManager.getInstance().m_role.m_acceptably_list.size()];
				for(int i = 0;i<DWGameManager.getInstance().m_role.m_acceptably_list.size();i++){
					final int index = i;
					Task task  = DWGameManager.getInstance().m_role.m_acceptably_list.get(i);
					m_ttLSItem[i] = new DWListSubItem();
					if(task.m_progress ==null)task.m_progress ="";
					m_ttTextbox01[i] = new DWTextbox("<mark c=00BFFF>" + task.m_name + "</mark>"
			                        + "<mark c=FF0000>" + task.TASK_STATUS[task.m_status] + "</mark>`" + task.m_progress,m_task_background.getShowWidth());
					m_ttTextbox01[i].setFont(DWFont.getFont(18));
					m_ttTextbox01[i].setNearAnchor(m_ttLSItem[i], 
							20, 20);
					m_ttLSItem[i].addControls(m_ttTextbox01[i]);
					m_task_listBox.addSubItem(m_ttLSItem[i]);
					
					m_ttTextbox01[index].addListener(new DWListener() {
						
						@Override
						public void OnDoubleClick() {
							
						}
						
						@Override
						public void OnClick() {
							
							if(DWGameManager.getInstance().m_role.m_acceptably_list.size() >= 1){
								UIHook.closeHook();
								DWGameManager.getInstance().m_role.breakAutoAttack();
								Task task = DWGameManager.getInstance().m_role.m_acceptably_list.get(index);
								DWGameManager.getInstance().getSendMessage().sendScenePathfinding(task.m_key);
							}
						}
					});
				}
			}
			
		}
	}
    public DWListSubItem getSubItem(){
    	// Returns the first task row, or null when there are no rows.
    	if(m_ttLSItem != null&&m_ttLSItem.length > 0&&m_ttLSItem[0] != null) return m_ttLSItem[0];
    	return null;
    }
    
    private void refreshBackGround(){
    	// Removing and re-adding puts these three at the end of the frame's controls, in this
    	// order.
    	m_Uimain_Frame.removeControl(m_task_background);
    	m_Uimain_Frame.removeControl(m_task_listBox);
    	m_Uimain_Frame.removeControl(m_task_close);
    	m_Uimain_Frame.addControl(m_task_background);
    	m_Uimain_Frame.addControl(m_task_listBox);
    	m_Uimain_Frame.addControl(m_task_close);
    }
    public void OpenTaskList(){
    	// The flag guard makes repeated calls add nothing twice.
    	if(m_flag==true){
    	m_Uimain_Frame.removeControl(m_renwuanniu);
    	m_Uimain_Frame.addControl(m_task_background);
    	m_Uimain_Frame.addControl(m_task_listBox);
    	m_Uimain_Frame.addControl(m_task_close);
    	m_flag=false;
    	}	
    }
    public void closeTaskList(){
    	if(m_flag == false){
    		m_Uimain_Frame.addControl(m_renwuanniu);
    		m_Uimain_Frame.removeControl(m_task_background);
        	m_Uimain_Frame.removeControl(m_task_listBox);
        	m_Uimain_Frame.removeControl(m_task_close);
        	m_flag=true;
    	}
    	
    	
    }
    
    /**
     * Acts only on whichever form m_flag says is current, the panel or the collapsed button.
     */
    public void hideTaskList(){
    	
    	if(m_flag==false){
    	m_task_background.setShow(false);
    	m_task_listBox.setShow(false);
    	m_task_close.setShow(false);
    	m_task_background.setTouch(false);
    	m_task_listBox.setTouch(false);
    	m_task_close.setTouch(false);
    	}else{
    		m_renwuanniu.setShow(false);
    		m_renwuanniu.setTouch(false);
    	}
    	
    }
    
    public void showTaskList(){
    	
    	if(m_flag==false){
    	m_task_background.setShow(true);
    	m_task_listBox.setShow(true);
    	m_task_close.setShow(true);
    	m_task_background.setTouch(true);
    	m_task_listBox.setTouch(true);
    	m_task_close.setTouch(true);
    	}else{
    		m_renwuanniu.setShow(true);
    		m_renwuanniu.setTouch(true);
    	}
    }
    
	
}
