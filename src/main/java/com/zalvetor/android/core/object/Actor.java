/*
 * Represents an animated object placed in a scene. read() builds it from a resource stream: it
 * loads the referenced animations, decodes flag bits and picks the start action. It then reads the
 * collision and active boxes and a list of short parameters. Each tick, nextFrame or preFrame
 * steps through packed action entries: the low 10 bits are the frame index and bits 10–15 are the
 * frame's duration in ticks. updatePos moves the actor by its velocity and recomputes m_needDraw
 * against the scene camera. The collision tests build axis-aligned rectangles from a position plus
 * one of three box kinds, and can require equal layers.
 */
package com.zalvetor.android.core.object;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class Actor extends DWSerializable {
    
    /**
     * Bits of m_flag. read() decodes the low four bits of the same word as flipX (1), flipY (2),
     * enabled (4) and visible (8); isSelfActor tests the 0x40 bit.
     */
    public static final int ACTOR_FLAG_CG = 0x10;

    public static final int ACTOR_FLAG_EVENT = 0x20;

    public static final int ACTOR_FLAG_SELF = 0x40;

    /**
     * Edge bits, one per side, so they can be combined with |: top 1, bottom 2, left 4, right 8.
     */
    protected static final int COL_BOTTOM = 0x2;

    protected static final int COL_LEFT = 0x4;

    protected static final int COL_RIGHT = 0x8;

    protected static final int COL_TOP = 0x1;

    /**
     * Every animation in this array is drawn each frame at the same position with the same frame
     * index; element 0 is also kept in m_anim.
     */
    public Animation[] m_anims;

    /**
     * Collision tests called with ignoreLayer false only report a hit when both actors have equal
     * m_layer.
     */
    public int m_layer;

    public int m_phyLayer;

    public int m_phylayer;

    public int m_posX;

    public int m_posY;

    public int m_destX;

    public int m_destY;

    /**
     * Position before the last updatePos or setPosition; the *PreFrame collision tests and
     * restorePos read it.
     */
    public int m_prevPosX;

    public int m_prevPosY;

    /**
     * Velocity added to the position each updatePos; it is also used by collideNextFrame and
     * reduced by bgCollide.
     */
    public float m_vX;

    public float m_vY;

    public float m_velocity = 10.0F;

    /**
     * Last velocity before a setAction overload changed it; it is saved only when the new velocity
     * differs from the current one.
     */
    public float m_preVX;

    public float m_preVY;

    /**
     * Animation whose m_actions table drives frame stepping and whose per-frame boxes are used by
     * the frame collision tests.
     */
    public Animation m_anim;

    // previous action id
    public int m_actionIDBefore;

    // current action id
    public int m_actionIDNow;

    public int m_actionIDNext;

    /**
     * Frame number taken from the low 10 bits of the current action entry (0–1023); it is passed
     * to Animation.draw and used to index m_framesCollideBox.
     */
    public int m_frameIndex;

    /**
     * Position inside the current action's entry array, unlike m_frameIndex, which is the frame
     * number stored in that entry.
     */
    public int m_frameId;

    /**
     * Ticks spent on the current entry; compared with the entry's duration bits and reset to 0 on
     * every frame change.
     */
    public int m_frameDuration;

    /**
     * When true, stepping past either end wraps around; when false, it stays on the end frame.
     */
    public boolean m_actionCycle = true;

    /**
     * Set when stepping runs past either end of the action, whether or not the action wraps;
     * setAction clears it.
     */
    public boolean m_actionOver;

    public boolean m_visible;

    public boolean m_enabled;

    public boolean m_needDraw;

    public boolean m_flipX;

    public boolean m_flipY;

    /**
     * When true, finishing the action in nextFrame also clears m_enabled.
     */
    public boolean m_isOnce;

    public Scene m_scene;

    /**
     * Raw flag word read from the stream; the flip, enabled and visible fields are decoded from it
     * once in read().
     */
    public int m_flag;
    
    //碰撞信息
	public short m_collideBox[] = new short[4];
	/**
	 * Box in actor-local coordinates stored as left, top, right, bottom. updatePos, setPosition
	 * and restorePos use it for the camera test, and the active* collision tests use it too.
	 */
	public short m_activeBox[] = new short[4];
	/**
	 * Starts empty, so getParameter returns -1 for any index until read() or copy() fills it.
	 */
	public short[] m_parameters = new short[0];
	public long m_gameId = 0;
	public short m_id;	// index in the scene file's actor list

	/**
	 * Leaves every field at its default; clone() fills the result field by field.
	 */
	public Actor()
	{
		
	}
	
	public Actor(Resource resource) {
		m_resource = resource;
	}

    @Override
    public Actor clone() {
        // Same as clone(this).
        return clone(this);
    }

	/**
	 * Copy <code>main</code> into a new actor.
	 * 
	 * @param main
	 */
    public Actor clone(Actor main) {
        // The result depends only on main, not on this. m_anims and m_refsResHead are new arrays
        // that hold the same Animation and ResHead objects. The scene and resource references are
        // shared. Fields not assigned here, such as m_prevPosX/Y, m_destX/Y, m_actionIDNext,
        // m_isOnce and m_phylayer, keep the new actor's defaults. main.m_anims and
        // main.m_refsResHead must be non-null, or arraycopy's length read throws.
        Actor ca;
        ca = new Actor();
        ca.m_scene = main.m_scene;
        ca.m_anims = new Animation[main.m_anims.length];
        System.arraycopy(main.m_anims, 0, ca.m_anims, 0, main.m_anims.length);
        ca.m_anim = main.m_anim;

        ca.m_actionIDNow = main.m_actionIDNow;
        ca.m_actionIDBefore = main.m_actionIDBefore;
        ca.m_frameId = main.m_frameId;
        ca.m_frameIndex = main.m_frameIndex;
        ca.m_frameDuration = main.m_frameDuration;
        ca.m_actionCycle = main.m_actionCycle;
        ca.m_actionOver = main.m_actionOver;
        
        ca.m_layer = main.m_layer;
        ca.m_phyLayer = main.m_phyLayer;
        ca.m_flag = main.m_flag;
        ca.m_flipX = main.m_flipX;
        ca.m_flipY = main.m_flipY;
        ca.m_visible = main.m_visible;
        ca.m_enabled = main.m_enabled;

        ca.m_needDraw = main.m_needDraw;
        
        ca.m_posX = main.m_posX;
        ca.m_posY = main.m_posY;
        
        ca.m_vX = main.m_vX;
        ca.m_vY = main.m_vY;
        ca.m_collideBox = new short[main.m_collideBox.length];
        System.arraycopy(main.m_collideBox, 0, ca.m_collideBox, 0, main.m_collideBox.length);
        ca.m_activeBox = new short[main.m_activeBox.length];
        System.arraycopy(main.m_activeBox, 0, ca.m_activeBox, 0, main.m_activeBox.length);
        ca.m_parameters = new short[main.m_parameters.length];
        System.arraycopy(main.m_parameters, 0, ca.m_parameters, 0, main.m_parameters.length);
        
        ca.m_resHead = main.m_resHead;
        ca.m_resource = main.m_resource;
        ca.m_refsResHead = new ResHead[main.m_refsResHead.length];
        System.arraycopy(main.m_refsResHead, 0, ca.m_refsResHead, 0, main.m_refsResHead.length);

        return ca;
    }

	public Actor(Scene scene)
	{
		m_scene = scene;
	}
	public Actor(Animation anim)
	{
		// Starts disabled and hidden; activate() turns both on.
		m_anims = new Animation[1];
		m_anims[0] = anim;
		m_anim = m_anims[0];

		m_enabled=false;
		m_visible=false;
	}
	public Actor(Animation[] anims)
	{
		m_anims = anims;
		// Element 0 becomes the current animation, so the array must have at least one element.
		m_anim = anims[0];
		m_enabled=false;
		m_visible=false;
	}
	/**
	 *反序列化
	 */
	@Override
	public void read(Resource resource, DataInputStream dis) throws IOException {
		// The order matters. The animations must be loaded before setAction, because setAction
		// returns at once while m_anim is null, which would leave the start frame unset.
		readHead(resource, dis);
		loadAnimations(resource);
		m_flag = dis.readInt();
		// Example: a flag of 0x0D (binary 1101) gives flipX true, flipY false, enabled true and
		// visible true.
		m_flipX = (m_flag & 1) != 0;
		m_flipY = (m_flag & 2) != 0;
		m_enabled = (m_flag & 4) != 0;
		m_visible = (m_flag & 8) != 0;
		// The byte is read signed, so adding 256 maps -128..-1 to 128..255; -1 becomes 255.
		int actionId = (int) dis.readByte();
		if (actionId < 0) {
			actionId += 256;
		}
		setAction(actionId, true);
		int j = 0;
		// The stream stores x, y, width, height; the third and fourth values are added to the
		// first two to get right and bottom. Example: 10, -20, 30, 40 becomes {10, -20, 40, 20}.
		m_collideBox[j] = dis.readShort();
		j++;
		m_collideBox[j] = dis.readShort();
		j++;
		m_collideBox[j] = (short) (dis.readShort() + m_collideBox[j - 2]);
		j++;
		m_collideBox[j] = (short) (dis.readShort() + m_collideBox[j - 2]);
		j = 0;
		m_activeBox[j] = dis.readShort();
		j++;
		m_activeBox[j] = dis.readShort();
		j++;
		m_activeBox[j] = (short) (dis.readShort() + m_activeBox[j - 2]);
		j++;
		m_activeBox[j] = (short) (dis.readShort() + m_activeBox[j - 2]);
		// Parameter count is a single byte; when it is 0 the empty array from the field
		// initializer stays.
		int len = dis.readByte();
		if (len != 0) {
			m_parameters = new short[len];
			for (j = 0; j < len; j++) {
				m_parameters[j] = dis.readShort();
			}
		}
		// Empty in this class; updateComponent also calls it after each animation it stores.
		checkLoadFinished();
	}

	/**
	 * Copy <code>main</code> .
	 * 
	 * @param main
	 */
	public void copy(Actor main) {
		// Overwrites this actor with the same fields that clone(Actor) copies: new arrays for
		// boxes, parameters and references, shared Animation, scene and resource objects. Fields
		// such as m_prevPosX/Y and m_isOnce keep this actor's own values.
		m_scene = main.m_scene;
		m_anims = new Animation[main.m_anims.length];
		System.arraycopy(main.m_anims, 0, m_anims, 0, main.m_anims.length);
		m_anim = main.m_anim;

		m_actionIDNow = main.m_actionIDNow;
		m_actionIDBefore = main.m_actionIDBefore;
		m_frameId = main.m_frameId;
		m_frameIndex = main.m_frameIndex;
		m_frameDuration = main.m_frameDuration;
		m_actionCycle = main.m_actionCycle;
		m_actionOver = main.m_actionOver;
		
		m_layer = main.m_layer;
		m_phyLayer = main.m_phyLayer;
		m_flag = main.m_flag;
		m_flipX = main.m_flipX;
		m_flipY = main.m_flipY;
		m_visible = main.m_visible;
		m_enabled = main.m_enabled;

		m_needDraw = main.m_needDraw;
		
		m_posX = main.m_posX;
		m_posY = main.m_posY;
		
		m_vX = main.m_vX;
		m_vY = main.m_vY;
		m_collideBox = new short[main.m_collideBox.length];
		System.arraycopy(main.m_collideBox, 0, m_collideBox, 0, main.m_collideBox.length);
		m_activeBox = new short[main.m_activeBox.length];
		System.arraycopy(main.m_activeBox, 0, m_activeBox, 0, main.m_activeBox.length);
		m_parameters = new short[main.m_parameters.length];
		System.arraycopy(main.m_parameters, 0, m_parameters, 0, main.m_parameters.length);
		
		m_resHead = main.m_resHead;
		m_resource = main.m_resource;
		m_refsResHead = new ResHead[main.m_refsResHead.length];
		System.arraycopy(main.m_refsResHead, 0, m_refsResHead, 0, main.m_refsResHead.length);
		
	}
	public void setVisible(boolean visible)
	{
	    m_visible = visible;
	}
	public void setEnabled(boolean enabled)
	{
	    m_enabled = enabled;
	}
	public void setParameter(int index, int value) {
		// Indexes at or beyond the length are ignored silently. The value is cast to short, so
		// 70000 is stored as 4464.
		if(index<m_parameters.length) {
			m_parameters[index] = (short)value;
		}
	}
	public short getParameter(int index){
		// -1 signals an index past the end, but a stored -1 looks the same to the caller.
		if(index>=m_parameters.length) {
			return -1;
		}else {
			return m_parameters[index];
		}
	}
	public void activate()
	{
		m_enabled = true;
		m_visible = true;
	}
	public void deactivate()
	{
		m_enabled = false;
		m_visible = false;
	}
	/**
	 * Set actor action.
	 * 
	 * @param actionId
	 * @param forceChange
	 */
	public void setAction(int actionId, boolean forceChange) 
	{
	    // Returns with nothing changed when there is no animation or action table. Any exception
	    // during the switch is logged instead of thrown.
	    try {
            if(m_anim==null)
            {
                return;
            }
            if(m_anim.m_actions==null)
            {
                Tools.debugPrintln("Actor setAction(): actions == null!");
                return;
            }
            // With forceChange false, asking for the running action keeps its current frame and
            // timer. With true, the action restarts at entry 0.
            if (forceChange || m_actionIDNow != actionId) 
            {
                // m_actionIDBefore only changes when the id really changes, so a forced restart of
                // the same action keeps the older previous id.
                if (m_actionIDNow != actionId) 
                    m_actionIDBefore = m_actionIDNow;
                m_actionIDNow = actionId;
                m_frameId = 0;
                // A negative id still resets m_frameId, but m_frameIndex keeps the last frame
                // shown.
                if (m_actionIDNow < 0)
                    Tools.debugPrintln("Actor setAction(): actionIDNow < 0!-- actionId: "+m_actionIDNow);
                else if (m_actionIDNow < m_anim.m_actions.length) 
                {
                    if(m_anim.m_actions[m_actionIDNow].length==0)
                        Tools.debugPrintln("Actor setAction(): action has no frame! -- actionId: "+m_actionIDNow);
                    else
                        m_frameIndex = m_anim.m_actions[m_actionIDNow][0] & 0x3ff;
                } 
                else 
                {
                	// An id past the table wraps only for the displayed frame. With 5 actions, id
                	// 7 shows action 2's first frame, but m_actionIDNow stays 7. nextFrame then
                	// makes no progress, because it requires the id to be below the table length.
                	m_frameIndex = m_anim.m_actions[m_actionIDNow%m_anim.m_actions.length][0] & 0x3ff;
                    Tools.debugPrintln("Actor setAction(): actionIDNow >= m_anim.m_actions.length "  + m_actionIDNow + " : " + ((m_resHead == null) ? "null" : m_resHead.m_url));
                }
                m_frameDuration = 0;
                m_actionOver = false;
            }
        } catch (Exception e) {
            Tools.debug(e);
        }
	}
	public void setAction(int actionId, boolean actionCycle, boolean forceChange) 
	{
		setAction(actionId, forceChange);
		m_actionCycle = actionCycle;
	}
	public void setAction(int actionId, float vX, float vY, boolean actionCycle, boolean forceChange) 
	{
	    setAction(actionId, forceChange);
		// The velocity is saved into m_preVX/m_preVY only when it changes, so repeated calls with
		// the same velocity keep the older previous value.
		if ((m_vX != vX) || (m_vY != vY)) 
		{
			m_preVX = m_vX;
			m_preVY = m_vY;
		}
		m_vX = vX;
		m_vY = vY;
		m_actionCycle = actionCycle;
	}
	public void setAction(int actionId, int vX, int vY, boolean actionCycle, boolean forceChange) 
	{
	    setAction(actionId, forceChange);
		if ((m_vX != vX) || (m_vY != vY)) 
		{
			m_preVX = m_vX;
			m_preVY = m_vY;
		}
		m_vX = vX;
		m_vY = vY;
		m_actionCycle = actionCycle;
	}
	public void setFrame(int frameId) 
	{
		// The frame number wraps by the action's entry count: with 4 entries, 6 selects entry 2.
		// The timer restarts at 0.
		m_frameId = (frameId % m_anim.m_actions[m_actionIDNow].length);
		m_frameIndex = m_anim.m_actions[m_actionIDNow][m_frameId] & 0x3ff;
		m_frameDuration = 0;
	}
	public void setActionFrame(int actionId, int frameId) 
	{
		// Forcing the change restarts the action, so setFrame starts from a fresh timer even if
		// the id is unchanged.
		setAction(actionId, true);
		setFrame(frameId);
	}
	/**
	 * Animation will go to previous frame.
	 */
	public void preFrame() 
	{
		// Mirror of nextFrame, stepping backwards. When it passes entry 0, m_actionOver is set and
		// it either wraps to the last entry or stays on entry 0. Unlike nextFrame, it does not
		// check the action table or the ids against their ranges.
		m_frameDuration++;
		if(m_anim!=null)
		{
			if (m_frameDuration >= (((m_anim.m_actions[m_actionIDNow][m_frameId]) & 0xFFFF) >> 10)) 
			{
				m_frameId--;
				if (m_frameId < 0) {
					m_actionOver = true;
					if (m_actionCycle) {
						m_frameId = (m_anim.m_actions[m_actionIDNow].length - 1);
					} else {
						m_frameId++;
					}
				}
				m_frameIndex = m_anim.m_actions[m_actionIDNow][m_frameId] & 0x3ff;
				m_frameDuration = 0;
			}
		}
	}
	/**
	 * Animation will go to the next frame.
	 */
	public void nextFrame() 
	{
	    // The timer increments before the check, so an entry with duration 3 is shown for 3 calls.
	    // On the third call, 3 >= 3 advances the frame and resets the timer. A duration of 0
	    // advances on every call.
	    m_frameDuration++;
        try {
            // The guards skip stepping when there is no table, the action id is past the table or
            // m_frameId is past the action's entries.
            if (m_anim != null && m_anim.m_actions != null && m_actionIDNow < m_anim.m_actions.length && m_frameId < m_anim.m_actions[m_actionIDNow].length)
            {
                if (m_frameDuration >= (((m_anim.m_actions[m_actionIDNow][m_frameId]) & 0xFFFF) >> 10)
                        )
                {
                    
                    m_frameId++;
                    if(m_anim.m_actions.length>m_actionIDNow)
                    {
                        if (m_frameId >= m_anim.m_actions[m_actionIDNow].length) 
                        {
                            // Reaching the end always marks the action over, whether or not it
                            // then wraps to entry 0 or stays on the last entry.
                            m_actionOver = true;
                            if (m_actionCycle) 
                            {
                                m_frameId = 0;
                            } 
                            else 
                            {
                                m_frameId--;
                            }
                            if(m_isOnce)
                            {
                                m_enabled=false;
                            }
                        }
                        m_frameIndex = m_anim.m_actions[m_actionIDNow][m_frameId] & 0x3ff;
                        m_frameDuration = 0;
                    }
                }
            }
        } catch (Exception e) {
            Tools.debug(e);
        }
		
	}
	/**
	 * Get total duration of the current action
	 * 
	 * @return int result
	 */
	public int getCurActionTime() 
	{
	    // Adds bits 10–15 of every entry in the current action. Durations 3, 2 and 5 give 10
	    // ticks. A missing animation is logged and yields 0.
	    int result = 0;
		try{
			for (int i = 0; i < m_anim.m_actions[m_actionIDNow].length; i++) 
			    result += (((m_anim.m_actions[m_actionIDNow][i]) & 0xFFFF) >> 10);
		} catch(Exception e) {
			Tools.debug(e);
		}
		return result;
	}
    /**
	 * Get total duration of the given action
	 * 
	 * @param actionId
	 * @return int duration
	 */
	public int getFrameAmount(int actionId) 
	{
	    // Returns the summed durations of the given action, computed like getCurActionTime. Any
	    // failure, such as an id outside the table, yields 0 rather than a partial sum.
	    int duration = 0;
		try{
			for (int i = 0; i < m_anim.m_actions[actionId].length; i++) 
			    duration += (((m_anim.m_actions[actionId][i]) & 0xFFFF) >> 10);
		} catch (Exception e) {
			Tools.debug(e);
			duration = 0;
		}
		return duration;
	}
	public void logic()
	{
	}
	public void draw(DWGraphics g, int screenX, int screenY) 
	{
	    drawAnimations(g, screenX, screenY);
	}
	public void draw(DWGraphics g, int screenX, int screenY, float scaleX, float scaleY) 
	{
        drawAnimations(g, screenX, screenY, scaleX, scaleY);
    }
	public void drawAnimations(DWGraphics g, int screenX, int screenY)
	{
		if(m_anims==null || m_anims.length==0) {
			return;
		}
		// screenX/screenY are the view origin in world units. Example: m_posX 300 with screenX 120
		// draws at x 180.
		int drawPosX = m_posX - screenX;
		int drawPosY = m_posY - screenY;

		for(int i=0; i<m_anims.length; i++){
			if(m_anims[i] != null) {
				m_anims[i].draw(g, drawPosX, drawPosY, m_flipX, m_flipY, m_frameIndex);
			}
		}
	}

	public void drawAnimations(DWGraphics g, int screenX, int screenY, float scaleX, float scaleY)
    {
        if(m_anims==null || m_anims.length==0) {
            return;
        }
        // Same as the unscaled version, but the scale factors go to each Animation.draw.
        int drawPosX = m_posX - screenX;
        int drawPosY = m_posY - screenY;

        for(int i=0; i<m_anims.length; i++){
            if(m_anims[i] != null) {
                m_anims[i].draw(g, drawPosX, drawPosY, m_flipX, m_flipY, m_frameIndex, scaleX, scaleY);
            }
        }
    }
	
	public void updatePos()
	{
		// The sum is truncated to int each tick, so any fraction of the velocity is lost. From 10,
		// a velocity of 0.5 stays at 10, and -2.7 gives 7.
		m_prevPosX = m_posX;
		m_prevPosY = m_posY;
		m_posX = (int)(m_posX + m_vX);
		m_posY = (int)(m_posY + m_vY);
		//刷新显示优化
		if(m_scene != null && m_activeBox != null) {
			m_needDraw=  true;
			if (m_posX + m_activeBox[2] < m_scene.m_cameraX || m_posX + m_activeBox[0] > m_scene.m_cameraX + m_scene.m_cameraW
					|| m_posY + m_activeBox[3] < m_scene.m_cameraY || m_posY + m_activeBox[1] > m_scene.m_cameraY + m_scene.m_cameraH) {
				m_needDraw = false;
			}
		}
	}
	/**
	 *初始化位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setPosition(int x, int y) 
	{
		// Uses the same camera test as updatePos but without its null guard, so m_scene and
		// m_activeBox must be set.
		m_prevPosX = m_posX;
		m_prevPosY = m_posY;
		m_posX = x;
		m_posY = y;
		//刷新显示优化
		m_needDraw = m_posX + m_activeBox[2] >= m_scene.m_cameraX && m_posX + m_activeBox[0] <= m_scene.m_cameraX + m_scene.m_cameraW
				&& m_posY + m_activeBox[3] >= m_scene.m_cameraY && m_posY + m_activeBox[1] <= m_scene.m_cameraY + m_scene.m_cameraH;
	}
	
	public void restorePos()
	{
		// Undoes only one step, because m_prevPosX/Y are left as they are; a second call changes
		// nothing.
		m_posX = m_prevPosX;
		m_posY = m_prevPosY;
		//刷新显示优化
		m_needDraw = m_posX + m_activeBox[2] >= m_scene.m_cameraX && m_posX + m_activeBox[0] <= m_scene.m_cameraX + m_scene.m_cameraW
						&& m_posY + m_activeBox[3] >= m_scene.m_cameraY && m_posY + m_activeBox[1] <= m_scene.m_cameraY + m_scene.m_cameraH;
	}
	
	public boolean collide(Actor otherActor, boolean ignoreLayer)
	{
		if(otherActor==null){
			return false;
		}
		// Corners are the current position plus the collide-box offsets, for both actors. With
		// ignoreLayer false, a hit also needs equal m_layer.
		int x1 = m_posX+m_collideBox[0];
		int y1 = m_posY+m_collideBox[1];
		int x2 = m_posX+m_collideBox[2];
		int y2 = m_posY+m_collideBox[3];
		int x3 = otherActor.m_posX+otherActor.m_collideBox[0];
		int y3 = otherActor.m_posY+otherActor.m_collideBox[1];
		int x4 = otherActor.m_posX+otherActor.m_collideBox[2];
		int y4 = otherActor.m_posY+otherActor.m_collideBox[3];
		boolean collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);
		if(!ignoreLayer)
		{
			if((m_layer==otherActor.m_layer)&&collide)
				collide = true;
			else
				collide = false;
		}
		return collide;
	}
	public boolean frameCollideFrame(Actor otherActor, boolean ignoreLayer) {
		boolean collide = false;
		if((otherActor==null) || otherActor.m_anim==null || otherActor.m_anim.m_framesCollideBox==null || otherActor.m_anim.m_framesCollideBox.length==0) {
			return collide;
		}
		if(m_anim==null || m_anim.m_framesCollideBox==null || m_anim.m_framesCollideBox.length==0) {
			return collide;
		}
		
		// Boxes come from each animation's per-frame table, indexed by m_frameIndex (the frame
		// number), not by the position inside the action. Either actor lacking such a table gives
		// false.
		int x1 = m_posX + m_anim.m_framesCollideBox[m_frameIndex][0];
		int y1 = m_posY + m_anim.m_framesCollideBox[m_frameIndex][1];
		int x2 = m_posX + m_anim.m_framesCollideBox[m_frameIndex][2];
		int y2 = m_posY + m_anim.m_framesCollideBox[m_frameIndex][3];
		int x3 = otherActor.m_posX + otherActor.m_anim.m_framesCollideBox[otherActor.m_frameIndex][0];
		int y3 = otherActor.m_posY + otherActor.m_anim.m_framesCollideBox[otherActor.m_frameIndex][1];
		int x4 = otherActor.m_posX + otherActor.m_anim.m_framesCollideBox[otherActor.m_frameIndex][2];
		int y4 = otherActor.m_posY + otherActor.m_anim.m_framesCollideBox[otherActor.m_frameIndex][3];

		collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);

		if(!ignoreLayer){
			if((m_layer==otherActor.m_layer)&&collide){
				collide = true;
			} else {
				collide = false;
			}
		}
		return collide;
	}
	
	public boolean frameCollideActor(Actor otherActor, boolean ignoreLayer)
	{
		if(otherActor==null){
			return false;
		}
		boolean collide = false;
		if(m_anim==null || m_anim.m_framesCollideBox==null || m_anim.m_framesCollideBox.length==0) {
			return collide;
		}
		

		// Mixes this actor's current per-frame box with the other actor's fixed collide box.
		int x1 = m_posX + m_anim.m_framesCollideBox[m_frameIndex][0];
		int y1 = m_posY + m_anim.m_framesCollideBox[m_frameIndex][1];
		int x2 = m_posX + m_anim.m_framesCollideBox[m_frameIndex][2];
		int y2 = m_posY + m_anim.m_framesCollideBox[m_frameIndex][3];
		int x3 = otherActor.m_posX + otherActor.m_collideBox[0];
		int y3 = otherActor.m_posY + otherActor.m_collideBox[1];
		int x4 = otherActor.m_posX + otherActor.m_collideBox[2];
		int y4 = otherActor.m_posY + otherActor.m_collideBox[3];

		collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);

		if(!ignoreLayer){
			if((m_layer==otherActor.m_layer)&&collide){
				collide = true;
			} else {
				collide = false;
			}
		}
		return collide;
	}
	public boolean actorCollideFrame(Actor otherActor, boolean ignoreLayer){
		boolean actor2frame = false;
		if((otherActor==null) || otherActor.m_anim==null || otherActor.m_anim.m_framesCollideBox==null) {
			return actor2frame;
		}
		
		
		// This actor's fixed collide box against the other actor's per-frame box for its current
		// frame number.
		int x1 = m_posX + m_collideBox[0];
		int y1 = m_posY + m_collideBox[1];
		int x2 = m_posX + m_collideBox[2];
		int y2 = m_posY + m_collideBox[3];
		int x3 = otherActor.m_posX + otherActor.m_anim.m_framesCollideBox[otherActor.m_frameIndex][0];
		int y3 = otherActor.m_posY + otherActor.m_anim.m_framesCollideBox[otherActor.m_frameIndex][1];
		int x4 = otherActor.m_posX + otherActor.m_anim.m_framesCollideBox[otherActor.m_frameIndex][2];
		int y4 = otherActor.m_posY + otherActor.m_anim.m_framesCollideBox[otherActor.m_frameIndex][3];

		actor2frame = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);

		if(!ignoreLayer){
			if((m_layer==otherActor.m_layer)&&actor2frame){
				actor2frame = true;
			} else {
				actor2frame = false;
			}
		}
		return actor2frame;
	}
	public boolean collideNextFrame(Actor otherActor, boolean ignoreLayer)
	{
		if(otherActor==null){
			return false;
		}
		// Predicts both positions one tick ahead in float, without the int truncation that
		// updatePos applies. A sub-pixel velocity can therefore report a hit at a spot the actor
		// never reaches.
		float x1 = m_posX + m_collideBox[0] + m_vX;
		float y1 = m_posY + m_collideBox[1] + m_vY;
		float x2 = m_posX + m_collideBox[2] + m_vX;
		float y2 = m_posY + m_collideBox[3] + m_vY;
		float x3 = otherActor.m_posX + otherActor.m_collideBox[0] + otherActor.m_vX;
		float y3 = otherActor.m_posY + otherActor.m_collideBox[1] + otherActor.m_vY;
		float x4 = otherActor.m_posX + otherActor.m_collideBox[2] + otherActor.m_vX;
		float y4 = otherActor.m_posY + otherActor.m_collideBox[3] + otherActor.m_vY;
		boolean collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);
		if(!ignoreLayer)
		{
			if((m_layer==otherActor.m_layer)&&collide)
				collide = true;
			else
				collide = false;
		}
		return collide;
	}
	public boolean collidePreFrame(Actor otherActor, boolean ignoreLayer){
		if(otherActor==null){
			return false;
		}
		// Uses the positions from before the last move for both actors, such as when testing
		// whether a contact already existed last tick.
		int x1 = m_prevPosX + m_collideBox[0];
		int y1 = m_prevPosY + m_collideBox[1];
		int x2 = m_prevPosX + m_collideBox[2];
		int y2 = m_prevPosY + m_collideBox[3];
		int x3 = otherActor.m_prevPosX + otherActor.m_collideBox[0];
		int y3 = otherActor.m_prevPosY + otherActor.m_collideBox[1];
		int x4 = otherActor.m_prevPosX + otherActor.m_collideBox[2];
		int y4 = otherActor.m_prevPosY + otherActor.m_collideBox[3];
		boolean collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);
		if(!ignoreLayer){
			if((m_layer==otherActor.m_layer)&&collide){
				collide = true;
			} else {
				collide = false;
			}
		}
		return collide;
	}
	public boolean activeCollide(Actor otherActor, boolean ignoreLayer)
	{
		if(otherActor==null){
			return false;
		}
		// Same test as collide(), but with the active boxes instead of the collide boxes.
		int x1 = m_posX + m_activeBox[0];
		int y1 = m_posY + m_activeBox[1];
		int x2 = m_posX + m_activeBox[2];
		int y2 = m_posY + m_activeBox[3];
		int x3 = otherActor.m_posX + otherActor.m_activeBox[0];
		int y3 = otherActor.m_posY + otherActor.m_activeBox[1];
		int x4 = otherActor.m_posX + otherActor.m_activeBox[2];
		int y4 = otherActor.m_posY + otherActor.m_activeBox[3];
		boolean collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);
		if(!ignoreLayer){
			if((m_layer==otherActor.m_layer)&&collide){
				collide = true;
			} else {
				collide = false;
			}
		}
		return collide;
	}
	public boolean activeCollidePreFrame(Actor otherActor, boolean ignoreLayer)
	{
		if(otherActor==null){
			return false;
		}
		// Active boxes at both actors' previous positions.
		int x1 = m_prevPosX + m_activeBox[0];
		int y1 = m_prevPosY + m_activeBox[1];
		int x2 = m_prevPosX + m_activeBox[2];
		int y2 = m_prevPosY + m_activeBox[3];
		int x3 = otherActor.m_prevPosX + otherActor.m_activeBox[0];
		int y3 = otherActor.m_prevPosY + otherActor.m_activeBox[1];
		int x4 = otherActor.m_prevPosX + otherActor.m_activeBox[2];
		int y4 = otherActor.m_prevPosY + otherActor.m_activeBox[3];
		boolean collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);
		if(!ignoreLayer){
			if((m_layer==otherActor.m_layer)&&collide){
				collide = true;
			} else {
				collide = false;
			}
		}
		return collide;
	}
	public boolean aToCCollide(Actor otherActor, boolean ignoreLayer)
	{
		if(otherActor==null){
			return false;
		}
		// This actor's active box against the other actor's collide box.
		int x1 = m_posX + m_activeBox[0];
		int y1 = m_posY + m_activeBox[1];
		int x2 = m_posX + m_activeBox[2];
		int y2 = m_posY + m_activeBox[3];
		int x3 = otherActor.m_posX + otherActor.m_collideBox[0];
		int y3 = otherActor.m_posY + otherActor.m_collideBox[1];
		int x4 = otherActor.m_posX + otherActor.m_collideBox[2];
		int y4 = otherActor.m_posY + otherActor.m_collideBox[3];
		boolean collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);
		if(!ignoreLayer){
			if((m_layer==otherActor.m_layer)&&collide){
				collide = true;
			} else {
				collide = false;
			}
		}
		return collide;
	}
	public boolean aToCCollidePreFrame(Actor otherActor, boolean ignoreLayer)
	{
		if(otherActor==null){
			return false;
		}
		// Same pairing as aToCCollide, at both actors' previous positions.
		int x1 = m_prevPosX + m_activeBox[0];
		int y1 = m_prevPosY + m_activeBox[1];
		int x2 = m_prevPosX + m_activeBox[2];
		int y2 = m_prevPosY + m_activeBox[3];
		int x3 = otherActor.m_prevPosX + otherActor.m_collideBox[0];
		int y3 = otherActor.m_prevPosY + otherActor.m_collideBox[1];
		int x4 = otherActor.m_prevPosX + otherActor.m_collideBox[2];
		int y4 = otherActor.m_prevPosY + otherActor.m_collideBox[3];
		boolean collide = Tools.collide(x1, y1, x2, y2, x3, y3, x4, y4);
		if(!ignoreLayer){
			if((m_layer==otherActor.m_layer)&&collide){
				collide = true;
			} else {
				collide = false;
			}
		}
		return collide;
	}
	/**
	 *简单碰撞判断，不能控制X、Y轴的碰撞检测
	 */
	public void bgCollide(){
		// Looks up the physics tile under the predicted position (the origin point only, not the
		// box). Tile indices are clamped to the grid, and a negative position truncates toward 0
		// first. phydata is row-major: column + row * columns. When the tile code is 0, each
		// velocity part is cut so the actor stops at that tile's edge.
		float x1 = m_posX + m_vX;
		float y1 = m_posY + m_vY;
		int ex1 = (int)(x1)/m_scene.m_bg.m_tileW;
		int ey1 = (int)(y1)/m_scene.m_bg.m_tileH;
		ex1 = Tools.limit(ex1, 0, (m_scene.m_bg.m_columns-1));
		ey1 = Tools.limit(ey1, 0, (m_scene.m_bg.m_rows-1));
		int type = m_scene.m_bg.m_phylayer.m_phydata[ex1+ey1*m_scene.m_bg.m_columns];
		if(type==0){
			// Example: tileW 16, m_posX 40, m_vX -10 gives x1 30 and ex1 1. The edge is (1+1)*16 -
			// 40 = -8, so m_vX becomes max(-10, -8) = -8, stopping at x 32.
			if(m_vX<0){
				if((ex1+1)*m_scene.m_bg.m_tileW-m_posX>0){
					m_vX =Math.min(m_vX,(ex1+1)*m_scene.m_bg.m_tileW-m_posX);
				}else if((ex1+1)*m_scene.m_bg.m_tileW-m_posX<0){
					m_vX =Math.max(m_vX,(ex1+1)*m_scene.m_bg.m_tileW-m_posX);
				}else{
					m_vX =0;
				}
			}else if(m_vX>0){
				// Example: tileW 16, m_posX 40, m_vX 10 gives x1 50 and ex1 3. The edge is 3*16 -
				// 40 = 8, so m_vX becomes min(10, 8) = 8, stopping at x 48.
				if(m_scene.m_bg.m_tileW*ex1-m_posX>0){
					m_vX =Math.min(m_vX,m_scene.m_bg.m_tileW*ex1-m_posX);
				}else if(m_scene.m_bg.m_tileW*ex1-m_posX<0){
					m_vX =Math.max(m_vX,m_scene.m_bg.m_tileW*ex1-m_posX);
				}else{
					m_vX =0;
				}
			}
			if(m_vY<0){
				if((ey1+1)*m_scene.m_bg.m_tileH-m_posY>0){
					m_vY =Math.min(m_vY,(ey1+1)*m_scene.m_bg.m_tileH-m_posY);
				}else if((ey1+1)*m_scene.m_bg.m_tileH-m_posY<0){
					m_vY =Math.max(m_vY,(ey1+1)*m_scene.m_bg.m_tileH-m_posY);
				}else{
					m_vY = 0;
				}
			}else if(m_vY>0){
				if(m_scene.m_bg.m_tileH*ey1-m_posY>0){
					m_vY =Math.min(m_vY,m_scene.m_bg.m_tileH*ey1-m_posY);
				}else if(m_scene.m_bg.m_tileH*ey1-m_posY<0){
					m_vY =Math.max(m_vY,m_scene.m_bg.m_tileH*ey1-m_posY);
				}else{
					m_vY =0;
				}
			}
		}
	}
	
	public boolean isSelfActor() {
		// Tests the 0x40 bit of the flag word read in read(); the flip, enabled and visible bits
		// below it do not affect this.
		return (m_flag & ACTOR_FLAG_SELF) != 0;
	}

	public void loadAnimations(Resource resource) throws IOException {
		// read() calls this right after readHead. There is one slot per reference head, each
		// filled by ResourceManager. With no references, m_anim stays as it was.
		this.m_anims = new Animation[m_refsResHead.length];
		for (int i = 0; i < this.m_anims.length; i++) {
			m_anims[i] = (Animation) ResourceManager.getInstance().loadResource(resource, m_refsResHead[i]);
		}
		if (this.m_anims.length > 0)
			this.m_anim = m_anims[0];
	}
	
	@Override
	public synchronized void updateComponent(ResHead resId, DWSerializable paramPrototype) {
		// Once loading has finished, later deliveries are ignored. Only animation references (type
		// 2) are matched. Every slot whose head equals resId is replaced, so duplicate references
		// all receive the same object. m_anim is not reassigned here.
		if(m_loadFinished==true) {
			return;
		}
		// resource type 2: animation
		if(resId.m_type==2){
			if(m_refsResHead != null && m_refsResHead.length != 0){
				for(int i=0; i<m_refsResHead.length; i++) {
					if(m_refsResHead[i]!=null && m_refsResHead[i].equals(resId)) {
						m_anims[i] = (Animation)paramPrototype;
						checkLoadFinished();
					}
				}
			}
		}
	}
	
	@Override
	public void checkLoadFinished(){
	}
	/**
	 * Reset actor
	 */
	@Override
	public synchronized void dispose() {
		// Only drops references; unlike destroy(), it does not call destroy on the animations or
		// remove them from their resource.
		disposeHead();
		if(m_anims!=null) {
			for(int i=0; i<m_anims.length; i++) {
				if(m_anims[i]!=null) {
					m_anims[i] = null;
				}
			}
			m_anims = null;
		}
		m_anim = null;
	}
	/**
	 * Close actor
	 */
	public synchronized void destroy() {
		// Each animation is destroyed and removed from its own resource under its head. A failure
		// on one slot is logged and the loop goes on with the rest.
		disposeHead();	
		if(m_anims!=null) {
			for(int i=0; i<m_anims.length; i++) {
				try {
					if(m_anims[i]!=null) {
						m_anims[i].destroy();
						m_anims[i].m_resource.remove(m_anims[i].m_resHead);
						m_anims[i] = null;
					}
				} catch (Exception e) {
					Tools.debug(e);
				}
			}
			m_anims = null;
			
		}
		m_anim = null;
	}

	@Override
	public boolean isContainRefHead(ResHead head) {
		// only animation references (type 2) are tracked
		if (head.m_type == 2) {
			// Only animation heads are checked against the reference list; any other type gives
			// false.
			return super.isContainRefHead(head);
		}
		return false;
	}
}
