/*
 * Mail entry holding id, title, time text, read state, content, an attached item, money, and
 * sender and recipient names. clear resets it for reuse with a given recipient. getData formats a
 * millisecond time as "MM-dd". getTime builds today's local date as "yyMMdd", zero-padding the
 * month and day.
 */
package com.zalvetor.android.game.item;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MailItem {
	
	public static final byte 状态_未读 = 0x01;
	public static final byte 状态_已读 = 0x02;
	
	/**
	 * Inbox filter choices: show all mail, or only unread mail.
	 */
	public static final byte 收件显示_全部 = 0x00;
	public static final byte 收件显示_未读 = 0x01;
	
	public long m_id;                                                //ID
	public String m_title;                                          //邮件主题
	public String m_time;                                              //到达时间//到期时间
	public byte m_state;                                                //邮件状态 1:未读 2:已读
	
	public String m_content;                                           //邮寄内容
	public Item m_item;                                                //获得物品
	public long m_money;
	
	public String m_recvName;                                               //接收人姓名
	public String m_sendName;                                               //发送人姓名
	
	public boolean m_select;
	
	/**
	 * m_state and m_select are left as they were, so callers set them separately.
	 */
	public void clear(String recvName)
	{
		m_id = 0;
		m_title = null;
		m_time = null;
		m_content = null;
		
		m_recvName = recvName;
		m_sendName = null;
		m_item = null;
		
		m_money = 0;
	}
	/**
	 * Formats the time mday (milliseconds; 0 stands for now) as MM-dd, e.g. "07-26".
	 */
	public static final String getData(Long mday)   
	{
		// mday must not be null, because this comparison unboxes it.
		if (mday == 0)
			mday = System.currentTimeMillis();
		// A new formatter is built on each call and uses the device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
		String date = sDateFormat.format(new Date(mday));
		return date;
	}
	
	/**
	 * 取本机当前日期，结果格式为：yyMMdd，如 120726
	 * @return String
	 */
	public final static String getTime(){
		TimeZone tz = TimeZone.getDefault() ;
        Calendar ca = Calendar.getInstance(tz);//得到一个Calendar的实例
        String year=String.valueOf(ca.get(Calendar.YEAR));
        // Keeps only the last two digits of the year; for example, 2013 becomes "13".
        year=year.substring(2, year.length());
        String month=String.valueOf(ca.get(Calendar.MONTH)+1);              //获取西方的月份要加1
        String day=String.valueOf(ca.get(Calendar.DAY_OF_MONTH));
        String SysDate=null;
        // Each branch pads a month or day below 10 with "0". For example, March 5, 2013 gives "13"
        // + "03" + "05" = "130305".
        if(ca.get(Calendar.MONTH)+1<=9 && ca.get(Calendar.DAY_OF_MONTH)<=9)
        	SysDate=year+"0"+month+"0"+day;
        else if(ca.get(Calendar.MONTH)+1>9 && ca.get(Calendar.DAY_OF_MONTH)>9)
        	SysDate=year+month+day;
        else if(ca.get(Calendar.MONTH)+1<=9 && ca.get(Calendar.DAY_OF_MONTH)>9)
        	SysDate=year+"0"+month+day;
        else if(ca.get(Calendar.MONTH)+1>9 && ca.get(Calendar.DAY_OF_MONTH)<=9)
        	SysDate=year+month+"0"+day;
        else SysDate = "NONE";
       
        return SysDate; 
	}
}
