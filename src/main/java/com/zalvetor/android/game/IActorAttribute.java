/*
 * Exposes HP and MP values plus indexed attributes that can be read, set or increased.
 */
package com.zalvetor.android.game;

public interface IActorAttribute {

	public int getHp();

	public int getMp();

	public int getAttr(int index);

	public void setAttr(int index, int value);

	public void addAttr(int index, int value);
}
