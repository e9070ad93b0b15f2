/*
 * Holds one combat skill tied to a Role. read() fills it from a binary record, the two drawIcon
 * overloads render its icon with a cooldown cover, and doShortcutAction(Role) either casts it or
 * falls back to auto attack. read() must consume the stream in exactly the order the record is
 * written. The same record can also build a one-step chain to the skill's next level. m_cd
 * together with m_lastUsedTime decides whether any part of the icon is covered and how much.
 */
package com.zalvetor.android.game.skill;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.game.IIcon;
import com.zalvetor.android.game.IShortcutObject;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.Role;

import java.io.DataInputStream;
import java.io.IOException;

public class RoleCombatSkill extends CombatSkill implements IIcon,IShortcutObject {
public String m_id;
public String m_name;
public int m_level = 0;
public int m_levelMax = 0;
public int m_need_sp;
public String m_description;
public int m_consumption = 0;//消耗
private Bitmap m_icon;
public int m_cd = 0;//cd 单位是秒
public int m_range = 0;//攻击距离
/**
 * Millisecond timestamp compared with System.currentTimeMillis() in drawIcon; while it stays 0 the
 * elapsed time is far larger than any cooldown, so no cover is drawn.
 */
public long m_lastUsedTime = 0;
/**
 * Filled by read() only when the record flags a next level; that instance gets data but no icon
 * and no next level of its own.
 */
public RoleCombatSkill m_next_lvl_skill;
/**
 * Reads every field in a fixed order that must match the stream byte for byte; adding, removing or
 * reordering one read shifts all later fields. m_id is not read for this skill, only for the
 * next-level record. Synchronized like dispose(), so the two never interleave on one instance.
 */
public synchronized void read(DataInputStream dis) throws IOException
{
	m_name = dis.readUTF();
	m_description = dis.readUTF();
	m_level  = dis.readByte();
	m_levelMax = dis.readByte();
	m_need_sp = dis.readInt();
	int imgId = dis.readShort();
	// If getIcon yields null, both drawIcon overloads return at once and nothing is drawn.
	m_icon = IconManger.getInstance().getIcon(imgId);
	m_type = dis.readByte();
	m_targetType = dis.readByte();	
	m_consumption = dis.readInt();
	m_cd = dis.readInt();
	m_castingTime = dis.readShort();
	m_range = dis.readShort();
	m_castSrcActionId = dis.readByte();			
	m_castSrcEffectId = dis.readByte();	
	m_castSrcSoundId = dis.readByte();	
	m_singActionId=dis.readByte();
	m_singEffectId = dis.readByte();
	m_singSoundId = dis.readByte();
	m_castTgtEffectId = dis.readByte();
	m_castTgtSoundId = dis.readByte();
	m_castProcEffectId = dis.readByte();
	m_castProcSoundId = dis.readByte();
	m_castSpecEffectId = dis.readByte();
	m_castSpecSoundId = dis.readByte();
	
	
	// Any nonzero byte means a second record for the next level follows; zero ends the read and
	// disposes and drops any earlier next-level skill.
	boolean has_next_lvl_skill = dis.readByte() != 0;
	if (!has_next_lvl_skill)
	{
		if (m_next_lvl_skill!=null)
		{
			m_next_lvl_skill.dispose();
			m_next_lvl_skill = null;
		}
		return;
	}
	// A fresh instance replaces any previous one; its fields follow the same order as above, with
	// an id read first.
	m_next_lvl_skill = new RoleCombatSkill();
	m_next_lvl_skill.m_id = dis.readUTF();
	m_next_lvl_skill.m_name = dis.readUTF();
	m_next_lvl_skill.m_description = dis.readUTF();
	m_next_lvl_skill.m_level = dis.readByte();
	m_next_lvl_skill.m_levelMax = dis.readByte();
	m_next_lvl_skill.m_need_sp= dis.readInt();
	// the next level's icon id is read but not loaded
	imgId = dis.readShort();
	m_next_lvl_skill.m_type = dis.readByte();
	m_next_lvl_skill.m_targetType = dis.readByte();
	m_next_lvl_skill.m_consumption = dis.readInt();
	m_next_lvl_skill.m_cd = dis.readInt();
	m_next_lvl_skill.m_castingTime = dis.readShort();
	m_next_lvl_skill.m_range = dis.readShort();
	m_next_lvl_skill.m_castSrcActionId = dis.readByte();
	m_next_lvl_skill.m_castSrcEffectId = dis.readByte();
	m_next_lvl_skill.m_castSrcSoundId = dis.readByte();
	m_next_lvl_skill.m_singActionId = dis.readByte();
	m_next_lvl_skill.m_singEffectId = dis.readByte();
	m_next_lvl_skill.m_singSoundId = dis.readByte();
	m_next_lvl_skill.m_castTgtEffectId = dis.readByte();
	m_next_lvl_skill.m_castTgtSoundId = dis.readByte();
	m_next_lvl_skill.m_castProcEffectId = dis.readByte();
	m_next_lvl_skill.m_castProcSoundId = dis.readByte();
	m_next_lvl_skill.m_castSpecEffectId = dis.readByte();
	m_next_lvl_skill.m_castSpecSoundId = dis.readByte();
}

public synchronized void dispose() 
{
	m_name = null;
}

public void cooldown() {

}
// anchor bits: 8 right, 1 horizontal center, 0x20 bottom, 2 vertical center; 20 is top | left
@Override
public void drawIcon(DWGraphics g, int x, int y, int w, int h, int anchor) {
	if(m_icon == null) 
		return;
	int width = m_icon.getWidth();
	int height = m_icon.getHeight();
	// Shifts the top-left corner by the bitmap's own size, ignoring w and h. Example: a 40x40 icon
	// with anchor 1|2 at (100,100) is drawn from (80,80).
	if ((anchor & 8) != 0) {
		x -= width;
	}
	if ((anchor & 1) != 0) {
		x -= width / 2;
	}
	if ((anchor & 0x20) != 0) {
		y -= height;
	}
	if ((anchor & 2) != 0) {
		y -= height / 2;
	}
	g.drawBitmap(m_icon, x, y, 20);
	if(m_cd <= 0)
		return;
		// cooldown cover sweeping clockwise from the top
		long time = System.currentTimeMillis() - m_lastUsedTime;
		// m_cd * 1000l is computed in long. Example: m_cd 10 and 2500 ms since use give a start
		// angle of -90+90=0 and a sweep of 270, so three quarters stay covered; the cover is gone
		// at 10000 ms.
		long t = m_cd * 1000l;
		if(time < t){
			g.setColor(SkillConstants.COLOR_CD_COVER);
			g.fillArc(x, y, width, height, -90 + 360 * (time)/t, 360 - 360 * (time)/t);
		}

}
@Override
public void drawIcon(DWGraphics g, int x, int y, int w, int h, float scale,float scaleY, int anchor) {
	if(m_icon == null) 
		return;
	// Size comes from w, h and the two scales, not from the bitmap. The compound -= casts back to
	// int and drops fractions: x 100, width 45.5, anchor 1 gives 77.
	float width = w * scale;
	float height = h * scaleY;
	
	if ((anchor & 8) != 0) {
		x -= width;
	}
	if ((anchor & 1) != 0) {
		x -= width / 2;
	}
	if ((anchor & 0x20) != 0) {
		y -= height;
	}
	if ((anchor & 2) != 0) {
		y -= height / 2;
	}
	g.drawBitmap(m_icon, x, y, width, height, 20);
	if(m_cd <= 0)
		return;
		long time = System.currentTimeMillis() - m_lastUsedTime;
		long t = m_cd * 1000l;
		if(time < t){
			g.setColor(SkillConstants.COLOR_CD_COVER);
			g.fillArc(x, y, width, height, -90 + 360 * (time)/t, 360 - 360 * (time)/t);
		}

}
@Override
public String toString() {
	return "RoleCombatSkill [m_id=" + m_id + ", m_name=" + m_name
			+ ", m_level=" + m_level + "]";
}

@Override
public boolean doShortcutAction(){
	// The no-argument form does nothing and reports success.
	return true;
}
@Override
public boolean doShortcutAction(Role role) {
	// Casts when the role allows it against its current target. Otherwise 吟唱 and 瞬发 skills start
	// auto attack, other types do nothing, and false is returned in both of those cases.
	if(role.canUseCombatSkill(this, role.m_targetActor)){
		role.useCombatSkill(this);
		return true;
	}else{
		if(m_type == SkillConstants.吟唱 || this.m_type == SkillConstants.瞬发){
			
			role.initAutoAttack(this);//自动攻击
		}
		
		return false;
	}
	
	
}
}
