/*
 * Builds chat entries either from local input or from a server stream, and renders each one into a
 * marked-up line of text. The per-channel factories send the local role's name as sender with
 * ID_NONE through createChatItemBySelf. readChatInfos reads the sender from the stream and names
 * the local role as receiver. Both routes end in createChatItem, which renders m_content through
 * changeContent. Both routes read DWGameManager's role, so that role must be set before either is
 * called.
 */
package com.zalvetor.android.ui;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class ChatItem 
{
	/**
	 * A sender id equal to ID_SYSTEM makes changeContent replace the sender name with a fixed
	 * system label; ID_NONE is what each To-channel factory passes.
	 */
	public static final long ID_SYSTEM = 0;
	public static final long ID_NONE = -1;
	/**
	 * changeContent and getColor switch on these codes; a code without a case, such as TYPE_QUAN
	 * or 3, renders as empty content.
	 */
	public static final byte TYPE_XI = 0;
	public static final byte TYPE_SI = 1;
	public static final byte TYPE_TEAM = 2;
	public static final byte TYPE_QU = 4;
	public static final byte TYPE_WORLD = 5;
	public static final byte TYPE_FAMILY = 6;
	public static final byte TYPE_REALM=7;
	public static final byte TYPE_QUAN = -1;
	
	public byte m_type;
	public long m_id_sender;
	public String m_name_sender;
	public String m_name_recver;
	public String m_content;
	public String[] m_contents;
	
	private int m_color;
	
	/**
	 * Uses the local role's name as sender; the receiver string is stored in m_name_recver but
	 * never appears in the rendered content.
	 */
	static public ChatItem createChatItemBySelf(byte type,String name_recver,String content,long id)
	{
		return createChatItem(type,
				id,
				DWGameManager.getInstance().m_role.m_name,
				name_recver,
				content);		
	}
	
	static public ChatItem createChatItemToWorld(String content)
	{
		return ChatItem.createChatItemBySelf(ChatItem.TYPE_WORLD,
				"【世】",
				content,
				ChatItem.ID_NONE);
	}
	
	static public ChatItem createChatItemToRealm(String content)
	{
		return ChatItem.createChatItemBySelf(ChatItem.TYPE_REALM,
				"【阵】",
				content,ChatItem.ID_NONE);
	}
	
	static public ChatItem createChatItemToFamily(String content)
	{
		return ChatItem.createChatItemBySelf(ChatItem.TYPE_FAMILY,
				"【家】",
				content,
				ChatItem.ID_NONE);			
	}
	
	static public ChatItem createChatItemToTeam(String content)
	{
		return ChatItem.createChatItemBySelf(ChatItem.TYPE_TEAM, 
				"【队】", 
				content, 
				ChatItem.ID_NONE);
	}
	
	static public ChatItem createChatItemToQu(String content)
	{
		return ChatItem.createChatItemBySelf(ChatItem.TYPE_QU, 
				"【区】",
				content, 
				ChatItem.ID_NONE);
	}
	/**
	 * m_content is rendered once, here; changing m_type or the names afterwards does not update
	 * it.
	 */
	static public ChatItem createChatItem(byte type,
								long id_sender,
								String name_sender,
								String name_recver,
								String content)
	{
		ChatItem chatItem = new ChatItem();
		chatItem.m_type = type;
		chatItem.m_id_sender = id_sender;
		chatItem.m_name_sender = name_sender;
		chatItem.m_name_recver = name_recver;
		chatItem.m_content = changeContent(type,id_sender,name_sender,name_recver,content);
		
		Tools.debugPrintln("chatItem.m_content="+chatItem.m_content);
		
		return chatItem;
	}
	
	/**
	 * Stream order is a type byte, a sender long, the sender name as UTF, then the content as UTF;
	 * a short stream throws before any item is built.
	 */
	public static final ChatItem readChatInfos(DataInputStream dis) throws IOException
	{
		byte type = dis.readByte();
		long id_sender = dis.readLong();
		String name_sender = dis.readUTF();
		String content = dis.readUTF();
		return ChatItem.createChatItem(type, id_sender, name_sender,
				DWGameManager.getInstance().m_role.m_name, content);
	}
	
	private static final String changeContent(byte type,
			long id_sender,
			String name_sender,
			String name_recver,
			String content)
	{
		// The rename happens before the switch, so every case shows the system label when the id
		// is 0.
		if(id_sender==ChatItem.ID_SYSTEM)
			name_sender = "系统";
			
		StringBuffer stringBuffer = new StringBuffer();
		
		// Each case emits the same shape: a coloured channel tag, a player mark carrying the
		// sender id, a colon, then the raw content. For TYPE_TEAM, id 42, name A and content hi,
		// the result is <mark c=05b50c>【队】</mark><mark t=p,i=42>A</mark>:hi. The channel tag comes
		// from the type, not from the receiver string.
		switch(type)
		{
			case ChatItem.TYPE_WORLD:
				stringBuffer.append("<mark c=eaec64>")
				.append("【世】")
				.append("</mark>")
				.append("<mark t=p,i=").append(id_sender).append(">")		
				.append(name_sender).append("</mark>")
				.append(":")
				.append(content);
				break;
				
				
			case ChatItem.TYPE_SI:
				stringBuffer.append("<mark c=ee2075>")
				.append("【私】")
				.append("</mark>")
				.append("<mark t=p,i=").append(id_sender).append(">")		
				.append(name_sender).append("</mark>")
				.append(":")
				.append(content);
				break;
				
			case ChatItem.TYPE_REALM:
				stringBuffer.append("<mark c=9c89fd>")
				.append("【阵】")
				.append("</mark>")
				.append("<mark t=p,i=").append(id_sender).append(">")		
				.append(name_sender).append("</mark>")
				.append(":")
				.append(content);
				break;
				
				
			case ChatItem.TYPE_XI:
				stringBuffer.append("<mark c=ff0000>")
				.append("【系】")
				.append("</mark>")
				.append("<mark t=p,i=").append(id_sender).append(">")		
				.append(name_sender).append("</mark>")
				.append(":")
				.append(content);
				break;
				
				
			case ChatItem.TYPE_TEAM:
				stringBuffer.append("<mark c=05b50c>")
				.append("【队】")
				.append("</mark>")
				.append("<mark t=p,i=").append(id_sender).append(">")		
				.append(name_sender).append("</mark>")
				.append(":")
				.append(content);
				break;
				
			case ChatItem.TYPE_QU:
				stringBuffer.append("<mark c=eaec64>")
				.append("【区】")
				.append("</mark>")
				.append("<mark t=p,i=").append(id_sender).append(">")		
				.append(name_sender).append("</mark>")
				.append(":")
				.append(content);
				break;
				
			case ChatItem.TYPE_FAMILY:
				stringBuffer.append("<mark c=ff6b00>")
				.append("【族】")
				.append("</mark>")
				.append("<mark t=p,i=").append(id_sender).append(">")		
				.append(name_sender).append("</mark>")
				.append(":")
				.append(content);
				break;
		}
		
		// A type with no case appends nothing, so the result is an empty string.
		return stringBuffer.toString();
	}
	
	/**
	 * Returns 0xffe748f1 for types without a case, such as TYPE_SI and TYPE_QUAN. TYPE_WORLD and
	 * TYPE_XI share one colour, and TYPE_QU and TYPE_REALM share another.
	 */
	private int getColor()
	{
		int color = 0xffe748f1;
		
		switch(m_type)
		{
			case ChatItem.TYPE_WORLD:
				color = 0xfff3c743;
				break;
				
			case ChatItem.TYPE_TEAM:
				color = 0xff9196ff;
				break;
				
			case ChatItem.TYPE_QU:
				color = 0xfff5e9c4;
				break;
				
			case ChatItem.TYPE_XI:
				color = 0xfff3c743;
				break;
				
			case ChatItem.TYPE_FAMILY:
				color = 0xff67d267;
				break;
			case ChatItem.TYPE_REALM:
				color=0xfff5e9c4;
				break;
		}
		return color;
	}
}
