/*
 * Loads a sprite-sheet animation from a resource stream and draws its frames. read() fills, in
 * stream order, modules (rectangles cut from referenced bitmaps), frames (module placements with
 * flip flags and offsets, plus optional collide and active boxes) and actions (lists of 16-bit
 * values), then requests the referenced bitmaps. Any bitmap slot left null is filled later through
 * updateComponent, and drawing does nothing until checkLoadFinished finds every slot filled.
 * dispose and destroy drop all tables, and destroy also removes bitmaps that m_resource reports
 * unused.
 */
package com.zalvetor.android.core.object;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;

import java.io.DataInputStream;
import java.io.IOException;

public class Animation extends DWSerializable {
	public static final int MODULE_PROP_IMG = 0;
	public static final int MODULE_PROP_X = 1;
	public static final int MODULE_PROP_Y = 2;
	public static final int MODULE_PROP_W = 3;
	public static final int MODULE_PROP_H = 4;
	public static final int MODULE_PROP_COUNT = 5;

	/**
	 * Each row holds five values indexed by the MODULE_PROP_ constants: index into m_bitmaps,
	 * source x, y, width and height.
	 */
	private short[][] m_modules;
	/**
	 * Each frame is a flat array of four shorts per placement: module index, flag bits, x offset,
	 * y offset.
	 */
	private short[][] m_frames;
	
	public short[][] m_actions;

	private DWBitmap[] m_bitmaps;

	public void loadModule(DataInputStream dis) throws IOException {
		int mcount = dis.readShort();
		m_modules = new short[mcount][MODULE_PROP_COUNT];
		for (int i = 0; i < mcount; i++) {
			m_modules[i][MODULE_PROP_IMG] = dis.readShort();//image id
			m_modules[i][MODULE_PROP_X] = dis.readShort();//x
			m_modules[i][MODULE_PROP_Y] = dis.readShort();//y
			m_modules[i][MODULE_PROP_W] = dis.readShort();//width
			m_modules[i][MODULE_PROP_H] = dis.readShort();//height
		}
	}

	public short[][] m_framesCollideBox;
	public boolean m_hasFrameCollide;
	
	public void loadFrame(DataInputStream dis) throws IOException {
		int fcount = dis.readShort();
		m_frames = new short[fcount][];
		// One byte for the whole stream decides whether every frame is followed by eight shorts, a
		// collide box then an active box.
		m_hasFrameCollide = dis.readByte() !=0;
		if(m_hasFrameCollide){
			m_framesCollideBox = new short[fcount][];
			m_framesActiveBox = new short[fcount][];
		}
		for (int i = 0; i < fcount; i++) {
			// The placement count is one unsigned byte, so at most 255 per frame; the short cast
			// keeps the bit pattern, so offsets act as signed values and draw recovers ids by
			// masking with 0xffff.
			int pcount = dis.readUnsignedByte();
			m_frames[i] = new short[pcount * 4];
			for (int pi = 0; pi < pcount * 4; pi += 4) {
				m_frames[i][pi] = (short) dis.readUnsignedShort(); //module id
				m_frames[i][pi + 1] = (short) dis.readUnsignedShort(); //module flag
				m_frames[i][pi + 2] = (short) dis.readUnsignedShort(); //offset x
				m_frames[i][pi + 3] = (short) dis.readUnsignedShort();//offset y
			}
			if(m_hasFrameCollide){
				m_framesCollideBox[i] = new short[4];
				m_framesActiveBox[i] = new short[4];
				m_framesCollideBox[i][0] = dis.readShort();
				m_framesCollideBox[i][1] = dis.readShort();
				m_framesCollideBox[i][2] = dis.readShort();
				m_framesCollideBox[i][3] = dis.readShort();
				m_framesActiveBox[i][0] = dis.readShort();
				m_framesActiveBox[i][1] = dis.readShort();
				m_framesActiveBox[i][2] = dis.readShort();
				m_framesActiveBox[i][3] = dis.readShort();
			}
		}
	}
	short[][] m_framesActiveBox;

	public void loadAction(DataInputStream dis) throws IOException {
		int acount = dis.readShort();
		m_actions = new short[acount][];
		for (int i = 0; i < acount; i++) {
			int fcount = dis.readUnsignedByte();
			m_actions[i] = new short[fcount];
			for (int fi = 0; fi < fcount; fi++) {
				int data1 = dis.readUnsignedByte();
				int data2 = dis.readUnsignedByte();
				// Two bytes form a little-endian value: 0x34 then 0x12 gives 0x1234.
				m_actions[i][fi] = (short) ((data2 << 8) + data1);
			}
		}
	}

	public void loadBitamp(Resource res) {
		// Slots follow m_refsResHead order, which is the index a module's image id selects.
		m_bitmaps = new DWBitmap[m_refsResHead.length];
		for (int i = 0; i < m_refsResHead.length; i++)
			m_bitmaps[i] = (DWBitmap) ResourceManager.getInstance().loadResource(res, m_refsResHead[i]);
	}

	/**
	 * frameID must be a valid index into m_frames; each placement is drawn relative to targetX,
	 * targetY.
	 */
	public void draw(DWGraphics g, int targetX, int targetY, boolean isTurnOverX, boolean isTurnOverY, int frameID) {
		if (!m_loadFinished || m_frames == null || m_modules == null)
			return;
		
		short[] current = m_frames[frameID];
		for (int i = 0; i < current.length; i += 4) {
			int mid = (int) (current[i] & 0xffff); //module id
			int mflag = (int) (current[i + 1] & 0xffff); //module flag
			int imgID = (int) m_modules[mid][MODULE_PROP_IMG]; //image id
			short dx = m_modules[mid][MODULE_PROP_X]; //x
			short dy = m_modules[mid][MODULE_PROP_Y]; //y
			short dw = m_modules[mid][MODULE_PROP_W]; //width
			short dh = m_modules[mid][MODULE_PROP_H]; //height
			
			// Source rectangles past the bitmap edge are cut to fit: dx 100 with dw 60 on a
			// 128-wide bitmap leaves dw 28, and a module wholly outside gets dw <= 0 and is
			// skipped.
			if(dx + dw > m_bitmaps[imgID].getWidth()) {
				dw = (short) (m_bitmaps[imgID].getWidth() - dx);
			}
			if(dy + dh > m_bitmaps[imgID].getHeight()) {
				dh = (short) (m_bitmaps[imgID].getHeight() - dy);
			}
			
			if(dw <= 0 || dh <= 0) {
				continue;
			}
			
			// Bit 1 is a horizontal flip and bit 2 a vertical one; flipping the whole sprite
			// toggles the module's own flip, so a module already flipped in x draws unflipped when
			// isTurnOverX is true.
			boolean b_turn_x = isTurnOverX ^ ((mflag & 1) != 0);
			boolean b_turn_y = isTurnOverY ^ ((mflag & 2) != 0);
			
			if (b_turn_x) {
				mflag |= 1;
			} else {
				mflag &= ~1;
			}
			if (b_turn_y) {
				mflag |= 2;
			} else {
				mflag &= ~2;
			}
			
			int screen_x = targetX;
			int screen_y = targetY;
			int clip_w = dw;
			int clip_h = dh;
			
			// Flipped modules are shifted to extend back from the anchor: flag 1 with dw 20 moves
			// screen_x 20 left. Flags 4 to 7 also exchange width and height, so the clip becomes
			// dh by dw.
			switch (mflag) {
			case 1:
				screen_x -= dw;
				break;
			case 2:
				screen_y -= dh;
				break;
			case 3:
				screen_x -= dw;
				screen_y -= dh;
				break;
			case 4:
				screen_x -= dh;
				clip_w = dh;
				clip_h = dw;
				break;
			case 5:
				clip_w = dh;
				clip_h = dw;
				break;
			case 6:
				screen_x -= dh;
				screen_y -= dw;
				clip_w = dh;
				clip_h = dw;
				break;
			case 7:
				screen_y -= dw;
				clip_w = dh;
				clip_h = dw;
				break;
			default:
				break;				
			}
			
			// DWGraphics.trans converts the local flag into drawRegion's transform; when the
			// result is 0, the whole bitmap is drawn shifted by -dx, -dy and the clip cuts out the
			// module.
			mflag = DWGraphics.trans(mflag);
			// Offsets mirror with the whole sprite, so the layout flips about the anchor point.
			if (isTurnOverX) {
				screen_x -= current[i + 2];
			} else {
				screen_x += current[i + 2];
			}

			if (isTurnOverY) {
				screen_y -= current[i + 3];
			} else {
				screen_y += current[i + 3];
			}
			
			// Skips placements lying wholly off any screen edge.
			if (screen_x + dw >= 0 && screen_x < DWGameManager.Screen_Width && screen_y + dh >= 0 && screen_y < DWGameManager.Screen_Height) {
				g.setClip(screen_x, screen_y, clip_w, clip_h);
				if(mflag == 0) {
					g.drawBitmap(m_bitmaps[imgID].getImage(), screen_x - dx, screen_y - dy, 20);
				} else {
					g.drawRegion(m_bitmaps[imgID].getImage(), dx, dy, dw, dh, mflag, screen_x, screen_y, 0);
				}
			}
		}
	}
	
	/**
	 * Same placement logic as the other draw, but positions and sizes are scaled by zoom_x and
	 * zoom_y; no clip is set, flag 5 gets no shift, and only placements off the left or top edge
	 * are skipped.
	 */
	public void draw(DWGraphics g, int targetX, int targetY, boolean isTurnOverX, boolean isTurnOverY, int frameID, float zoom_x, float zoom_y) {
		if (!m_loadFinished || m_frames == null || m_modules == null)
			return;
		
		short[] current = m_frames[frameID];
		for (int i = 0; i < current.length; i += 4) {
			int mid = (int) (current[i] & 0xffff); 
			int mflag = (int) (current[i + 1] & 0xffff); 
			int imgID = (int) m_modules[mid][MODULE_PROP_IMG]; 
			short dx = m_modules[mid][MODULE_PROP_X]; 
			short dy = m_modules[mid][MODULE_PROP_Y]; 
			short dw = m_modules[mid][MODULE_PROP_W]; 
			short dh = m_modules[mid][MODULE_PROP_H]; 
			
			if(dx + dw > m_bitmaps[imgID].getWidth()) {
				dw = (short) (m_bitmaps[imgID].getWidth() - dx);
			}
			if(dy + dh > m_bitmaps[imgID].getHeight()) {
				dh = (short) (m_bitmaps[imgID].getHeight() - dy);
			}
			
			if(dw <= 0 || dh <= 0) {
				continue;
			}
			
			boolean b_turn_x = isTurnOverX ^ ((mflag & 1) != 0);
			boolean b_turn_y = isTurnOverY ^ ((mflag & 2) != 0);
			
			if (b_turn_x) {
				mflag |= 1;
			} else {
				mflag &= ~1;
			}
			if (b_turn_y) {
				mflag |= 2;
			} else {
				mflag &= ~2;
			}
			
			int screen_x = targetX;
			int screen_y = targetY;
			
			switch (mflag) {
			case 1:
				screen_x -= dw;
				break;
			case 2:
				screen_y -= dh;
				break;
			case 3:
				screen_x -= dw;
				screen_y -= dh;
				break;
			case 4:
				screen_x -= dh;
				break;
			case 6:
				screen_x -= dh;
				screen_y -= dw;
				break;
			case 7:
				screen_y -= dw;
				break;
			default:
				break;					
			}
			
			mflag = DWGraphics.trans(mflag);
			
			if (isTurnOverX) {
				screen_x -= current[i + 2];
			} else {
				screen_x += current[i + 2];
			}

			if (isTurnOverY) {
				screen_y -= current[i + 3];
			} else {
				screen_y += current[i + 3];
			}
			
			if (screen_x + dw >= 0 && screen_y + dh >= 0) {
				g.drawRegion(m_bitmaps[imgID].getImage(), dx, dy, dw, dh, mflag, (float)(screen_x * zoom_x), (float)(screen_y * zoom_y), (float)(dw * zoom_x), (float)(dh * zoom_y), 20);
			}
		}
	}

	@Override
	public void read(Resource res, DataInputStream dis) throws IOException {
		readHead(res, dis);
		loadModule(dis);
		loadFrame(dis);
		loadAction(dis);
		loadBitamp(res);
		checkLoadFinished();
	}

	@Override
	public void updateComponent(ResHead head, DWSerializable component) {
		if (m_loadFinished || head.m_type != 1 || m_refsResHead == null || m_refsResHead.length == 0)
			return;
		for (int i = 0; i < m_refsResHead.length; i++) {
			if (m_refsResHead[i].equals(head)) {
				m_bitmaps[i] = (DWBitmap) component;
				checkLoadFinished();
			}
		}
	}

	@Override
	public void checkLoadFinished() {
		if (m_bitmaps != null) {
			for (int i = 0; i < m_bitmaps.length; i++) {
				if (m_bitmaps[i] == null) {
					m_loadFinished = false;
					return;
				}
			}
			m_loadFinished = true;
		} else
			m_loadFinished = false;
	}

	@Override
	public boolean isContainRefHead(ResHead head) {
		// Only type-1 heads, the kind held in m_bitmaps, can match.
		return head.m_type != 1 ? false : super.isContainRefHead(head);
	}

	@Override
	public void dispose() {
		disposeHead();

		if (m_frames != null) {
			for (int i = 0; i < m_frames.length; i++) {
				m_frames[i] = null;
			}
			m_frames = null;
		}
		if (m_actions != null) {
			for (int i = 0; i < m_actions.length; i++) {
				m_actions[i] = null;
			}
			m_actions = null;
		}
		if (m_modules != null) {
			for (int i = 0; i < m_modules.length; i++) {
				m_modules[i] = null;
			}
			m_modules = null;
		}
		if (m_bitmaps != null) {
			for (int i = 0; i < m_bitmaps.length; i++) {
				m_bitmaps[i] = null;
			}
			m_bitmaps = null;
		}
	}

	/**
	 * Like dispose, but each held bitmap's resource is also removed from m_resource unless
	 * isUseing reports it still in use.
	 */
	public void destroy() {
		disposeHead();
		if (m_frames != null) {
			for (int i = 0; i < m_frames.length; i++) {
				m_frames[i] = null;
			}
			m_frames = null;
		}
		if (m_actions != null) {
			for (int i = 0; i < m_actions.length; i++) {
				m_actions[i] = null;
			}
			m_actions = null;
		}
		if (m_modules != null) {
			for (int i = 0; i < m_modules.length; i++) {
				m_modules[i] = null;
			}
			m_modules = null;
		}
		if (m_bitmaps != null) {
			for (int i = 0; i < m_bitmaps.length; i++) {
				if(m_bitmaps[i] != null) {
					if(!m_resource.isUseing(m_bitmaps[i].m_resHead)) {
						m_resource.remove(m_bitmaps[i].m_resHead);
					}
					m_bitmaps[i] = null;
				}
			}
			m_bitmaps = null;
		}
	}
}
