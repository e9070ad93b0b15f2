/*
 * Defines the numeric codes that the client and server use to tag protocol messages. The group
 * headers split client-to-server numbers from server-to-client ones. The class also holds one
 * String key and ends with a block of exception-state codes. It has only public static final
 * fields, no methods and no mutable state, so nothing here depends on call order. Each int set
 * from a literal is a compile-time constant that javac copies into every class that reads it, so a
 * changed value takes effect only after those classes are recompiled. Many request and reply names
 * share one number, and a few unrelated names collide, as noted where they are declared.
 */
package com.zalvetor.android.core.net;

/**
 * Callers reach every member through the class name or a static import. With no constructor
 * declared, Java supplies a public no-argument one, but an instance adds nothing because every
 * field is static.
 */
public class GameProtocol {
	/**
	 * 101 is also held by CS_USER_AUTH and by EXCEPTION_STATE_FATAL_ERROR. A switch on a message
	 * code therefore cannot list C_DEFAULT and CS_USER_AUTH as separate case labels, because Java
	 * rejects duplicate constant case values, and a comparison with == cannot tell them apart.
	 */
	public static final int C_DEFAULT 						 = 101;	//错误码回复的协议号
	
	/**
	 * The four login variants occupy the contiguous run 159 to 162. The nearest client user code
	 * below is CS_CHECK_VERSION at 157, and no constant in this class takes 163.
	 */
	public static final int C_USER_LOGIN_DL 			= 159;  //代理登 录
	public static final int C_USER_LOGIN_91 			= 160;  //91登录
	public static final int C_USER_LOGIN_UC 			= 161;  //ucsdk 登录
	public static final int C_USER_LOGIN_JY 			= 162;
	/**
	 * C_USER_RESEL is 124 while S_USER_RESEL is 377, so unlike several later pairs the two
	 * directions here do not share a number.
	 */
	public static final int C_USER_RESEL 				= 124;
	
	//==================连接==================
	public static final int CONNECTION_CREATED			= 4080;
	/**
	 * With CONNECTION_CREATED above, these five codes form the run 4080 to 4084. No other constant
	 * in this class takes any of those values, so a switch can list them next to protocol numbers
	 * without a duplicate case label.
	 */
	public static final int CONNECTION_BROKEN			= 4081;
	public static final int CONNECTION_MESSAGE			= 4082;
	public static final int CONNECTION_GET_WMA_INFO		= 4083;
	public static final int CONNECTION_CREATE_FAILED	= 4084;
	
	
	// 聊天
	public static final int C_CHAT_SERVER 			  = 585;  //世界聊天
	/**
	 * The two chat codes here are 585 and 586, next to CS_FAMILY_LUCKY_RESULT at 587. The other
	 * chat channels further down use the 40000 range (40027, 40028, 40046, 40047), so chat codes
	 * cannot be recognised by one numeric range.
	 */
	public static final int C_CHAT_QU 		  		  = 586;  //区域聊天
	
	
	/**
	 * 37 belongs to the run 31 to 40, where every number is taken: SC_HINT_A to SC_HINT_F use 31
	 * to 36, S_CHAT_WORLD_CONFIG 38, the announcement pair 39 and SC_CONFIRMATION_PROMPT 40.
	 */
	public static final int S_SYSTEM_INFO 			  = 37;   //系统回复给客户端的错误消息	
	
	public static final int S_CHAT_WORLD_CONFIG 		=38;

	/**
	 * 513 lies among client codes: CS_NPC_INTERACT_END is 511, CS_SCENE_TRANSFER 512 and
	 * CS_GIFT_BAG_EXCHANGE 514. Here only the S_ prefix, not the number, hints at direction.
	 */
	public static final int S_USER_TUOLI 			  = 513;  //客户端中途删除队伍 
	/**
	 * S_INTERACT is 721 while C_INTERACT is 556. The S_PLAY_* codes that follow (725, 726, 727,
	 * 743) share the 7xx band with most SC_ codes from 701 to 747, where CS_ERR_MESSAGE at 714 is
	 * the one CS_ name.
	 */
	public static final int S_INTERACT					= 721;
	public static final int S_PLAY_EUQIP				= 725;    //封装角色装备
	public static final int S_PLAY_LEARN_SKILL			= 726;    //封装角色学习技能
	public static final int S_PLAY_SET_SKILL			= 727;    //封装角色设置技能 
	
	public static final int S_PLAY_OPEN_TASK			= 743;    //封装打开活动窗口
	
	/**
	 * S_RES_ZIP_UPDATA is 30006, while its client counterpart C_RES_ZIP_UPDATA is 903. Every value
	 * from 30001 to 30011 is assigned exactly once in this class, so a new 300xx code has to start
	 * above 30011 to stay distinct.
	 */
	public static final int S_RES_ZIP_UPDATA			= 30006; 
	public static final int S_MAIL_FAMILY				= 376;    //家族邮件
	/**
	 * C_NPC_SAIL_ENTER also uses 13104. That value closes the run 13100 to 13104 used by the NPC
	 * repair codes, where 13102 and 13103 each carry both a CS_ and an SC_ name.
	 */
	public static final int S_NPC_SAIL_ENTER			= 13104;   //npc出售进入
	
	public static final int S_USER_RESEL				= 377;    //重新登录
	/**
	 * The trade codes alternate by direction. Each CS_DEAL_* code is odd (6201 to 6213), and the
	 * matching server code is the next even number: CS_DEAL_REQUEST 6201 pairs with S_DEAL_REQUEST
	 * 6202, and CS_DEAL_CANCEL 6213 with S_DEAL_CANCEL 6214. The goods and money pairs keep the
	 * same step even though their names switch from SELF to OTHER.
	 */
	public static final int S_DEAL_REQUEST              = 6202;      //交易请求
	
	public static final int S_DEAL_RESPONESE            = 6204;      //交易响应
	
	public static final int S_DEAL_GOODS_LAYUP_OTHER    = 6206;      //交易中对方放上物品
	
	public static final int S_DEAL_GOODS_LAYDOWN_OTHER  = 6208;      //交易中对方收回物品
	
	public static final int S_DEAL_MONEY_OTHER          = 6210;     //交易中对方放入金钱

	public static final int S_DEAL_CONFIG               = 6212;      //成功交易

	public static final int S_DEAL_CANCEL               = 6214;      //取消交易
	
	/**
	 * C_ARENA_CANCEL also uses 10406, so a client request and this server message share one number
	 * and only the direction of travel separates them. This value ends the arena run 10401 to
	 * 10406.
	 */
	public static final int S_ARENA_CANCEL               = 10406;      //取消接来自于第一层
	
	public static final int S_NPC_EQUIP_FIX_ALERT        = 735;  //装备修理提示
	
	/**
	 * 902 sits between CS_REQUEST_RESOURCE (901) and C_RES_ZIP_UPDATA (903), making a three-value
	 * run. The version and zip server codes use 30005 and 30006 rather than values in that run.
	 */
	public static final int C_REQUEST_CURRENT_VERSIONS   = 902;  //请求服务器版本
	
	public static final int C_RES_ZIP_UPDATA   = 903;  //请求资源更新
	
	//======================客户端->服务器协议号=======================
	public static final int CS_USER_AUTH           		 = 101;  //用户认证
	/**
	 * Some login replies are the request plus 200: heartbeat 103 to 303, role list 104 to 304,
	 * create role 105 to 305. Others are not: auth 101 to 302, server list 107 to 306, select role
	 * 111 to 307. A reply code must therefore be looked up by name rather than computed.
	 */
	public static final int CS_HEARTBEAT           		 = 103;  //心跳
	public static final int CS_USER_ROLE_LIST      		 = 104;  //请求角色表
	public static final int CS_USER_CREATE_ROLE    		 = 105;  //创建角色
	public static final int CS_USER_SERVER_LIST	   		 = 107;  //请求区列表
	public static final int CS_USER_REAUTH		   		 = 110;	 //重新登录,返回角色表
	public static final int CS_USER_SELECT_ROLE    		 = 111;  //选择角色
	public static final int CS_USER_DISCONNECT_ANOTHER 	 = 117;	 //传上来玩家登陆选择角色为空时,把其余账号踢下
	public static final int CS_USER_DELETE_ROLE		     = 119;	 // 申请删除角色
	public static final int CS_USER_FIND_ROLE		     = 121;	 //恢复角色
	public static final int CS_USER_SELECT_WORLD	     = 131;  //新增登陆选择区
	public static final int CS_USER_REGISTER		     = 125;	 //平台注册等
	public static final int CS_USER_AUTO_REGISTER		 = 127;
	
	/**
	 * The account-security requests 137, 138, 139 and 143 have replies at 381, 382, 383 and 388.
	 * The offset is 244 for the first three and 245 for the last, so no single formula maps them.
	 * The matching window codes sit apart at 603 to 606.
	 */
	public static final int CS_USER_CHANGE_PASSWORD		 = 137;	 //修改被动呢
	public static final int CS_USER_BINDING				 = 138;	 //申请绑定手机
	public static final int CS_USER_UNBIND 				 = 139;	 //申请解绑手机
	public static final int CS_USER_RETRIEVE_PASSWORD	 = 143;	 //找回密码
	
	/**
	 * 14001 is the only value in the 14000 range in this class. The two OTHER codes below take 145
	 * and 146 among the user-account requests.
	 */
	public static final int CS_ATT					   	= 14001;
	public static final int CS_ATT_OTHER			   	= 145;
	public static final int CS_ACTORITEM_DETAIL_OTHER	= 146;
	/**
	 * S_NPC_SAIL_ENTER has the same value, 13104, under an S_ prefix. Both names resolve to one
	 * number, so a comparison against either name matches both.
	 */
	public static final int C_NPC_SAIL_ENTER			= 13104;   
	
	public static final int CS_CHAT_INFOS           = 314;  //聊天接口
	/**
	 * The shortcut and macro codes fill 12000 to 12006 without gaps. C_SET_MARCO_SKILLCHANGED
	 * holds 12006 but is declared before 12004 and 12005, so declaration order here does not
	 * follow numeric order.
	 */
	public static final int CS_INIT_SHORTCUT		= 12000;  //请求初始化定制快捷键迷你
	public static final int CS_SET_SHORTCUT			= 12001;  //设置定制快捷键
	public static final int CS_INIT_MARCO			= 12002;  //请求初始化宏
	public static final int CS_SET_MARCO			= 12003;  //设置宏
	public static final int C_SET_MARCO_SKILLCHANGED= 12006;  //宏技能替换
	public static final int CS_SET_SHORTCUT_SKILL	= 12004;  //主界面技能设置
	public static final int S_SET_SHORTCUT_SKILL	= 12005;  //主界面技能设置
	/**
	 * The duel request pair is 520 and 521, while SC_DUEL_QUERY, SC_DUEL_COUNT_DOWN and
	 * SC_DUEL_TEMP_FACTION use 730 to 732.
	 */
	public static final int CS_DUEL_REQUEST 		= 520;	//决斗请求
	public static final int CS_DUEL_CONFIRMATION	= 521;   //决斗请求确定
	
	
	
	// 装备强化洗练 镶嵌
	public static final int CS_COLUMN_COMMAND 		= 16000;  // 栏命令
	/**
	 * From here on, many features give the request and the reply one shared number, here 16000.
	 * Every value from 16000 to 16037 is assigned somewhere in this class, including 16011, 16019
	 * and 16036 in distant blocks, so a new 160xx code must be checked against the whole class.
	 */
	public static final int SC_COLUMN_COMMAND 		= 16000;  // 栏命令
	public static final int CS_EXCHANGECELL_COMMAND = 16001;  // 栏交换命令
	public static final int SC_CHNAGE_CELL_COMMAND 	= 16002;  // 栏改变命令
	public static final int SC_CHANGE_EQUIP_INFOS_COMMAND 		= 16003;  // 装备栏改变命令
	public static final int SC_CHANGE_EQUIP_STRENGTHEN_COMMAND = 16004;  // 装备强化改变命令
	public static final int SC_CHANGE_EQUIP_SET_COMMAND = 16005;  // 装备镶嵌改变命令
	public static final int SC_CHANGE_EQUIP_BINDING_COMMAND = 16006;  // 装备绑定改变命令
	public static final int SC_CHANGE_EQUIP_DURABLE_COMMAND = 16007;  // 装备耐久度改变命令
	public static final int SC_ADD_ITEM_COMMAND = 16008;  // 物品添加命令
	/**
	 * SC_CHECK_VERSION is 30005 while the request below is 157, so this version pair does not
	 * share a number as the 160xx pairs do.
	 */
	public static final int SC_CHECK_VERSION = 30005;  // 服务器推送版本号
	public static final int CS_CHECK_VERSION = 157;  // 请求服务器版本
	
	/**
	 * These identifiers use Chinese characters, which Java permits. javac must be given the file's
	 * encoding when it differs from the platform default, or these names fail to compile. Their
	 * values 16009, 16010 and 16012 to 16015 interleave with CS_ARRANGEMENT_COLUMN_COMMAND at
	 * 16011.
	 */
	public static final int 操作菜单_装备 = 16009;
	public static final int 操作菜单_卸下 = 16010;
	public static final int 操作菜单_删除 = 16012;
	public static final int 操作菜单_使用 = 16013;
	public static final int 操作菜单_扩充栏 = 16014;
	public static final int 操作装备_强化 = 16015;
	
	/**
	 * This is the only String constant in the class, and as a compile-time constant it is inlined
	 * like the ints. Compare it with equals, since == on strings built at run time tests identity,
	 * not content.
	 */
	public static final String 商店_宝石 = "uilingshidian";
	
	/**
	 * The repair run 13100 to 13104 mixes directions. 13102 and 13103 each have a CS_ and an SC_
	 * name declared a few lines apart.
	 */
	public static final int CS_NPC_FIX_ENTER = 13100;  // 进入栏修理系统
	public static final int SC_NPC_FIX_EQUIP = 13101;  // 装备修理
	public static final int CS_NPC_FIX_EQUIPS = 13102;  // 装备修理
	public static final int CS_NPC_FIX_ALL = 13103;  // 全部修理
	/**
	 * CS_NPC_LIST is 509 and SC_NPC_LIST is 707, an instance of the +198 step between 50x requests
	 * and 7xx replies worked at CS_USER_INFORMATION below.
	 */
	public static final int CS_NPC_LIST = 509;
	
	
	public static final int SC_NPC_FIX_EQUIPS = 13102;  // 全部装备修理
	public static final int SC_NPC_FIX_ALL = 13103;  // 全部修理
	

	/**
	 * Despite the CS_ prefix, 714 sits inside the 701 to 747 band that otherwise holds server
	 * codes, between SC_NPC_INTERACT_BREAK (713) and SC_SCENE_CONFIRMATION (715).
	 */
	public static final int CS_ERR_MESSAGE          = 714;   //错误消息
	
	/**
	 * Request and reply differ by 198 in this group: 504 + 198 = 702 gives SC_USER_INFORMATION.
	 * The same step maps 505 to 703, 506 to 704, 507 to 705, 509 to 707 and 510 to 708.
	 */
	public static final int CS_USER_INFORMATION     = 504;  //玩家信息
	public static final int CS_USER_SKILL_INFORMATION     = 507;  //角色技能信息

	public static final int CS_SCENE_INFORMATION    = 505;  //场景信息
	
	public static final int CS_TASK_UPDATE          = 8200;  //任务更新
	
	public static final int CS_TASK_ROLE_VIEW       = 506;  //任务角色信息
	
	/**
	 * CS_ROLE_VIEW has no SC_ name in this class, and no constant uses 698, so the +198 step has
	 * no counterpart here. CS_ROLE_INFO and SC_ROLE_INFO below share 610.
	 */
	public static final int CS_ROLE_VIEW            = 500;
	public static final int CS_ROLE_INFO            = 610;
	public static final int SC_ROLE_INFO            = 610;

	/**
	 * The social requests use 420 to 433 and their replies 310 to 313, so in this group the two
	 * ranges do not overlap.
	 */
	public static final int CS_SOCIAL_LIST          = 429;   //请求好友列表
	public static final int CS_SOCIAL_ID_ADD        = 420;   //请求按ID加好友
	public static final int CS_SOCIAL_DELETE        = 422;   //删除社交对象
	public static final int CS_SOCIAL_CONFIRMATION  = 421;   //接受或拒绝社交请求返回已经与之交流的固定1
	public static final int CS_SOCIAL_NAME_ADD      = 433;   //请求按等名字加好友
	
	

	/**
	 * CS_SCENE_MOVE opens the scene-actor run 1000 to 1010, where every value is assigned. Client
	 * codes sit at 1000 and at 1007 (CS_ROLE_SIGHT), and server codes fill the rest, including
	 * 1005 and 1008, which are declared far below.
	 */
	public static final int CS_SCENE_MOVE           = 1000;	//进行走动移动
	/**
	 * The next-level gem query uses 16024 in both directions, like the 16020 to 16023 pairs
	 * further on.
	 */
	public static final int CS_SEE_NEXTLEVEL_GEM	    =16024;
	public static final int SC_SEE_NEXTLEVEL_GEM	    =16024;
	public static final int CS_SCENE_TRANSFER       = 512;  //使用传送阵
	
	/**
	 * The combat skill codes fill 5200 to 5217 without gaps, and request and reply share a number
	 * at 5201, 5202 and 5208. 5220, 5222, 5223, 5225 and 5226 follow.
	 */
	public static final int CS_CAST_SKILL           = 5204;  //施放技能
	
	public static final int CS_CAST_SKILL_MOVE      = 5220;  //移动施法命令
	
	public static final int CS_LEARN_COMBAT_SKILL   = 5201;  //升级战斗技能

	public static final int CS_COMBAT_SKILL_LIST    = 5200;   //请求角色可以应用的技能列表

	/**
	 * 50002 and 50003 are the only values in the 50000 range in this class. The SC_ collection
	 * codes use 744 to 747 instead.
	 */
	public static final int CS_LEARN_COLLECTION_OK  = 50003;   //探索学习合集完成

	public static final int CS_FORGET_COLLECTION_OK	= 50002;  //探索遗忘合集完成	
	
	public static final int SC_FORGET_COLLECTION	= 744;
	public static final int SC_LEARN_COLLECTION_OK	= 745;
	public static final int SC_FORGET_COLLECTION_OK	= 746;
	public static final int SC_LEARN_COLLECTION		= 747;
	
	/**
	 * Each of 16020 to 16023 carries a CS_ and an SC_ name with the same value. An incoming 16020
	 * is therefore identified as the smelting reply by its direction, not by its number.
	 */
	public static final int CS_SMELTING_EQUIP	  =16020;  //触碰熔炼装备测试
	public static final int SC_SMELTING_EQUIP	  =16020;
	public static final int C_INTERACT              = 556;  //交互
	public static final int CS_SEE_ITEM_INFOS    =16021;
	public static final int SC_SEE_ITEM_INFOS    =16021;
	public static final int CS_STRENGTHEN_NEXTLEVEL_VALUES  =16022;//强化下一级值的测试
	public static final int SC_STRENGTHEN_NEXTLEVEL_VALUES  =16022;
	public static final int CS_SURE_TO_SMELTING       =16023;//请求强化对装备的要求
	public static final int SC_SURE_TO_SMELTING       =16023;
	
	
	//======================服务器->客户端协议号=======================
	

	public static final int SC_HEARTBEAT           = 303;  //心跳
	/**
	 * SC_USER_AUTH at 302 and SC_NPC_SETACIONID at 301 start the server run 301 to 307, in which
	 * every value is taken.
	 */
	public static final int SC_USER_AUTH           = 302;  //服务器认证回复
	public static final int SC_USER_CREATE_ROLE    = 305;  //创建角返回
	public static final int SC_USER_SELECT_ROLE    = 307;  //选择角色返回
	public static final int SC_USER_ROLE_LIST      = 304;  //服务器返回角色列表
	public static final int SC_USER_SERVER_LIST    = 306;  //服务器返回区列表
	public static final int SC_USER_DELETE_ROLE	   = 317;	//返回删除角色
	public static final int SC_USER_FIND_ROLE	   = 318;	//返回目前恢复角色
	public static final int SC_USER_RETRIEVE_PASSWORD= 388;	//找回密码
	
	public static final int SC_USER_CHANGE_PASSWORD	 = 381;	//修改被动呢
	public static final int SC_USER_BINDING			 = 382;	//绑定手机
	public static final int SC_USER_UNBIND			 = 383;	//解绑手机
	/**
	 * The four NPC window codes use 603 to 606, between the shared 601 code for game notices and
	 * SC_LIBAO_TIME at 607.
	 */
	public static final int SC_NPC_USER_BINDING						= 604;		//手机绑定窗口
	public static final int SC_NPC_USER_UNBIND						= 606;		//手机解绑窗口
	public static final int SC_NPC_USER_CHANGE_PASSWORD				= 603;		//改密码窗口
	public static final int SC_NPC_USER_RETRIEVE_PASSWORD			= 605;		//找回密码窗口
	
	public static final int SC_SOCIAL_LIST           = 310;  //服务器回复社交列表

	/**
	 * CS_EXCHANGECELL_COMMAND in the equipment block above has the same value, 16001.
	 */
	public static final int SC_EXCHANGECELL_COMMAND  = 16001;//具体交换背包和仓库

	public static final int SC_SOCIAL_ID_ADD        = 311;  //服务器返回ID添加好友信息

	public static final int SC_SOCIAL_CONFIRMATION  = 312;  //删除ID添加好友信息

	public static final int SC_SOCIAL_DELETE        = 313;  //删除好友

	public static final int SC_RECEIVE_RESOURCE     = 315;  //服务器返回客户端请求的资源
	
	/**
	 * Two new-mail server codes coexist, 335 and 30008, and the client request
	 * CS_REQUEST_NEW_MAILS is 459, so none of these numbers is derived from another.
	 */
	public static final int SC_HAVE_NEW_MAILS		= 335;	// 服务器返回是否有新邮件等
	public static final int SC_REQUEST_NEW_MAILS		= 30008;	// 服务器返回是否有新邮件等
	public static final int SC_REQUEST_ROLE_MAILS	= 333;	// 服务器返回当前的邮件列表
	/**
	 * 7002 and 7001 are shared with CS_REQUEST_GET_ANNEX and CS_SEND_MAIL in the mail block below.
	 * These two mail actions each use one number for request and reply.
	 */
	public static final int SC_REQUEST_GET_ANNEX	= 7002;  //服务器返回邮件领取附件
	public static final int SC_SEND_MAIL			= 7001;
	
	/**
	 * CS_GAME_ANNOUNCEMENT, declared far below, also holds 39.
	 */
	public static final int SC_GAME_ANNOUNCEMENT     = 39;

	public static final int SC_MARRIAGE_EXP          = 1033;

	public static final int SC_NPC_AUCTION_SAIL     = 5601;//出售进入 

	public static final int SC_USER_INFORMATION     = 702;  //服务器返回玩家信息
	
	public static final int SC_USER_SKILL_INFORMATION     = 705;  //服务器返回角色技能信息

	public static final int SC_SCENE_INFORMATION    = 703; 	//服务器返回场景场景信息
	
	public static final int SC_TASK_HINT_PATHFINDING    = 8000; 	//服务器返回任务寻路信息

	public static final int SC_TASK_ROLE_VIEW       = 704;  //服务器返回任务角色信息
	public static final int SC_USER_REGISTER        = 366;   //玩家注册

	public static final int SC_USER_AUTO_REGISTER   = 367; //玩家自动注册

	public static final int SC_USER_SELECT_WORLD    = 379;   //选择区域

	public static final int SC_SCENE_CONFIRMATION   = 715;   //场景切换信息

	public static final int SC_JUMP_DOWNLOAD        = 8001; //跳转到官方下载地址
	
	/**
	 * 999333 and its neighbours 999111 and 999222, used by the FB window codes further down, are
	 * the largest values here and exceed 65535. Every value from 32768 up, including the 40000,
	 * 50000 and 60000 codes, also exceeds the 32767 limit of a Java short.
	 */
	public static final int CS_FB_MUST_JION         = 999333; //FB先加入对象
	
	

	public static final int SC_MARRIAGE_LV           = 1032;//配偶和自己的等级信息

	public static final int SC_UPDATE_PROPERTIES     =701;   //角色属性更新
	
	/**
	 * 716, 728, 711, 734, 710, 733, 720 and 713 are declared out of numeric order, so the
	 * declaration sequence gives no hint of which 7xx values are free.
	 */
	public static final int SC_UPDATE_MAX_JQ         = 716;
	public static final int SC_UPDATE_FACTION        = 728;
	public static final int SC_ROLE_MONEY            = 711;
	public static final int SC_ROLE_EXP              = 734;
	public static final int SC_SCENE_UPGRADE         = 710;
	public static final int SC_SCENE_POSITION_REVISE = 733;
	public static final int SC_TASK_UPDATE_STATUS    = 720;
	public static final int SC_NPC_INTERACT_BREAK    = 713;

	
	//================邮件=================
	public static final int CS_REQUEST_ROLE_MAILS	= 458;	// 请求该玩家当前的邮件列表
	/**
	 * The mail requests 458 to 460 are consecutive. Send and annex reuse 7001 and 7002 with the
	 * SC_ names above, and CS_CHANGE_MAIL_STATE later takes 40079.
	 */
	public static final int CS_REQUEST_NEW_MAILS	= 459;	// 请求新邮件
	public static final int CS_REQUEST_DELETE_MAILS	= 460;	// 请求删除该玩家当前的邮件列表
	public static final int CS_SEND_MAIL	        = 7001;	// 请求发送邮件
	public static final int CS_REQUEST_GET_ANNEX	= 7002;	// 请求领取邮件附件
	
	//================组队=================
	public static final int 		CS_TEAM_REQUESTTEAM				=	442;		//	申请组队							
	/**
	 * Team requests use 442 to 447, 450 and 462, plus CS_TEAM_FIRSTLOGIN 40019 and
	 * CS_TEAM_FOLLOWLEADER 5104 elsewhere. Team replies use 319 to 325, 338, 339 and
	 * SC_TEAM_SYNCHRO 3010.
	 */
	public static final int 		CS_TEAM_ACCEPTTEAM				=	443;		//	接受组队
	public static final int 		CS_TEAM_TEAMALLMSG				=	444;		//	查看组队信息
	public static final int 		CS_TEAM_QUITTEAM				=	445;		//	离开队伍
	public static final int 		CS_TEAM_LEADERHANDLE			=	446;		//	队长操作队员
	public static final int 		CS_TEAM_TEAMAUTOCREATE			=	447;		//	一键自动组队
	public static final int 		CS_TEAM_APPLYJOIN				=	450;		//	申请加入队伍
	public static final int 		CS_TEAM_FIRSTLOGIN				=	40019;
	
	public static final int 		CS_TEAM_TEAMNEAR				=	462;		//附近队伍查询
	/**
	 * These two fields are declared public final static rather than public static final. Java
	 * ignores modifier order, so they are compile-time constants like the rest.
	 */
	public final static int 		CS_SCRIPT_SET_POSITION				 = 570;		//脚本设置角色位置
	public final static int 		CS_SCRIPT_SWITCH_SCENE					= 571;		//脚本切换场景
	
	public static final int 		SC_TEAM_SUCCEED			   		  		=   319;
	public static final int 		SC_TEAM_AGREE			   		  		=   320;    	// 服务器返回组队申请允许,拒绝
	public static final int 		SC_TEAM_MESSAGE			   		  		=   321;    	//服务器返回申请队伍者的信息
	public static final int 		SC_TEAM_QUITTEAM			   		    =   322;    	//服务器返回某个队伍操作信息
	public static final int 		SC_TEAM_LEADERHANDLE			   		=   323;    	//服务器返回队长操作队员信息
	public static final int 		SC_TEAM_TEAMAUTOCREATE			   		=   324;    	//服务器返回申请一键组队者的信息
	public static final int 		SC_TEAM_TEAMLEADERCHANGE			   	=   325;    	//服务器返回队长改变信息
	
	public static final int 		SC_TEAM_APPLYJOIN			   		 	=   338;    	//服务器返回申请入队信息
	
	public static final int 		SC_TEAM_TEAMNEAR			   		 	=   339;    	//服务器返回附近队伍列表信息
	
	public static final int 		SC_TEAM_SYNCHRO			   		 		=   3010;
	
	//==================场景=================
	public static final int 	CS_SCENE_CHANGE						=		3003;	//场景切换1
	/**
	 * The scene-change codes use 3002 to 3008 plus 3010. CS_SCENE_UPDATE 3002 and the server codes
	 * SC_SCENE_PUSH_CAST 3007 and SC_OPEN_PANEL 3008 are declared elsewhere.
	 */
	public static final int 	CS_SCENE_CHANGE_FINISHED			=		3004;	//场景切换完成
	public static final int 	CS_ROLE_SIGHT						= 		1007;	//视距信息(过场结束后需要发送这个个消息)
	public static final int 	CS_SCENE_REQUEST_RESOURCE			=		3005;	//场景资源
	public static final int 	CS_SCENE_PATHFINDING				= 		3006;	//寻路
	public static final int 	CS_SCENE_BATTLE_UPDATE				=		5001;	//同步现场效果
	
	/**
	 * The arena codes 10401 to 10406 mix directions. Client names hold 10401 and 10403, and S_
	 * names hold 10402, 10404, 10405 and 10406; 10406 is also C_ARENA_CANCEL.
	 */
	public static final int 	S_ARENA_COUNTDOWN			=10404;	//进入副本
	public static final int 	S_ARENA_REQUEST			    =10402;	//进入副本副本请求
	
	
	//================任务==================
	public static final int 	CS_TASK_ABORT						=		553;	//玩家放弃任务
	/**
	 * The task client codes run 552 to 559, with C_INTERACT at 556 and CS_FAMILY_DONATE at 557
	 * inside the same run.
	 */
	public static final int 	CS_TASK_FINISH						=		554;
	public static final int 	CS_TASK_ROLE_LIST					=		555;
	public static final int 	CS_TASK_ACCEPTABLYTASKLIST			=		558;
	public static final int 	CS_END_TRAILER						=		559;
	
	
	//===========================好友列表==========================
	public static final int 	C_AUCTION_YIKOUJIA			= 466;	//一口价购买
	
	/**
	 * Enemy replies use 326, 327, 328, 330, 332 and 719, and the matching requests use 452 to 455,
	 * 457 and 551, so no fixed offset links the two sides.
	 */
	public static final int 	SC_SOCIAL_ENEMY_ENEMYLIST			= 326;		//实时更新恶人信息
	public static final int 	SC_SOCIAL_ENEMY_ENEMYINFO			= 327;
	public static final int 	SC_SOCIAL_ENEMY_QUERY_POSITION		= 328;
	public static final int 	SC_SOCIAL_ENEMY_DELETE				= 330;
	public static final int 	SC_SOCIAL_ENEMY_LOCK				= 332;
	public static final int 	SC_SOCIAL_ENEMY_WANTED_POSTER		= 719;
	public static final int 	CS_SOCIAL_ENEMY_LOCK				= 457;		//锁定恶人坐标
	
	/**
	 * The auction client codes 466, 468, 469, 470 and 483 are spread over three blocks. The
	 * auction server codes 340 to 343 sit in the shop block.
	 */
	public static final int 	C_AUCTION_SEARCH_CLOSE				= 483;		//结束搜索拍卖物品详情
	public static final int 	C_AUCTION_DETAIL					= 469;		//搜索拍卖物品详情
	
	//==============================战斗================================
	public static final int 	CS_ACTIVE_COMBAT_SKILL					= 5202;		//角色请求战斗技能列表
	/**
	 * CS_ACTIVE_COMBAT_SKILL uses the same number, 5202. The init reply
	 * SC_INIT_ACTIVE_COMBAT_SKILL follows at 5203.
	 */
	public static final int 	SC_ACTIVE_COMBAT_SKILL					= 5202;
	public static final int 	SC_ACTORROLE_VIM							= 756;		//活动窗口面板
	
	public static final int 	SC_SCENE_UPDATE_ACTOR_FIGURE 		= 1004;		 //角色外观更新
	public static final int 	SC_SCENE_UPDATE_ACTOR_FLAG 			= 1010;		 //角色标识等改变
	public static final int 	SC_SCENE_MAP 							= 723;		 //场景地图信息下发
	public static final int 	SC_SCENE_NPC_STATUS 					= 709;		 //npc头顶信息
	
	
	public static final int 	SC_SCENE_UPDATE_ACTOR_POSITION 		= 1002;		 //角色位置
	public static final int 	SC_INIT_ACTIVE_COMBAT_SKILL 			= 5203;		 //激活技能返回
	public static final int 	S_ARENA_OVER 							= 10405;	 //进入副本副本请求
	public static final int 	SC_SCENE_PUSH_CAST 					= 3007;	      //服务器推送释放
	public static final int 	SC_PLAY_TRAILER							= 724;	      //封装角色过场动画
	
	public static final int 	SC_SCENE_ADD_ACTOR    				 	= 1001;	      //加载场景角色或物品
	public static final int 	SC_SCENE_REMOVE_ACTOR   			    = 1009;	      //退出场景
	public static final int 	SC_CAST_SKILL_FORWORD					= 5205;		  //开始锁技能
	public static final int 	SC_SCENE_UPDATE_ACTOR_STATUS			= 5212;	      //模型状态
	public static final int 	SC_EXTRA_DAMAGE							= 5210;	      //特殊伤害
	public static final int 	SC_SPECIALSKILL_ACTIVE				    = 5211;	      //触发特效
	public static final int 	SC_BUFFER_UPDATE						= 5209;	      //buffer更新
	public static final int 	SC_SKILL_DETAIL							= 5214;
	
	public static final int 	SC_REVIVE_POS							= 5225;	      //复活返回坐标
	/**
	 * The revive position uses 5225 in both directions, while CS_REVIVE_AGREE at 5226 and
	 * SC_REVIVE_CONFIRMATION at 5223 have their own numbers.
	 */
	public static final int 	CS_REVIVE_POS							= 5225;
	public static final int 	CS_REVIVE_AGREE							= 5226;
	public static final int 	SC_REVIVE_CONFIRMATION					= 5223;	      //触发复活
	
	public static final int 	SC_SING_FORWARD							= 5206;	      //触发吟唱
	public static final int 	CS_SING_INTERRUPT						= 5208;
	/**
	 * 5208 serves both the client interrupt and the server interrupt notice, between CS_SING at
	 * 5207 and SC_BUFFER_UPDATE at 5209.
	 */
	public static final int 	SC_SING_INTERRUPT						= 5208;
	
	public static final int 	SC_LEARN_COMBAT_SKILL					= 5201;	      //学习战斗技能
	
	
	public static final int 	SC_LIBAO_TIME							= 607;		//礼包
	/**
	 * 70001 is the only value in the 70000 range, and it exceeds 65535, the largest unsigned
	 * 16-bit number.
	 */
	public static final int 	SC_GIFT_BAG_OPEN						= 70001;		//礼包界面
	
//==================采集==================
	public static final int 	CS_CONTROL_SPELL						= 6500 ;//施放采集技能
	
	/**
	 * Gathering uses the adjacent pair 6500 and 6501 rather than one shared number.
	 */
	public static final int 	SC_CONTROL_SPELL						= 6501;//施放采集技能
	
	
	public static final int 	SC_DOT_HOT								= 5216;//持续时间和吟唱                                                          
	
	public static final int     CS_SING									= 5207;//持续时间和吟唱 
	
	public static final int     SC_NPC_SKILL_FORWARD									= 5213;//持续时间和吟唱 
	
	
	//==================竞技场==================
	
	public static final int 	CS_ARENA_JOIN                        =10401;//进入副本
	public static final int 	CS_ARENA_REQUEST                        =10403;//进入副本副本请求
	
	public static final int 	CS_ARRANGEMENT_COLUMN_COMMAND                        =16011;//装备列表
	/**
	 * 5222 sits with the revive codes at 5223, 5225 and 5226.
	 */
	public static final int 	SC_DEAD_POPUPS                        =5222;//死亡返回协议
	
	
	//==================好友==================
	
	public static final int 	CS_CHATITEM_COMMIT_ID		    = 430;   //添加对象
	public static final int 	C_CHATITEM_PINDAO_OPERATION    = 432;   //操作对象
	
	
	
	
	
	//==================模型==================
	
	public static final int 		SC_SCENE_UPDATE_ACTOR_ACTION			 = 5217;		 //角色属性动作改变
	
	
	/**
	 * These two values open the 30001 to 30011 run, in which each number has exactly one name.
	 */
	public static final int 	SC_REQUEST_VERSIONS_OVER			   	         = 30002;
	public static final int 	SC_RES_CMD_CHECK_VERSION		     = 30001;
	
	public static final int 	CS_NPC_INTERACT_END			   	       =511;          //交互更新	
	public static final int 	SC_NPC_INTERACT			   	         =712;          //交互更新	
	
	public static final int 	SC_TASK_NPC_VIEW			   	       =708;          //交互更新	
	/**
	 * CS_TASK_NPC_VIEW 510 pairs with SC_TASK_NPC_VIEW 708 by the +198 step. CS_NPC_INTERACT_END
	 * 511 and SC_NPC_INTERACT 712 do not follow that step, since 511 + 198 = 709.
	 */
	public static final int 	CS_TASK_NPC_VIEW			   	       =510;          //交互更新		
	
	public static final int 	CS_TASK_BEGIN								 = 552;      //请求同步副本人物列表
	
	public static final int 	SC_NPC_LIST														=	707;
	
	/**
	 * The NPC service requests fill 4002 to 4008, and 4005 is held by CS_NPC_INLAY in the gem
	 * lines further down.
	 */
	public static final int     CS_NPC_DIALOG								 = 4002;
	public static final int     CS_NPC_BUSINESS								 = 4003;
	public static final int     CS_NPC_REPAIR								 = 4004;
	public static final int     CS_NPC_COMBAT_SKILLS						 = 4006;
	public static final int     CS_NPC_STUDY_LIFE_SKILLS					 = 4007;
	public static final int     CS_NPC_FORGET_LIFE_SKILLS					 = 4008;
	
	/**
	 * Item requests use 6000 to 6031 with gaps, plus 6118 and 6119. 6006, 6009, 6010, 6012 and
	 * 6021 fall in this range but are declared in other blocks.
	 */
	public static final int     CS_ACTORITEM_INFOS							 = 6000;  //发送角色背包信息
	
	
	public static final int     CS_FAMILY_CREATE							 = 5502;
	/**
	 * Family create (5502) and verify (5501) each use one number for both directions. The other
	 * family codes keep requests and replies in separate ranges.
	 */
	public static final int     SC_FAMILY_CREATE							 = 5502;
	public static final int     CS_FAMILY_VERIFY							 = 5501;
	public static final int     SC_FAMILY_VERIFY							 = 5501;
	
	
//======================================================================
	
	public static final int     CS_ACTORITEM_USE								 = 6002;  //使用
	
	/**
	 * SC_CREAT_NPC_SHOP and SC_NPC_SHOP_LIST also use 13000, giving three constants one value.
	 * Java rejects any two of them as case labels in the same switch.
	 */
	public static final int     CS_DIRECT_OPEN_SHOP								 = 13000;  //使用npc用
	
	public static final int     CS_ACTORITEM_DISINTEGRATE								 = 6004;  //拆分
	
	public static final int     CS_ACTORITEM_DESTORY								 = 6003;  //销毁
	
	public static final int     CS_ACTORITEM_MOVE								 = 6005;
	public static final int     CS_ACTORITEM_UNINSTALL							 = 6007;
	public static final int     CS_ACTORITEM_DETAIL								 = 6008;
	public static final int     CS_ACTORITEM_BAOSHI_HECHENG						 = 6011;
	public static final int     CS_ACTORITEM_DETAIL_NPCSHOP						 = 6016;
	public static final int     CS_ACTORITEM_QIANGHUA							 = 6018;
	public static final int     CS_ACTORITEM_KUORONG_ALERT						 = 6025;
	public static final int     CS_ACTORITEM_RESOLVE							 = 6031;
	public static final int     CS_ACTORITEM_QIANGHUA_SPEC						 = 6118;
	public static final int     CS_ACTORITEM_JIEBANG							 = 6119;
	
	
	public static final int     CS_DEAL_REQUEST								 = 6201;  //发起交易
	public static final int     CS_DEAL_RESPONESE								 = 6203;  //响应交易
	public static final int     CS_DEAL_GOODS_LAYUP_SELF							 = 6205;  //放上自己的物品
	public static final int     CS_DEAL_GOODS_LAYDOWN_SELF							 = 6207;  //取消自己的物品
	public static final int     CS_DEAL_MONEY_SELF							 = 6209;  //放入自己的钱
	public static final int     CS_DEAL_CONFIG							     = 6211;  //确认最后交易交易成功
	public static final int     CS_DEAL_CANCEL							     = 6213;  //取消交易
	
	public static final int     CS_ACTORITEM_QIANGHUA_INFOS							 = 6020;  //获取强化信息
	
	//==================切磋==================
	public static final int     SC_SCENE_UPDATE_ACTOR_DATA							 = 1003;  //角色信息更新
	
	
	//===================好友信息=============
	public static final int     CS_SOCIAL_ENEMY_ENEMYLIST							 = 452;  //角色好友仇人列表
	public static final int     CS_SOCIAL_ENEMY_ENEMYINFO							 = 453;  //角色好友详细信息
	public static final int     CS_SOCIAL_ENEMY_QUERY_POSITION							 = 454;  //实时查询仇人的坐标
	public static final int     CS_SOCIAL_ENEMY_DELETE							 = 455;
	public static final int     CS_SOCIAL_ENEMY_WANTED_POSTER					 = 551;
	
	
	public static final int     CS_ACTORITEM_LIMIT							 = 6024;  //验证限制
	public static final int     CS_ACTORITEM_KUORONG							 = 6010;
	
	
	public static final int     SC_SCENE_UPDATE_DEFICIENCY							 = 1006;  //更新缺陷
	
	
	
	
	
	//=================坐骑=============
	
	public static final int     CS_RIDE_STARTRIDE							 = 6021;  //开始骑乘
	
	/**
	 * 6021 is used for both the ride request and its reply, inside the item request range.
	 */
	public static final int     SC_RIDE_ISSTARTRIDE							 = 6021;  //开始骑乘
	
	
	
	public static final int     CS_ACTORITEM_EQUIP							  =6006;       //装备指定装备栏上的物品(人物装备)
	
	public static final int     SC_CREAT_NPC_SHOP							  =13000;  //返回npc商店
	
	public static final int     CS_SCENE_UPDATE							  =3002;  //发送切场景完成
	

	
	
	
	
	
	public static final int     CS_ACTORITEM_TRIM							  =6009;       //整理包裹
	
	/**
	 * 601 serves both request and reply, next to the NPC window codes 603 to 606.
	 */
	public static final int     CS_GAME_NOTICE_INFO                           =601;                   //法案公告
	public static final int     SC_GAME_NOTICE_INFO                           =601;
	
	public static final int     SC_NPC_SHOP_LIST                           =13000;
	
	/**
	 * 13001 carries three names, SC_NPC_SHOP_BUY, CS_SHOP_BUY_ITEM and SC_SHOP_BUY_ITEM, so code
	 * keyed on the number cannot tell them apart. 13002 follows with a single name.
	 */
	public static final int     SC_NPC_SHOP_BUY                           =13001;           // 购买npc商店物品返回
	public static final int     CS_SHOP_BUY_ITEM                          =13001;
	public static final int     SC_SHOP_BUY_ITEM                          =13001;
	public static final int     SC_NPC_SHOP_SAIL                          =13002;
	
	public static final int     CS_PICKUP_ITEM								  =5215;     // 发送拾取物品
	
	
	
	public static final int     CS_ACTORITEM_NUM_OPEN								  =6015;     // 徽章
	public static final int     CS_ACTORITEM_NOR_TIQU								  =6030;     // 徽章
	/**
	 * 16019 and, two lines below, 16036 each carry a CS_ and an SC_ name, and both lie inside the
	 * 16000 to 16037 run.
	 */
	public static final int     CS_EXTRACTION_SPIRIT									=16019; 
	public static final int     SC_EXTRACTION_SPIRIT									=16019; 
	public static final int     CS_EXTRACTION_SPIRIT_NUM									=16036; // 查看提炼的灵力
	public static final int     SC_EXTRACTION_SPIRIT_NUM									=16036; // 查看提炼的灵力
	public static final int     CS_ACTORITEM_NIZI_TIQU								  =6014;     // 徽章
	public static final int     CS_ACTORITEM_BAOSHI_XIANGQIAN								  =6013;     // 徽章
	/**
	 * 4005 completes the NPC request run 4002 to 4008 declared in the NPC block.
	 */
	public static final int     CS_NPC_INLAY															 =	4005;		//宝石相关
	
	
	
	

	public static final int     CS_ACTORITEM_QIANGHUA_ENTER								     	= 6019;     // 强化准备
	
	/**
	 * Family requests use 471 to 494 plus 550, 557, 587, 40038 and 40042. Their replies use 344 to
	 * 365 and the outliers 384, 718, 722, 5600, 10410 and 10411, so request and reply numbers are
	 * linked only by name.
	 */
	public static final int     CS_FAMILY_FAMILYLIST								=	471;	//请求家族列表信息
	public static final int     CS_FAMILY_OTHER_MESSAGE								=	472;	//	其他家族信息
	public static final int     SC_FAMILY_FAMILYLIST								=	344;	//	家族列表信息
	public static final int     CS_FAMILY_OWN_MESSAGE								=	474;	//自己家族信息				
	public static final int     CS_FAMILY_APPLY_ADD							=	473;	//家族查看和申请（0：查看，1：申请）	
	public static final int     CS_FAMILY_APPLY_ADD_NAME						=	40038;
	public static final int     SC_FAMILY_APPLY_ADD						=	346;	//家族查看和申请返回信息
	public static final int     CS_FAMILY_MODIFY_MANIFESTO					=	476;	//修改家族宣言							
	public static final int     CS_FAMILY_MODIFY_NOTICE								=	477;	//修改家族公告		
	public static final int     CS_FAMILY_APPLY_LIST								=	478;	//家族申请列表										
	public static final int     CS_FAMILY_INVITE_ADD_NAME								=	479;		//邀请加入家族
	public static final int     CS_FAMILY_INVITEE_ADD								=	480;	//玩家收到的他人邀请																								
	public static final int     CS_FAMILY_INVITE_ADD_ID								=	481;	//请求邀请加入家族的信息/确认
	public static final int     CS_FAMILY_MEMBER_LIST								=	482;	//请求家族成员列表																		
	public static final int     CS_FAMILY_CONFIRM_LEAVE								=	488;	//主动离开家族/取消离开家族申请（0：离开，1：取消）
	public static final int     CS_FAMILY_EXPEL								=	489;	//将指定成员踢出家族
	public static final int     CS_FAMILY_DISMISS								=	490;	//申请解散家族
	public static final int     CS_FAMILY_CANCEL_DISMISS								=	491;	//取消解散家族
	public static final int     CS_FAMILY_DEMISE_SHEIKH										=	494;	//酋长转让酋长职位												
	public static final int     CS_FAMILY_SET_ELDER									=	493;	//酋长转让长老职位																	
	public static final int     CS_FAMILY_RATIFY_ADD								=	485;	//审批家族申请
	public static final int     CS_FAMILY_APPLY_MERGE								=	550;
	public static final int     CS_FAMILY_DONATE          								=	557;	//捐献金钱兑换贡献值
	
	
	/**
	 * The lucky feature mixes bands: request 40042 pairs with reply 384, and request 587 with
	 * reply 5600.
	 */
	public static final int     CS_FAMILY_LUCKY_OPEN          								=	40042;	//进入堆
	public static final int     CS_FAMILY_LUCKY_RESULT          								=	587;	//进入堆
	
	
	
	public static final int     SC_FAMILY_OTHER_MESSAGE								=	345;	
	public static final int     SC_FAMILY_OWN_MESSAGE								=	347;	
	public static final int     SC_FAMILY_MODIFY_MANIFESTO					=	348;	
	public static final int     SC_FAMILY_MODIFY_NOTICE								=	349;	
	public static final int     SC_FAMILY_UPDATE_POSITION							=	350;	
	public static final int     SC_FAMILY_APPLY_LIST								=	351;	
	public static final int     SC_FAMILY_INVITE_ADD_NAME								=	352;	
	public static final int     SC_FAMILY_INVITEE_ADD								=	353;	
	public static final int     SC_FAMILY_INVITE_ADD_ID								=	354;	
	public static final int     SC_FAMILY_MEMBER_LIST								=	355;	
	public static final int     SC_FAMILY_RATIFY_ADD								=	357;		
	public static final int     SC_FAMILY_CONFIRM_LEAVE								=	359;	
	public static final int     SC_FAMILY_EXPEL								=	360;	
	public static final int     SC_FAMILY_DISMISS								=	361;											
	public static final int     SC_FAMILY_CANCEL_DISMISS								=	362;	
	public static final int     SC_FAMILY_DEMISE_SHEIKH										=	365;	
	public static final int     SC_FAMILY_SET_ELDER									=	364;
	
	public static final int     SC_FAMILY_APPLY_MERGE									=	718;
	public static final int     SC_FAMILY_DONATE									=	722;
	
	public static final int     SC_FAMILY_LUCKY_OPEN									=	384;
	public static final int     SC_FAMILY_LUCKY_RESULT									=	5600;
	public static final int     SC_FAMILY_ARENA_ROLE_AMOUNT							=	10410;
	public static final int     SC_FAMILY_REMOVE									=	10411;
	
	
	//==================商城===================
	public static final int     S_AUCTION_CANCEL									= 341;	//下架
	/**
	 * C_AUCTION_CANCEL at 468 and S_AUCTION_CANCEL at 341 form a pair by name only. The other
	 * auction server codes, 340, 342 and 343, follow in this block.
	 */
	public static final int     C_AUCTION_CANCEL									= 468;	//下架
	public static final int     S_AUCTION_SEARCH									= 343;	//出售
	public static final int     S_AUCTION_DETAIL									= 342;	//出售详情
	public static final int     S_AUCTION_YIKOUJIA									= 340;	//一口价
	
	/**
	 * The market requests 20000, 20001, 20002 and 20004 share the 20000 run with
	 * S_ACTORITEM_BUY_ALERT at 20003, declared further down.
	 */
	public static final int     CS_OPEN_MARKET										= 20000;
	public static final int     CS_BUY_ITEM_WITH_MUL_MONEY							= 20001;
	public static final int     CS_PRESENT_ITEM_WITH_MUL_MONEY						= 20002;
	public static final int     CS_BUY_FUN_WITH_MUL_MONEY							= 20004;
	
	//==================排行榜==================
	public static final int     CS_RANKINGLIST_CONTRIBUTION									= 40054;	//贡献真
	/**
	 * Ranking requests sit in the 40000 range, and their replies fall in two bands, 380 to 397 and
	 * 30004 to 30011. For example, CS_RANKINGLIST_LEVEL 40035 pairs with SC_RANKINGLIST_LEVEL 380,
	 * and CS_RANKINGLIST_MARRIAGE 40095 with SC_RANKINGLIST_MARRIAGE 30011.
	 */
	public static final int     CS_RANKINGLIST_MILITARY_EXPLOITS									= 40055;
	public static final int     CS_RANKINGLIST_WEALTH									= 40053;
	public static final int     CS_RANKINGLIST_KILL									= 40061;
	public static final int     CS_RANKINGLIST_LEVEL									= 40035;
	public static final int     CS_RANKINGLIST_SOCIAL_CONTACT									= 40062;
	public static final int     CS_RANKINGLIST_FAMILY_SPORTS									= 40091;
	public static final int     CS_RANKINGLIST_INDIVIDUAL_SPORTS									= 40082;
	public static final int     CS_RANKINGLIST_FAMILY									= 40093;
	public static final int     CS_RANKINGLIST_MARRIAGE									= 40095;
	
	public static final int     SC_RANKINGLIST_CONTRIBUTION									= 392;
	public static final int     SC_RANKINGLIST_MILITARY_EXPLOITS									= 393;
	public static final int     SC_RANKINGLIST_WEALTH									= 391;
	public static final int     SC_RANKINGLIST_KILL									= 396;
	public static final int     SC_RANKINGLIST_LEVEL									= 380;
	public static final int     SC_RANKINGLIST_INDIVIDUAL_SPORTS									= 30004;
	public static final int     SC_RANKINGLIST_SOCIAL_CONTACT									= 397;
	public static final int     SC_RANKINGLIST_FAMILY_SPORTS									= 30009;
	public static final int     SC_RANKINGLIST_FAMILY									= 30010;
	public static final int     SC_RANKINGLIST_MARRIAGE									= 30011;
	
	//====================家族副本====================
	public static final int     SC_FAMILY_CARBON_DJS									= 60018;	//家族副本倒计时
	/**
	 * The family dungeon server codes 60017, 60018, 60031 and 60033 share the 600xx band with the
	 * dungeon, guide, VIP shop and VIP codes. Their one request, CS_FAMILY_CARBON_DWPR, is 60032.
	 */
	public static final int     SC_FAMILY_CARBON_COUNT									= 60017;	//家族副本击杀数量
	public static final int     SC_FAMILY_CARBON_FAIL									= 60033;	//家族副本失败
	public static final int     SC_FAMILY_CARBON_DWPR									= 60031;	//家族副本副本结束
	
	public static final int     CS_FAMILY_CARBON_DWPR									= 60032;	//家族副本副本结束
	
	//====================商城====================
	public static final int     S_ACTORITEM_BUY_ALERT									= 20003;	//在线购买
	
	//====================拍卖系统====================
	
	public static final int     C_AUCTION_SEARCH								= 470;	//搜索
	public static final int     CS_AUCTION_SAIL								= 5602;	//出售
	
	
	//======================增加好友通道==================
	
	public static final int     C_CHAT_REAML                           = 40046;     	 	// 区域聊天
	/**
	 * 40027 and 40028 sit near CS_TEAM_FIRSTLOGIN at 40019 and C_MAIL_FAMILY at 40018 in the 400xx
	 * band, which holds no SC_ names.
	 */
	public static final int     C_CHAT_TEAM                            = 40028;     	 	// 组队聊天
	public static final int     C_CHAT_FAMILY                          = 40027;     	 	// 家族聊天
	public static final int     C_CHAT_WORLD                           = 40047;     	 	// 求加表情动作什么的 
	
	/**
	 * CS_YQS_FRIEND_LIST at 40080 pairs by name with SC_YQS_FRIEND_LIST at 30003.
	 */
	public static final int     CS_YQS_FRIEND_LIST                     = 40080;
	public static final int     SC_YQS_FRIEND_LIST                     = 30003;
	
	
	
	//=================增加家族副本=========
	
	public static final int     SC_GUIDE                                = 60021;     	 	
	
	
	
	//================vip版=================
	public static final int     CS_VIP_OPEN                            = 60035;     	 	//vip界面请求
	/**
	 * The VIP codes 60035 to 60039 are all used. 60035, 60036 and 60039 serve both directions,
	 * while 60037 and 60038 have only SC_ names.
	 */
	public static final int     SC_VIP_OPEN                            = 60035;     	 	//vip界面请求
	
	public static final int     CS_VIP_LEVEL                           = 60036;     	 	//领取vip等级礼品
	public static final int     SC_VIP_LEVEL                           = 60036;     	 	//领取vip等级礼品
	
	public static final int     SC_ANSWER_Confirmation1                = 60037;     	 	//问题一级
	public static final int     SC_ANSWER_ING                          = 60038;     	 	//回答问题
	public static final int     CS_GET_CHONGZHIJILU                          = 60039;
	public static final int     SC_GET_CHONGZHIJILU                          = 60039;
	
	//==========邮件===========================
	public static final int     CS_CHANGE_MAIL_STATE                   = 40079;     	 	//状态改变
	
	/**
	 * The recharge requests fill 21000 to 21004, the only values in the 21000 range.
	 * CS_OPEN_CHONGZHI at 21000 is declared after 21001 and 21002.
	 */
	public static final int     CS_CHONGZHI_MIANER                   = 21001;     	 	//充值免费表行列交换命令
	
	public static final int     CS_CHONGZHI_CONFIG                   = 21002;     	 	//确定当前充值是免费充值或者vip行列
	public static final int     CS_OPEN_CHONGZHI                     = 21000;     	 	//vip界面请求
	public static final int     CS_QUERY_CHONGZHI                    = 21003;     	 	//充值数据请求
	public static final int     CS_QUERY_YUANBAO_CONSUME             = 21004;     	     //元宝消耗
	
	
	
	
	/**
	 * The pet codes 10201 to 10204 each serve both directions.
	 */
	public static final int     CS_CHONGWU_OPEN                        = 10201;
	public static final int     SC_CHONGWU_OPEN                        = 10201;
	
	public static final int     CS_CHONGWU_CHUZHAN                     = 10202;     	 	//出战
	public static final int     SC_CHONGWU_CHUZHAN                     = 10202;     	 	//出战
	public static final int     CS_CHONGWU_KUOBEIBAO                   = 10203;     	 	// 扩背包
	public static final int     SC_CHONGWU_KUOBEIBAO                   = 10203;     	 	// 扩背包
	public static final int     CS_CHONGWU_CHANGENAME                  = 10204;     	 	// 改名
	public static final int     SC_CHONGWU_CHANGENAME                  = 10204;     	 	// 改名
	
	
	
	
	
	/**
	 * The 10101 to 10116 band mixes shared numbers (10101, 10105 and 10115) with codes that have
	 * only one name.
	 */
	public static final int     CS_TIANMING_BAG                       = 10101;
	public static final int     SC_TIANMING_BAG                       = 10101;     	 	// 天命背包

	public static final int     CS_TIANMING_JIBAI                     = 10102;     	 	// 祭拜
	public static final int     CS_TIANMING_ZHUANBEI                  = 10103;     	 	// 装备
	public static final int     CS_TIANMING_HEBING                    = 10104;     	 	// 合并
	public static final int     CS_TIANMING_OPEN                      = 10105;     	 	// 打开天命背包
	public static final int     SC_TIANMING_OPEN                      = 10105;
	public static final int     SC_TIANMING_MONEY                       = 10106;     	 	// 天命背包
	public static final int     CS_TIANMING_ZHURU                       = 10107;     	 	// 注入

	public static final int     CS_TIANMING_KUOBEIBAO                         = 10115;     	 	// 扩容
	public static final int     SC_TIANMING_KUOBEIBAO                         = 10115;     	 	// 扩容
	public static final int     SC_TIANMING_UNLOAD                       = 10108;     	 	// 卸载
			
	public static final int     C_TIANMING_AUTOTS                          = 10110;     	 	// 自动提升
	public static final int     SC_TIANMING_STATE                          = 10111;     	 	// 自动提升
	public static final int     C_TIANMING_AUTOJB                          = 10112;     	 	// 自动祭拜
	
	public static final int     SC_CLT_JTT_TIANMING                          = 10113;     	 	// 自动祭拜
	
	
	
	
	public static final int     CS_CLT_JTT_PUT_AWAY                         = 10114;     	 	// 收起
	
	
	public static final int     SC_CLT_JB_TM_BAG                       	    = 10116;     	 	// 天命背包
	
	
	
	
	//=========================================
	
	
	
	public static final int     CS_ACTORITEM_ZUOQI_DRIVE               = 6012;     	 	// 坐骑
	

	/**
	 * The assistant codes use 10501 to 10504, 10521, 10522, 10531 and 10532, with the battlefield
	 * screens at 10511 and 10512 in between. One server code, SC_ASSISTANT_UPDATE_ICON, sits apart
	 * at 30007.
	 */
	public static final int CS_ASSISTANT_ACTIVITY_OPEN					= 10501;
	public static final int SC_ASSISTANT_UPDATE_ICON					= 30007;
	
	
	public static final int SC_ASSISTANT_UPDATE_ICON_MORE	 			= 10502;
	
	public static final int SC_ASSISTANT_ACTIVITY_LINEUP	 			= 10503;
	
	public static final int SC_ASSISTANT_ACTIVITY_QUIT		 			= 10504;
	
	public static final int CS_ASSISTANT_EVERYDAY_OPEN					= 10521;
	public static final int CS_ASSISTANT_EVERYDAY_ADD					= 10522;
	public static final int CS_ASSISTANT_OPERATE_OPEN					= 10531;
	public static final int CS_ASSISTANT_OPERATE_SEND					= 10532;
	
	/**填充欲望背包INIT*/
	public static final int CS_NEIDANG_OPENWIN 							= 10301;// 自动填充欲望背包
	/**
	 * Request 10301 pairs with reply 10302, and request 10303 with reply 10305, so the two pairs
	 * do not use the same step.
	 */
	public static final int SC_NEIDANG_OPENWIN 							= 10302;// 自动填充欲望背包
	public static final int CS_NEIDANG_EAT 								= 10303;// 吃东西
	public static final int SC_NEIDANG_EAT 								= 10305;// 吃东西
	
	
	
	// ==========================幸运问答==============================
	public static final int     CS_OPEN_ACTIVITY_WINDOW      			= 572;
	/**
	 * Each activity reply is its request plus 165. For example, CS_OPEN_ACTIVITY_WINDOW 572 + 165
	 * = 737, and CS_ACTIVITY_BUY_TASK 574 + 165 = 739 gives SC_ACTIVITY_BUY_TASK. The same holds
	 * for 573 to 738, 575 to 740 and 576 to 741.
	 */
	public static final int     SC_OPEN_ACTIVITY_WINDOW      			= 737;     	 	// 
	public static final int     SC_ACTIVITY_BUY_TASK      				= 739;     	 	// 查询任务
	public static final int     CS_ACTIVITY_BUY_TASK      				= 574;     	 	// 购买任务
	public static final int     CS_ACTIVITY_COMPLETE_TASK 			    = 573;     	 	// 完成任务
	public static final int     CS_ACTIVITY_COMPLETE_TASK_OK 		    = 575;
	public static final int     CS_ACTIVITY_BUY_TASK_OK 			    = 576;
	
	public static final int     SC_ACTIVITY_COMPLETE_TASK      		= 738;     	 	// 完成任务
	public static final int     SC_ACTIVITY_COMPLETE_TASK_OK      		= 740;
	public static final int     SC_ACTIVITY_BUY_TASK_OK      			= 741;
	
	// =============================家族竞技======================
	public static final int     C_ARENA_CANCEL     			        	= 10406;     	 	//    取消竞技场 一层服务器
	
	
	
	
	/**
	 * 301 completes the server run 301 to 307 with the SC_USER_* replies.
	 */
	public final static int	SC_NPC_SETACIONID = 301;
	
	public static final int CS_TEAM_FOLLOWLEADER					= 5104; 				//自动跟随队长攻击

	//vip商城
	public final static int     CS_VIPSHOP_OPEN                              = 60023;
	
	/**
	 * VIP shop open and buy each use one number for both directions, 60023 and 60024.
	 */
	public final static int     SC_VIPSHOP_OPEN                              = 60023;
	
	public final static int     CS_VIPSHOP_BUY                              = 60024;
	
	public final static int     SC_VIPSHOP_BUY                              = 60024;
	
	/** 接受脚本命令，给副本征集队员 */
	public final static int 	SC_OPEN_FB_ACTIVITY_WINDOW				= 999222;
	
	/** 接受脚本征集队员的反响，成功申请通道 */
	public final static int 	CS_OPEN_FB_ACTIVITY_WINDOW				= 999111;
	
	
	
	/**副本商店*/
	public final static int 	CS_GAMECARBON_INTO             		= 60001;//进入副本
	/**
	 * SC_GAMECARBON_REWARD at 60013 is the only server code among the dungeon requests 60001 to
	 * 60016. The dungeon finish code sits apart at 736.
	 */
	public final static int 	SC_GAMECARBON_REWARD             		= 60013;//击杀排名信息
	
	public static final int   CS_GAME_ANNOUNCEMENT								= 39; //弹出拍卖公告
	public static final int   SC_CONFIRMATION_PROMPT							= 40; //弹出拍卖公告

	public static final int     C_MAIL_FAMILY                       = 40018;           // 组队邮件
	
	public static final int     SC_HINT_A                     = 31;
	public static final int     SC_HINT_B                     = 32;
	public static final int     SC_HINT_C                     = 33;
	public static final int     SC_HINT_D                     = 34;           // 公告栏
	public static final int     SC_HINT_E                     = 35;
	public static final int     SC_HINT_F                     = 36;
	// ------------智能制定任务---------------------//
	public static final int    SC_INTERACTIVE         = 200;      //智能制定任务
	
	/** 查看所有副本难度 */
	public static final int    CS_GAMECARBON_CHECK         = 60002;   
	
	/** 发送副本掉落时间 */
	public static final int    CS_GAMECARBON_OPEN         = 60008; 
	
	/** 副本领取奖励 */
	public static final int    CS_GAMECARBON_OPEN_BOX       = 60014; 
	//副本选取自动参数
	public static final int    CS_GAMECARBON_AUTO         = 60009; 
	// 进入副本的命令
	public static final int    CS_GAMECARBON_ADD         = 60011; 
	
	public static final int    SC_GAMECARBON_FINISH         = 736; 
	// 客户端离开副本请求
	public static final int    CS_GAMECARBON_EXIT         = 60010; 
	
	// 副本保护时间请求
	public static final int    CS_GAMECARBON_G_VIM         = 60020; 
	/** 副本更新时间命令 */
	public static final int    CS_GAMECARBON_UPDATE         = 60012; 
	//退出副本
	public static final int    CS_GAMECARBON_QUIT         = 60015; 
	
	//获取收益详情
	public static final int    CS_GAMECARBON_REWARD_DETAILS         = 60016; 
	
	
	/** 设置任务进度*/
	public final static int SC_SCENE_UPDATE_ITEM_PICKER 		= 1005; // 任务进度
	
	public final static int SC_SET_WEATHER_AND_MUSIC		= 729;	// 设置场景音乐天气

	//duel 竞技
	public final static int SC_DUEL_QUERY = 730;		//是否可以准备
	public final static int SC_DUEL_COUNT_DOWN = 731;		//倒计时
	public final static int SC_DUEL_TEMP_FACTION = 732;		//设置初始帮派
	
	public static final int SC_LOGIN_ROLE_INFO_END 					= 1008;		// 服务器向客户端发送角色信息
	
	//==================婚姻==================
	public static final int CS_OPEN_PROPOSE_UI								= 1020;
	/**
	 * The marriage codes fill 1020 to 1036 completely, counting SC_MARRIAGE_LV 1032 and
	 * SC_MARRIAGE_EXP 1033 declared earlier. Some steps carry two server codes in a row (1023 and
	 * 1024, 1030 and 1031), so direction does not simply alternate.
	 */
	public static final int SC_OPEN_PROPOSE_UI								= 1021;
	public static final int CS_MARRIAGE_PROPOSE_APPLICATION					= 1022;
	public static final int SC_MARRIAGE_PROPOSE_APPLICATION					= 1023;
	public static final int SC_MARRIAGE_PROPOSE_REQUEST						= 1024;
	public static final int CS_MARRIAGE_PROPOSE_CONFIRM						= 1025;
	public static final int SC_MARRIAGE_PROPOSE_RESULT						= 1026;
	public static final int CS_MARRIAGE_DIVORCE_APPLICATION					= 1027;
	public static final int SC_MARRIAGE_DIVORCE_APPLICATION					= 1028;
	public static final int CS_MARRIAGE_DIVORCE_CONFIRM						= 1029;
	public static final int SC_MARRIAGE_DIVORCE_RESULT						= 1030;
	public static final int SC_MARRIAGE_MESSAGE								= 1031;
	public static final int CS_MARRIAGE_TRANSFER							= 1034;
	public static final int SC_MARRIAGE_TRANSFER_CD							= 1035;
	public static final int CS_MARRIAGE										= 1036;
	
	//==================奖励==================
	public static final int CS_PRIZE_MESSAGE								= 1040;
	/**
	 * The prize codes alternate strictly: each even request from 1040 to 1044 is answered by the
	 * next odd number.
	 */
	public static final int SC_PRIZE_MESSAGE								= 1041;
	public static final int CS_PRIZE_LIST									= 1042;
	public static final int SC_PRIZE_LIST									= 1043;
	public static final int CS_PRIZE_APPLY									= 1044;
	public static final int SC_PRIZE_APPLY									= 1045;
	
	//==================洞府==================
	public static final int CS_DONGFU_INTO_DONGFU							= 40002;
	/**
	 * The cave requests 40002 and 40008 have replies at 368 and 369, but harvest shares 17003 for
	 * both directions, the only value in the 17000 range.
	 */
	public static final int SC_DONGFU_INTO_DONGFU							= 368;
	public static final int CS_DONGFU_WATERING								= 40008;
	public static final int SC_DONGFU_WATERING								= 369;
	public static final int CS_DONGFU_REAP_DONGFU							= 17003;
	public static final int SC_DONGFU_REAP_DONGFU							= 17003;
	
	//==================悬赏==================
	public static final int CS_WANTED_TARGETPOSITION						= 40010;
	/**
	 * The wanted requests in the 400xx band map to 3xx or 5xx replies: 40010 to 40013 go to 370 to
	 * 373, 40017 to 375 and 40020 to 566. SC_WANTED_INFOS at 564 has no CS_ name.
	 */
	public static final int SC_WANTED_TARGETPOSITION						= 370;
	public static final int CS_WANTED_SEE									= 40011;
	public static final int SC_WANTED_SEE									= 371;
	public static final int CS_WANTED_MYPUBLISH								= 40012;
	public static final int SC_WANTED_MYPUBLISH								= 372;
	public static final int CS_WANTED_FILP									= 40013;
	public static final int SC_WANTED_FILP									= 373;
	public static final int CS_WANTED_ADDENEMY								= 40017;
	public static final int SC_WANTED_ADDENEMY								= 375;
	public static final int CS_WANTED_RECV									= 40020;
	public static final int SC_WANTED_RECV									= 566;
	public static final int SC_WANTED_INFOS									= 564;

	//进入战场
	public static final int CS_BATTLEFIELD_JOIN_QUEUE_RANDOM					= 18001;
	//分配队伍
	public static final int CS_BATTLEFIELD_JOIN_QUEUE_ASSIGN					= 18006;
	//返回是否进入征战
	public static final int SC_BATTLEFIELD_CONFIRMATION_INTO					= 18002;
	//同意进入战场
	public static final int CS_BATTLEFIELD_INTO									= 18003;
	//退出战场
	public static final int CS_BATTLEFIELD_EXIT									= 18004;
	//生成队伍
	public static final int SC_BATTLEFIELD_LIST									= 18007;
	//死亡
	public static final int SC_BATTLEFIELD_DEAD									= 18009;
	//战场结束
	public static final int SC_BATTLEFIELD_FINISH								= 18010;
	//战场标识
	public static final int SC_BATTLEFIELD_FLAG									= 18011;
	//统计分数
	public static final int SC_BATTLEFIELD_SCORE								= 18008;
	
	//打开战报
	public static final int SC_BATTLEFIELD_SCORES								= 10511;
	//打开奖励界面
	public static final int SC_BATTLEFIELD_PRIZE								= 10512;
	
	//==================交易==================
	public static final int CS_TRANSACTION_OPEN									= 16025;
	/**
	 * The trade-window codes run 16025 to 16037, with 16036 taken by the spirit-extraction pair.
	 * Client and server names interleave with no fixed pattern.
	 */
	public static final int SC_TRANSACTION_OPEN									= 16026;
	public static final int SC_TRANSACTION_REQUEST								= 16027;
	public static final int CS_TRANSACTION_COMFIRM_REQUEST						= 16028;
	public static final int CS_TRANSACTION_CLOCK_MINE							= 16029;
	public static final int SC_TRANSACTION_CLOCK								= 16030;
	public static final int CS_TRANSACTION_GIVE_UP								= 16031;
	public static final int CS_TRANSACTION_OWNLIST								= 16032;
	public static final int SC_TRANSACTION_TARGETLIST							= 16033;
	public static final int CS_TRANSACTION_COMFIRM								= 16034;
	public static final int SC_TRANSACTION_RESULT								= 16035;
	public static final int SC_TRANSACTION_TARGET_RESULT						= 16037;
	
	
	public static final int CS_GIFT_BAG_EXCHANGE			= 514; 	// 礼包兑换
	
	public static final int SC_OPEN_PANEL 		    = 3008;//集装箱
	public static final int CS_REQUEST_RESOURCE 	= 901;//请求更新下载资源

 	
 	/**
	 * 合成宝石
	 */
	public static final int CS_SYNTHESIS_GEM_COMMAND 			= 16016;  //	合成宝石
	/**
	 * 16016 to 16018 each serve both directions, and each value appears in two names.
	 */
	public static final int SC_SYNTHESIS_GEM_COMMAND 			= 16016;  //	合成宝石
	public static final int CS_SET_GEM_COMMAND 			= 16017;  	//	镶嵌宝石
	public static final int SC_SET_GEM_COMMAND 			= 16017;  	//	镶嵌宝石
	public static final int CS_DOWN_GEM 			= 16018;   	//一件拿下宝石
	public static final int SC_DOWN_GEM 			= 16018;   	//一件拿下宝石
	
	//==================异常状态==================
	public static final int EXCEPTION_STATE_NORMAL					= 0;
	/**
	 * The exception states are a separate code space from the message numbers. 0 is the normal
	 * state, 1 to 11 are consecutive, and 100 and 101 stand apart from that run.
	 */
	public static final int EXCEPTION_STATE_ITEM_FREEZE				= 1;
	public static final int EXCEPTION_STATE_LEVEL_LIMIT				= 2;
	public static final int EXCEPTION_STATE_ITEM_MISS				= 3;
	public static final int EXCEPTION_STATE_ITEM_NOT_ENOUGH			= 4;
	public static final int EXCEPTION_STATE_ITEM_INEFFICACY			= 5;
	public static final int EXCEPTION_STATE_PACKAGE_FULL			= 6;
	public static final int EXCEPTION_STATE_TRADE_SUC				= 7;
	public static final int EXCEPTION_STATE_TRADE_FAIL				= 8;
	public static final int EXCEPTION_STATE_MONEY_NOT_ENOUGH		= 9;
	public static final int EXCEPTION_STATE_ITEM_SOLDOUT			= 10;
	public static final int EXCEPTION_STATE_ITEM_NUM_OVER_LIMIT		= 11;
	/**
	 * 101 here equals C_DEFAULT and CS_USER_AUTH, and an int alone does not say which code space
	 * it comes from. State values and message codes must be kept in separate variables and
	 * separate switches.
	 */
	public static final int EXCEPTION_STATE_OTHER_ERROR				= 100;
	public static final int EXCEPTION_STATE_FATAL_ERROR				= 101;
	
}
