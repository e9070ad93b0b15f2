/*
 * Holds a tiled map read from a stream (background colour, tile size, grid size and layers) plus a
 * camera, and draws chosen layers either straight to a canvas or through an off-screen bitmap
 * whose coordinates wrap around. With buffering on, initResource sizes the bitmap, and drawBuffer
 * calls drawBgFast, which repaints only the tile columns and rows newly exposed since the last
 * frame, then copies the buffer to the screen in up to four pieces. setCameraXY sets m_updateBg on
 * large jumps, forcing a full repaint. Layer bitmaps may arrive after read through
 * updateComponent, and checkLoadFinished then decides when loading is complete.
 */
package com.zalvetor.android.core.object;

import android.graphics.Bitmap;

import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;

import java.io.DataInputStream;
import java.io.IOException;

// 背景类
public class Background extends DWSerializable {

	public static final int PHY_BLOCK  = 0;

	// 帧数
	public int             m_frameCount;

	public int             m_color;         // 背景颜色

	// 摄像机位置
	public int             m_cameraX;
	public int             m_cameraY;

	// 摄像机宽高
	public int             m_cameraW;
	public int             m_cameraH;

	public int             m_tileW;         // 图块的宽
	public int             m_tileH;         // 图块的高

	public int             m_columns;       // 列数
	public int             m_rows;          // 行数

	public boolean         m_updateBg;      // 是否更新背景
	public boolean         m_isUseBuffer;

	public byte            m_type;
	public int             m_layerCount;    // 地图层数
	public Layer[]         m_layers;

	public Layer           m_phylayer;

	private Bitmap BufImage = null; // 使用缓存
	private DWGraphics   BufG;       // 缓存画板
	private int            m_bufImageWidth; // 缓存图片的宽
	private int            m_bufImageHeight; // 缓存图片的高
	private int            m_prevX0, m_prevY0, m_prevX1, m_prevY1; // 上次绘制到缓存的图块范围

	public Background() {

		m_frameCount = 0;
		m_updateBg = true;
		m_isUseBuffer = false;
	}
	
	public void initResource() {
		// 是否绘制到缓存
		if (m_isUseBuffer) {
			m_updateBg = true;
			// 多余的列数、行数
			m_bufImageWidth = (m_cameraW + (m_tileW << 1) - 1) / m_tileW * m_tileW;
			m_bufImageHeight = (m_cameraH + (m_tileH << 1) - 1) / m_tileH * m_tileH;

			// Each instance has its own bitmap and canvas, created again whenever the needed size changes.
			if (BufImage == null || BufImage.getWidth() != m_bufImageWidth || BufImage.getHeight() != m_bufImageHeight) {
				BufImage = Bitmap.createBitmap(m_bufImageWidth, m_bufImageHeight, android.graphics.Bitmap.Config.RGB_565);
				BufG = new DWGraphics(BufImage);
			}

			if (BufG == null) {
				BufG = new DWGraphics(BufImage);
			}
		}
	}

	public void tick() {
		for (int i = 0; i < m_layerCount; i++)
			m_layers[i].tick();

		m_frameCount++;
	}

	public void setCameraXY(int x, int y) {
		// A move of more than one tile makes drawBgFast repaint the whole visible tile range
		// instead of only the new edge strips.
		if (Math.abs(x - m_cameraX) > m_tileW) {
			m_updateBg = true;
		}

		if (Math.abs(y - m_cameraY) > m_tileH) {
			m_updateBg = true;
		}

		m_cameraX = x;
		m_cameraY = y;
	}

	public void setCameraWH(int w, int h) {
		m_cameraW = w;
		m_cameraH = h;
	}

	// 绘制指定层
	public void draw(DWGraphics graph, int layer_index) {
		if (layer_index < 0 || layer_index >= m_layerCount) {
			return;
		}

		m_layers[layer_index].drawLayer(graph, m_cameraX, m_cameraY);
	}

	// 绘制区间
	public void draw(DWGraphics graph, int layer_index_start, int layer_index_end) {
		// Reversed indices are swapped, a start past the last layer draws nothing, and an end past
		// it is clamped.
		if (layer_index_end < layer_index_start) {
			int temp = layer_index_start;
			layer_index_start = layer_index_end;
			layer_index_end = temp;
		}

		if (layer_index_start >= m_layerCount) {
			return;
		}

		if (layer_index_end >= m_layerCount) {
			layer_index_end = m_layerCount - 1;
		}

		for (int i = layer_index_start; i <= layer_index_end; i++)
			m_layers[i].drawLayer(graph, m_cameraX, m_cameraY);
	}

	public void draw(DWGraphics g, int layer_index_start, int layer_index_end, float scaleX, float scaleY) {
		if (layer_index_end < layer_index_start) {
			int temp = layer_index_start;
			layer_index_start = layer_index_end;
			layer_index_end = temp;
		}

		if (layer_index_start >= m_layerCount) {
			return;
		}

		if (layer_index_end >= m_layerCount) {
			layer_index_end = m_layerCount - 1;
		}

		for (int i = layer_index_start; i <= layer_index_end; i++)
			m_layers[i].drawLayer(g, 0, 0, m_tileW * m_columns, m_tileH * m_rows, scaleX, scaleY);
	}

	// 缓存绘制
	public void drawBuffer(DWGraphics graph, int layer_index_start, int layer_index_end) {
		if (layer_index_end < layer_index_start) {
			int temp = layer_index_start;
			layer_index_start = layer_index_end;
			layer_index_end = temp;
		}

		if (layer_index_start >= m_layerCount) {
			return;
		}

		if (layer_index_end >= m_layerCount) {
			layer_index_end = m_layerCount - 1;
		}

		// With buffering off this overload draws nothing.
		if (this.m_isUseBuffer) {
			drawBgFast(graph, layer_index_start, layer_index_end, m_cameraX, m_cameraY);
		}
	}
	
	private void drawBgFast(DWGraphics g, int layer_index_start, int layer_index_end, int headX, int headY) {
		// 各项坐标变换
		int tempX = headX / m_tileW;
		int tempY = headY / m_tileH;
		int tempW = (m_cameraW + headX) / m_tileW;
		int tempH = (m_cameraH + headY) / m_tileH;

		if (m_updateBg) {
			m_updateBg = false;
			drawBgPart(layer_index_start, layer_index_end, tempX, tempY, tempW, tempH);
			
			m_prevX0 = tempX;
			m_prevY0 = tempY;
			m_prevX1 = tempW;
			m_prevY1 = tempH;
		} else {
			// If the column range moved left, the strip from the new first column to the old first
			// minus one is painted, otherwise the strip after the old last column up to the new
			// last, e.g. 3..18 becoming 4..19 paints only column 19.
			if (m_prevX0 != tempX || m_prevX1 != tempW) {
				int begin, end;
				if (m_prevX0 >= tempX && m_prevX1 >= tempW) {
					begin = tempX;
					end = m_prevX0 - 1;
				} else {
					begin = m_prevX1 + 1;
					end = tempW;
				}
				drawBgPart(layer_index_start, layer_index_end, begin, tempY, end, tempH);
				m_prevX0 = tempX;
				m_prevX1 = tempW;
			}

			// Same for rows, painted across the column range already brought up to date above.
			if (m_prevY0 != tempY || m_prevY1 != tempH) {
				int begin, end;

				if (m_prevY0 >= tempY && m_prevY1 >= tempH) {
					begin = tempY;
					end = m_prevY0 - 1;
				} else {
					begin = m_prevY1 + 1;
					end = tempH;
				}

				drawBgPart(layer_index_start, layer_index_end, tempX, begin, tempW, end);
				m_prevY0 = tempY;
				m_prevY1 = tempH;
			}
		}

		// 起始位置坐标
		tempX = headX % m_bufImageWidth;
		tempY = headY % m_bufImageHeight;
		tempW = (m_cameraW + headX) % m_bufImageWidth;
		tempH = (m_cameraH + headY) % m_bufImageHeight;

		g.setClip(0.0F, 0.0F, m_cameraW, m_cameraH);

		// When an end lies before its start the view wraps on that axis and is split there, e.g.
		// 424 = 480-56 pixels from x 88, then 56 pixels from x 0.
		if (tempW > tempX) {
			if (tempH > tempY) {
				copyFromBgImage(g, tempX, tempY, m_cameraW, m_cameraH, 0, 0);
			} else {
				// 分成两块来画
				copyFromBgImage(g, tempX, tempY, m_cameraW, m_cameraH - tempH, 0, 0);
				copyFromBgImage(g, tempX, 0, m_cameraW, tempH, 0, m_cameraH - tempH);
			}
		} else {
			// 分成两块来画
			if (tempH > tempY) {
				copyFromBgImage(g, tempX, tempY, m_cameraW - tempW, m_cameraH, 0, 0);
				copyFromBgImage(g, 0, tempY, tempW, m_cameraH, m_cameraW - tempW, 0);
			} else {
				copyFromBgImage(g, tempX, tempY, m_cameraW - tempW, m_cameraH - tempH, 0, 0);
				copyFromBgImage(g, tempX, 0, m_cameraW - tempW, tempH, 0, m_cameraH - tempH);
				copyFromBgImage(g, 0, tempY, tempW, m_cameraH - tempH, m_cameraW - tempW, 0);
				copyFromBgImage(g, 0, 0, tempW, tempH, m_cameraW - tempW, m_cameraH - tempH);
			}
		}	
	}
	
	// 复制缓存内容
	private void copyFromBgImage(DWGraphics g, int srcX, int srcY, int width, int height, int destX, int destY) {
		BufG.setClip(destX, destY, width, height);
		// The whole buffer is drawn shifted by dest minus src, so buffer point (srcX, srcY) lands
		// on (destX, destY).
		g.drawBitmap(BufImage, destX - srcX, destY - srcY, 0);
	}
	
	// 绘制区间之间
	private void drawBgPart(int layer_index_start, int layer_index_end, int poX, int poY,
			int sizeX, int sizeY) {
		// Buffer x of the first column; it wraps to 0 as tiles advance.
		int beginRealnum = m_tileW * poX % m_bufImageWidth; // 位置

		for (int times = layer_index_start; times <= layer_index_end; times++) {
			// Only layers of type 2 are painted into the buffer.
			if (m_layers[times].m_type != 2) {
				continue;
			}
			
			for (int h = poY; h <= sizeY; h++) {
				// 行控制
				if (h >= m_rows || h < 0) {
					continue;
				}
				
				int beginnum = beginRealnum;
				int linenum = m_tileH * h % m_bufImageHeight; // 位置
				if (linenum >= m_bufImageHeight) {
					linenum = linenum - m_bufImageHeight;
				}
				
				for (int x = poX; x <= sizeX; x++) {
					// 列控制
					if (x >= m_columns || x < 0) {
						continue;
					}
					int index = h * m_columns + x;
					int drawtime = m_layers[times].m_data[index];
					// -1 marks an empty tile; on layer index 0 its cell is filled with the
					// background colour so older content is cleared.
					if (drawtime == -1) {
						if (times == 0) {
							BufG.setClip(beginnum, linenum, m_tileW, m_tileH);
							BufG.setColor(m_color);
							BufG.fillRect(beginnum, linenum, m_tileW, m_tileH);
						}
					} else {
						// Bits 0x4000 and 0x2000 are flip flags and the low 12 bits are the tile
						// number in the layer's sheet.
						int trans = DWGraphics.trans((drawtime & 0x4000) != 0, (drawtime & 0x2000) != 0);
						drawtime &= 0xFFF;
						
						// 获取图块图像
						int width = m_layers[times].m_bitmap.getWidth();
						int imgNumOfXline = width / m_tileW;
						// Tile number to sheet position, e.g. a 256-wide sheet with 32-pixel tiles
						// holds 8 per row, so tile 10 starts at x 64 and one tile height down.
						int beginImageX = (drawtime % imgNumOfXline) * m_tileW;
						int beginImageY = (drawtime / imgNumOfXline) * m_tileH;
						
						// 开始绘制
						BufG.setClip(beginnum, linenum, m_tileW, m_tileH);
						if (times == 0) {
							BufG.setColor(m_color);
							BufG.fillRect(beginnum, linenum, m_tileW, m_tileH);
						}
						
						// Untransformed tiles draw the whole sheet offset, and the clip set above
						// limits it to the one tile cell.
						if (trans == 0) {						
							BufG.drawBitmap(m_layers[times].m_bitmap.getImage(), beginnum - beginImageX,
									linenum - beginImageY, 20);
						} else {
							BufG.drawRegion(m_layers[times].m_bitmap.getImage(), beginImageX,
									beginImageY, m_tileW, m_tileH, trans, beginnum, linenum, 0);
						}
					}
					// Moves to the next buffer column, wrapping at the buffer width.
					beginnum += m_tileW;
					if (beginnum >= m_bufImageWidth) {
						beginnum = beginnum - m_bufImageWidth;
					}
				}
			}
		}
	}
	
	/**
	 * Returns the first type-3 layer's physics data, or null when there is none.
	 */
	public byte[] getPhyData() {
		for (int i = 0; i < m_layerCount; i++)
			if (m_layers[i].m_type == 3)
				return m_layers[i].m_phydata;

		return null;
	}

	/**
	 * Data is row-major, so cell (col, row) is at m_columns*row+col; m_phylayer is the last type-3
	 * layer found by read, null if none.
	 */
	public byte getCertainTilePhy(int col, int row) {
		return m_phylayer.m_phydata[m_columns * row + col];
	}

	@Override
	public void read(Resource res, DataInputStream dis) throws IOException {
		readHead(res, dis);

		// The alpha byte is forced to fully opaque.
		m_color = dis.readInt() | 0xff000000;

		// Each size is an unsigned byte, 0 to 255.
		m_tileW = dis.readUnsignedByte();
		m_tileH = dis.readUnsignedByte();
		m_columns = dis.readUnsignedByte();
		m_rows = dis.readUnsignedByte();

		// Read as a signed byte, so a negative count makes the array allocation throw.
		m_layerCount = dis.readByte();
		m_layers = new Layer[m_layerCount];

		for (int i = 0; i < m_layerCount; i++) {
			m_layers[i] = new Layer(this);
			m_layers[i].load(dis);
			m_layers[i].loadImage(res);
			if (m_layers[i].m_type == 3)
				m_phylayer = m_layers[i];
		}
		
		checkLoadFinished();
	}

	@Override
	public void updateComponent(ResHead head, DWSerializable component) {
		// Only heads of type 1 are handled, and nothing changes once loading is finished.
		if (m_loadFinished || head.m_type != 1)
			return;
		
		if (m_refsResHead == null || m_refsResHead.length == 0)
			return;
		
		for (int i = 0; i < m_refsResHead.length; i++) {
			// A layer's m_bitmapInx indexes m_refsResHead, so a matching head fills every layer
			// that refers to it.
			if (m_refsResHead[i].equals(head)) {				
				for (int ii = 0; ii < m_layerCount; ii++) {
					if (m_layers[ii].m_bitmapInx == i) {
						m_layers[ii].m_bitmap = (DWBitmap)component;
					}
				}			
				checkLoadFinished();
			}
		}
	}
	
	@Override
	public void checkLoadFinished() {	
		for (int i = 0; i < m_layerCount; i++)	{
			// Type-3 layers carry no bitmap and never hold loading back.
			if (m_layers[i].m_bitmap == null && m_layers[i].m_type != 3) {
				m_loadFinished = false;
				return;
			}
		}
		
		m_loadFinished = true;
	}

	@Override
	public void dispose() {
		disposeHead();
		
		// Layers are released and cleared one by one before the array itself is dropped.
		for (int i = 0; i < m_layerCount; i++) {
			if (m_layers[i] != null) {
				m_layers[i].dispose();
				m_layers[i] = null;
			}
		}

		m_layers = null;
		m_phylayer = null;
	}
}
