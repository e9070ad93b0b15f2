/*
 * Holds one layer of a Background: load reads its definition from a stream, tick moves
 * line-animated image clips, and drawLayer renders the layer against a camera position. A layer is
 * one of four kinds: a single image clip, a scrolling image repeated across the view, a tile grid
 * cut from a tileset bitmap, or a grid of collision bytes read through getCollideValue. It shares
 * grid size, tile size, camera size, the frame counter and resource headers with its owning
 * Background, which must already hold its column and row counts when load runs. Calls go load,
 * then loadImage, then tick and drawLayer each frame, and dispose drops the data afterwards.
 */
package com.zalvetor.android.core.object;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class Layer
{
    /**
     * Type codes read as a byte in load; drawLayer dispatches only the first three.
     */
    public static final byte TYPE_IMAGECLIP      = 0;
    public static final byte TYPE_SCROLLIMAGE    = 1;
    public static final byte TYPE_TILEDLAYER     = 2;
    public static final byte TYPE_PHYSICALLAYER  = 3;
    
    /**
     * Number of shorts read into m_data for an image clip, indexed by the IC_PARAM_ constants
     * below.
     */
    public static final byte IC_PARAM_COUNT     = 6;
    
    public static final byte IC_PARAM_FLAG      = 0;
    public static final byte IC_PARAM_MOVETYPE  = 1; //0-no move,1-line,2-circle,3-parabola
    /**
     * For line movement, tick uses MOVEPARAM1 and MOVEPARAM2 as per-frame x and y steps,
     * MOVEPARAM3 as the frame length of one leg and MOVEPARAM4 as a CYCLETYPE_ value.
     */
    public static final byte IC_PARAM_MOVEPARAM1 = 2;
    public static final byte IC_PARAM_MOVEPARAM2 = 3;
    public static final byte IC_PARAM_MOVEPARAM3 = 4;
    public static final byte IC_PARAM_MOVEPARAM4 = 5;
    
    /**
     * A scroll image reads only the flag word and a speed that drawScrollImage treats as a
     * percentage of camera movement.
     */
    public static final byte SI_PARAM_COUNT     = 2;
    public static final byte SI_PARAM_FLAG      = 0;
    public static final byte SI_PARAM_SPEED     = 1;
    
    
    
    public static final byte MOVETYPE_NOMOVE    = 0;
    public static final byte MOVETYPE_LINE      = 1;
    public static final byte MOVETYPE_CIRCLE    = 2;
    public static final byte MOVETYPE_PARABOLA  = 3;
    
    /**
     * What tick does when the move counter reaches the leg length: park at the last frame, reverse
     * direction, or jump back to the start.
     */
    public static final byte CYCLETYPE_NOCYCLE  = 0;
    public static final byte CYCLETYPE_CYCLE    = 1;
    public static final byte CYCLETYPE_REPEAT   = 2;    
    
    
//  引用图片的索引
    public int m_bitmapInx;
//  图片索引指向的资源
    public DWBitmap m_bitmap;
    
//  是否拥有调色板
    public boolean m_hasPalette = false;
//  调色板起始位置
    public int m_paletteStart;
//  调色板数据
    public byte[] m_paletteData;

//  层的类型
    public byte m_type;
//  层的坐标
    public int m_x, m_y; 
//  临时坐标
    public int m_tempX, m_tempY;
//  层的闪烁间隔
    public int m_flashInterval;
//  层的闪烁时长
    public int m_flashDuration;
//  翻转标志
    public int m_flipFlag;
 //层的滚动速度
    public int m_scrollV;
//  如果是图片层,则为坐标和参数,否则为关键元素
    public short[] m_data;
//  如果是碰撞层,则为碰撞数据
    public byte[] m_phydata;
    
   public int mXCount;
   public int mYCount;
    
//  指向所属的背景
    private Background m_bg;
    
//  动态参数
    public int m_moveFrame;
    /**
     * True while a line-moving clip travels away from its origin; CYCLE mode flips it at each end
     * of the leg.
     */
    public boolean m_isLineGo = true;

    public Layer( Background background )
    {
        m_bg = background;
    }
    
    /** 加载图片 */
    public void loadImage(Resource res)
    {
        // m_bitmapInx is set by load, so load must run first; the index picks a resource header
        // from the owning background.
        m_bitmap = (DWBitmap)(ResourceManager.getInstance().loadResource(res, m_bg.m_refsResHead[m_bitmapInx] ));
    }
    
    /** 获取碰撞数据 */
    public int getCollideValue( int ix, int iy )
    {
        // Row-major lookup into the collision grid; m_phydata exists only after load has read a
        // physical layer, and ix, iy are not range-checked, so ix 3, iy 2 with 20 columns reads
        // byte 43.
        return m_phydata[iy * m_bg.m_columns + ix];
    }
    
    /** 加载背景层数据 */
    public void load( DataInputStream dis ) throws IOException
    {
        // The stream order is fixed: bitmap index byte, palette flag byte, optional palette block,
        // type byte, then a type-specific body; reading out of order shifts every later field.
        // Bytes and shorts are signed, so an index byte above 127 comes back negative.
        m_bitmapInx = dis.readByte();
        // Only the exact value 1 turns the palette on.
        m_hasPalette = (dis.readByte() == 1);
        if( m_hasPalette )
        {
            m_paletteStart = dis.readShort();
            // The palette block is a start short, a length short and that many raw bytes;
            // readFully reads all of them or throws EOFException.
            m_paletteData = new byte[dis.readShort()];
            dis.readFully( m_paletteData );
        }
        m_type = dis.readByte();
        switch( m_type )
        {
            case TYPE_IMAGECLIP:
            case TYPE_SCROLLIMAGE:
            {
                
                m_x = dis.readShort();
                m_y = dis.readShort();
                
                // The loaded position is kept as the origin that tick adds line motion to.
                m_tempX=m_x;
                m_tempY=m_y;
                
                
                m_flashInterval = dis.readShort();
                m_flashDuration = dis.readShort();
                
                
                // Image clips read six parameter shorts, scroll images two.
                int icStatus = (m_type == TYPE_IMAGECLIP) ? IC_PARAM_COUNT : SI_PARAM_COUNT;
                m_data = new short[icStatus];
                for( int i=0;i<icStatus;i++)
                {
                    m_data[i] = dis.readShort();
                }
            }
            break;
            
            case TYPE_TILEDLAYER :
            {
                // One short per grid cell in row-major order, sized from the background's columns
                // and rows, which must be set before load.
                m_data = new short[m_bg.m_columns*m_bg.m_rows];
                for( int i=0;i<m_data.length;i++)
                {
                    m_data[i] = dis.readShort();
                }
            }
            break;
            case TYPE_PHYSICALLAYER :
            {
                // Collision layers store one byte per cell in the same row-major order.
                m_phydata = new byte[m_bg.m_columns*m_bg.m_rows];
                for( int i=0;i<m_phydata.length;i++)
                {
                    m_phydata[i] = dis.readByte();
                }
            }
        }

    }
    
    /** 图层逻辑 */
    public void tick()
    {
        // Only image clips (type 0) with move type 1, line movement, change position; every other
        // type or move type leaves the layer still.
        if( m_type == 0 )
        {
            if( m_data[1] == 1 )
            {
                m_moveFrame++;
                if( m_moveFrame == m_data[4] )
                {
                    if( m_data[5] == CYCLETYPE_NOCYCLE )
                    {
                        // Stepping back keeps the counter at the last frame, so each later tick
                        // increments and decrements again and the clip stays parked at its end.
                        m_moveFrame--;
                    }
                    else if( m_data[5] == CYCLETYPE_CYCLE )
                    {
                        m_moveFrame = 0;
                        // Resetting to 0 while flipping direction puts the clip at the far end,
                        // from where it walks back toward the origin.
                        m_isLineGo = m_isLineGo ? false: true;
                    }
                    else if( m_data[5] == CYCLETYPE_REPEAT )
                    {
                        m_moveFrame = 0;
                    }
                }

                // Example: origin x 100, step 2, leg 10 frames. Moving forward, frame 5 gives 110;
                // NOCYCLE parks at frame 9, x 118; CYCLE flips at 10 and restarts at
                // 100+(10-0)*2=120, then returns to 100; REPEAT jumps back to 100.
                m_x = m_tempX+(m_isLineGo?m_moveFrame*m_data[2]:(m_data[4]-m_moveFrame)*m_data[2]);
                m_y = m_tempY+(m_isLineGo?m_moveFrame*m_data[3]:(m_data[4]-m_moveFrame)*m_data[3]);
            }
        }
                
    }
    
    /** 渲染背景层 */
    public void drawLayer( DWGraphics g, int x, int y )
    {
        // Nothing is drawn until loadImage has set a bitmap, and a physical layer is never drawn
        // here because only the three visual types are dispatched.
        if( m_bitmap != null )
        {
            //如果设置了闪烁间隔
            if( m_flashInterval <= 0 || m_flashDuration <= 0 
                            || (m_bg.m_frameCount % (m_flashInterval+m_flashDuration)) < m_flashDuration )
            {
                // Reached when flashing is off (either value not positive) or the frame counter is
                // in the visible part of each period: interval 20 and duration 10 show the layer
                // on frames 0-9 of every 30 and hide it on 10-29.
                if( m_type == TYPE_IMAGECLIP )
                {
                    drawImageClip( g, x, y );
                }
                else if( m_type == TYPE_SCROLLIMAGE )
                {
                    drawScrollImage( g, x, y );
                }
                else if( m_type == TYPE_TILEDLAYER )
                {
                    drawTiledLayer( g, x, y );
                }
            }
        }
    }
    
    /** 渲染背景层 */
    public void drawLayer( DWGraphics g, int x, int y, int layerclipW, int layerclipH, float revisedx, float revisedy )
    {
        // Same dispatch as the camera-sized version, but the view size comes from layerclipW and
        // layerclipH, and screen positions and sizes are multiplied by revisedx and revisedy.
        if( m_bitmap != null )
        {
            //如果设置了闪烁间隔
            if( m_flashInterval <= 0 || m_flashDuration <= 0 
                            || (m_bg.m_frameCount % (m_flashInterval+m_flashDuration)) < m_flashDuration )
            {
                
                if( m_type == TYPE_IMAGECLIP )
                {
                    drawImageClip( g, x, y, layerclipW, layerclipH, revisedx, revisedy );
                }
                else if( m_type == TYPE_SCROLLIMAGE )
                {
                    drawScrollImage( g, x, y, layerclipW, layerclipH, revisedx, revisedy );
                }
                else if( m_type == TYPE_TILEDLAYER )
                {
                    drawTiledLayer( g, x, y, layerclipW, layerclipH, revisedx, revisedy );
                }
            }
        }
    }
    
    
    /** 渲染指定位置(或摄像机位置)的图片 */
    public void drawImageClip( DWGraphics g, int x, int y )
    {
        // The clip is reset to the whole screen because drawTiledLayer leaves it narrowed to a
        // single tile.
        g.setClip( 0,0,DWGameManager.Screen_Width, DWGameManager.Screen_Height );
        
        // Layer coordinates are world coordinates; subtracting the camera position gives the
        // screen position.
        int drawx = m_x - x ;
        int drawy = m_y - y ;
        // The clip is drawn only when Tools.collide reports that its bitmap rectangle meets the
        // camera rectangle.
        boolean doDraw = Tools.collide( m_x, m_y, m_x+m_bitmap.getWidth(),m_y+m_bitmap.getHeight(), x, y, x+m_bg.m_cameraW,y+m_bg.m_cameraH );
        if( doDraw )
        {
            // For image clips the low two bits of the flag word select horizontal and vertical
            // flip.
            boolean flipx = (m_data[0] & 0x0001) != 0;
            boolean flipy = (m_data[0] & 0x0002) != 0;
            int trans = DWGraphics.trans( flipx, flipy );
            // With no transform the plain bitmap call is used; otherwise the whole bitmap is drawn
            // as a transformed region.
            if( trans == 0 )
            {
                
                g.drawBitmap( m_bitmap.getImage(), drawx, drawy, 20 );
            }
            else
            {
                g.drawRegion(m_bitmap.getImage(), 0, 0, m_bitmap.getWidth(),m_bitmap.getHeight(), trans, drawx, drawy, 20 );
            }
        }
    }

    public void drawImageClip( DWGraphics g, int x, int y, int layerclipW, int layerclipH,float revisedx, float revisedy )
    {
        g.setClip( 0,0,DWGameManager.Screen_Width, DWGameManager.Screen_Height );
        
        int drawx = m_x - x ;
        int drawy = m_y - y ;
        
        // Visibility is tested in unscaled world units against the given view size, before the
        // scale factors are applied to position and size.
        boolean doDraw = Tools.collide( m_x, m_y, m_x+m_bitmap.getWidth(),m_y+m_bitmap.getHeight(), x, y, x+layerclipW,y+layerclipH );
        if( doDraw )
        {
            boolean flipx = (m_data[0] & 0x0001) != 0;
            boolean flipy = (m_data[0] & 0x0002) != 0;
            int trans = DWGraphics.trans( flipx, flipy );
            // Always uses the scaling drawRegion form, with destination position and size both
            // multiplied by the scale factors.
            g.drawRegion(m_bitmap.getImage(), 0, 0, m_bitmap.getWidth(),m_bitmap.getHeight(), trans, drawx*revisedx, drawy*revisedy, m_bitmap.getWidth()*revisedx,m_bitmap.getHeight()*revisedy, 20 );
        }
    }
    /** 渲染背景平铺 */
    public void drawScrollImage(DWGraphics g, int x, int y )
    {
        g.setClip( 0,0,DWGameManager.Screen_Width, DWGameManager.Screen_Height );
        // Bit 0 of the flag word repeats the image horizontally, bit 1 vertically; with neither
        // set it is drawn as a single clip.
        boolean hscroll = ( m_data[0] & 0x0001 ) != 0;
        boolean vscroll = ( m_data[0] & 0x0002 ) != 0;
        int scrollv = m_data[1];
        int w= m_bitmap.getWidth();
        int h = m_bitmap.getHeight();
        int offX,offY;
        if( !hscroll && !vscroll )
        {
            drawImageClip( g, x, y );
        }
        else if( hscroll )
        {
            // The offset moves by scrollv percent of the camera's distance from the layer
            // position. Example: x 300, m_x 0, speed 50, width 100 gives -150, which the next loop
            // raises to -50 so the first copy still covers the left edge; copies then go at -50,
            // 50, 150 and on until the camera width is passed.
            offX = -(( x - m_x )*scrollv/100);
            while( offX + w <= 0 ) offX += w;
            // Each pass draws one column of copies and then steps right by one image width.
            while( offX < m_bg.m_cameraW )
            {
                // The vertical offset is recomputed for each column because the inner loop
                // advances it.
                offY = -( y - m_y )*scrollv/100;
                if( vscroll )
                {
                    while( offY + h <= 0 ) offY += h;                
                    while( offY < m_bg.m_cameraH )
                    {
                        g.drawBitmap( m_bitmap.getImage(), offX, offY, 20 );
                        offY += h;
                    }
                }
                else
                {
                    // Without vertical repeat the single row of copies sits at minus the layer's y
                    // rather than at a camera-relative offset.
                    offY = -m_y;
                    g.drawBitmap( m_bitmap.getImage(), offX, offY, 20 );
                }
                offX += w;
            }
        }
        else if( !hscroll && vscroll )
        {
            // Vertical-only repeat keeps one column at the scrolled horizontal offset and stacks
            // copies downward from the first one that reaches the top edge.
            offX = -(( x - m_x )*scrollv/100 );
            offY = -(( y - m_y)*scrollv/100 );
            while( offY + h <= 0 ) offY += h;                
            while( offY < m_bg.m_cameraH )
            {
                g.drawBitmap( m_bitmap.getImage(), offX, offY, 20 );
                offY += h;
            }
        }
    }
    
   

    /** 渲染背景平铺 */
    public void drawScrollImage( DWGraphics g,int x, int y, int layerclipW, int layerclipH, float revisedx, float revisedy )
    {
        // Same tiling as the unscaled version, with loop bounds from layerclipW and layerclipH in
        // unscaled units; only the draw positions are multiplied by the scale factors, and the
        // draw calls pass no size.
        g.setClip( 0,0,DWGameManager.Screen_Width, DWGameManager.Screen_Height );
        boolean hscroll = ( m_data[0] & 0x0001 ) != 0;
        boolean vscroll = ( m_data[0] & 0x0002 ) != 0;
        int scrollv = m_data[1];
        int w= m_bitmap.getWidth();
        int h = m_bitmap.getHeight();
        int offX,offY;
        if( !hscroll && !vscroll )
        {
            drawImageClip( g, x, y, layerclipW, layerclipH, revisedx, revisedy );
        }
        else if( hscroll )
        {
            offX = -(( x - m_x )*scrollv/100);
            while( offX + w <= 0 ) offX += w;
            while( offX < layerclipW )
            {
                offY = -( y - m_y )*scrollv/100;
                if( vscroll )
                {
                    while( offY + h <= 0 ) offY += h;                
                    while( offY < layerclipH )
                    {
                        g.drawBitmap( m_bitmap.getImage(), offX*revisedx, offY*revisedy, 20 );
                        offY += h;
                    }
                }
                else
                {
                    offY = -m_y;
                    g.drawBitmap( m_bitmap.getImage(), offX*revisedx, offY*revisedy, 20 );
                }
                offX += w;
            }
        }
        else if( !hscroll && vscroll )
        {
            offX = -(( x - m_x )*scrollv/100 );
            offY = -(( y - m_y)*scrollv/100 );
            while( offY + h <= 0 ) offY += h;                
            while( offY < layerclipH )
            {
                g.drawBitmap( m_bitmap.getImage(), offX*revisedx, offY*revisedy, 20 );
                offY += h;
            }
        }
    }

    /** 渲染格子层 */
    public void drawTiledLayer( DWGraphics g, int x, int y )
    {   
       
        int offset;        
        int offset2;        
        // offset is the screen x of the first visible column and offset2 the screen y of the first
        // visible row; a camera position off a tile boundary makes them negative. Example: tile
        // width 16 and x 40 give offset -8 and start column 2.
        if( x % m_bg.m_tileW != 0 )
            offset = -( x % m_bg.m_tileW );
        if( y % m_bg.m_tileH != 0 )
            offset2 = -( y % m_bg.m_tileH );
        else 
            offset2 = 0;
        // Rows run from the one holding the camera's top edge to the one holding its bottom edge;
        // rows at or beyond the grid end are skipped.
        int startRow = y / m_bg.m_tileH;
        for( int i=startRow; i<=(m_bg.m_cameraH+y) / m_bg.m_tileH; i++ )
        {
            if( i >= m_bg.m_rows )
                continue;
            int startCol;
            // offset is reset for every row so each row starts at the same left edge.
            if( x % m_bg.m_tileW != 0 )
                offset = -( x % m_bg.m_tileW );
            else 
                offset = 0;
            
            startCol = x / m_bg.m_tileW;
            for( int j=startCol; j<=(m_bg.m_cameraW+x) / m_bg.m_tileW; j++ )
            {
                if( j >=m_bg.m_columns )
                    continue;
                short tileInfo;
                // -1 marks an empty cell and draws nothing; a physical layer's bytes are widened
                // to short, so a byte -1 stays -1.
                if( m_type == TYPE_TILEDLAYER )
                    tileInfo = m_data[i*m_bg.m_columns + j];
                else if( m_type == TYPE_PHYSICALLAYER )
                    tileInfo = m_phydata[i*m_bg.m_columns+j];
                else 
                    tileInfo = -1;
                    
                if( tileInfo != -1 )
                {
                    // Bits 0x4000 and 0x2000 carry horizontal and vertical flip, and the low 12
                    // bits hold the tile index.
                    boolean hFlip = (tileInfo & 0x4000) != 0;
                    boolean vFlip = (tileInfo & 0x2000) != 0;
                    // 得到翻转参数
                    int transform = DWGraphics.trans( hFlip, vFlip );
                    //得到原始的tile数据
                    tileInfo &= 0x0FFF;
                    // 这一行所有tile的数量
                    int tilesperline = m_bitmap.getWidth() / m_bg.m_tileW;
                    // 图块在源图中的X坐标
                    int  clipX = (tileInfo % tilesperline) * m_bg.m_tileW;
                    // 同理,Y值
                    int  clipY = (tileInfo / tilesperline) * m_bg.m_tileH;                    
                    // Example lookup: bitmap width 128 and 16x16 tiles give 8 tiles per line, so
                    // index 19 is read from 48, 32. The clip is narrowed to the destination cell
                    // so the untransformed path can draw the whole bitmap shifted by the tile's
                    // source position and show only that tile.
                    g.setClip(offset, offset2, m_bg.m_tileW, m_bg.m_tileH);
                    if( transform == 0 )
                        g.drawBitmap( m_bitmap.getImage(), offset-clipX, offset2-clipY, 20 );
                    else
                        g.drawRegion( m_bitmap.getImage(),clipX,clipY,m_bg.m_tileW, m_bg.m_tileH, transform, offset, offset2, 0 );
                    
                }
                // Empty cells still advance the destination so later tiles keep their places.
                offset += m_bg.m_tileW;
            }
            offset2 += m_bg.m_tileH;
        }        
    }
    
    
    /** 渲染格子层 */
    public void drawTiledLayer( DWGraphics g,int x2, int y2,int layerclipW, int layerclipH, float revisedx, float revisedy )
    {   
        // Same walk as the camera-sized version, but the visible extent is layerclipW by
        // layerclipH in unscaled units, each cell's clip, position and size are multiplied by
        // revisedx and revisedy, and every tile goes through drawRegion.
        int x=x2, y=y2;
        int offset;        
        int offset2;        
        if( x % m_bg.m_tileW != 0 )
            offset = -( x % m_bg.m_tileW );
        if( y % m_bg.m_tileH != 0 )
            offset2 = -( y % m_bg.m_tileH );
        else 
            offset2 = 0;
        
        int startRow = y / m_bg.m_tileH;
        for( int i=startRow; i<=(y+layerclipH) / m_bg.m_tileH; i++ )
        {
            if( i >= m_bg.m_rows )
                continue;
            int startCol;
            if( x % m_bg.m_tileW != 0 )
                offset = -( x % m_bg.m_tileW );
            else 
                offset = 0;
            
                startCol = x / m_bg.m_tileW;
            
            for( int j=startCol; j<=(x+layerclipW) / m_bg.m_tileW; j++ )
            {
                if( j >=m_bg.m_columns )
                    continue;
                short tileInfo;
                if( m_type == TYPE_TILEDLAYER )
                    tileInfo = m_data[i*m_bg.m_columns + j];
                else if( m_type == TYPE_PHYSICALLAYER )
                    tileInfo = m_phydata[i*m_bg.m_columns+j];
                else 
                    tileInfo = -1;
                    
                if( tileInfo != -1 )
                {
                    boolean hFlip = (tileInfo & 0x4000) != 0;
                    boolean vFlip = (tileInfo & 0x2000) != 0;
                    // 得到翻转参数
                    int transform = DWGraphics.trans( hFlip, vFlip );
                    //得到原始的tile数据
                    tileInfo &= 0x0FFF;
                    // 这一行所有tile的数量
                    int tilesperline = m_bitmap.getWidth() / m_bg.m_tileW;
                    // 图块在源图中的X坐标
                    int  clipX = (tileInfo % tilesperline) * m_bg.m_tileW;
                    // 同理,Y值
                    int  clipY = (tileInfo / tilesperline) * m_bg.m_tileH;                    
                    // The clip rectangle is cast to whole pixels, while the drawRegion call below
                    // receives float position and size.
                    g.setClip((int) (offset*revisedx), (int) (offset2*revisedy), (int) (m_bg.m_tileW*(revisedx)), (int) (m_bg.m_tileH*(revisedy)));
                    g.drawRegion( m_bitmap.getImage(),clipX,clipY,m_bg.m_tileW, m_bg.m_tileH, transform, offset*revisedx, offset2*revisedy, m_bg.m_tileW*revisedx, m_bg.m_tileH*revisedy,0);
                }
                offset += m_bg.m_tileW;
            }
            offset2 += m_bg.m_tileH;
        }        
    }
    
    /** 销毁本层 */
    public void dispose()
    {
        // Dropping the references leaves m_bitmap null, so later drawLayer calls draw nothing.
        m_data = null;
        m_phydata = null;
        if( m_bitmap != null )
        {
            m_bitmap = null;
        }
    }

}
