/*
 * Decodes one chat record from a data stream and renders it as a markup string for display. read
 * pulls the wire fields in a fixed order, takes the server name from the current player rather
 * than the stream, and hands everything to create. create stores the raw fields, then builds the
 * text from a colored bracketed tag per message type, an optional title number, a name link and
 * the message body. isReserved decides whether the link uses style "a" or "p" and whether the body
 * gets an extra closing mark.
 */
package com.zalvetor.android.data;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.pay.Logger;

import java.io.DataInputStream;
import java.io.IOException;

public final class ChatMessage {

	/**
	 * Names that isReserved matches; the check is a plain equals against each entry.
	 */
	private static final String[] emptyMarkers = { "", "", "" };
	public byte type;
	public long id;
	public String name;
	public byte flag;
	public String text;
	public String serverName;

	/**
	 * Field order must match the sender: type, id, name, flag, title level, then text. A stream
	 * that ends early surfaces as the IOException from DataInputStream.
	 */
	public static final ChatMessage read(DataInputStream dis)
			throws IOException {
		byte type = dis.readByte();
		long id = dis.readLong();
		String name = dis.readUTF();
		byte flag = dis.readByte();
		byte titleLevel = dis.readByte();
		String text = dis.readUTF();
		return create(type, id, name, GameApp.getInstance().player.serverName,
				text, flag, titleLevel);
	}

	public static ChatMessage create(byte type, long id, String name,
			String serverName, String text, byte flag, byte title_level) {
		ChatMessage msg = new ChatMessage();
		msg.type = type;
		msg.id = id;
		msg.name = name;
		msg.serverName = serverName;
		msg.flag = flag;

		// Only the rendered text is affected: msg.name above keeps the name as received, while an
		// id of 0 drops the name from the link.
		name = (id == 0 ? "" : name);

		// A flag of 1 adds one to the number written after the tag, so 18 becomes 19.
		int extraSpace = (flag == 1 ? 1 : 0);

		// Reserved names get an extra closing mark appended to the body before it is placed in the
		// buffer.
		if (isReserved(name)) {
			text += "</mark>";
		}
		String utfStyle = (isReserved(name) ? "a" : "p");
		StringBuffer buffer = new StringBuffer();
		// With a title, the number after the tag is the title level plus 19, concatenated with 18
		// plus extraSpace. For level 2 and flag 1 that is "21" then "19", giving "2119". Cases 0
		// and 8 close the link as "i=>" without the id.
		if (title_level > 0) {
			switch (type) {
			case 0:
			case 8:
				buffer.append("<mark c=ff0000>[系]</mark><mark t=p,i=>")
						.append(name).append("</mark>:").append(text);
				break;
			case 1:
				buffer.append("<mark c=ee2075>[私]</mark>")
						.append((title_level + 19)
								+ "" + (18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 2:
				buffer.append("<mark c=05b50c>[队]</mark>")
						.append((title_level + 19)
								+ "" + (18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 4:
				buffer.append("<mark c=eaec64>[区]</mark>")
						.append((title_level + 19)
								+ "" + (18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 5:
				buffer.append("<mark c=eaec64>[世]</mark>")
						.append((title_level + 19)
								+ "" + (18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 6:
				buffer.append("<mark c=ff6b00>[族]</mark>")
						.append((title_level + 19)
								+ "" + (18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 7:
				buffer.append("<mark c=9c89fd>[阵]</mark>")
						.append((title_level + 19)
								+ "" + (18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			// Types without a case, such as 3, append nothing here or in the untitled switch, so
			// text ends up as an empty string.
			default:
				break;
			}
		} else {
			// Without a title, only 18 plus extraSpace is written, for example "18" for flag 0.
			// Cases 0 and 8 do put the id into the link here.
			switch (type) {
			case 0:
			case 8:
				buffer.append("<mark c=ff0000>[系]</mark><mark t=p,i=")
						.append(id).append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 1:
				buffer.append("<mark c=ee2075>[私]</mark>")
						.append((18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 2:
				buffer.append("<mark c=05b50c>[队]</mark>")
						.append((18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 4:
				buffer.append("<mark c=eaec64>[区]</mark>")
						.append((18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 5:
				buffer.append("<mark c=eaec64>[世]</mark>")
						.append((18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 6:
				buffer.append("<mark c=ff6b00>[族]</mark>")
						.append((18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			case 7:
				buffer.append("<mark c=9c89fd>[阵]</mark>")
						.append((18 + extraSpace) + "")
						.append("<mark t=" + utfStyle + "").append(id)
						.append(">").append(name).append("</mark>:")
						.append(text);
				break;
			default:
				break;
			}
		}

		msg.text = buffer.toString();

		String s = "" + msg.text;
		Logger.log();

		return msg; 
	}

	/**
	 * Returns true when name equals any entry of emptyMarkers. A null name throws
	 * NullPointerException from equals.
	 */
	private static boolean isReserved(String name) {
		for (String marker : emptyMarkers) {
			if (name.equals(marker)) return true;
		}
		return false;
	}
}
