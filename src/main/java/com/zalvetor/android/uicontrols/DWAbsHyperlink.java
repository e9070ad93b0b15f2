package com.zalvetor.android.uicontrols;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.game.Role;

public abstract class DWAbsHyperlink
{
	public final static char	URL_DEFAULT			= 'd';
	public final static char	URL_NPC				= 'n';
	public final static char	URL_PLAYER			= 'p';
	public final static char	URL_MAP				= 'm';
	public final static char	URL_ACTORITEM		= 'i';

	protected final static byte	TYPE_INTRE_CHANGEROW	= 1;
	protected final static byte	TYPE_INTRE_STR_NOR		= 2;
	protected final static byte	TYPE_INTRE_STR_HYPER	= 3;
	protected final static byte	TYPE_INTRE_PIC			= 4;

	public DWFont				m_font					= DWFont.getDefaultFont();
	private String				m_content_copy;					// 原始的字符串
	public String				m_content;

	/**
	 * Parallel per-link arrays that stay null until a subclass assigns them; getHyperLinkSize
	 * treats null as zero links.
	 */
	protected char[]			m_types_hyper;
	protected String[]			m_ids_hyper;
	protected String[]			m_contents_hyper;

	/**
	 * m_w is rounded down by the constructor to a whole multiple of the font size.
	 */
	public int					m_w, m_h;

	/**
	 * Added to the caller's x and y by all three paint methods before paintHyperLink runs.
	 */
	protected int				m_relX, m_relY;
	protected int				m_color_nor_default;

	/**
	 * Negative so they can never be mistaken for a link index; getNextIndex switches on them.
	 */
	protected final int			DIR_UP					= -1;
	protected final int			DIR_DOWN				= -2;
	protected final int			DIR_LEFT				= -3;
	protected final int			DIR_RIGHT				= -4;

	/**
	 * -1 means nothing is selected yet; actionOnFire returns this value as it is.
	 */
	protected int				m_index_hyper			= -1;
	/**
	 * '~' in source text becomes a space before parsing, and '`' is the row break that removeHyper
	 * deletes, the same char as DWControlTools.CHANGE_ROW.
	 */
	public final static String	TYPE_CONTENT_TAKEPLACE	= String.valueOf('~');
	public final static String	TYPE_CONTENT_CHANGEROW	= String.valueOf('`');

	// ==================
	// <replace></replace>
	// 命令常量
	protected static final char	NOR_BANK				= ' ';
	protected static final char	NOR_EQUAL				= '=';
	protected static final char	NOR_BRACKET_LEFT		= '<';
	protected static final char	NOR_BRACKET_RIGHT		= '>';
	protected static final char	NOR_SLANT_LINE			= '/';
	protected static final char	NOR_SYMBOL_COMMA		= ',';

	/**
	 * Indexed by Role.m_faction for replace type 3; an out-of-range faction yields an empty
	 * string.
	 */
	public final static String[] ROLE_FACTION_LIST = {"无 ","灵隐","天机",};
	
	// <replace></replace>
	protected static final String	TYPE_REPLACE			= "replace";
	protected static final String	combine_replace_start	= String.valueOf(NOR_BRACKET_LEFT) + TYPE_REPLACE;
	protected static final String	combine_replace_end		= String.valueOf(NOR_BRACKET_LEFT) + String.valueOf(NOR_SLANT_LINE)
			+ TYPE_REPLACE + String.valueOf(NOR_BRACKET_RIGHT);
	protected static final char		REPLACE_ATT_BOLD		= 'b';
	protected static final char		REPLACE_ATT_COLOR		= 'c';
	protected static final char		MARK_ATT_TYPE			= 't';

	// ==================
	// <mark><bold=xxx><color=xxx><id=xxx><type=xx></mark>
	protected static final String	TYPE_MARK				= "mark";
	protected static final char		MARK_ATT_BOLD			= 'b';
	protected static final char		MARK_ATT_COLOR			= 'c';
	protected static final char		MARK_ATT_UNDERLINE		= 'u';
	protected static final char		MARK_ATT_ID				= 'i';
	protected final static String	combine_mark_start		= String.valueOf(NOR_BRACKET_LEFT) + TYPE_MARK;
	protected final static String	combine_mark_end		= String.valueOf(NOR_BRACKET_LEFT) + String.valueOf(NOR_SLANT_LINE)
			+ TYPE_MARK + NOR_BRACKET_RIGHT;
	protected static final boolean	MARK_VALUE_BOLDER_DEFAULT		= false;
	protected static final String	MARK_VALUE_ID_DEFAULT			= null;
	protected static final boolean	MARk_VALUE_UNDERLINE_DEFAULT	= false;
	/**
	 * ARGB colors, each with full alpha.
	 */
	protected static final int		COLOR_DEFAULT_NOR				= 0xFFFFFFFF;
	protected static final int		COLOR_DEFAULT_NPC				= 0xFF00FFFF;
	protected static final int		COLOR_DEFAULT_PLAY				= 0xff0000FF;
	protected static final int		COLOR_DEFAULT_MAP				= 0xff00C0FF;
	protected static final int		COLOR_DEFAULT_ACTORITEM			= 0xFF00FF00;

	// ==================
	// <pic><id=xxx><id=xxx><id=xxx></pic>
	protected static final String	TYPE_PIC				= "pic";
	protected final static String	combine_pic_start		= String.valueOf(NOR_BRACKET_LEFT) + TYPE_PIC;
	protected final static String	combine_pic_end			= String.valueOf(NOR_BRACKET_LEFT) + String.valueOf(NOR_SLANT_LINE)
			+ TYPE_PIC + String.valueOf(NOR_BRACKET_RIGHT);
	protected final static char		PIC_ATT_ID				= 'i';

	/**
	 * Width is rounded down to a multiple of the font size, e.g. w=100 with font size 16 gives
	 * m_w=96; the font must be set first because the rounding reads it.
	 */
	public DWAbsHyperlink(String content, int w, int h, int color_default, DWFont font)
	{
		setFont(font);
		m_content_copy = content;
		m_w = (w / m_font.getFontSize()) * m_font.getFontSize();
		m_h = h;
		m_color_nor_default = color_default;
		// init runs last so that m_content_copy and the sizes are already in place.
		init();
	}

	public DWAbsHyperlink(String content, int w, int h, DWFont font)
	{
		this(content, w, h, 0xFFFFFFFF, font);
	}

	private void init()
	{
		// Order matters: placeholders become spaces, then replace tags are expanded, and only then
		// do the hooks run on the finished m_content, with interpretate before setTypes, setIds
		// and setContents.
		String content = m_content_copy;
		content = replaceTakenplace(content);
		content = replaceContent(content);
		m_content = content;
		interpretate();
		setTypes();
		setIds();
		setContents();
	}

	public final static DWAbsHyperlink createHyperLinker(String content, int w, int h, DWFont font)
	{
		return createHyperLinker(content, w, h, 0xFFFFFFFF, font);
	}

	public final static DWAbsHyperlink createHyperLinker(String content, int w, int h, int color_default, DWFont font)
	{
		// The only concrete type made here is DWHyperlink.
		return new DWHyperlink(content, w, h, color_default, font);
	}

	/**
	 * 判断字符串中是否含有</replace>、</mark>或</pic>结束标记。
	 */
	public final static boolean isHyperLink(String str)
	{
		// Only closing tags are checked, so a string with '<mark' but no '</mark>' counts as plain
		// text.
		return (str.indexOf(combine_replace_end) != -1) || (str.indexOf(combine_mark_end) != -1)
				|| (str.indexOf(combine_pic_end) != -1);
	}

	public static int getPicNum(String content)
	{
		return getMarkNum(content, combine_pic_start, combine_pic_end);
	}

	/**
	 * Counts start tags that have an end tag after them, and each new search resumes from the last
	 * end tag found. For "<pic><id=1></pic><pic>" this gives 1, because the second start tag has
	 * no end tag and the loop stops.
	 */
	public static int getMarkNum(String content, String start, String end)
	{
		int start_index = 0;
		int count = 0;
		while (true)
		{
			start_index = content.indexOf(start, start_index);
			if (start_index == -1)
			{
				break;
			}
			// 从开始标记处继续查找结束标记
			start_index = content.indexOf(end, start_index);
			if (start_index != -1)
			{
				count++;
			}
			else
			{
				break;
			}
		}
		return count;
	}

	/**
	 * 去除HyperLink
	 */
	public final static String removeHyper(String str)
	{
		// For "<mark><id=5>Bob</mark>" the steps leave "Bob". Replace tags are resolved before
		// brackets are stripped, so their values survive. A string with no closing tag is returned
		// unchanged, even if it contains '~' or '`'.
		String content = str;
		if (isHyperLink(content))
		{
			content = replaceTakenplace(content);
			content = removeChangeRow(content);
			content = replaceContent(content);
			content = removeBracket(content);
			return content;
		}
		return str;
	}

	private static String removeChangeRow(String content)
	{
		while (content.indexOf(TYPE_CONTENT_CHANGEROW) != -1)
		{
			content = modifyString(content, TYPE_CONTENT_CHANGEROW, "");
		}
		return content;
	}

	public static String modifyString(String content, String oldString, String newString)
	{
		// Replaces only the first occurrence. Every caller here passes a string it has just found
		// in content; an absent oldString gives index -1, and substring would throw.
		int index = content.indexOf(oldString);
		String pre = content.substring(0, index);
		int length = oldString.length();
		String next = content.substring(index + length, content.length());
		return pre + newString + next;
	}

	protected final static String removeBracket(String content)
	{
		// Deletes each '<' through the next '>' one span at a time, keeping the text between tags;
		// it stops once no complete pair remains, so a lone '<' survives.
		String start_string = String.valueOf(NOR_BRACKET_LEFT);
		String end_string = String.valueOf(NOR_BRACKET_RIGHT);
		String replaceStr = "";
		while (true)
		{
			replaceStr = getMiddleString(content, start_string, end_string);
			if (replaceStr == null)
			{
				break;
			}
			content = modifyString(content, "" + replaceStr, "");// 去括号
		}
		return content;
	}

	private final static String replaceTakenplace(String content)
	{
		while (content.indexOf(TYPE_CONTENT_TAKEPLACE) != -1)
		{
			content = modifyString(content, TYPE_CONTENT_TAKEPLACE, " ");
		}
		return content;
	}

	public final static String replaceContent(String content)
	{
		while (true)
		{
			String replaceStr = getMiddleString(content, combine_replace_start, combine_replace_end);
			if (replaceStr == null)
			{
				break;
			}
			String str = replaceStr(replaceStr);
			content = modifyString(content, replaceStr, str);
		}
		return content;
	}

	/**
	 * This returns the text from the first startStr through the end of the first endStr after it,
	 * tags included. It returns null when startStr is absent or no endStr follows it.
	 */
	protected static String getMiddleString(String content, String startStr, String endStr)
	{
		int startIndex = content.indexOf(startStr);
		int endIndex = content.indexOf(endStr, startIndex);
		if (startIndex == -1 || endIndex == -1)
		{
			return null;
		}
		else
		{
			return content.substring(startIndex, endIndex + endStr.length());
		}
	}

	/**
	 * <replace type=8></replace>
	 */
	private static String replaceStr(String str)
	{
		String value;
		int index = 0;
		int count = 0;
		int type = -1, vocagender = -1;
		// 得到type
		while (true)
		{
			index = str.indexOf(NOR_EQUAL, index);
			if (index == -1)
			{
				break;
			}
			value = str.substring(index + 1, index + 2);
			if (count == 0)
			{
				type = Integer.parseInt(value);
			}
			else
			{
				vocagender = Integer.parseInt(value);
			}
			index++;
			count++;
		}

		// Values are read from the local player held by DWGameManager.
		str = replaceStr(type, vocagender, DWGameManager.getInstance().m_role); // 取自本地玩家
		return str;
	}

	private static String replaceStr(int type, int vocagender, Role m_role)
	{
		String replaceStr;
		// 1 is the game id, 2 the name, 3 the faction label, 4 the family name (or empty when
		// null), 5 the vocation label, and 7 a form of address chosen by vocagender 1 to 8. 6 and
		// any other value give an empty string.
		switch (type)
		{
		case 1:
			replaceStr = String.valueOf(m_role.m_gameId);
			break;
		case 2:
			replaceStr = m_role.m_name;
			break;
		case 3:
			int value = m_role.m_faction;
			if(value>=0&&value<ROLE_FACTION_LIST.length)
			{
				replaceStr = ROLE_FACTION_LIST[value];
			}
			else
			{
				replaceStr = "";
			}
			break;
		case 4:
			if(m_role.m_family_name==null)
			{
				replaceStr = "";
			}
			else
			{
				replaceStr = m_role.m_family_name;
			}
			
			break;
		case 5:
			replaceStr = Role.ROLE_VOCATION_LIST[m_role.m_vocation];
			break;
		case 7:
			// gender is fixed at 0 here, so only the first list is ever used.
			int gender = 0;
			String[] strs_female = {"哥哥", "弟弟", "大哥", "小弟", "师兄", "师弟", "道长", "小伙"};
			String[] strs_male = {"姐姐", "妹妹", "大姐", "小妹", "师姐", "师妹", "仙姑", "姑娘"};
			replaceStr = gender == 0 ? strs_female[vocagender - 1] : strs_male[vocagender - 1];
			break;
		default:
			replaceStr = "";
			break;
		}
		return replaceStr;
	}

	public int getHyperLinkSize()
	{
		return m_types_hyper == null ? 0 : m_types_hyper.length;
	}

	public char[] getHyperLinkTypes()
	{
		return m_types_hyper;
	}

	public String[] getHyperLinkIds()
	{
		return m_ids_hyper;
	}

	public String[] getHyperLinkContents()
	{
		return m_contents_hyper;
	}

	public void actionOnUp()
	{
		setIndex(getNextIndex(DIR_UP));
	}

	public void actionOnDown()
	{
		setIndex(getNextIndex(DIR_DOWN));
	}

	public void actionOnLeft()
	{
		setIndex(getNextIndex(DIR_LEFT));
	}

	public void actionOnRight()
	{
		setIndex(getNextIndex(DIR_RIGHT));
	}

	/**
	 * Returns the stored index, which is -1 before any move and can lie outside 0..size-1 after
	 * one; it returns -1 when there are no links.
	 */
	public int actionOnFire()
	{
		int size = getHyperLinkSize();
		return size == 0 ? -1 : m_index_hyper;
	}

	/**
	 * Ignored when there are no links or the index is unchanged. Any other value is stored, but
	 * the correctXY hook only runs when the index lies within 0..size-1.
	 */
	public void setIndex(int index_new)
	{
		int size = getHyperLinkSize();
		if (size == 0)
		{
			return;
		}
		if (m_index_hyper == index_new)
		{
			return;
		}
		m_index_hyper = index_new;
		if (m_index_hyper < 0 || m_index_hyper >= size)
		{
		}
		else
		{
			correctXY();
		}
	}

	/**
	 * Steps back for up or left and forward for down or right, stopping at the ends: with 3 links,
	 * down from 2 stays 2 and up from 0 stays 0. From the starting -1, down gives 0 but up gives
	 * -2.
	 */
	private int getNextIndex(int dir)
	{
		int index = -1;
		int size = getHyperLinkSize();
		if (size == 0)
		{
			return index;
		}
		switch (dir)
		{
		case DIR_UP:
		case DIR_LEFT:
			index = m_index_hyper == 0 ? m_index_hyper : m_index_hyper - 1;
			break;
		case DIR_DOWN:
		case DIR_RIGHT:
			index = m_index_hyper == size - 1 ? m_index_hyper : m_index_hyper + 1;
			break;
		default:
			index = 1;
			break;
		}
		return index;
	}

	public void paint(DWGraphics g, int x, int y)
	{
		// Saves the clip, limits drawing to the m_w by m_h box at x,y, paints shifted by m_relX
		// and m_relY, then restores the clip so the caller's later drawing is unaffected.
		float tempClipX = g.getClipX();
		float tempClipY = g.getClipY();
		float tempClipW = g.getClipWidth();
		float tempClipH = g.getClipHeight();
		g.setClip(x, y, m_w, m_h);
		paintHyperLink(g, m_relX + x, m_relY + y);
		g.setClip(tempClipX, tempClipY, tempClipW, tempClipH);
	}

	/**
	 * Same shift as paint, but it sets no clip of its own.
	 */
	public void paintRect(DWGraphics g, int x, int y)
	{
		paintHyperLink(g, m_relX + x, m_relY + y);
	}

	public void paintInRect(DWGraphics g, int x, int y)
	{
		// Narrows the caller's existing clip rather than replacing it: a box at y=100 with height
		// 80, inside a clip starting at y=50 with height 100, is clipped to y=100 with height 50.
		// Drawing still starts at x,y.
		float tempClipX = g.getClipX();
		float tempClipY = g.getClipY();
		float tempClipW = g.getClipWidth();
		float tempClipH = g.getClipHeight();
		float m_x = x;
		float m_y = y;
		float m_w = this.m_w;
		float m_h = this.m_h;
		if (x < tempClipX)
		{
			m_x = tempClipX;
		}
		if (m_y < tempClipY)
		{
			m_y = tempClipY;
		}

		if ((m_x + m_w) > (tempClipX + tempClipW))
		{
			m_w = (tempClipX + tempClipW) - m_x;
		}
		if ((m_y + m_h) > (tempClipY + tempClipH))
		{
			m_h = (tempClipY + tempClipH) - m_y;
		}
		g.setClip(m_x, m_y, m_w, m_h);
		paintHyperLink(g, m_relX + x, m_relY + y);
		g.setClip(tempClipX, tempClipY, tempClipW, tempClipH);
	}

	/**
	 * Receives an origin already shifted by m_relX and m_relY.
	 */
	public abstract void paintHyperLink(DWGraphics g, int x, int y);

	public int getHeight()
	{
		return m_h;
	}

	public void setH(int h)
	{
		m_h = h;
	}

	/**
	 * setTypes, setIds and setContents run from init, in that order, after interpretate.
	 */
	protected abstract void setTypes();

	protected abstract void setIds();

	protected abstract void setContents();

	/**
	 * Runs first among the init hooks, once m_content holds the expanded text.
	 */
	protected abstract void interpretate();

	/**
	 * Called by setIndex each time a new, in-range index is stored.
	 */
	protected abstract void correctXY();

	public abstract int getRealHeight();

	public abstract int getRealWidth();

	/**
	 * The constructor calls this before computing m_w; setting a new font later does not recompute
	 * m_w.
	 */
	public void setFont(DWFont font)
	{
		this.m_font = font;
	}
}
