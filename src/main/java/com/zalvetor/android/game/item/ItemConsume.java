/*
 * A consumable whose shortcut action scans the bag cells for an item with the same key and, when
 * that stack's count is above zero, sends a use command with that cell's column type and index.
 */
package com.zalvetor.android.game.item;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.utils.Tools;

public class ItemConsume extends Item {
	
	//CD类型
	public int m_cd_type;
	
	//cd时间
	public long m_time_cd;
	
	@Override
	public boolean doShortcutAction() 
	{
		Tools.debugPrintln("ItemConsume 进了使用");
		
		//背包容器
		Cell[] cells = DWGameManager.getInstance().m_role.getCells(0);
		
		if(cells == null || cells.length <= 0)
			return true;
		
		Cell object;
		Item item;
		final int length = cells.length;
		for (int i=0;i<length;i++){
			
			object = cells[i];
			// Each cell is dereferenced without a null check; only cells with no item are skipped.
			item = object.m_item;
			
			if(item == null)
				continue;
			
			if(item.m_key.equals(m_key)) {

				if(item.m_num > 0) {
					
					//发送快捷栏物品使用协议
					DWGameManager.getInstance().getSendMessage().sendOperaterCellMenuCommand(16013, (byte)object.m_column_type, object.m_index);
				} else {
					Tools.debugPrintln("快捷键使用消耗道具数量不足！");
				}
				
				// Stops at the first stack with a matching key even when its count is zero, so
				// later stacks with the same key are not tried.
				return true;
			}
		}
		
		
		
		// True is returned whether or not a matching item was found.
		return true;
	}
	@Override
	public boolean doShortcutAction(Role role) 
	{
		return true;
	}
}
