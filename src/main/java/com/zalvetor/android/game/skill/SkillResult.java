/*
 * Carries one hit result for a target and animates it as a floating number or status image over a
 * scene. initStaticResource() must load the shared bitmaps before any draw(). show() looks up the
 * target through the scene, picks a digit bitmap from the value's sign and whether the target is
 * the scene's controlled actor, then adds itself to scene.m_skillResultShow_list. draw() is then
 * called once per frame and returns false once its frames run out. The bit flags in m_tgtResult
 * decide whether a status image or the number is drawn.
 */
package com.zalvetor.android.game.skill;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.utils.Tools;

public class SkillResult {

	/**
	 * Single-bit flags combined in m_tgtResult, worth 16, 8, 4, 2 and 1. draw tests them in the
	 * order 无敌, 吸收, 闪避, 未命中, so 吸收|暴击 (10) shows the absorb image and no number.
	 */
	public static final int 闪避 = 0x0001<<4;
	public static final int 吸收 = 0x0001<<3;
	public static final int 无敌 = 0x0001<<2;
	public static final int 暴击 = 0x0001<<1;
	public static final int 未命中 = 0x0001;
	/**
	 * Width and height of one digit cell; draw passes the green pair for every colour.
	 */
	public static final byte[] IMG_DAMAGE_NUM_GREEN_SIZE = {24,36};
	public static final byte[] IMG_DAMAGE_NUM_RED_SIZE = {24,36};
	public static final String IMG_SKILLRESULT_MISS_URL = "/img/newui/shanbi.gnp";
	public static final String IMG_SKILLRESULT_ABSORB_URL = "/img/newui/xishou.gnp";
	public static final String IMG_SKILLRESULT_NOEFFECT_URL = "/img/newui/wuxiao.gnp";
	public static final String IMG_DAMAGE_NUM_RED_URL = "/img/newui/shuzhi_2.gnp";
	public static final String IMG_DAMAGE_NUM_GREEN_URL = "/img/newui/shuzhi_3.gnp";
	public static final String IMG_DAMAGE_NUM_YELLOW_URL = "/img/newui/shuzhi_1.gnp";
	public static final String IMG_EXTRA_EXP_URL =  "/img/newui/renwujingyan.gnp";
	public static final String IMG_EXTRA_RONGYU_URL = "/img/newui/renwurongyu.gnp";
	
	/**
	 * Shared by all instances and null until initStaticResource runs.
	 */
	public static Bitmap s_damageNum_green;
	public static Bitmap s_damageNum_red;
	public static Bitmap s_damageNum_yellow;
	public static Bitmap s_img_skillResult_miss;
	public static Bitmap s_img_skillResult_absorb;
	public static Bitmap s_img_skillResult_noeffect;
	public static Bitmap s_img_extra_exp;
	public static Bitmap s_img_extra_rongyu;
	/**
	 * Values for show's extra_type; any other value clears the extra image.
	 */
	public static final int 经验 = 1;
	public static final int 荣誉 = 2;
	public Bitmap m_img_num;//面板
	public Bitmap m_img_extra;//额外面板
	//目标类型
	public int m_tgtType;
	//目标id
	public long m_tgtId;
	//目标变化值
	public int m_tgtValue;
	//目标变化结果
	public int m_tgtResult;
	//目标最新血量
	public int m_tgtCurHp;
	/**
	 * Frames left to draw; each draw() call uses one.
	 */
	public int m_duration;
	public int m_x;
	public int m_y;
	private Scene m_scene;
	private boolean m_showing;
	/**
	 * Counted in draw() calls, not in time: a result draws on eight calls, and the ninth call
	 * returns false.
	 */
	public static final int SHOW_DURATION = 8;
	public SkillResult(){
		
	}

	public SkillResult( int tgtType, long tgtId, int tgtValue) {
		super();
		this.m_tgtType = tgtType;
		this.m_tgtId = tgtId;
		this.m_tgtValue = tgtValue;
	}
	
	public static void initStaticResource()
	{
		s_damageNum_yellow = UIWindows.createImage( IMG_DAMAGE_NUM_YELLOW_URL);
		s_damageNum_green= UIWindows.createImage( IMG_DAMAGE_NUM_GREEN_URL);
		s_damageNum_red = UIWindows.createImage( IMG_DAMAGE_NUM_RED_URL);
		s_img_skillResult_miss = UIWindows.createImage( IMG_SKILLRESULT_MISS_URL);
		s_img_skillResult_absorb= UIWindows.createImage( IMG_SKILLRESULT_ABSORB_URL);
		s_img_skillResult_noeffect= UIWindows.createImage( IMG_SKILLRESULT_NOEFFECT_URL);
		s_img_extra_exp =  UIWindows.createImage(IMG_EXTRA_EXP_URL);
		s_img_extra_rongyu = UIWindows.createImage(IMG_EXTRA_RONGYU_URL);
		}
	/**
	 * Offsets each axis by Tools.random(-20, 20). If the actor is not found or the value is 0,
	 * m_img_num stays null and the plain number branch of draw shows nothing; m_img_extra is left
	 * as it was.
	 */
	public void show(Scene scene,int x,int y) {
		m_showing = true;
		m_duration = SHOW_DURATION;
		m_x = x + Tools.random(-20, 20);
		m_y = y + Tools.random(-20, 20);
		m_scene = scene;
		m_img_num = null;
		GameActor actor = m_scene.getGameActorByID(m_tgtType, m_tgtId);
		if(actor != null){
			if(actor == m_scene.m_controlledActor){
				if(m_tgtValue > 0)
					m_img_num = s_damageNum_green;
				else if(m_tgtValue < 0){
					m_img_num = s_damageNum_red;
				}
			}else{
				if(m_tgtValue > 0)
					m_img_num = s_damageNum_green;
				else if(m_tgtValue < 0){
					m_img_num = s_damageNum_yellow;
				}
			}
		}
		scene.m_skillResultShow_list.add(this);
	}
	/**
	 * Scale for each remaining frame of a crit number. draw reads index 8 down to 1, so a crit
	 * starts at 2.2 and shrinks to 1.
	 */
	public static final float[] NUM_SCALE = new float[]{1,1,1.2f,1.4f,1.6f,1.8f,2,2.2f,2.2f};
	/**
	 * Works like the other show, but without the random offset, and sets m_img_extra from
	 * extra_type.
	 */
	public void show(Scene scene,int x,int y,int extra_type){
		m_showing = true;
		m_duration = SHOW_DURATION;
		m_x = x;
		m_y = y;
		m_scene = scene;
		m_img_num = null;
		GameActor actor = m_scene.getGameActorByID(m_tgtType, m_tgtId);
		if(actor != null){
			if(actor == m_scene.m_controlledActor){
				if(m_tgtValue > 0)
					m_img_num = s_damageNum_green;
				else if(m_tgtValue < 0){
					m_img_num = s_damageNum_red;
				}
			}else{
				if(m_tgtValue > 0)
					m_img_num = s_damageNum_green;
				else if(m_tgtValue < 0){
					m_img_num = s_damageNum_yellow;
				}
			}
		}
		if(extra_type == 经验){
			m_img_extra = s_img_extra_exp;
		}else if(extra_type == 荣誉){
			m_img_extra = s_img_extra_rongyu;
		}else{
			m_img_extra = null;
		}
		scene.m_skillResultShow_list.add(this);
	}
	// anchor 33 is horizontal center | bottom
	public boolean draw(DWGraphics g){
		if(!m_showing ){
			return false;
		}
		if(m_duration > 0){
			if((m_tgtResult & SkillResult.无敌) != 0){
					g.drawRegion(s_img_skillResult_noeffect, 0f, 0f, s_img_skillResult_miss.getWidth(), s_img_skillResult_miss.getHeight(), 0, m_x - m_scene.m_cameraX, m_y - m_scene.m_cameraY, 33);
			}else  if((m_tgtResult & SkillResult.吸收) != 0){
				g.drawRegion(s_img_skillResult_absorb, 0f, 0f, s_img_skillResult_miss.getWidth(), s_img_skillResult_miss.getHeight(), 0, m_x - m_scene.m_cameraX, m_y - m_scene.m_cameraY, 33);
			}else  if((m_tgtResult & SkillResult.闪避) != 0){
				g.drawRegion(s_img_skillResult_miss, 0f, 0f, s_img_skillResult_miss.getWidth(), s_img_skillResult_miss.getHeight(), 0, m_x - m_scene.m_cameraX, m_y - m_scene.m_cameraY, 33);
			}else  if((m_tgtResult & SkillResult.未命中) != 0){
				g.drawRegion(s_img_skillResult_miss, 0f, 0f, s_img_skillResult_miss.getWidth(), s_img_skillResult_miss.getHeight(), 0, m_x - m_scene.m_cameraX, m_y - m_scene.m_cameraY, 33);
			}else{
					// With an extra image, the number is drawn at normal size alongside it and
					// crit scaling is not applied.
					if(m_img_extra != null){
						Tools.drawNumber(g, m_img_num, m_x - m_scene.m_cameraX, m_y - m_scene.m_cameraY, IMG_DAMAGE_NUM_GREEN_SIZE[0], IMG_DAMAGE_NUM_GREEN_SIZE[1], m_tgtValue, 
								1, 33, m_img_extra);
					}else{
						if(m_img_num != null){
							// Crit numbers are drawn 50 pixels lower. m_duration is at most 8
							// here, so the length check keeps the index inside NUM_SCALE.
							if((m_tgtResult &  SkillResult.暴击) != 0 && m_duration < NUM_SCALE.length){
								Tools.drawNumber(g, m_img_num, m_x - m_scene.m_cameraX, m_y - m_scene.m_cameraY + 50, IMG_DAMAGE_NUM_GREEN_SIZE[0], IMG_DAMAGE_NUM_GREEN_SIZE[1],NUM_SCALE[m_duration],NUM_SCALE[m_duration], m_tgtValue, 
										1, 33, true);
							}else{
								Tools.drawNumber(g, m_img_num, m_x - m_scene.m_cameraX, m_y - m_scene.m_cameraY, IMG_DAMAGE_NUM_GREEN_SIZE[0], IMG_DAMAGE_NUM_GREEN_SIZE[1],  m_tgtValue, 
										1, 33, true);
							}
							
						}
					}
				
				// Only numbers rise, 2 pixels per frame, which is 16 pixels over eight frames; the
				// status images stay in place.
				m_y -= 2;
			}
			m_duration --;
			return true;
		}else{
			m_showing = false;
			return false;
		}
	
	}
}
