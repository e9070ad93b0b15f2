/*
 * A slot in a role bag, equip column or warehouse, holding an optional Item with its column type
 * and index. Drawing and shortcut actions go to the item when one is present; an empty cell draws
 * nothing and reports its shortcut action as true.
 */
package com.zalvetor.android.game;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.game.item.Item;

public class Cell implements IIcon,IShortcutObject
{
	public static final byte 				TYPE_COLUMN_ROLEBAG		= 0;
	public static final byte 				TYPE_COLUMN_EQUIP		= 1;
	public static final byte 				TYPE_COLUMN_WAREHOUSE	= 2;
	
	public static final byte				SIZE_ROLEBAG_COLUMN		= 5;

	public static final byte 				INDEX_ROLEBAG_ALL		= 0;
	public static final byte 				INDEX_ROLEBAG_EQUIP		= 1;
	public static final byte 				INDEX_ROLEBAG_CONSUME	= 2;
	public static final byte 				INDEX_ROLEBAG_GEM		= 3;
	public static final byte 				INDEX_ROLEBAG_OTHER		= 4;
	
	public  Item 							m_item;
	public int 								m_column_type;
	public int 								m_index;

	public boolean 							m_selected;
	

	public Cell(){
			
	}
	public Cell(byte column_type,int index){
		m_index = index;
		m_column_type = column_type;
	}
	public Cell(Item item ,byte column_type , int index)
	{
		m_item = item;
		m_column_type = column_type;
		m_index  = index;
	}
	public void setCell(Item item ,byte column_type , int index)
	{
		m_item = item;
		m_column_type = column_type;
		m_index  = index;
	}
	/**
	 * Copies the column type and index and stores the item's Clone result; a null item stays null.
	 */
	public Cell Clone(){
		Cell cell = new Cell();
		cell.m_column_type = m_column_type;
		cell.m_index  = m_index;
		if(m_item != null)
			cell.m_item = m_item.Clone();
		else
			cell.m_item = null;
			
		
		return cell;
	}
	public void setCell(int index){
		m_index  = index;
	}
	public void setCell(Item item ,byte column_type , int index,int specialType)
	{
		m_item = item;
		m_column_type = column_type;
		m_index  = index;
	}

	public void dispose()
	{
		m_item = null;
	}
	
	public void drawIcon(DWGraphics g, int x, int y,
			int width, int height, int anchor) {
		
		if (m_item != null)
		{
			m_item.drawIcon(g, x, y, width, height, anchor);
		}
		
		// No guard is needed here because drawNumber returns early for an empty cell or a single
		// item.
		drawNumber(g, x, y, width, height);
	}
	
	
	@Override
	public void drawIcon(DWGraphics g, int x, int y,
			int width, int height, float iconScaleW,float iconScaleH, int anchor) {
		
		// Unlike the unscaled overload, this one draws no stack count.
		if (m_item != null)
		{
			m_item.drawIcon(g, x, y, width, height,iconScaleW,iconScaleH, anchor);
		}
		
		
	}
	
	public void drawNumber(DWGraphics g, int x, int y,
			int width, int height)
	{
		// Only stacks of two or more get a number; counts of 0 or 1 are not shown.
		if(m_item == null || m_item.m_num <=1)
			return;
		
		// Treats x,y as the icon centre, so the text starts at the left edge and its top sits one
		// font height above the bottom edge; for x=100, y=200, a 40x40 icon and a 12 px font, it
		// draws at (80, 208).
		float temp_x = x-(width>>1);
		float temp_y = (height>>1)-DWFont.getDefaultFont().getHeight()+y;
		
		String temp = m_item.m_num+"";
		g.drawString(temp, -1, temp_x, temp_y, 0);
		
	}
	@Override
	public boolean doShortcutAction() {
	
		return m_item == null?true:m_item.doShortcutAction();
	}
	@Override
	public boolean doShortcutAction(Role role) {
		return m_item == null?true:m_item.doShortcutAction(role);
	}
}
