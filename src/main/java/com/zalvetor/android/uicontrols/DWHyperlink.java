/*
 * Lays out and draws a label whose text mixes plain runs, line breaks, `<mark ...>` link tags and
 * `<pic ...>` emoticon tags. `interpretate` walks the content one segment at a time:
 * `getSplitItemStr` cuts the next segment, and `getSplitItemType` classifies it as 1 line break, 2
 * plain text, 3 mark or 4 picture. Each kept segment fills one slot of parallel arrays that hold
 * its type, start x/y, wrapped lines, end x, color and style flags. A running pen position carries
 * across segments, so each segment starts where the previous one ended. `setTypes`, `setIds` and
 * `setContents` copy the link slots into the base class arrays, while `correctXY`, `getRealHeight`
 * and `paintHyperLink` read the same slots.
 */
package com.zalvetor.android.uicontrols;

import android.graphics.Color;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.utils.Tools;

/**
 * 可识别超链接的label
 */
public class DWHyperlink extends DWAbsHyperlink {
	/**
	 * 存储 每段字符串的 x y坐标
	 */
	public int[] m_xs;
	/**
	 * Start y of each slot; rows are spaced by font height + 2 throughout this class.
	 */
	public int[] m_ys;	
	/**
	 * 存储 终点坐标(在该行的X)
	 */
	public int[] m_endXs;
	/**
	 * 内容
	 */
	public String[][] m_contents;
	/**
	 * 内容
	 */
	public String[] m_contents_copy;
	/**
	 * 存储 标签的id
	 */
	public String[] m_ids;
	/**
	 * For type 4 slots only: index into DWControlsManager's `img_biaoqing` array, parsed from the
	 * pic tag.
	 */
	private int[] m_imageIds;
	/**
	 * 存储标签颜色
	 */
	private int[] m_colors;
	/**
	 * 存储标签是否加粗
	 */
	private boolean[] m_isBolds;
	/**
	 * 存储标签是否加下划线
	 */
	private boolean[] m_isUnderLines;
	/**
	 * type 字符串类型
	 */
	private byte[] m_types;
	/**
	 * Per-slot value of the mark tag's `t=` key, or 'd' when the key is absent; it also bounds the
	 * slot scan in `countHyperIndex`.
	 */
	public char[] m_markTypes;
	
	
	/**
	 * Number of filled slots; most loops over slots stop here rather than at the array length.
	 */
	private int m_num_sum;
	/**
	 * Count of type 3 slots whose id is not `MARK_VALUE_ID_DEFAULT`, the same test `isHyper` uses.
	 * It sizes the arrays built in `setTypes`/`setIds`/`setContents`, so the two counts must
	 * agree.
	 */
	private int m_num_hyperLink;
	
	
	
	/**
	 * 表情的显示宽高
	 */
	private final int W_BIAOQING = 20;
	private final int ANCHOR = 20;
	
	/**
	 * 构造器
	 * @param _content
	 * @param _w
	 * @param _h
	 * @param defaultColor
	 * @param font
	 */
	public DWHyperlink(String _content, int _w, int _h, int defaultColor, DWFont font)
	{
		super(_content, _w, _h, defaultColor, font);
		
	}
	/**
	 * 在m_content初始化后，解析内容
	 */
	@Override
	protected void interpretate() {
		/**
		 * 预先分配存储空间
		 */
		int num = 50;
		// Fixed capacity of 50 slots. Content needing more slots throws
		// `ArrayIndexOutOfBoundsException` inside the try below, so it ends in the plain-text
		// fallback.
		m_types = new byte[num];
		m_markTypes = new char[num];
		m_ids = new String[num];
		m_contents_copy = new String[num];
		m_contents = new String[num][];
		m_imageIds = new int[num];
		m_xs = new int[num];
		m_ys = new int[num];
		m_endXs = new int[num];
		
		m_isBolds = new boolean[num];
		m_isUnderLines = new boolean[num];
		m_num_hyperLink = 0;
		
		m_colors = new int[num];
			
		/***************开始解析**********/
		String _str = this.m_content;
		int tempx = 0;
		int tempy = 0;
		/**
		 * 要解析的 字符串起始下标
		 */
		int strStartIndex = 0;
		/**
		 * 计数器
		 */
		int index = 0;
		
		while (true) {
			/**
			 * 获取一段要解析的字符串
			 */
			String temp = getSplitItemStr(_str, strStartIndex);
			if (temp==null) {
				break;
			}
			/**
			 * 获取标签类型
			 */
			byte type_temp = getSplitItemType(temp);
			try {
				switch (type_temp) {
				case 2:
				{
					m_types[index] = type_temp;
					m_xs[index] = tempx;
					m_ys[index] = tempy;	
					m_colors[index] = this.m_color_nor_default;
					m_contents[index] = getSplitStrs(temp, m_xs[index], m_ys[index], this.m_w);
					m_endXs[index] = getEndX(m_contents[index], m_xs[index], m_ys[index], this.m_w);
					tempx = m_endXs[index];
					// Only extra rows move the pen down. Example: 3 wrapped lines at font height
					// 16 add 2*18 = 36.
					tempy += (m_contents[index].length-1)*(m_font.getHeight()+2);
					index++;
					// Plain text stays in `_str` unchanged, so scanning resumes right after it.
					strStartIndex+=temp.length();
				}
					break;
				case 1:
				{
					// The break is passed to `modifyString` with an empty replacement and
					// `strStartIndex` is not advanced. The pen moves to a new row only if it is
					// not already at x 0, so a break at the start of a row adds no blank row.
					_str = modifyString(_str, temp, "");
					if (tempx>0) {
						tempx = 0;
						tempy += (m_font.getHeight()+2);
					}
					
				}
					break;
				case 3:
				{
					m_types[index] = type_temp;
					m_xs[index] = tempx;
					m_ys[index] = tempy;
					
					/**
					 * 解析超链接的内容
					 */
					m_markTypes[index] = getMarkType(temp);
					m_ids[index] = getMarkIds(temp);
					m_colors[index] = getMarkColor(temp, m_markTypes[index]);
					m_isBolds[index] = getMarkBold(temp);
					m_isUnderLines[index] = getMarkUnderline(temp);
					/**
					 * 解析超链接中的内容
					 */
					String resoveStr = getMarkContent(temp);
					// The tag is replaced in `_str` by its inner text, and the index later
					// advances by that text's length, so scanning resumes after the shown text.
					_str = modifyString(_str, temp, resoveStr);
					
					m_contents_copy[index] = resoveStr;
					m_contents[index] = getSplitStrs(resoveStr, m_xs[index], m_ys[index], this.m_w);
					
					m_endXs[index] = getEndX(m_contents[index], m_xs[index], m_ys[index], this.m_w);
					tempx = m_endXs[index];
					tempy += (m_contents[index].length-1)*(m_font.getHeight()+2);
					
					//在接收（解析）id属性时统计连接数
					if (m_ids[index]!=MARK_VALUE_ID_DEFAULT) {
						m_num_hyperLink++;
					}
					index++;
					strStartIndex+=resoveStr.length();
				}
					break;
				case 4:
				{
					m_types[index] = type_temp;
					int startX = tempx;
					/**
					 * 判断是否换行
					 */
					int showWidth = W_BIAOQING;
					// Emoticons never split. Example: `m_w` 100 and pen x 90 gives 90 + 20 > 100,
					// so the icon goes to x 0 on the next row.
					if (startX+showWidth>m_w) {
						tempx = 0;
						tempy += (m_font.getHeight()+2);
						startX = tempx;
					}
					m_xs[index] = startX;
					m_ys[index] = tempy;
					
					m_imageIds[index] = getImageId(temp);
					
					// The pic tag is passed to `modifyString` with an empty replacement and the
					// index is not advanced.
					_str = modifyString(_str, temp, "");
					
					m_endXs[index] = m_xs[index] + showWidth;
					tempx = m_endXs[index];
					index++;
				}
					break;
				 default:
					throw new IllegalArgumentException("无此参数"); 
				}
			} catch (Exception e) {
				/**
				 * 当解析超链接时发生异常，无法解析，则按字符串处理
				 */
				this.m_types = new byte[1];
				this.m_xs = new int[1];
				this.m_ys = new int[1];
				this.m_endXs = new int[1];
				this.m_colors = new int[1];
				this.m_contents = new String[1][];
				this.m_types[0] = 2;
				this.m_xs[0] = 0;
				this.m_ys[0] = 0;
				this.m_colors[0] = this.m_color_nor_default;
				// Here the wrap width is this.m_w, as for normal parsing.
				this.m_contents[0] = getSplitStrs(_str, m_xs[0], m_ys[0], this.m_w);
				this.m_endXs[0] = getEndX(m_contents[0], m_xs[0], m_ys[0], this.m_w);
				this.m_num_sum = 1;
				this.m_num_hyperLink = 0;
				return;
			}
		}
		/**
		 * 总共解析个数
		 */
		this.m_num_sum = index;
		
	}
	/**
	 * 判断当前索引位置是否为超链接
	 * @param index
	 * @return
	 */
	public boolean isHyper(int index) 
	{
		// A slot is a link only if it came from a mark tag and carries an explicit id.
		return m_types[index] == 3 && m_ids[index]!=MARK_VALUE_ID_DEFAULT;
	}
	/**
	 * 收集所有超链接的类型
	 */
	@Override
	protected void setTypes()
	{
		if (m_types != null) {
			// The array length equals the number of slots below `m_num_sum` that pass `isHyper`,
			// so `j` stays in range and the order follows slot order.
			char[] temp = new char[m_num_hyperLink];
			int j = 0;
			for (int i = 0;i<m_num_sum;i++) {
				if (isHyper(i)) {
					temp[j] = m_markTypes[i];
					j++;
				}
			}
			this.m_types_hyper = temp;
		}
	}
	/**
	 * 收集所有超链接的id
	 */
	@Override
	protected void setIds()
	{
		if (m_types != null) {
			String[] temp = new String[m_num_hyperLink];
			int j = 0;
			for (int i = 0;i<m_num_sum;i++) {
				if (isHyper(i)) {
					temp[j] = m_ids[i];
					j++;
				}
			}
			this.m_ids_hyper = temp;
		}
	}
	/**
	 * 收集所有超链接的内容
	 */
	@Override
	protected void setContents()
	{
		if (m_types != null) {
			String[] temp = new String[m_num_hyperLink];
			int j = 0;
			for (int i = 0;i<m_num_sum;i++) {
				if (isHyper(i)) {
					temp[j] = m_contents_copy[i];
					j++;
				}
			}
			this.m_contents_hyper = temp;
		}
	}
	
	/**
	 * 获取【表情字符串】在生成表情列表中的 生成id
	 * @param temp
	 * @return
	 */
	private int getImageId(String temp) {
		int tempindex = temp.indexOf("<pic");
		if (tempindex==-1) {
			throw new IllegalArgumentException("无此参数"); 
		}
		int endindex = temp.indexOf('>');
		if (endindex==-1) {
			throw new IllegalArgumentException("无此参数"); 
		}
		// Takes the text from a fixed offset up to the first '>' and parses it as an int. A
		// non-number throws into `interpretate`'s catch.
		String id = temp.substring(7, endindex);

		return Integer.parseInt(id);
	}
	
	/**
	 * 从开始下标往后，取一个可正常解析的字符串。
	 * 返回的字符串需要进一步判断
	 * @param _str
	 * @return
	 */
	private String getSplitItemStr(String _str, int startIndex) {
		/**
		 * 已解析到末尾
		 */
		if (startIndex>=_str.length()) {
			return null;
		}
		/**
		 * 以'<'开头，可能是标签
		 */
		char first = _str.charAt(startIndex);
		String temp = "";
		if (first=='<') {
			int startindex_mark = _str.indexOf("<mark", startIndex);
			int startindex_pic = _str.indexOf("<pic", startIndex);
			
			// A mark tag starts here. It is returned whole only if its end marker exists and no
			// other `<mark` opens before that marker. Otherwise it becomes plain text running up
			// to the next tag found after this opener.
			if (startindex_mark==startIndex) {
				int endIndex = _str.indexOf(combine_mark_end, startIndex);
				if (endIndex!=-1) {
					/**
					 * 判断结束符前面是否还有 起始符
					 */
					int indexmark = _str.indexOf("<mark", startindex_mark+"<mark".length());
					// Example: in `<mark A <mark B ...END`, the second opener precedes END, so
					// `<mark A ` is taken as plain text.
					if (indexmark!=-1 && endIndex>indexmark) {
						/**
						 * 取常规字符串
						 */
						temp = getNorStringFromStart(_str, startindex_mark+"<mark".length(), startIndex);
					} else {
						/**
						 * 取 标签的结束符
						 */
						temp = _str.substring(startIndex, endIndex+combine_mark_end.length());
					}
				} else {
					/**
					 * 取常规字符串
					 */
					temp = getNorStringFromStart(_str, startindex_mark+"<mark".length(), startIndex);
				}
			} else if (startindex_pic == startIndex) {
				// Same rule as the mark branch, using the pic opener and the pic end marker.
				int endIndex = _str.indexOf(combine_pic_end, startIndex);
				if (endIndex!=-1) {
					/**
					 * 判断结束符前面是否还有 起始符
					 */
					int indexpic = _str.indexOf("<pic", startindex_pic+"<pic".length());
					if (indexpic!=-1 && endIndex>indexpic) {
						/**
						 * 取常规字符串
						 */
						temp = getNorStringFromStart(_str, startindex_pic+"<pic".length(), startIndex);
					} else {
						temp = _str.substring(startIndex, endIndex+combine_pic_end.length());
					}
				} else {
					/**
					 * 取常规字符串
					 */
					temp = getNorStringFromStart(_str, startindex_pic+"<pic".length(), startIndex);
				}
			} 
			else {
				/**
				 * 取常规字符串
				 */
				temp = getNorStringFromStart(_str, startIndex, startIndex);
			}
		} else {
			// A single character is compared with the constant, so this branch only matches if
			// `TYPE_CONTENT_CHANGEROW` is one character long.
			if (String.valueOf(first).equals(TYPE_CONTENT_CHANGEROW)) {
				/**
				 * 换行符
				 */
				temp = TYPE_CONTENT_CHANGEROW;
			} else {
				/**
				 * 取常规字符串
				 */
				temp = getNorStringFromStart(_str, startIndex, startIndex);
			}
		}
		
		return temp;
	}
	/**
	 * 从当前开始位置，截取字符串直到找到一个标签为止
	 * @param _str
	 * @param startIndex
	 * @param label
	 * @return
	 */
	private String getNorStringFromStart(String _str, int startIndex, int label) {
		/**
		 * 第一个换行标签在字符串中的位置
		 */
		int indexs = _str.indexOf(TYPE_CONTENT_CHANGEROW);
		/**
		 * 从 startIndex 开始 超链接标签 在字符串中的位置
		 */
		int indexshyper = _str.indexOf("<mark", startIndex);
		int indexsbiaoqing = _str.indexOf("<pic", startIndex);
		
		// Picks the smallest position among the found markers; -1 means a marker is absent and is
		// skipped.
		int tempindex = indexs;
		if (indexshyper!=-1) {
			if (tempindex == -1) {
				tempindex = indexshyper;
			} else {
				if (indexshyper<tempindex) {
					tempindex = indexshyper;
				}
			}
		}
		if (indexsbiaoqing!=-1) {
			if (tempindex == -1) {
				tempindex = indexsbiaoqing;
			} else {
				if (indexsbiaoqing<tempindex) {
					tempindex = indexsbiaoqing;
				}
			}
		}
		/**
		 * 仍然为-1 则截取字符串到 _str 的最后
		 */
		if (tempindex == -1)
		{
			tempindex = _str.length();
		}
		/**
		 * 最后得到总会字符串
		 */
		return _str.substring(label, tempindex);
	}
	/**
	 * 判断解析的字符串类型
	 * @param temp
	 * @return
	 */
	private byte getSplitItemType(String temp) {
		// The pic test runs before the mark test. Each requires an opener, an end marker after it
		// and a '>' before that end marker.
		byte type_temp = 2;
		/**
		 * 没有换行符，则是常规字符或是 标签
		 */
		if (temp.equals(TYPE_CONTENT_CHANGEROW)) {
			type_temp = 1;
		} else if (temp.indexOf("<pic")!=-1 && temp.indexOf(combine_pic_end)!=-1
				&& temp.indexOf(combine_pic_end)>temp.indexOf("<pic")
				&& temp.indexOf('>')<temp.indexOf(combine_pic_end)) {
			type_temp = 4;
		} else if (temp.indexOf("<mark")!=-1 && temp.indexOf(combine_mark_end)!=-1
				&& temp.indexOf(combine_mark_end)>temp.indexOf("<mark")
				&& temp.indexOf('>')<temp.indexOf(combine_mark_end)) {
			
			type_temp = 3;
		} else {
			
			type_temp = 2;
		}
		return type_temp;
	}
	
	/**
	 * 从标签字符串中解析出超链接类型
	 * @param _context
	 * @return
	 */
	private static final char getMarkType(String _context) {
		char type = 'd';
		int keyValue = getMarkKeyValue(_context, 't');
		if (keyValue == -1) {
			type = 'd';
		} else {
			// The value is the character two places after the key's position. Example: `t=p` gives
			// 'p'.
			type = _context.charAt(keyValue +2);
		}
		return type;
	}
	/**
	 * 从标签字符串中解析出超链接id
	 * @param _context
	 * @return
	 */
	private static final String getMarkIds(String _context) {
		int keyValue = getMarkKeyValue(_context, 'i');
		String id = MARK_VALUE_ID_DEFAULT;
		if (keyValue == -1) {
			id = MARK_VALUE_ID_DEFAULT;
		} else {
			int end1 = _context.indexOf(',', keyValue +2);
			int end2 = _context.indexOf('>', keyValue +2);
			// The id ends at the first ',' or '>' after the value, whichever comes first. Example:
			// `i=42,c=...` gives "42". If neither exists, `substring` throws and parsing falls
			// back to plain text.
			if (end1==-1 || (end2!=-1 && end2<end1)) {
				end1 = end2;
			}
			id = _context.substring(keyValue +2, end1);
		}
		return id ;
	}
	/**
	 * 从标签字符串中解析出超链接颜色值
	 * @param _context
	 * @return
	 */
	private static final int getMarkColor(String _context, char type) {
		int color = 0xffffffff;
		int keyValue = getMarkKeyValue(_context, 'c');
		if (keyValue == -1) {
			// Without a `c=` key the type picks a fixed color. An unknown type keeps the
			// opaque-white start value and only logs.
			switch (type) {
			case 'p':
				color = 0xff0000ff;
				break;
			case 'm':
				color = 0xff00c0ff;
				break;
			case 'i':
				color = 0xff00ff00;
				break;
			case 'n':
				color = 0xff00ffff;
				break;
			default:
				Tools.debugPrintln("标签类型错误 "+type);
				break;
			}
		} else {
			int end1 = keyValue + 2 + 6;
			// Takes exactly six characters after `c=` and prefixes `#FF` for `Color.parseColor`. A
			// parse failure yields 0, which is fully transparent.
			String colorDefault = "#FF"+_context.substring(keyValue +2, end1);
			try {
				color = Color.parseColor(colorDefault);
			} catch (Exception e) {
				color = 0x00000000;
				Tools.debugPrintln(e.toString());
			}
		}
		return color;
	}
	/**
	 * 从标签字符串中解析出超链接是否加粗
	 * @param _context
	 * @return
	 */
	private static final boolean getMarkBold(String _context) {
		int keyValue = getMarkKeyValue(_context, 'b');
		if (keyValue == -1) {
			return false;
		} else {
			// Any value character other than '0' counts as true; the same rule applies to
			// underline.
			if (_context.charAt(keyValue+2)=='0') {
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	  * 从标签字符串中解析出超链接是否加下划线
	 * @param _context
	 * @return
	 */
	private static final boolean getMarkUnderline(String _context) {
		int keyValue = getMarkKeyValue(_context, 'u');
		if (keyValue == -1) {
			return false;
		} else {
			if (_context.charAt(keyValue+2)=='0') {
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	 * 从标签字符串中解析出超链接的实际内容
	 * @param _context
	 * @return
	 */
	private static final String getMarkContent(String _context) {
		// The inner text lies between the first '>' and the mark end marker.
		int start = _context.indexOf('>')+1;
		int end = _context.indexOf(combine_mark_end, start);
		return _context.substring(start, end);
	}
	/**
	 * 解析 键值对
	 */
	private static final int getMarkKeyValue(String _context, char key) {
		// Returns the position of the first `key=` in the tag; callers read the value starting 2
		// characters later.
		String temp = String.valueOf(key)+String.valueOf('=');
		return _context.indexOf(temp);
	}

	/**
	 * 按宽度拆分，获得每行的内容
	 */
	private String[] getSplitStrs(String temp, int startX, int startY, int w) {
		if (temp==null) {
			return null;
		}
		
		// Estimates the row count. Example: text width 250, `startX` 30, `w` 100 gives 280/100 + 1
		// = 3. A result of 1 returns the text unsplit.
		int num = (((int) m_font.stringWidth(temp)+startX)/w)+1;
		String[] result = new String[num];
		if (num==1 ) {
			return result = new String[] {temp};
		}
		int offSetindex = 0;
		char[] cs = temp.toCharArray();
		int rows = 0;
		int countIndex = 0;
		// A dry run counts the real rows; the first row only has `w - startX` free. It stops once
		// a later row makes no progress, i.e. when a single character is wider than the row.
		while (countIndex<cs.length) {
			int next = splitStr(cs, rows==0 ? w-startX : w, countIndex);
			rows++;
			if (next==countIndex && rows>1) {
				break;
			}
			countIndex = next;
		}
		// The estimate is enlarged if the real count is higher. If it is lower, the extra rows get
		// empty strings, because `splitStr` at the end of the text returns its own offset.
		if (rows>num) {
			result = new String[rows];
		}
		for (int i = 0; i < result.length; i++) {
			/**
			 * 第一行含X轴 其他行不含X轴
			 */
			int tempw = w;
			if (i==0) {
				tempw-=startX;
			}
			int index = splitStr(cs, tempw, offSetindex);
			result[i] = temp.substring(offSetindex, index);
			offSetindex = index;
		}
		
		return result;
	}
	/**
	 * 获得字符串 实际的截取下标
	 * @param cs
	 * @param w
	 * @param offSetindex
	 */
	private int splitStr(char[] cs, int w, int offSetindex) {
		// Adds character widths from the offset and returns the index of the first character that
		// overflows `w`, or `cs.length` if all fit. Example: widths of 10 with `w` 25 give offset
		// + 2. If the first character already overflows, the offset itself comes back.
		int width = 0;
		int index = offSetindex;
		for (int i=offSetindex;i<cs.length;i++) {
			index = offSetindex;

			int charW = (int) m_font.charWidth(cs[i]);
			width+=charW;
			if (width>w) {
				index = i;
				break;
			} else {
				index = cs.length;
			}
			
		}
		return index;
	}
	
	/**
	 * 获取最后一行字符 的x坐标
	 * （仅适用于 getSplitStrs 方法）
	 * @return
	 */
	private int getEndX(String[] results, int startX, int startY, int w) {
		if (results==null)
		{
			throw new IllegalArgumentException("空");
			
		}
		// A single line continues from `startX`; with several rows, the last row starts at x 0, so
		// its width alone is the end x.
		if (results.length==1)
		{
			return (int) (startX+m_font.stringWidth(results[0]));
		}
		return (int) m_font.stringWidth(results[results.length-1]);
	}
	
	
	/**
	 * 纠正更新坐标 之前 要验证所在焦点行是否能显示
	 */
	@Override
	protected void correctXY() {
		int index_dis = this.countHyperIndex(m_index_hyper);
		if (index_dis!=-1) {
			
			// First steps `m_relY` down one row at a time until the focused link's top is not
			// above the view. Then it checks the bottom of its last row, moving down while that is
			// above 0 and up while it is below `m_h`.
			while (m_ys[index_dis]+m_relY<0) {
				m_relY+=(m_font.getHeight()+2);
			}
			boolean isCollect;
			int y = m_ys[index_dis]+m_contents[index_dis].length*(m_font.getHeight()+2);
			do {
				isCollect = m_relY+y<0;
				if (isCollect)
				{
					m_relY+=(m_font.getHeight()+2);
					continue;
				}
				do {
					isCollect = m_relY+y>m_h;
					if (isCollect)
					{
						m_relY-=(m_font.getHeight()+2);
						continue;
					}
					break;
				} while (true);
				break;
			} while (true);
		}
		
		
	}
	/**
	 * 将超链接序号转换为对应的段索引，找不到返回-1
	 * @param index_hyper
	 * @return
	 */
	private int countHyperIndex(int index_hyper) {
		// Maps the n-th link, counting from 0, to its slot by walking every allocated slot in
		// order; a negative or unmatched number gives -1.
		if (index_hyper>=0) {
			int j = 0;
			for (int i = 0;i<m_markTypes.length;i++) {
				if (isHyper(i)) {
					if (j==index_hyper) {
						return i;
					} else 
					{
						j++;
					}
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
	
	@Override
	public int getRealHeight() {
		int total_y;
		int index = m_num_sum-1;
		if (index<0) {
			return 0;
		}
		
		if (m_types[index]==4) {
			// A trailing emoticon is as tall as the larger of 20 and a row. Example: font height
			// 16 gives a row of 18, so 20 is used.
			total_y = m_ys[index] + ((W_BIAOQING<=(m_font.getHeight()+2))?(m_font.getHeight()+2):W_BIAOQING);
		} else {
			total_y = m_ys[index] + m_contents[index].length*(m_font.getHeight()+2);
		}
		
		return total_y;
	}

	@Override
	public int getRealWidth() {
		// Largest end x over the whole array; unused slots hold 0 and do not affect the result.
		if (m_endXs!=null && m_endXs.length>0) {
			int realWidth = 0;
			for (int i = 0; i < m_endXs.length; i++) {
				if (m_endXs[i]>realWidth) {
					realWidth = m_endXs[i];
				}
			}
			return realWidth;
		} else {
			return 0;
		}
	}

	/**
	 * 绘制超链接内容
	 */
	@Override
	public void paintHyperLink(DWGraphics g, int absX, int absY) {
		/**
		 * 当前选中焦点索引
		 */
		int index_dis = this.countHyperIndex(this.m_index_hyper);
		/**
		 * 表情在行内垂直居中的偏移
		 */
		int ih_image = (m_font.getHeight()+2-W_BIAOQING)>>1;
		int num_sum = this.m_num_sum;
		for (int i = 0;i<num_sum;i++) {
			int m_y = absY+m_ys[i];
			switch (m_types[i]) {
			case 3:
			case 2:
				int len = m_contents[i].length;
				for (int j = 0;j<len;j++) {
					// The first line starts at the slot's x, the last line ends at its end x, and
					// middle lines span 0 to `m_w`.
					int startIndex_x = 0;
					int endIndex_x = m_w;
					if (j==0) {
						startIndex_x = m_xs[i];
					}
					if (j==(len-1)) {
						endIndex_x = m_endXs[i];
					}
					// The selection highlight applies only to the mark slot that `countHyperIndex`
					// resolved for the focused link.
					paintStr(g, absX+startIndex_x, m_y, absX+endIndex_x, m_contents[i][j], m_colors[i], m_isBolds[i], m_isUnderLines[i], m_types[i]==3&&i==index_dis, ANCHOR);
					m_y+=(m_font.getHeight()+2);	
				}
				break;
			case 4:
				paintImage(g, absX+m_xs[i], m_y+ih_image, m_imageIds[i], ANCHOR);
				break;
			default:
				break;
			}
		}
		
			
	}
	/**
	 * 
	 * @param g
	 * @param start_x	
	 * @param y
	 * @param endIndex_x
	 * @param contents	字符串
	 * @param color		超链接颜色
	 * @param isSel	是否为焦点选中
	 * @param anchor
	 */
	private void paintStr(DWGraphics g, int start_x, int y,
			int endIndex_x,  String contents, int color, boolean isBold, boolean isUnderderLine, boolean isSel, int anchor) {
		if (contents!=null) {
			int this_h = m_font.getHeight()+2;
			if (isSel) {
				// The selection background is filled before the text so the text draws over it.
				g.setColor(0x4f3c4a);
				g.fillRect(start_x, y, endIndex_x-start_x, this_h);
			}
			if (isBold) {
				// Bold is produced by drawing the same string an extra time, offset by -1,-1.
				g.drawShadowString(m_font, contents, 0xff0f0601, color, start_x-1, y-1, anchor);
			}
			g.drawShadowString(m_font, contents, 0xff0f0601, color, start_x, y, anchor);
			if (isUnderderLine)
			{
				// The underline is drawn one font height below the line's y.
				int bootomY = (int) (y+m_font.getFontHeight());
				g.drawLine(start_x, bootomY, endIndex_x, bootomY);
			}
		}
	}
	private void paintImage(DWGraphics g, int x, int y, int imageID, int anchor) {
		// `imageID` indexes DWControlsManager's `img_biaoqing` array directly, and the image is
		// drawn at 20x20.
		g.drawBitmap(DWControlsManager.getInstance().img_biaoqing[imageID], x, y, W_BIAOQING, W_BIAOQING, 0);
	}
}
