/*
 * Maps a head's type byte to a concrete resource class and fills a new instance from raw bytes
 * through its read method. The type, directory and extension constants are also what
 * DWSerializable.readHead uses to turn stored urls into relative paths.
 */
package com.zalvetor.android.core.resource;

import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.core.object.Background;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.game.Npc;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class DWSerializableFactory
{

	public static final byte RESOURCE_TYPE_PNG = 1;
	public static final byte RESOURCE_TYPE_ANIM = 2;
	public static final byte RESOURCE_TYPE_BG = 3;
	public static final byte RESOURCE_TYPE_ACTOR = 4;
	public static final byte RESOURCE_TYPE_ROLE = 5;
	public static final byte RESOURCE_TYPE_NPC = 6;
	public static final byte RESOURCE_TYPE_ITEM = 7;
	public static final byte RESOURCE_TYPE_SCENE = 8;
	public static final byte RESOURCE_TYPE_SOUND = 9;
	public static final String EXTENSION_IMG = ".gnp";
	public static final String EXTENSION_ANIM = ".anim";
	public static final String EXTENSION_BG = ".bg";
	public static final String EXTENSION_AC = ".ac";
	public static final String EXTENSION_SCENE = ".scn";
	public static final String EXTENSION_SOUND = ".ogg";
	public static final String DIR_IMG = "/img/";
	public static final String DIR_ANIM = "/anim/";
	public static final String DIR_BG = "/bg/";
	public static final String DIR_AC = "/ac/";
	public static final String DIR_SCENE = "/scene/";
	public static final String DIR_SOUND = "/sound/";


	/**
	 * Returns null when parsing fails, after logging the failing head's type and url. Any type
	 * without a case here, such as sound, item or role, also ends in the catch block and returns
	 * null.
	 */
	public static final DWSerializable convert(Resource res, ResHead head, byte data[])
	{
		DWSerializable result = null;
		switch (head.m_type)
		{
		case RESOURCE_TYPE_PNG:
			result = new DWBitmap();
			break;
		case RESOURCE_TYPE_ANIM:
			result = new Animation();
			break;
		case RESOURCE_TYPE_BG:
			result = new Background();
			break;
		case RESOURCE_TYPE_ACTOR:
			result = new Actor();
			break;
		case 6:
			result = new Npc();
			break;
		case RESOURCE_TYPE_SCENE:
			result = new Scene();
			break;
		}
		try{
			// Every read implementation takes a DataInputStream, so the byte array is wrapped
			// before parsing.
			ByteArrayInputStream bas = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bas);
			result.read(res,dis);
			dis.close();
			bas.close();
		}catch(Exception e){
			Tools.debugPrintln("type : "+head.m_type);
			Tools.debugPrintln("url : "+head.m_url);
			Tools.debug(e);
			result = null;
		}
		return result;
	}
}
