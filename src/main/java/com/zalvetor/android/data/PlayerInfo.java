/*
 * Fills a player profile from a data stream in one pass. It reads the identity strings, experience
 * and level, then a counted list of typed item values, then a counted list of skills whose icons
 * are resolved as they are read. The fields are public and overwritten in place, so readFrom is
 * the only step that fills them.
 */
package com.zalvetor.android.data;

import com.zalvetor.android.game.IconManager;
import com.zalvetor.android.pay.Logger;

import java.io.DataInputStream;
import java.io.IOException;

public final class PlayerInfo {

	public long exp = 0;
	public byte itemCount;
	public long[] itemValues = null;
	public String key = null;
	public byte level = 0;
	public String name = null;
	public String description = null;
	public byte[] itemTypes = null;
	public com.zalvetor.android.game.model.Skill[] skills = null;
	public byte skillCount;

	public final void readFrom(DataInputStream dis) throws IOException {
		Logger.log();
		key = dis.readUTF();
		String s = "key = " + key;
		Logger.log();
		name = dis.readUTF();
		s = "name = " + name;
		Logger.log();
		description = dis.readUTF();
		s = "" + description;
		Logger.log();
		exp = dis.readLong();
		s = "" + exp;
		Logger.log();
		// Experience arrives scaled down by ten, so a wire value of 125 is stored as 1250.
		exp *= 10;
		level = dis.readByte();
		s = "" + level;
		Logger.log();
		itemCount = dis.readByte();
		s = "" + itemCount;
		Logger.log();
		// Counts are signed bytes. A zero or negative count reads nothing and leaves the array
		// fields as they were, which is null on a fresh object.
		if (itemCount > 0) {
			itemTypes = new byte[itemCount];
			itemValues = new long[itemCount];
			// Each item is a byte type followed by a long value, kept at the same index in the two
			// arrays.
			for (byte i = 0; i < itemCount; i++) {
				itemTypes[i] = dis.readByte();
				s = "" + i + "" + itemTypes[i];
				Logger.log();
				itemValues[i] = dis.readLong();
				s = "" + i + "" + itemValues[i];
				Logger.log();
			}
		}
		skillCount = dis.readByte();
		s = "" + skillCount;
		Logger.log();
		if (skillCount > 0) {
			skills = new com.zalvetor.android.game.model.Skill[skillCount];
			for (byte j = 0; j < skillCount; j++) {
				com.zalvetor.android.game.model.Skill skill = new com.zalvetor.android.game.model.Skill();
				skill.key = dis.readUTF();
				s = "" + j + "" + "key = " + skill.key;
				Logger.log();
				skill.name = dis.readUTF();
				s = "" + j + "" + "name = " + skill.name;
				Logger.log();
				// The icon id is a short. The icon is looked up right away, so every stored skill
				// already carries its icon object.
				skill.iconId = dis.readShort();
				IconManager.getInstance();
				skill.icon = IconManager.getIcon(skill.iconId);
				s = "" + j + "" + "icon = " + skill.iconId;
				Logger.log();
				skill.num = dis.readInt();
				s = "" + j + "" + "num = " + skill.num;
				Logger.log();
				skills[j] = skill;
			}
		}
		Logger.log();
	}
}
