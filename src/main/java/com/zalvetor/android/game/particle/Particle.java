/*
 * Animates one screen-wide decorative particle, either a looping sequence of bitmaps or an Actor
 * animation, and moves it along a motion pattern chosen separately from its art. The constructor
 * takes art references from ParticleConstants, so ParticleConstants.initResource must have run
 * first. refresh() places the particle and sets its speeds. logic() advances it one tick and calls
 * refresh again when it leaves the screen or finishes playing. paint() draws it. The trajectories
 * that use m_actor only work with a type that creates one, because m_actor stays null for the
 * bitmap types.
 */
package com.zalvetor.android.game.particle;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.utils.Tools;

public class Particle {
	//轨迹
	public int m_Trajectory;
	//路数
	public int m_type;
	//播放组
	public Bitmap[] m_imgAnim;
	//x
	public float m_x;
	//y
	public float m_y;
	//图片数组当前顶节点(//=特效时不用)
	public int m_loop;
	//X的速度
	public float m_speedx;
	//Y的速度
	public float m_speedy;
	//时间记录
	public long m_curtime;
	//循环时的X偏移量
	public int m_loopWidth=160;
	//静止或动画特效元素
	public Actor m_actor;
	
	public Particle(int type,int Trajectory)
	{
		m_type=type;
		m_Trajectory=Trajectory;
		switch (type) {
		case ParticleConstants.类型_元宝:
			m_imgAnim=ParticleConstants.m_gold;
			break;
		case ParticleConstants.类型_花瓣:
			m_imgAnim=ParticleConstants.m_petal;
			break;
		case ParticleConstants.类型_喜灯:
			m_actor=new Actor(ParticleConstants.m_hilight);
			break;
		case ParticleConstants.类型_闪心:
			m_actor=new Actor(ParticleConstants.m_heart);
			break;
		case ParticleConstants.类型_亲亲:
			m_actor=new Actor(ParticleConstants.m_kiss);
			break;
		default :
			break;
		}
		// Passing false gives a random Y anywhere on screen, so a freshly built set of particles
		// starts spread out instead of all lined up at the top.
		refresh(false);
	}
	/**
	 * 释放资源
	 */
	public void dispose()
	{
		// Only the frame array is released; m_actor is kept, and paint and logic skip the bitmap
		// branch afterwards.
		m_imgAnim=null;
	}
	/**
	 * 设置属性
	 * @param type
	 */
	public void setAttribute(byte type)
	{
		// The next logic() call uses the new trajectory at once, but position and speeds keep the
		// old pattern's values until refresh runs.
		m_Trajectory=type;
	}
	/**
	 * 
	 * @param islife 为true时Y轴从0开始，否则随机
	 */
	public void refresh(boolean islife)
	{
		if (islife) {
			m_y=0;
		}else {
			m_y=Tools.random(0, DWGameManager.Screen_Height);
		}
		
		switch (m_Trajectory) {
		case ParticleConstants.轨迹_左斜线:
			//随即X轴
			m_x=Tools.random(0, DWGameManager.Screen_Width+(DWGameManager.Screen_Width>>1));
			// X and Y get the same speed, so the path is a 45 degree line.
			int speed=Tools.random(3, 10);
			m_speedx=speed;
			m_speedy=speed;//3~10的速度
			break;
		case ParticleConstants.轨迹_右斜线:
			//随即X轴
			m_x=Tools.random(-(DWGameManager.Screen_Width>>1), DWGameManager.Screen_Width);
			 speed=Tools.random(3, 10);
			m_speedx=speed;
			m_speedy=speed;//3~10的速度
			break;
		case ParticleConstants.轨迹_花瓣:
			m_x=Tools.random(0, DWGameManager.Screen_Width);
			 // The sway speed can be zero, and a random sign sends it either way.
			 speed=Tools.random(0, 4);
			 //正负号
			 if (Tools.random(0, 1)!=0) {
				speed=-speed;
			}
			m_speedx=speed;
			m_speedy=Tools.random(1, 30);//(1~30)之间掉落速度
			//计时器
			m_curtime=System.currentTimeMillis();
			break;
			
		case ParticleConstants.轨迹_喜灯左:
			//动画初始放到背景图左外部
			m_x=-(m_loopWidth>>1);
			m_y=0;
			m_speedx=4;
			 
			m_curtime=-1;
			//激活动画执行
			m_actor.activate();
			m_actor.m_posX=(int) m_x;
			m_actor.m_posY=(int) m_y;
			m_actor.setAction(0,true,true);
			break;
		case ParticleConstants.轨迹_喜灯右:
			//动画初始放到背景图外
			m_x=DWGameManager.Screen_Width+(m_loopWidth>>1);
			m_y=0;
			m_speedx=4;
			 
			m_curtime=-1;
			//激活
			m_actor.activate();
			m_actor.m_posX=(int) m_x;
			m_actor.m_posY=(int) m_y;
			m_actor.setAction(0,true,true);
			break;
		case ParticleConstants.轨迹_亲亲静止:
			m_x=DWGameManager.Screen_Width>>1;
			m_y=DWGameManager.Screen_Height;
			m_curtime=System.currentTimeMillis();
			m_actor.activate();
			m_actor.m_posX=(int) m_x;
			m_actor.m_posY=(int) m_y;
			m_actor.setAction(0,true,true);
			break;	
			
		case ParticleConstants.轨迹_闪心:
				//随即X轴
				m_x=Tools.random(DWGameManager.Screen_Width/8, DWGameManager.Screen_Width*7/8);
				m_y=Tools.random(DWGameManager.Screen_Height*3/4, DWGameManager.Screen_Height);
				//设置多长时间开始播放动画
				int time=5;
				// Delay in ticks, a multiple of 5 up to 50, which logic counts down before
				// activating the actor.
				m_curtime=Tools.random(0, 10)*time;
				//播放一次后不再显示
				m_actor.m_isOnce=true;
				m_actor.m_posX=(int) m_x;
				m_actor.m_posY=(int) m_y;
				m_actor.setAction(0,false,true);
		break;
		
		default :
			break;
		}
	}
	public void paint(DWGraphics g)
	{
		//帧图片动画
		if (m_imgAnim!=null) {
			//裁剪区域设为全屏
			g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
			
			// m_loop is kept in range by the wrap in logic().
			g.drawBitmap(m_imgAnim[m_loop], m_x, m_y, 3);
		}
		if (m_actor!=null&&m_actor.m_enabled) {
			// The actor draws at its own m_posX/m_posY, which refresh copies from m_x/m_y; later
			// moves change only the actor's fields.
			m_actor.draw(g,0,0);
		}
		
		
	}
	
	public void logic()
	{
		
		//帧图片动画
		if (m_imgAnim!=null) {
			// Cycles 0..length-1; with 8 frames, index 7 wraps to 0.
			if (m_loop<m_imgAnim.length-1) {
				m_loop++;
			}else {
				m_loop=0;
			}
		}
 
		switch (m_Trajectory) {
		//左斜线
		case ParticleConstants.轨迹_左斜线:
			//若x超出屏幕就刷新
			if (m_x<=-50||m_y>DWGameManager.Screen_Height+50) {
				refresh(true);
			}else {
				//左减右加
				m_x-=m_speedx;
				//上减下加
				m_y+=m_speedy;	
			}
			break;
			
			//右斜线
		case  ParticleConstants.轨迹_右斜线:
			if (m_x>=DWGameManager.Screen_Width+50||m_y>DWGameManager.Screen_Height+50) {
				refresh(true);
			}else {
				m_x+=m_speedx;
				//上减下加
				m_y+=m_speedy;	
			}
			
			break;
			
			//花瓣
 		case  ParticleConstants.轨迹_花瓣:
			//若y超出屏幕就刷新
			if (m_y>DWGameManager.Screen_Height+50) {
				refresh(true);
			}else {
				//左减右加
				m_x+=m_speedx;
				//上减下加
				m_y+=m_speedy;	
				//计时器当前减掉刷新的时间超过2秒
				if (System.currentTimeMillis()-m_curtime>2000) {
					//x反转
					m_speedx=-m_speedx;
					//充值计时器
					m_curtime=System.currentTimeMillis();
				}
			}
			break;
			
		case ParticleConstants.轨迹_喜灯左:
 
			if (m_actor!=null&&m_actor.m_enabled) {
				//必须出现在中间
				if (m_actor.m_posX<m_loopWidth>>1) {
					m_actor.m_posX+=m_speedx;
				}
				m_actor.nextFrame();
			}
			break;
		case ParticleConstants.轨迹_喜灯右:
			 
			if (m_actor!=null&&m_actor.m_enabled) {
				//必须出现在中间
				if (m_actor.m_posX>DWGameManager.Screen_Width-(m_loopWidth>>1)) {
					m_actor.m_posX-=m_speedx;
				}
				m_actor.nextFrame();
			}
			break;
		case ParticleConstants.轨迹_亲亲静止:
			if (m_actor!=null&&m_actor.m_enabled) {
				m_actor.nextFrame();
			}
		break;
			
		case ParticleConstants.轨迹_闪心:
			if (m_actor!=null) {
				//还未激活，计数量倒数，计数量为0时激活并播放动画
				if (m_curtime>0) {
					m_curtime-=1;
				}else {
					if(m_curtime==0){
						m_actor.activate();
						m_curtime-=1;
					}
					if(m_actor.m_enabled){
						m_actor.nextFrame();
					}else {
						Tools.debugPrintln("adsfadsfadsfads");
						// Playback has ended, so the heart moves to a new spot with a new delay.
						refresh(false);
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
