/*
 * Gathers the client's shared constants in one class of static fields with no methods. It holds
 * the server address and port, a version number and local data file names, plus integer codes for
 * game modes, player roles, win types, ids for characters, cards and skills, card suits, time
 * counts and network message types. Other code reads these fields directly, so there is no
 * behaviour and no call order. Most fields are final. The non-final ones (address, port, version,
 * area flag, competition flag) are shared global state that any code can reassign at run time, and
 * every later reader sees the new value.
 */
package com.bf.sgs;

/**
 * Every member is static, so the class is used by name and nothing in it depends on an instance.
 */
public class Def {
    /**
     * A final boolean set from a literal is a constant expression, so classes that read it copy
     * its value when they are compiled and must be rebuilt if it changes.
     */
    public static final boolean isMove = false;// 微端区分移动平台与web
    /**
     * Not final, so this is only a default: code that connects reads whatever value is held at
     * that moment, and an assignment anywhere changes it for every later reader.
     */
    public static String IP = "192.168.137.100";
    /**
     * Held in a short, so the version can go no higher than 32767; a literal such as 40000 would
     * not compile here without a cast, and with a cast it would wrap to a negative number.
     */
    public static short GAMEVRESION = 10000;// 版本号

    /**
     * Mutable like the address above; an int holds any port from 0 to 65535 but nothing here
     * checks the range.
     */
    public static int PORT = 18001;

    /**
     * Mutable flag shared by all readers; nothing in this class sets it to true.
     */
    public static boolean bMobileArea = false;

    /**
     * These file names hold no directory part, so where the files land depends on how the code
     * that opens them resolves a bare name.
     */
    public static final String PATH = "loginpos.dat";
    public static final String LightPath = "lightpath.dat";
    public static final String NetStateCheck = "netstatecheck.dat";
    public static final String SETTINGPATH = "gamesetting.dat";
    public static final int MaxLightCount = 5;

    // 是否是活动服测试 默认为false
    public static boolean bCompetition = false;

    /**
     * Final and false, unlike the competition flag just above, so it cannot be switched at run
     * time; only a rebuild changes it.
     */
    public static final boolean bOALogin = false;

    // 操作类型
    public static final int MSG_COMMONMSG_S2C = 0x3001;// 常规S2C
    /**
     * The common-message codes 0x3001 to 0x3003 are 12289 to 12291, above every other message code
     * in this class, so they stay clear of the login, table and game ranges below.
     */
    public static final int MSG_COMMONMSG_C2S = 0x3002; // 常规C2S
    public static final int MSG_COMMONMSG_CONFIRM = 0x3003;// 常规确定

    // 背景音效
    public static final int SOUND_HURT = 0;
    public static final int SOUND_DEAD = -1;

    // 移动平台 调试接口开关
    public static final boolean degFlag = false;
    /**
     * The debug switch above is a final false, so any branch it guards cannot be turned on without
     * rebuilding.
     */
    public static final String deg = "debug";

    public final static int MAX_LEVEL = 100;
    /**
     * Defined from MAX_LEVEL rather than from a literal, so changing MAX_LEVEL to, say, 120 moves
     * both limits together.
     */
    public final static int MAX_CONFIG_LEVEL = MAX_LEVEL;
    /**
     * The configured limit here (10) and MAX_OFFICIUM_LEVEL below (20) are separate values;
     * changing one leaves the other as it is.
     */
    public final static int MAX_CONFIG_OFFICIUM_LEVEL = 10;
    public final static int BASE_CIVI_OFFICIUM_ID = 1001;

    // 文官官职等级
    public final static int MAX_OFFICIUM_LEVEL = 20;

    /**
     * The civil base is 1001 and this military base is 1, so the two bases are 1000 apart.
     */
    public final static int BASE_MILI_OFFICIUM_ID = 1;// 武官官职基础ID

    /**
     * Mode codes run 0 to 2 with no gaps.
     */
    public final static int MODE_COMMOM = 0; // 经典模式
    public final static int MODE_3V3 = 1; // 三国杀模式
    public final static int MODE_1V1 = 2; // 群英战模式
    /**
     * CHECK_NOT is 0, so it carries no bit and stands for no check at all.
     */
    public final static int CHECK_NOT = 0;
    /**
     * The check codes 1, 2, 4 and 8 are distinct powers of two, so several can be OR-ed into one
     * int and tested with a mask without colliding; for example 1 | 2 = 3 holds hand cards and
     * equipment.
     */
    public final static int CHECK_HANDCARD = 1;
    public final static int CHECK_EQUIP = 2;
    public final static int CHECK_CHARACTER_SPELL = 4;
    /**
     * CHECK_ALL is its own bit, 8, not the union 1 | 2 | 4 = 7, so a value built from the other
     * three checks does not match a test against CHECK_ALL.
     */
    public final static int CHECK_ALL = 8;

    public static final int MILITARY_OFFICER = 1; // 武将
    public static final int CIVIL_OFFICIAL = 0; // 文臣

    // 胜利类型
    public static final int EMPEROR_WIN = 1; // 主公阵营获胜
    /**
     * Win types start at 1, so 0 is none of these three outcomes.
     */
    public static final int REBEL_WIN = 2; // 反贼阵营获胜
    public static final int PROVOCATEUR_WIN = 3; // 内奸获胜

    // 身份
    public final static int FIGURE_EMPEROR = 0;
    public final static int FIGURE_MINISTER = 1;
    public final static int FIGURE_PROVOCATEUR = 2;
    public final static int FIGURE_REBEL = 3;
    public final static int FIGURE_UNKNOWN = 5;
    public final static int FIGURE_INVALID = -1;
    /**
     * The four roles take 0 to 3 and the count is 4, so a loop from 0 to FIGURE_COUNT - 1 visits
     * exactly those roles. FIGURE_UNKNOWN (5) and FIGURE_INVALID (-1) fall outside that range, and
     * 4 is unused.
     */
    public final static int FIGURE_COUNT = 4;

    // 马
    public static final int MARE_UNKNOWN = 2;
    public static final int MARE_SOURCE = 3;
    public static final int MARE_CURRENT = 4;

    public static final int MARK_TARGET = 1;

    /**
     * Both invalid markers are -1, so a test for a value below 0 also catches them.
     */
    public static final int INVALID_SEAT_ID = -1;
    public static final int INVALID_SPELL_ID = -1;

    /**
     * Base character ids run 1 to 25 with no gaps.
     */
    public final static int CHARACTER_LIU_ID = 1;// 刘备id
    public final static int CHARACTER_GUAN_YU_ID = 2; // 关羽
    public final static int CHARACTER_ZHANG_FEI_ID = 3;// 张飞
    public final static int CHARACTER_ZHU_GE_LIANG_ID = 4;// 诸葛亮
    public final static int CHARACTER_ZHAO_YUN_ID = 5;// 赵云
    public final static int CHARACTER_MA_CHAO_ID = 6; // 马超
    public final static int CHARACTER_HUANG_YUE_YING_ID = 7;// 黄月英
    public final static int CHARACTER_SUN_ID = 8;// 孙权
    public final static int CHARACTER_GUAN_NING_ID = 9; // 关宁
    public final static int CHARACTER_LV_MENG_ID = 10;// 吕蒙
    public final static int CHARACTER_HUANG_GAI_ID = 11; // 黄盖
    public final static int CHARACTER_ZHOU_YU_ID = 12;// 周瑜
    public final static int CHARACTER_DA_QIAO_ID = 13;// 大乔
    public final static int CHARACTER_LU_XUN_ID = 14;// 陆逊
    public final static int CHARACTER_CAO_ID = 15;// 曹操
    public final static int CHARACTER_SI_MA_YI_ID = 16;// 司马懿
    public final static int CHARACTER_XIA_HOU_DUN_ID = 17;// 夏候敦
    public final static int CHARACTER_ZHAO_LIAO_ID = 18;// 赵辽
    public final static int CHARACTER_XU_CHU_ID = 19;// 许褚
    public final static int CHARACTER_GUO_JIA_ID = 20;// 郭嘉
    public final static int CHARACTER_ZHEN_JI_ID = 21;// 甄姬
    public final static int CHARACTER_HUA_TUO_ID = 22;// 华陀
    public final static int CHARACTER_LV_BU_ID = 23;// 吕布
    public final static int CHARACTER_DIAO_CHAN_ID = 24;// 貂蝉
    public final static int CHARACTER_SUN_SHANG_XIANG_ID = 25;// 孙尚香

    /** 封神榜人物Id */
    public final static int FENG_CHARACTER_HUANG_ZHONG_ID = 26;// 黄忠
    /**
     * The second character set continues from 26 to 33 right after the base set, so the two sets
     * together cover 1 to 33 and the next free id is 34.
     */
    public final static int FENG_CHARACTER_WEI_YAN_ID = 27;// 魏延
    public final static int FENG_CHARACTER_XIA_HOU_YUAN_ID = 28;// 夏侯渊
    public final static int FENG_CHARACTER_CAO_REN_ID = 29;// 曹仁
    public final static int FENG_CHARACTER_XIAO_QIAO_ID = 30;// 小乔
    public final static int FENG_CHARACTER_ZHOU_TAI_ID = 31;// 周泰
    public final static int FENG_CHARACTER_ZHANG_JIAO_ID = 32;// 张角
    public final static int FENG_CHARACTER_YU_JI_ID = 33;// 于吉
    public static final int ASSIGNMENT_KINDS = 7;

    /** 游戏阶段 */
    public final static int TIME_COUNT_LONG = 60;
    /**
     * Listed from largest to smallest, 60 down to 5; each is a plain int with no unit attached in
     * this class.
     */
    public final static int TIME_COUNT_HIGH = 45;
    public final static int TIME_COUNT_MIDDLE = 30;
    public final static int TIME_COUNT_NORMAL = 20;
    public final static int TIME_COUNT_LOW = 15;
    public final static int TIME_COUNT_QUICK = 10;
    public final static int TIME_COUNT_FAST = 5;

    /**
     * Unknown is 0, so an int field left at its default value reads as unknown rather than as
     * alive or dead.
     */
    public static final int PLAYER_UNKNOWN = 0;
    public static final int PLAYER_LIVE = 1;
    public static final int PLAYER_DEAD = 2;

    /** 游戏练习类型 */
    public final static int RESULT_WIN = 0;
    /**
     * Results start at 0 for a win, unlike the win types above, which start at 1; the two groups
     * are separate numbering schemes.
     */
    public final static int RESULT_LOST = 1;
    public final static int RESULT_FLEE = 2;

    /** 技能类型 */
    public final static int SPELL_TYPE_TACTIC = 1; // 锦囊
    /**
     * Spell types run 1 to 6 with no gaps.
     */
    public final static int SPELL_TYPE_SKILL = 2;
    public final static int SPELL_TYPE_WEAPON = 3;
    public final static int SPELL_TYPE_ARMOUR = 4;
    public final static int SPELL_TYPE_ATT_HORSE = 5;
    public final static int SPELL_TYPE_DEF_HORSE = 6;
    /**
     * At 9, this value is above MAX_TABLE_PLAYER (8) and sits outside the spell type sequence
     * despite being declared in this group.
     */
    public final static int INVALID_TIMESEAT_ID = 9;

    /**
     * Skill ids form one unbroken sequence: basic cards 1 to 3, tactics 4 to 15, armour and horses
     * 16 to 22, weapons 23 to 30 and character skills 31 to 81, so each id names a single entry.
     */
    public final static int SKILL_SHA = 1;
    public final static int SKILL_SHAN = 2;
    public final static int SKILL_TAO = 3;

    public final static int SKILL_JINNANG_SHUNQIAN = 4; // 顺手
    public final static int SKILL_JINNANG_GUOCHAI = 5;
    public final static int SKILL_JINNANG_WUGU = 6;
    public final static int SKILL_JINNANG_WUZHONG = 7;
    public final static int SKILL_JINNANG_JUEDOU = 8;
    public final static int SKILL_JINNANG_NANMAN = 9;
    public final static int SKILL_JINNANG_WANJIAN = 10;
    public final static int SKILL_JINNANG_SHANDIAN = 11;
    public final static int SKILL_JINNANG_TAOYUAN = 12;
    public final static int SKILL_JINNANG_WUXIE = 13;
    public final static int SKILL_JINNANG_JIEDAO = 14;
    public final static int SKILL_JINNANG_LEBUSISHU = 15;

    public final static int SKILL_ARMOR_BAGUA = 16;
    public final static int SKILL_MA_CHITU = 17;
    public final static int SKILL_MA_ZIXIN = 18;
    public final static int SKILL_MA_DAWAN = 19;
    public final static int SKILL_MA_JUEYING = 20;
    public final static int SKILL_MA_DILU = 21;
    public final static int SKILL_MA_HUANGZHUA = 22;
    public final static int SKILL_WEAPON_LIANNU = 23; // 连弩
    public final static int SKILL_WEAPON_CXSGJ = 24; // 雌雄双股剑
    public final static int SKILL_WEAPON_QINGGANG = 25; // 青釭剑
    public final static int SKILL_WEAPON_QINGLONG = 26; // 青龙偃月刀
    public final static int SKILL_WEAPON_SHEMAO = 27; // 丈八蛇矛
    public final static int SKILL_WEAPON_GUANSHI = 28; // 贯石斧
    public final static int SKILL_WEAPON_FANGTIANJI = 29; // 方天画戟
    public final static int SKILL_WEAPON_QILINGONG = 30; // 麒麟弓

    /**
     * Character skills begin at 31, just after the last weapon at 30, and end at 81.
     */
    public final static int SKILL_CHARACTER_RENDE = 31; // 刘备
    public final static int SKILL_CHARACTER_JIJIANG = 32;
    public final static int SKILL_CHARACTER_WUSHENG = 33; // 武神
    public final static int SKILL_CHARACTER_PAOXIAO = 34; // 咆哮
    public final static int SKILL_CHARACTER_GUANXING = 35; // 诸葛亮
    public final static int SKILL_CHARACTER_KONGCHENG = 36; // 诸葛亮
    public final static int SKILL_CHARACTER_LONGDAN = 37; // 赵云
    public final static int SKILL_CHARACTER_TIEJI = 38;

    public final static int SKILL_CHARACTER_JIZHI = 39;
    public final static int SKILL_CHARACTER_QICAI = 40;
    public final static int SKILL_CHARACTER_XIAOJI = 41;
    public final static int SKILL_CHARACTER_JIANXIONG = 42; // 曹操
    public final static int SKILL_CHARACTER_HUJIA = 43;
    public final static int SKILL_CHARACTER_TUXI = 44;
    public final static int SKILL_CHARACTER_LUOSHEN = 45;
    public final static int SKILL_CHARACTER_QINGGUO = 46;
    public final static int SKILL_CHARACTER_FANKUI = 47; // 司马懿
    public final static int SKILL_CHARACTER_GUICAI = 48;
    public final static int SKILL_CHARACTER_GANGLIE = 49;
    public final static int SKILL_CHARACTER_LUOYI = 50;
    public final static int SKILL_CHARACTER_TIANDU = 51;
    public final static int SKILL_CHARACTER_YIJI = 52;
    public final static int SKILL_CHARACTER_ZHIHENG = 53; // 孙权
    public final static int SKILL_CHARACTER_JIUYUAN = 54;
    public final static int SKILL_CHARACTER_YINGZHI = 55;
    public final static int SKILL_CHARACTER_FANJIAN = 56; // 周瑜
    public final static int SKILL_CHARACTER_QIXI = 57;
    public final static int SKILL_CHARACTER_QIANXUN = 58;
    public final static int SKILL_CHARACTER_LIANYING = 59;
    public final static int SKILL_CHARACTER_GUOSE = 60;
    public final static int SKILL_CHARACTER_LIULI = 61;

    public final static int SKILL_CHARACTER_KUROU = 62;
    public final static int SKILL_CHARACTER_KEJI = 63;
    public final static int SKILL_CHARACTER_JIJIU = 64;
    public final static int SKILL_CHARACTER_QINGNANG = 65; // 华陀

    public final static int SKILL_CHARACTER_WUSHUANG = 66;
    public final static int SKILL_CHARACTER_BIYUE = 67;
    public final static int SKILL_CHARACTER_LIJIAN = 68;
    public final static int SKILL_CHARACTER_JIEYIN = 69;

    public final static int SKILL_CHARACTER_MA_SHU = 70;
    public final static int SKILL_CHARACTER_LIE_GONG = 71;
    public final static int SKILL_CHARACTER_KUANG_GU = 72;
    public final static int SKILL_CHARACTER_SHEN_SU = 73;
    public final static int SKILL_CHARACTER_JU_SHOU = 74;

    public final static int SKILL_CHARACTER_TIAN_XIANG = 75;
    public final static int SKILL_CHARACTER_HONG_YAN = 76;
    public final static int SKILL_CHARACTER_BU_QU = 77;
    public final static int SKILL_CHARACTER_LEI_JI = 78;
    public final static int SKILL_CHARACTER_GUI_DAO = 79;
    public final static int SKILL_CHARACTER_HUANG_TIAN = 80; // 张角
    public final static int SKILL_CHARACTER_GU_HUO = 81; // 于吉
    /**
     * These extra skills are bytes with the negative values -55 and -56, which keeps them apart
     * from the positive skill ids 1 to 81; a byte holds -128 to 127, so they fit without a cast.
     */
    public final static byte SKILL_EX_WEAPON_HANBINGJIAN = -55; // 寒冰剑附加技能
    public final static byte SKILL_EX_ARMOR_RENWANGDUN = -56; // 仁王盾附加技能

    public final static int MAX_HANDCARD_COUNT = 20;
    public final static int MAX_WXKJ_COUNT = 3;

    /**
     * Suits take 0 to 3, four values with no gap.
     */
    public final static int PLAYCARD_HEART = 0;
    public final static int PLAYCARD_DIAMOND = 1;
    public final static int PLAYCARD_SPADE = 2;
    public final static int PLAYCARD_CLUB = 3;

    /**
     * -1, the same marker value as the invalid seat and spell ids.
     */
    public final static int INVALID_CARD_ID = -1;

    /**
     * 0 is also MSG_LOGIN_BEGIN, so the same value marks both the invalid opcode and the start of
     * the login range.
     */
    public final static int INVALID_OPCODE = 0;

    /**
     * Message codes are bracketed: login from 0 to MSG_LOGIN_END (99), table from
     * MSG_GAMETABLE_BEGIN (100) to MSG_GAMETABLE_END (499), and game logic from MSG_LOGIC_BEGIN
     * (500). Many codes below are in hex and must be converted before comparing; for example 0x200
     * is 512, in the logic range.
     */
    public final static int MSG_LOGIN_BEGIN = 0;

    /**
     * Ping and pong are 1 and 2, a request and its reply on consecutive values, as with most pairs
     * here, such as login 3 and its response 4.
     */
    public final static int MSG_PING_PING = 1;
    public final static int MSG_PING_PONG = 2;
    public final static int MSG_LOGIN = 3;
    public final static int MSG_LOGIN_RESPONSE = 4;
    public final static int MSG_CHANGE_ID = 5;
    // SRV -> CLIENT
    public final static int MSG_RESTART_NOTIFY = 6;
    // CLIENT -> SRV
    public final static int MSG_REDIRECT = 7;
    // CLIENT -> SRV
    public final static int MSG_TABLE_REDIRECT = 8;
    public final static int MSG_QUERY_LOBBY = 9;
    public final static int MSG_QUERY_LOBBY_RESPONSE = 10;
    public final static int MSG_REGISTER_LOBBY = 11;
    // 大厅离线
    public final static int MSG_DEREGISTER_LOBBY = 12;
    public final static int MSG_LOGIN_LOBBY = 14;
    public final static int MSG_LOGIN_LOBBY_RESPONSE = 15;
    public final static int MSG_QUERY_USER_LOGIN = 16;
    public final static int MSG_QUERY_USER_LOGIN_RESPONSE = 17;
    // 离开游戏
    public final static int MSG_LEAVE_GAMESRV = 18;
    public final static int MSG_OTHER_LEAVE_LOBBY_RESPONSE = 19;
    public final static int MSG_REWORK_PASSWORD = 20;
    public final static int MSG_REWORK_PASSWORD_DB = 21;
    public final static int MSG_REWORK_PASSWORD_RESPONSE = 22;
    public final static int MSG_QUERY_TABLE_LIST = 23;
    public final static int MSG_QUERY_TABLE_LIST_RESPONSE = 24;
    public final static int MSG_QUERY_USER_LIST = 25;
    public final static int MSG_QUERY_USER_LIST_RESPONSE = 26;
    public final static int MSG_FRIEND_CACH_UPDATE_STATE = 52;
    public final static int MSG_LOGIN_END = 99;
    public final static int MSG_GAMETABLE_BEGIN = 100;
    public final static int MSG_CREATE_TABLE = 101;
    public final static int MSG_CREATE_TABLE_RESPONSE = 102;
    public final static int MSG_ENTER_SELF_TABLE = 103;
    // 删除游戏桌
    public final static int MSG_DESTROY_TABLE_RESPONSE = 104;
    // 自由进桌
    public final static int MSG_ENTER_TABLE = 105;
    public final static int MSG_ENTER_TABLE_RESPONSE = 106;
    // 其他玩家进入
    public final static int MSG_OTHER_ENTER_TABLE = 107;
    public final static int MSG_TABLE_RULE = 108;
    public final static int MSG_TABLE_SEAT_INFO = 109;
    /**
     * Seat and host codes jump from 109 to 205, and the table-info codes 200 to 204 further down
     * fill part of that gap, so both places need checking when a code is added to this bracket.
     */
    public final static int MSG_CHANGE_SEAT = 205;
    public final static int MSG_CHANGE_SEAT_RESPONSE = 206;
    public final static int MSG_INVERT_USER_TO_GAME = 207;
    public final static int MSG_INVERT_USER_TO_GAME_RESPONSE = 208;
    public final static int MSG_CHANGE_TABLE_INFO = 209;
    public final static int MSG_CHANGE_HOST = 210;
    public final static int MSG_KICK_PLAYER = 211;
    public final static int MSG_USER_INFO = 212;
    /**
     * 543 lies in the logic range that starts at 500, though it is declared among the table
     * messages.
     */
    public final static int MSG_CLIENT_CONNECT_STATUS = 543;

    // 玩家聊天回复
    public final static int MSG_USER_CHAT = 213;
    public final static int MSG_USER_PRIVATE_CHAT = 214;

    public final static int MSG_SYSTEM_MSG = 215;

    // 设置游戏状态体
    public final static int MSG_SET_READY_STATE = 216;
    /**
     * 200 to 204 sit just below the seat-change code 205.
     */
    public final static int MSG_GET_TABLE_INFO = 200;
    public static final int MSG_GET_TABLE_INFO_RESPONSE = 201;
    public final static int MSG_LEAVE_TABLE = 202;
    public final static int MSG_LEAVE_TABLE_RESPONSE = 203;
    public final static int MSG_OTHER_LEAVE_TABLE = 204;
    // 游戏开始
    public final static int MSG_GAME_START = 217;
    // 游戏结束
    public final static int MSG_GAME_OVER = 218;

    // 创建角色
    public final static int MSG_CREATE_ROLE = 1104;
    // 创建角色回复
    public final static int MSG_CREATE_ROLE_RESPONSE = 1105;
    public final static int MSG_GAME_SERVER_AD_RSP = 98;
    /**
     * The role-info codes 1108 to 1110 follow the create-role pair 1104 and 1105, leaving 1106 and
     * 1107 unused in this class.
     */
    public final static int MSG_COMPLETE_ROLE_INFO_REP = 1108;
    public final static int MSG_COMPLETE_ROLE_INFO = 1109;
    public final static int MSG_COMPLETE_ROLE_INFO_RSP = 1110;

    // 更新成就到大厅
    public final static int MSG_ACHIEVEMENT_COMPLETE_2LOBBY = 719;
    public final static int MSG_USER_ENTER_MATCH_QUEUE = 3251;
    public final static int MSG_GAME_USE_PLAY_CARD = 502;
    public final static int MSG_GAME_USE_WEAPON = 503;// 装备武器
    public final static int MSG_GAME_USE_CHARACTER_SPELL = 504;
    public final static int MSG_GAME_CLEAR_ACTIONS = 505;

    /**
     * 13 fills the value between MSG_DEREGISTER_LOBBY (12) and MSG_LOGIN_LOBBY (14).
     */
    public final static int MSG_FINISH_LOGIN_RESPONSE = 13;
    /**
     * The selection codes run 630 to 644 but are not declared in numeric order; MSG_SELECT_FIGURE
     * is 643 while MSG_ASK_SELECT_FIGURE is 644.
     */
    public final static int MSG_SHOW_CAN_SELCHARACTER = 630;
    public final static int MSG_3V3_ASK_OPERATION = 631;
    public final static int MSG_3V3_ASK_OPERATION_RSP = 632;
    public final static int MSG_ASK_SELECT_CHARACTER = 634;
    public final static int MSG_3V3_ASK_OPERATION_RESULT = 633;
    public final static int MSG_3V3_SELECT_CHARACTER_RESULT = 635;
    public final static int MSG_ASSIGN_CHARACTER = 636;
    public final static int MSG_ASSIGN_CHARACTER_RESULT = 637;
    public final static int MSG_TAP = 639;
    public final static int MSG_UNTAP = 640;
    public final static int MSG_WAIT_ASSIGN_CHARACTER_LIST = 642;
    public final static int MSG_ASK_SELECT_FIGURE = 644;
    public final static int MSG_SELECT_FIGURE = 643;
    public final static int MSG_PLAYER_CHARACTER_LIST = 641;
    public final static int MSG_TABLE_INFO_INGAME = 650;
    public final static int MSG_PLAYER_INFO_INGAME = 651;
    public final static int MSG_SET_PLAYER_FLAG = 1080;
    public final static int MSG_PLAYER_FLAG_CHANGE = 1081;
    public final static int MSG_OTHER_PLAYER_FLAG_CHANGE = 1082;
    /**
     * These decimal codes 1202 to 1211 interleave with hex ones further down: 0x4B0 is 1200, 0x4B1
     * is 1201 and 0x4B5 is 1205. Together they cover 1200 to 1211 with only 1203 unused.
     */
    public final static int MSG_CAN_CHANGE_TABLE_RULE_STATE = 1202;// 变更桌子规则可行验证返回
    public final static int MSG_ENTER_TABLE_USE_PASSWORD = 1204;// 输入密码进桌
    public final static int MSG_QUICK_ENTER_TABLE_RESPONSE = 1206;// 快速匹配房间回复
    public final static int MSG_CHANGE_SEAT_STATE_REQUST = 1207;// 设置发呆
    public final static int MSG_CHANGE_SEAT_STATE_RSP = 1208;// 设置发呆回复
    public final static int MSG_TABLE_SEAT_STATE = 1209;// 桌子某座位状态改变
    public final static int MSG_GET_USER_INFO = 1210;// 请求查看用户信息
    public final static int MSG_GET_USER_INFO_RESPONSE = 1211;// 请求查看用户信息回复
    // 好友信息
    public final static int MSG_G2C_FRIEND_INFO = 931;
    /**
     * Client-to-server friend requests take 932 to 941; the server messages use 931, 936 and the
     * replies 911 to 920 below.
     */
    public final static int MSG_C2G_ADD_FRIEND_REQUEST = 932; // 添加好友
    public final static int MSG_C2G_ADD_TO_BADMAN_REQUEST = 933; // 拉入黑名单
    public final static int MSG_C2G_SEND_DELETE_FRIEND_REQUEST = 934; // 删除好友广播
    public static final int MSG_C2G_MOVE_FRIEND_TO_BIGGROUP_REQUEST=935;//移动好友到分组
    public final static int MSG_G2C_MOVE_FRIEND_TO_GROUP_NAME =936;//服务器广播分组名称
    public final static int MSG_C2G_ADD_FRIEND_GROUP = 937;// 添加一个分组
    public final static int MSG_C2G_RENAME_FRIEND_GROUP = 938;// 重命名一个分组
    public final static int MSG_C2G_DELETE_FRIEND_GROUP = 939;// 删除一个分组
    public final static int MSG_C2G_ADD_WAITMAN_REQUEST = 940;// 加入待处理
    public final static int MSG_C2G_MOVE_WAITMAN_REQUEST = 941;// 待处理处理

    /**
     * Reply codes are 911, 912, 913, 915 and 920, leaving gaps at 914 and 916 to 919.
     */
    public final static int MSG_G2C_ADD_FRIEND_REQUEST_RES = 911;
    public final static int MSG_G2C_ADD_FRIEND = 912;// 服务器返回添加联系人
    public final static int MSG_G2C_DELETE_FRIEND_REQUEST_RES = 913;
    public final static int MSG_G2C_MOVE_FRIEND_TO_GROUP_NAME_RES = 915;
    public final static int MSG_G2C_ADD_WAITMAN_RES = 920;
    // 游戏开始
    public static final int MSG_GAME_DEAL_FIGURES = 0x20e;
    /**
     * The in-game hex codes span 0x1fa (506) to 0x26B (619), directly above MSG_GAME_CLEAR_ACTIONS
     * (505); for example 0x20e is 526.
     */
    public static final int MSG_GAME_SHOW_FIGURE = 0x20f;
    public static final int MSG_GAME_DEAL_CHARACTER = 0x210;
    public static final int MSG_GAME_SHOW_CHARACTER = 0x211;
    public static final int MSG_GAME_DEAL_FIRST_CARDS = 0x212;
    public static final int MSG_GAME_SET_STATE = 0x213;// 游戏状态
    public static final int MSG_JUDGE_REQUEST = 0x214;// 判定请求
    public static final int MSG_GAME_JUDGE_RESPONSE = 0x215;
    public static final int MSG_GAME_JUDGE_RESULT = 0x216;
    public static final int MSG_GAME_DEAL_CARD = 0x217;
    public static final int MSG_WGFD_SHOW_CARD = 0x218;
    public static final int MSG_PLAYER_DEAD_RESPONSE = 0x21d;
    public static final int MSG_FIGURE_INFORMATION = 0x21e;
    /**
     * The state and card-display codes 0x258 to 0x25F (600 to 607) are declared in reverse order;
     * the judge-card codes 0x261 and 0x262 follow, leaving 0x260 (608) unused here.
     */
    public static final int MSG_CLOSE_PLAYER_STATE = 0x25F;// 关闭别人命令状态
    public static final int MSG_OPEN_PLAYER_STATE = 0x25E;// 打开别人命令状态
    public static final int MSG_PROCESS_STATE = 0x25C;// 进度条显示层
    public static final int MSG_MOVE_CARD = 0x25B;// 移动卡牌牌堆执行方法
    public static final int MSG_SEL_CARD = 0x25A;// 选定卡牌红框
    public static final int MSG_SPELL_EFFECT = 0x259;
    public static final int MSG_SPELL_TOUCH = 0x258;
    public static final int MSG_ADD_JUDGE_CARD = 0x261;
    public static final int MSG_DEL_JUDGE_CARD = 0x262;
    public static final int MSG_ON_CANCEL = 0x25D;
    /**
     * 0x21c is 540 and 0x20C is 524.
     */
    public final static int MSG_GAME_GUANXING_RESPONSE = 0x21c;// 观星
    public final static int MSG_GUANXING_AUTOCONFIRM = 0x20C;// 观星自动确定
    public final static int MSG_CANCEL_EXE_SPELL = 0x20D;
    public final static int MSG_ADD_EQUIP = 0x209;
    /**
     * The ask codes 0x200 to 0x204 are 512 to 516; their results are 0x219, 0x21a and 0x220, that
     * is 537, 538 and 544.
     */
    public final static int MSG_ASK_FOR_TAO = 0x200;
    public final static int MSG_ASK_FOR_WXKJ = 0x201;
    public final static int MSG_TIME_BAR = 0x202;
    public final static int MSG_SEL_COLOR = 0x203;
    public final static int MSG_ASK_FOR_PLAYCARD = 0x204;
    public final static int MSG_CHANGE_PLAYCARD_TARGET = 0x1ff;
    public final static int MSG_ASK_FOR_PLAYCARD_RESULT = 0x220;
    public final static int MSG_ASK_FOR_TAO_RESULT = 0x219;
    public final static int MSG_ASK_FOR_WXKJ_RESULT = 0x21a;
    public final static int MSG_SHOW_PLAYCARD = 0x1fe;
    /**
     * Discard request and response are 508 and 509; the HP codes below are 507 for increase and
     * 506 for decrease.
     */
    public final static int MSG_DIS_CARD_REQUEST = 0x1fc;
    public final static int MSG_DIS_CARD_RESPONSE = 0x1fd;
    public final static int MSG_INC_HP = 0x1fb;
    public final static int MSG_DEC_HP = 0x1fa;
    public final static int MSG_ASK_FOR_TAO_REPLY = 0x20a;

    /**
     * 0x205 to 0x208 are 517 to 520.
     */
    public final static int MSG_SET_STATE_REQUEST = 0x208;
    public final static int MSG_SET_GAME_START = 0x206;
    public final static int MSG_QUERY_OTHER_INFO_REQUEST = 0x205;
    public final static int MSG_SELECT_CHARACTER = 0x207;// 选择武将

    public final static int MSG_GUANXING_ACTION_RESULT = 0x221;
    public final static int MSG_GUANXING_RESULT = 0x20B;

    public final static int MSG_GAME_OTHER_DEAL_CARD = 0x21B;

    // 国战
    public final static int MSG_BU_QU_ADD_CARD = 0x263;// 摸新牌,
    /**
     * The codes from 0x263 to 0x26B (611 to 619) are the highest in-game hex codes in this class.
     */
    public final static int MSG_BU_QU_DISCARD = 0x264;// 弃牌区域状态
    public final static int MSG_BU_QU_DISCARD_REP = 0x265;// 是否开启弃牌模式
    public final static int MSG_BU_QU_DISCARD_RSP = 0x266;// 弃置手牌

    public final static int MSG_GU_HUO_USED = 0x267;// 蛊惑技能发动按钮
    public final static int MSG_GU_HUO_RESULT = 0x268;// 蛊惑技能发动按钮点击后
                                                      // 执行方法
    public final static int MSG_GU_HUO_QUESTION_REP = 0x269;
    public final static int MSG_GU_HUO_QUESTION_RSP = 0x26a;

    public static final int MSG_GIVE_CARD = 0x26B;// 赠予手牌

    /** Game 使用消息头 */
    public final static int MSG_GAMETABLE_END = 499;
    /**
     * The table bracket ends at 499 and the logic bracket starts at 500, with the ready-state code
     * 501 first after it.
     */
    public final static int MSG_LOGIC_BEGIN = 500;
    public final static int MSG_USER_READY_STATE = 501;

    public static final int SEPLL_TYPE_NORMAL = 0;

    /**
     * 0x4B5, 0x4B0 and 0x4B1 are 1205, 1200 and 1201, next to the decimal table-rule codes above.
     */
    public final static int MSG_QUICK_ENTER_TABLE = 0x4B5;// 快速匹配房间
    public final static int MSG_CHANGE_TABLE_RULE_REQUEST = 0x4B0;// 变更桌子规则请求
    public final static int MSG_CHANGE_TABLE_RULE_RESPONSE = 0x4B1;// 变更桌子规则返回

    // 系统变量
    public final static int MAX_TABLE_PLAYER = 8;
    public final static int MAX_CHANGE_TABLE_RULE=3;
    /**
     * 0xC4E is 3150, while MSG_USER_ENTER_MATCH_QUEUE above is 3251 in decimal.
     */
    public final static int MSG_USER_COUNT_IN_MATCH_QUEUE = 0xC4E;// 等待队列人数

    /**
     * The match codes take 823 to 827 with no gaps, though they are declared out of numeric order.
     */
    public static final int MSG_ENTER_MATCH_SERVER_RESUL = 827;
    // 预开始游戏
    public static final int MSG_PRE_START_GAME = 825;
    public static final int MSG_CONTINUE_MATCH_ASK = 823;
    public static final int MSG_CONTINUE_MATCH_REPLY = 824;

    public static final int MSG_CPT_MATCHINFO = 826;
}
