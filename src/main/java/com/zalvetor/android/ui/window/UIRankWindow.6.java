package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ranking window: fills in the top-three entries and the rank rows for each
 * ranking category and loads the first role's data.
 */
public class UIRankWindow implements IUIWindows {
	int m_index_page;
	/**
	 * Vocation names are indexed by m_vocations - 1. Vocation 1 is the first entry and vocation 3
	 * the last.
	 */
	String[] m_zhiye = {"剑客","武者","道士"};
	/**
	 * CopyOnWriteArrayList lets another thread replace the list's contents while Update reads it,
	 * without a ConcurrentModificationException. Update re-reads size() on every loop pass.
	 */
	public CopyOnWriteArrayList<SimpleRole> m_rankList = new CopyOnWriteArrayList<SimpleRole>();
	/**
	 * The three podium slots, first to third place, are read by index 0 to 2. They are filled
	 * separately from m_rankList and are checked for null one by one.
	 */
	public SimpleRole[] m_superranks = new SimpleRole[3];
	/**
	 * One image per VIP level from 1 to 6, picked with m_vip - 1.
	 */
	Bitmap[] m_cr_vip = new Bitmap[6]; 
	/**
	 * Number of rank rows per page. It sets both the rank numbering offset and how many rows get
	 * blanked. Left at 0, numbering starts at 1 on every page and no rows are blanked.
	 */
	int m_index_size = 0;
	public Resource m_resource = new Resource();
	/**
	 * Podium widget arrays, indexed by the category number from Update. The _2 arrays receive the
	 * markup text with name and stats, and the _3 arrays the "Vip" label. Each needs an entry for
	 * every category that uses it.
	 */
	DWTextbox [] m_first_text_2 ;
    DWTextbox [] m_second_text_2 ;
    DWTextbox [] m_third_text_2 ;
    DWTextbox [] m_first_text_3 ;
    DWTextbox [] m_second_text_3 ;
    DWTextbox [] m_third_text_3 ;
    /**
     * Indexed as [category][row][column]. Each row has four columns, and each category needs at
     * least m_index_size rows and no fewer than the longest list it shows.
     */
    DWLabel [][][] m_textbox_2;
    /**
     * VIP image per row, indexed as [category][row]. Categories 1, 8 and 9 never read this.
     */
    DWImageBox [][] m_vip_ima ;
	
	/**
	 * Refreshes the ranking widgets of one category from m_rankList and m_superranks. success
	 * picks the category, 0 to 9, and is also the first index into every per-category widget
	 * array. m_page_index is only used to number the rows. A success value outside 0 to 9 matches
	 * no case and changes nothing.
	 */
	public void Update(int success,int m_page_index) {
		// Logs which category is being refreshed.
		Tools.debugPrintln("进入"+success+"的刷新方法。");
		switch(success)
        {
        case 0:
        {
			
			// An empty list skips the whole case. No row is blanked and no podium text is touched,
			// so the widgets keep showing the previous contents.
			if(m_rankList.size()>0&&m_rankList!=null){
			
				// The top-three text is refreshed only when the field m_index_page is 1. The
				// m_page_index parameter has no say in this. On other pages the podium widgets
				// keep whatever text they last had.
				if(m_index_page ==1){
					// The list size decides how many podium slots are filled: 1 fills slot 0, 2
					// fills slots 0 and 1, and 3 or more fills all three. Each slot is still
					// skipped if its m_superranks entry is null.
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[0].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[0].setShow(true);
							}
							// Camp 2 is drawn in 00fffc and camp 1 in f0480d. Any other camp value
							// sets no text, so the slot keeps its old text, yet the setTouch call
							// below still runs.
							if(m_superranks[0].m_camp==2){
								// m_vocations must be 1 to 3, because it indexes the three-entry
								// m_zhiye array after subtracting 1. A value of 0 or above 3
								// throws ArrayIndexOutOfBoundsException and ends the refresh
								// partway.
								m_first_text_2[0].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[0].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}
							// Touch is enabled for a podium slot as soon as its entry is non-null,
							// whatever its camp.
							m_first_text_2[0].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[0].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[0].setShow(true);
							}
							if(m_superranks[0].m_camp==2){
								m_first_text_2[0].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[0].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}
							m_first_text_2[0].setTouch(true);
						}
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								m_second_text_3[0].setText("Vip"+m_superranks[1].m_vip);
								m_second_text_3[0].setShow(true);
							}
							if(m_superranks[1].m_camp==2){
								m_second_text_2[0].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`职业："+m_zhiye[m_superranks[1].m_vocations-1]);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[0].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`职业："+m_zhiye[m_superranks[1].m_vocations-1]);
							}
							m_second_text_2[0].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[0].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[0].setShow(true);
							}
							if(m_superranks[0].m_camp==2){
								m_first_text_2[0].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[0].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`职业："+m_zhiye[m_superranks[0].m_vocations-1]);
							}
							m_first_text_2[0].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								m_second_text_3[0].setText("Vip"+m_superranks[1].m_vip);
								m_second_text_3[0].setShow(true);
							}
							if(m_superranks[1].m_camp==2){
								m_second_text_2[0].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`职业："+m_zhiye[m_superranks[1].m_vocations-1]);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[0].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`职业："+m_zhiye[m_superranks[1].m_vocations-1]);
							}
							m_second_text_2[0].setTouch(true);
						}
						
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								m_third_text_3[0].setText("Vip"+m_superranks[2].m_vip);
								m_third_text_3[0].setShow(true);
							}
							if(m_superranks[2].m_camp==2){
								m_third_text_2[0].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>`等级：" +  m_superranks[2].m_grade +  "级`职业："+m_zhiye[m_superranks[2].m_vocations-1]);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[0].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>`等级：" +  m_superranks[2].m_grade +  "级`职业："+m_zhiye[m_superranks[2].m_vocations-1]);
							}
							m_third_text_2[0].setTouch(true);
						}
						
					}
				}
				
				// The rows are filled by position in m_rankList. A null entry leaves its row
				// exactly as it was, and so does the VIP image of an entry whose m_vip is 0.
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							// m_vip is used as m_vip - 1 into the six-entry m_cr_vip, so only VIP
							// levels 1 to 6 have an image. A level of 3 shows m_cr_vip[2].
							m_vip_ima[0][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							m_vip_ima[0][j].setShow(true);
						}
						// Every category uses four columns. Column 0 is the rank, column 1 is a
						// name coloured by camp, and columns 2 and 3 depend on the category.
						for(int i=0;i<4;i++){
							if(i==0){
								// The shown rank is m_index_size * m_page_index + j + 1. With 10
								// rows per page and m_page_index 2, row 0 shows 21 and row 9 shows
								// 30. With the default m_index_size of 0, every page numbers from
								// 1.
								m_textbox_2[0][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
								Tools.debugPrintln("mingci:"+(m_index_size*m_page_index)+(j+1));
							}else if(i==1){
								m_textbox_2[0][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									// 0xFF00FFFC is the same RGB as the 00fffc markup colour, with
									// alpha FF for full opacity. 0xFFF0480D matches f0480d in the
									// same way. Rows with any other camp keep the colour they
									// already had.
									m_textbox_2[0][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[0][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								m_textbox_2[0][j][i].setName( m_rankList.get(j).m_grade+"");
							}else if(i==3){
								m_textbox_2[0][j][i].setName(m_zhiye[m_rankList.get(j).m_vocations-1]);
							}
						}
					}
					
				}
				// Rows from the list size up to m_index_size are blanked so that entries from a
				// longer earlier page don't linger. For this, m_textbox_2 and m_vip_ima need at
				// least m_index_size rows for the category. For example, with 10 rows and 7
				// entries, rows 7 to 9 are cleared and their VIP images hidden.
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[0][j][k].setName("");
						}
						m_vip_ima[0][j].setShow(false);
					}
				}
			}
        }
            break;
        // Category 1 has no VIP label or image. The podium and column 3 show m_person and
        // m_maxperson as a count over a limit, e.g. 12/50.
        case 1:
        	
			 if(m_rankList.size()>0&&m_rankList!=null){
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							
							if(m_superranks[0].m_camp==2){
								m_first_text_2[1].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[1].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}
							m_first_text_2[1].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							
							if(m_superranks[0].m_camp==2){
								m_first_text_2[1].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[1].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}
							m_first_text_2[1].setTouch(true);
						
						
						}
						
						if(m_superranks[1]!=null){
							
							if(m_superranks[1].m_camp==2){
								m_second_text_2[1].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`人数："+m_superranks[1].m_person+"/"+m_superranks[1].m_maxperson);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[1].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`人数："+m_superranks[1].m_person+"/"+m_superranks[1].m_maxperson);
							}
							m_second_text_2[1].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							
							if(m_superranks[0].m_camp==2){
								m_first_text_2[1].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[1].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>`等级：" +  m_superranks[0].m_grade +  "级`人数："+m_superranks[0].m_person+"/"+m_superranks[0].m_maxperson);
							}
							m_first_text_2[1].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							
							if(m_superranks[1].m_camp==2){
								m_second_text_2[1].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`人数："+m_superranks[1].m_person+"/"+m_superranks[1].m_maxperson);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[1].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>`等级：" +  m_superranks[1].m_grade +  "级`人数："+m_superranks[1].m_person+"/"+m_superranks[1].m_maxperson);
							}
							m_second_text_2[1].setTouch(true);
						}
						
						if(m_superranks[2]!=null){
							 
							if(m_superranks[2].m_camp==2){
								m_third_text_2[1].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>`等级：" +  m_superranks[2].m_grade +  "级`人数："+m_superranks[2].m_person+"/"+m_superranks[2].m_maxperson);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[1].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>`等级：" +  m_superranks[2].m_grade +  "级`人数："+m_superranks[2].m_person+"/"+m_superranks[2].m_maxperson);
							}
							m_third_text_2[1].setTouch(true);
							
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[1][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[1][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[1][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[1][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								m_textbox_2[1][j][i].setName(m_rankList.get(j).m_grade+"");
							}else if(i==3){
								// Written as "m_person/m_maxperson" with no formatting, so 12 and
								// 50 appear as 12/50.
								m_textbox_2[1][j][i].setName(m_rankList.get(j).m_person+"/"+m_rankList.get(j).m_maxperson);
								
							}
						}
					}
				}
				// Only text is blanked here. This category never shows VIP images, so there are
				// none to hide.
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[1][j][k].setName("");
						}
						
					}
				}
			
				
			}
            break;
        // Category 2 ranks by m_money. Money is passed through Tools.getMoney for both the podium
        // and column 2, so the two always share one format.
        case 2:
			 if(m_rankList.size()>0&&m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[2].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[2].setShow(true);
							}
							String jinqian1 = Tools.getMoney(m_superranks[0].m_money);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[2].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[2].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							m_first_text_2[2].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[2].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[2].setShow(true);
							}
							String jinqian1 = Tools.getMoney(m_superranks[0].m_money);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[2].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[2].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							m_first_text_2[2].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								m_second_text_3[2].setText("Vip"+m_superranks[1].m_vip);
								m_second_text_3[2].setShow(true);
							}
							String jinqian2 = Tools.getMoney(m_superranks[1].m_money);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[2].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"金钱：" +  jinqian2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[2].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"金钱：" +  jinqian2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}
							m_second_text_2[2].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								m_first_text_3[2].setText("Vip"+m_superranks[0].m_vip);
								m_first_text_3[2].setShow(true);
							}
							String jinqian1 = Tools.getMoney(m_superranks[0].m_money);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[2].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[2].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"金钱：" +  jinqian1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							m_first_text_2[2].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								m_second_text_3[2].setText("Vip"+m_superranks[1].m_vip);
								m_second_text_3[2].setShow(true);
							}
							String jinqian2 = Tools.getMoney(m_superranks[1].m_money);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[2].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"金钱：" +  jinqian2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[2].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"金钱：" +  jinqian2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}
							m_second_text_2[2].setTouch(true);
						}
						
						if(m_superranks[2]!=null){
							 if(m_superranks[2].m_vip>0){
								 m_third_text_3[2].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[2].setShow(true);
							 }
							 String jinqian3 = Tools.getMoney(m_superranks[2].m_money);
							 if(m_superranks[2].m_camp==2){
								 m_third_text_2[2].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"金钱：" +  jinqian3 +  '`'+"等级："+ m_superranks[2].m_grade +  "级");
							 }else if(m_superranks[2].m_camp==1){
								 m_third_text_2[2].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"金钱：" +  jinqian3 +  '`'+"等级："+ m_superranks[2].m_grade +  "级");
							 }
							 m_third_text_2[2].setTouch(true);
							
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[2][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[2][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[2][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[2][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[2][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[2][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// Column 2 shows the formatted money and column 3 the grade.
								String moner = Tools.getMoney(m_rankList.get(j).m_money);
								m_textbox_2[2][j][i].setName(moner);
							}else if(i==3){
								m_textbox_2[2][j][i].setName(m_rankList.get(j).m_grade+"");
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[2][j][k].setName("");
						}
						m_vip_ima[2][j].setShow(false);
					}
				}
				
			}
            break;
        // Category 3 ranks by m_kill. Kill counts also go through Tools.getMoney, so they use the
        // same number format as money.
        case 3:
			 if(m_rankList.size()>0&&m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[3].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[3].setShow(true);
							 }
							String jisha1 = Tools.getMoney(m_superranks[0].m_kill);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[3].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[3].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							
							m_first_text_2[3].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[3].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[3].setShow(true);
							 }
							String jisha1 = Tools.getMoney(m_superranks[0].m_kill);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[3].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[3].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							
							m_first_text_2[3].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[3].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[3].setShow(true);
							 }
							String jisha2 = Tools.getMoney(m_superranks[1].m_kill);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[3].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"击杀：" +  jisha2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[3].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"击杀：" +  jisha2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}
							
							m_second_text_2[3].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[3].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[3].setShow(true);
							 }
							String jisha1 = Tools.getMoney(m_superranks[0].m_kill);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[3].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[3].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							
							m_first_text_2[3].setTouch(true);
						}
						
					
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[3].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[3].setShow(true);
							 }
							String jisha1 = Tools.getMoney(m_superranks[0].m_kill);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[3].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[3].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"击杀：" +  jisha1 +  '`'+"等级："+ m_superranks[0].m_grade +  "级");
							}
							m_first_text_2[3].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[3].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[3].setShow(true);
							 }
							String jisha2 = Tools.getMoney(m_superranks[1].m_kill);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[3].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"击杀：" +  jisha2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[3].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"击杀：" +  jisha2 +  '`'+"等级："+ m_superranks[1].m_grade +  "级");
							}
							
							m_second_text_2[3].setTouch(true);
						}
						
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[3].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[3].setShow(true);
							 }
							String jisha3 = Tools.getMoney(m_superranks[2].m_kill);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[3].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"击杀：" +  jisha3 +  '`'+"等级："+ m_superranks[2].m_grade +  "级");
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[3].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"击杀：" +  jisha3 +  '`'+"等级："+ m_superranks[2].m_grade +  "级");
							}
							
							m_third_text_2[3].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[3][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[3][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[3][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[3][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[3][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[3][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// Column 2 shows the formatted kill count and column 3 the grade.
								String jisha = Tools.getMoney(m_rankList.get(j).m_kill);
								m_textbox_2[3][j][i].setName(jisha);
							}else if(i==3){
								m_textbox_2[3][j][i].setName(m_rankList.get(j).m_grade+"");
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[3][j][k].setName("");
						}
						m_vip_ima[3][j].setShow(false);
					}
				}
				
			}
            break;
        // Category 4 shows the family name and m_contrbution. The contribution is formatted with
        // Tools.getMoney, and the family name is shown as it is.
        case 4:
			 if(m_rankList.size()>0&&m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[4].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[4].setShow(true);
							 }
							String gongxian1 = Tools.getMoney(m_superranks[0].m_contrbution);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[4].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[4].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}
							m_first_text_2[4].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[4].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[4].setShow(true);
							 }
							String gongxian1 = Tools.getMoney(m_superranks[0].m_contrbution);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[4].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[4].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}
							m_first_text_2[4].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[4].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[4].setShow(true);
							 }
							String gongxian2 = Tools.getMoney(m_superranks[1].m_contrbution);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[4].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"家族："+m_superranks[1].m_family+'`' +"贡献："+gongxian2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[4].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"家族："+m_superranks[1].m_family+'`' +"贡献："+gongxian2);
							}
							m_second_text_2[4].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[4].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[4].setShow(true);
							 }
							String gongxian1 = Tools.getMoney(m_superranks[0].m_contrbution);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[4].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[4].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"家族："+m_superranks[0].m_family+'`' +"贡献："+gongxian1);
							}
							m_first_text_2[4].setTouch(true);
						}
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[4].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[4].setShow(true);
							 }
							String gongxian2 = Tools.getMoney(m_superranks[1].m_contrbution);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[4].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"家族："+m_superranks[1].m_family+'`' +"贡献："+gongxian2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[4].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"家族："+m_superranks[1].m_family+'`' +"贡献："+gongxian2);
							}
							m_second_text_2[4].setTouch(true);
						}
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[4].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[4].setShow(true);
							 }
							String gongxian3 = Tools.getMoney(m_superranks[2].m_contrbution);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[4].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"家族："+m_superranks[2].m_family+'`' +"贡献："+gongxian3);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[4].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"家族："+m_superranks[2].m_family+'`' +"贡献："+gongxian3);
							}
							m_third_text_2[4].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[4][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[4][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[4][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[4][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[4][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[4][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// Column 2 takes m_family with no formatting. Column 3 takes the
								// formatted contribution.
								m_textbox_2[4][j][i].setName(m_rankList.get(j).m_family);
							}else if(i==3){
								String gongxian = Tools.getMoney(m_rankList.get(j).m_contrbution);
								m_textbox_2[4][j][i].setName(gongxian);
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[4][j][k].setName("");
						}
						 m_vip_ima[4][j].setShow(false);
					}
				}
			}
			break;
        // Category 5 ranks by m_militaryexploits, formatted with Tools.getMoney in both the podium
        // and column 2.
        case 5:
			 if(m_rankList.size()>0&&m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[5].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[5].setShow(true);
							 }
							String zhangong1 = Tools.getMoney(m_superranks[0].m_militaryexploits);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[5].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[5].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[5].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[5].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[5].setShow(true);
							 }
							String zhangong1 = Tools.getMoney(m_superranks[0].m_militaryexploits);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[5].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[5].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[5].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[5].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[5].setShow(true);
							 }
							String zhangong2 = Tools.getMoney(m_superranks[1].m_militaryexploits);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[5].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"战功："+zhangong2+'`' +"等级："+m_superranks[1].m_grade+"级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[5].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"战功："+zhangong2+'`' +"等级："+m_superranks[1].m_grade+"级");
							}
							m_second_text_2[5].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[5].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[5].setShow(true);
							 }
							String zhangong1 = Tools.getMoney(m_superranks[0].m_militaryexploits);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[5].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[5].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"战功："+zhangong1+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[5].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[5].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[5].setShow(true);
							 }
							String zhangong2 = Tools.getMoney(m_superranks[1].m_militaryexploits);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[5].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"战功："+zhangong2+'`' +"等级："+m_superranks[1].m_grade+"级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[5].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"战功："+zhangong2+'`' +"等级："+m_superranks[1].m_grade+"级");
							}
							m_second_text_2[5].setTouch(true);
						}
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[5].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[5].setShow(true);
							 }
							String zhangong3 = Tools.getMoney(m_superranks[2].m_militaryexploits);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[5].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"战功："+zhangong3+'`' +"等级："+m_superranks[2].m_grade+"级");
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[5].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"战功："+zhangong3+'`' +"等级："+m_superranks[2].m_grade+"级");
							}
							m_third_text_2[5].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[5][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[5][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[5][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[5][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[5][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[5][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								String zhangong = Tools.getMoney(m_rankList.get(j).m_militaryexploits);
								m_textbox_2[5][j][i].setName(zhangong);
							}else if(i==3){
								m_textbox_2[5][j][i].setName(m_rankList.get(j).m_grade+"");
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[5][j][k].setName("");
						}
						 m_vip_ima[5][j].setShow(false);
					}
				}
			}
			break;
        // Category 6 shows m_popularity through plain string concatenation, with no Tools.getMoney
        // formatting. A popularity of 1500 shows as 1500.
        case 6:
			 if(m_rankList.size()>0&&m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[6].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[6].setShow(true);
							 }
							if(m_superranks[0].m_camp==2){
								m_first_text_2[6].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[6].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[6].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[6].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[6].setShow(true);
							 }
							if(m_superranks[0].m_camp==2){
								m_first_text_2[6].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[6].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[6].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[6].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[6].setShow(true);
							 }
							
							if(m_superranks[1].m_camp==2){
								m_second_text_2[6].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"知名度："+m_superranks[1].m_popularity+'`' +"等级："+m_superranks[1].m_grade+"级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[6].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"知名度："+m_superranks[1].m_popularity+'`' +"等级："+m_superranks[1].m_grade+"级");
							}
							m_second_text_2[6].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[6].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[6].setShow(true);
							 }
							
							if(m_superranks[0].m_camp==2){
								m_first_text_2[6].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[6].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"知名度："+m_superranks[0].m_popularity+'`' +"等级："+m_superranks[0].m_grade+"级");
							}
							m_first_text_2[6].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[6].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[6].setShow(true);
							 }
							
							if(m_superranks[1].m_camp==2){
								m_second_text_2[6].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"知名度："+m_superranks[1].m_popularity+'`' +"等级："+m_superranks[1].m_grade+"级");
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[6].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"知名度："+m_superranks[1].m_popularity+'`' +"等级："+m_superranks[1].m_grade+"级");
							}
							m_second_text_2[6].setTouch(true);
						}
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[6].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[6].setShow(true);
							 }
							
							if(m_superranks[2].m_camp==2){
								m_third_text_2[6].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"知名度："+m_superranks[2].m_popularity+'`' +"等级："+m_superranks[2].m_grade+"级");
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[6].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"知名度："+m_superranks[2].m_popularity+'`' +"等级："+m_superranks[2].m_grade+"级");
							}
							m_third_text_2[6].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						 
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[6][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[6][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[6][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[6][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[6][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[6][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								 
								m_textbox_2[6][j][i].setName(m_rankList.get(j).m_popularity+"");
							}else if(i==3){
								m_textbox_2[6][j][i].setName(m_rankList.get(j).m_grade+"");
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[6][j][k].setName("");
						}
						m_vip_ima[6][j].setShow(false);
					}
				}
			}
			break;
        // Category 7 shows grade before m_integral in the podium text. In the rows, column 2 is
        // the grade and column 3 is the formatted m_integral.
        case 7:
			 if(m_rankList.size()>0&&m_rankList!=null){
				 
				if(m_index_page ==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[7].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[7].setShow(true);
							 }
							 String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[7].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[7].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[7].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[7].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[7].setShow(true);
							 }
							 String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[7].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[7].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[7].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[7].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[7].setShow(true);
							 }
							 String jifen2 = Tools.getMoney(m_superranks[1].m_integral);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[7].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[7].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}
							m_second_text_2[7].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							if(m_superranks[0].m_vip>0){
								 m_first_text_3[7].setText("Vip"+m_superranks[0].m_vip);
								 m_first_text_3[7].setShow(true);
							 }
							 String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[7].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[7].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[7].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							if(m_superranks[1].m_vip>0){
								 m_second_text_3[7].setText("Vip"+m_superranks[1].m_vip);
								 m_second_text_3[7].setShow(true);
							 }
							 String jifen2 = Tools.getMoney(m_superranks[1].m_integral);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[7].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[7].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}
							m_second_text_2[7].setTouch(true);
						}
						if(m_superranks[2]!=null){
							if(m_superranks[2].m_vip>0){
								 m_third_text_3[7].setText("Vip"+m_superranks[2].m_vip);
								 m_third_text_3[7].setShow(true);
							 }
							 String jifen3 = Tools.getMoney(m_superranks[2].m_integral);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[7].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"等级："+m_superranks[2].m_grade+"级"+'`' +"积分："+jifen3);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[7].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"等级："+m_superranks[2].m_grade+"级"+'`' +"积分："+jifen3);
							}
							m_third_text_2[7].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){
						 
						if(m_rankList.get(j).m_vip>0){
							 m_vip_ima[7][j].setImage(m_cr_vip[m_rankList.get(j).m_vip-1]);
							 m_vip_ima[7][j].setShow(true);
						 }
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[7][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[7][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[7][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[7][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								m_textbox_2[7][j][i].setName(m_rankList.get(j).m_grade+"");
							}else if(i==3){
								String jifen = Tools.getMoney(m_rankList.get(j).m_integral);
								m_textbox_2[7][j][i].setName(jifen);
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[7][j][k].setName("");
						}
						m_vip_ima[7][j].setShow(false);
					}
				}
			}
			break;
        // Category 8 has the same text layout as category 7 but no VIP label or image, and its
        // blanking loop hides no images.
        case 8:
			 if(m_rankList.size()>0&&m_rankList!=null){
				 
				if(m_index_page == 1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							
							String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[8].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[8].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[8].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							
							String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[8].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[8].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[8].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							
							 String jifen2 = Tools.getMoney(m_superranks[1].m_integral);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[8].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[8].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}
							m_second_text_2[8].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							
							 String jifen1 = Tools.getMoney(m_superranks[0].m_integral);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[8].setText("<mark c=00fffc>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[8].setText("<mark c=f0480d>" + m_superranks[0].m_name +  "</mark>"+'`'+"等级："+m_superranks[0].m_grade+"级"+'`' +"积分："+jifen1);
							}
							m_first_text_2[8].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							
							 String jifen2 = Tools.getMoney(m_superranks[1].m_integral);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[8].setText("<mark c=00fffc>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[8].setText("<mark c=f0480d>" + m_superranks[1].m_name +  "</mark>"+'`'+"等级："+m_superranks[1].m_grade+"级"+'`' +"积分："+jifen2);
							}
							m_second_text_2[8].setTouch(true);
						}
						if(m_superranks[2]!=null){
							 
							 String jifen3 = Tools.getMoney(m_superranks[2].m_integral);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[8].setText("<mark c=00fffc>" + m_superranks[2].m_name +  "</mark>"+'`'+"等级："+m_superranks[2].m_grade+"级"+'`' +"积分："+jifen3);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[8].setText("<mark c=f0480d>" + m_superranks[2].m_name +  "</mark>"+'`'+"等级："+m_superranks[2].m_grade+"级"+'`' +"积分："+jifen3);
							}
							m_third_text_2[8].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){ 
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[8][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								m_textbox_2[8][j][i].setName(m_rankList.get(j).m_name);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[8][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[8][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								m_textbox_2[8][j][i].setName(m_rankList.get(j).m_grade+"");
							}else if(i==3){
								String jifen = Tools.getMoney(m_rankList.get(j).m_integral);
								m_textbox_2[8][j][i].setName(jifen);
							}
						}
					}
				}
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[8][j][k].setName("");
						} 
					}
				}
				
			}
			break;
        // Category 9 lists pairs. The podium shows m_hasbadName and m_wifeName with their own
        // markers and colours, followed by m_relationShip formatted with Tools.getMoney.
        case 9:
			 if(m_rankList.size()>0&&m_rankList!=null){
				 
				if(m_index_page==1){
					if(m_rankList.size()==1){
						if(m_superranks[0]!=null){
							
							String gongxian1 = Tools.getMoney(m_superranks[0].m_relationShip);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[0].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[0].m_wifeName +"</mark>`恩爱值："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[0].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[0].m_wifeName +  "</mark>`恩爱值："+gongxian1);
							}
							m_first_text_2[9].setTouch(true);
						}
						
						
					}else if(m_rankList.size()==2){
						if(m_superranks[0]!=null){
							
							String gongxian1 = Tools.getMoney(m_superranks[0].m_relationShip);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[0].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[0].m_wifeName +"</mark>`恩爱值："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[0].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[0].m_wifeName +  "</mark>`恩爱值："+gongxian1);
							}
							m_first_text_2[9].setTouch(true);
						}
						
						if(m_superranks[1]!=null){
							
							String gongxian2 = Tools.getMoney(m_superranks[1].m_relationShip);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[1].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[1].m_wifeName +"</mark>`恩爱值："+gongxian2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[1].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[1].m_wifeName +  "</mark>`恩爱值："+gongxian2);
							}
							m_second_text_2[9].setTouch(true);
						}
						
					}else if(m_rankList.size()>=3){
						if(m_superranks[0]!=null){
							
							String gongxian1 = Tools.getMoney(m_superranks[0].m_relationShip);
							if(m_superranks[0].m_camp==2){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[0].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[0].m_wifeName +"</mark>`恩爱值："+gongxian1);
							}else if(m_superranks[0].m_camp==1){
								m_first_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=00fffc><mark c=f0480d>" + m_superranks[0].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>"+"<mark c=f0480d>" + m_superranks[0].m_wifeName +  "</mark>`恩爱值："+gongxian1);
							}
							m_first_text_2[9].setTouch(true);
						}
						if(m_superranks[1]!=null){
							
							String gongxian2 = Tools.getMoney(m_superranks[1].m_relationShip);
							if(m_superranks[1].m_camp==2){
								m_second_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[1].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[1].m_wifeName +"</mark>`恩爱值："+gongxian2);
							}else if(m_superranks[1].m_camp==1){
								m_second_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[1].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[1].m_wifeName +  "</mark>`恩爱值："+gongxian2);
							}
							m_second_text_2[9].setTouch(true);
						}
						if(m_superranks[2]!=null){
							
							String gongxian3 = Tools.getMoney(m_superranks[2].m_relationShip);
							if(m_superranks[2].m_camp==2){
								m_third_text_2[9].setText("<mark c=ddb956>♂:</mark>"+"<mark c=00fffc>"+m_superranks[2].m_hasbadName+"</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=00fffc>" + m_superranks[2].m_wifeName +"</mark>`恩爱值："+gongxian3);
							}else if(m_superranks[2].m_camp==1){
								m_third_text_2[9].setText("<mark c=ddb956>♂:</mark>" + "<mark c=f0480d>" + m_superranks[2].m_hasbadName + "</mark>"+'`'+
							"<mark c=FFC0CB>"+"♀:"+"</mark>"+"<mark c=f0480d>" + m_superranks[2].m_wifeName +  "</mark>`恩爱值："+gongxian3);
							}
							m_third_text_2[9].setTouch(true);
						}
						
					}
				}
				
				for(int j=0;j<m_rankList.size();j++){
					if(m_rankList.get(j)!=null){ 
						for(int i=0;i<4;i++){
							if(i==0){
								m_textbox_2[9][j][i].setName(Integer.toString((m_index_size*m_page_index)+(j+1)));
							}else if(i==1){
								// Column 1 holds m_hasbadName instead of m_name.
								m_textbox_2[9][j][i].setName(m_rankList.get(j).m_hasbadName);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[9][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[9][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==2){
								// Column 2 holds the second name and takes the same camp colour as
								// column 1, so both names of a pair always match.
								m_textbox_2[9][j][i].setName(m_rankList.get(j).m_wifeName);
								if(m_rankList.get(j).m_camp==2){
									m_textbox_2[9][j][i].setTextColor(0xFF00FFFC);
								}else if(m_rankList.get(j).m_camp==1){
									m_textbox_2[9][j][i].setTextColor(0xFFF0480D);
								}
							}else if(i==3){
								// Column 3 shows m_relationShip through Tools.getMoney, the same
								// formatter the podium uses.
								String xingfu  = Tools.getMoney(m_rankList.get(j).m_relationShip);
								
								m_textbox_2[9][j][i].setName(xingfu);
							}
						}
					}
				}
				// Only text is blanked. This category never shows VIP images.
				if(m_rankList.size()<m_index_size){
					for(int j=m_rankList.size();j<m_index_size;j++){
						for(int k=0;k<4;k++){
							m_textbox_2[9][j][k].setName("");
						} 
					}
				}
				
			}
			break;
        }
	}
	
	/**
	 * No per-frame work. All widget changes happen in Update.
	 */
	@Override
	public void logic() {}

	/**
	 * Returns key unchanged.
	 */
	public String Get(String key){ 
		return key;
	}
	/**
	 * Stays null until setFirstRole is called with curpage 0 and park 0. Once created, it is kept
	 * across calls.
	 */
	public Role m_firstRole;
	
	 /**
	  * Reads the five animation resource strings for the first-ranked role from dis and, only on
	  * the first page of the first list, builds or refreshes m_firstRole from them. Always
	  * consumes exactly five readUTF strings, whatever curpage and park are.
	  */
	 public void setFirstRole(DataInputStream dis,int curpage, byte vocations,int park) {
			
			try {
				// All five strings are read before the page check, so the stream moves past this
				// block even when no role is built. Anything read after this call starts at the
				// same offset either way.
				String[] urls = new String[5];
				for (int i = 0; i < urls.length; i++) {
					urls[i] = dis.readUTF();
				}
				
				// Animations load only when curpage and park are both 0. On any other page the
				// strings are read and dropped, and m_firstRole keeps whatever it held before.
				if (curpage == 0 && park == 0) {
					// The role is created once and then reused. vocations is applied only when the
					// role is created, so a later call with a different vocations value reloads
					// the animations but leaves m_vocation unchanged.
					if (m_firstRole == null) {
						m_firstRole = new Role(this.m_resource);
						m_firstRole.m_vocation  = vocations;
					}
					m_firstRole.initRoleAnims(this.m_resource, urls);
				}
				urls = null;
				
			} catch (Exception e) {
				// Any exception here, including the IOException or EOFException readUTF throws on
				// a short stream, is only logged. The caller is not told, and the stream may have
				// stopped partway through the five strings.
				Tools.debug(e);

			}

		}
}
