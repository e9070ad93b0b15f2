/*
 * Reads tutorial guide steps from a data stream and shows them one at a time on controls.
 * recvGuide replaces the list and shows the first step at once if it has no wait. waitGuide is
 * called repeatedly to count down a step's wait, or to retry showing it while m_waiting is set.
 * nextFrame closes the shown control and moves to the next step. m_parent holds the control
 * returned by the last setGuide and is closed before another step replaces it. openInterface maps
 * an interface name to opening a window or sending a server request.
 */
package com.zalvetor.android.uicontrols;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIGetMoney;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class DWGuideAttention {
	public CopyOnWriteArrayList<DWGuideObject> m_guide_list = new CopyOnWriteArrayList<DWGuideObject>();
	/**当前引导下标**/
	public int m_guide_index = 0;
	/**引导父容器**/
	public DWControl m_parent = null;

	/**读取引导信息**/
	public void recvGuide(DataInputStream dis) throws IOException{
		Tools.debugPrintln("读取用户引导开始!");
		m_guide_list.clear();
		if( m_parent != null ){
			m_parent.closeGuide(); 
		}
		m_guide_index = 0;
		// The count is a signed byte, so 128 or more reads as negative and no steps are loaded.
		byte len = dis.readByte();
		for( byte i=0; i < len; i++ ){
			DWGuideObject _obj = new DWGuideObject();
			// 界面
			_obj.m_interface = dis.readUTF(); 
			Tools.debugPrintln("界面 : " + _obj.m_interface );
			// 元素
			_obj.m_element = dis.readUTF();
			Tools.debugPrintln("元素 : " + _obj.m_element );
			// 方向
			_obj.m_direct = dis.readByte();
			Tools.debugPrintln("方向 : " + _obj.m_direct );
			// 信息
			_obj.m_message = dis.readUTF();
			Tools.debugPrintln("信息 : " + _obj.m_message );
			// 下次等待时间
			_obj.m_wait_next = dis.readByte();
			// Integer division rounds the wait down to a multiple of ten: 25 becomes 20, and 7
			// becomes 0, which shows the step without waiting.
			_obj.m_wait_next = (_obj.m_wait_next/10)*10;
			Tools.debugPrintln("下次等待时间 : " + _obj.m_wait_next );
			
			// Only the first step is shown here; later steps are shown through nextFrame or
			// waitGuide.
			if( i == 0 && _obj.m_wait_next <= 0 ){
				m_parent = _obj.setGuide();
			}
			m_guide_list.add( _obj );
		}
		Tools.debugPrintln("读取用户引导结束!");
	}
	
	/**得到当前引导对象**/
	public DWGuideObject getCurrentGuideObject(){
		// Returns null when the list is empty or the index is out of range.
		if( m_guide_list.size() > 0 && m_guide_index > -1 && m_guide_index < m_guide_list.size() )
			return m_guide_list.get(m_guide_index);
		return null;
	}
	
	/**得到引导对象**/
	public DWGuideObject getGuideObject(int index){
		if( m_guide_list.size() > 0 && index > -1 && index < m_guide_list.size() )
			return m_guide_list.get(index);
		return null;
	}
	
	/**等待下一帧**/
	public void waitGuide(){
		DWGuideObject _object = getCurrentGuideObject();
		if( _object == null ) return;
		// The wait counts down once per waitGuide call, so a wait of 20 shows the step on the
		// twentieth call.
		if( _object.m_wait_next > 0 ){
			--_object.m_wait_next;
			if( _object.m_wait_next <= 0 ){
				m_parent = _object.setGuide();
				_object.m_wait_time = 0; 
			}
		}else if( _object.m_waiting ){ // 等待元素出现后展示
			m_parent = _object.setGuide();
			_object.m_wait_time++;
			if( _object.m_wait_time > 100 || m_parent != null ){
				_object.m_wait_time = 0;
				_object.m_waiting = false; 
			}
		}
	}
	
	/**下一帧**/
	public boolean nextFrame(){
		if( m_parent != null ){
			m_parent.closeGuide();
		}
		// On the last step this returns false, but the current control has already been closed
		// above.
		if( m_guide_index < m_guide_list.size()-1 ){
			m_guide_index++;
			DWGuideObject _object = getCurrentGuideObject();
			// Steps that still have a wait are left for waitGuide to show.
			if( _object.m_wait_next <= 0 && _object != null ){
				m_parent = _object.setGuide();
				_object.m_wait_time = 0; 
			}
			return true;
		}
		return false;
	}
	
	/**打开引导对应的界面**/
	public static void openInterface( String interfaces,String element ){
		// Null, empty and unknown names do nothing; each known name either opens a local window or
		// sends a request to the server.
		if( interfaces == null  ) return;
		if( interfaces.equals("") ) return;
		if( interfaces.equals("tree") ){
			DWGameManager.getInstance().getSendMessage().sendYQSInto(DWGameManager.getInstance().m_role.m_gameId);
			DWGameManager.getInstance().getSendMessage().sendYQSFriendList((byte) 0, 0, UIGetMoney.num);
		}else if( interfaces.equals("temple") ){

			UIWindows.getInstance().m_jiming.open((byte) 0);
		}else if( interfaces.equals("drug") ){

			DWGameManager.getInstance().getSendMessage().sendNeiDangOpenWindow();
		}else if( interfaces.equals("pet") ){

			DWGameManager.getInstance().getSendMessage().sendChongWuOpenWin();
		}else if( interfaces.equals("family") ){
			// 家族 
			UIWindows.getInstance().m_family.open((byte) 0);
		}else if( interfaces.equals("social") ){
			// 人脉
			DWGameManager.getInstance().getSendMessage().sendSocialList((byte) 0, 0, 5);
		}else if( interfaces.equals("forge") ){
			// 天工 
			UIWindows.getInstance().m_tiangong.open((byte) 0);
		}
	}
}
