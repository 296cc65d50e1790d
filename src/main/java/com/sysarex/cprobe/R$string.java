/*
 * Gives each string resource of the Android app a named int ID, so Java code can pass a
 * compile-checked name wherever the resource APIs take a string ID, such as
 * Context.getString(int). Every field is a public static final int whose value has three parts:
 * the top byte 0x7f, a second byte 0x11 that every field here shares, and a 16-bit entry index in
 * the low half. The class has no methods and no mutable state; its values are only read. Because
 * every field is a compile-time constant, javac copies the number into each class that uses it, so
 * a changed value reaches those classes only when they are recompiled.
 */
package com.sysarex.cprobe;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated; it serves purely as a namespace for the constants below. Values rise strictly down
 * the file, from 0x7f110000 on the first field to 0x7f110223 on the last, so an ID can be traced
 * back to its field by finding where it falls in that ascending run.
 */
public final class R$string {
  /**
   * The entry index is the ID minus 0x7f110000; for this first field that gives 0. The 27 fields
   * prefixed abc_ take indexes 0 through 0x1a, which is 26, in the order they are listed.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;
  public static final int abc_action_bar_up_description = 0x7f110001;
  public static final int abc_action_menu_overflow_description = 0x7f110002;
  public static final int abc_action_mode_done = 0x7f110003;
  public static final int abc_activity_chooser_view_see_all = 0x7f110004;
  public static final int abc_activitychooserview_choose_application = 0x7f110005;
  /**
   * These two IDs are adjacent, 0x06 and 0x07, but nothing guarantees that pattern, so never
   * compute one ID from another by adding or subtracting. Always name the field you need.
   */
  public static final int abc_capital_off = 0x7f110006;
  public static final int abc_capital_on = 0x7f110007;
  public static final int abc_menu_alt_shortcut_label = 0x7f110008;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
  public static final int abc_menu_function_shortcut_label = 0x7f11000c;
  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
  public static final int abc_menu_space_shortcut_label = 0x7f11000f;
  public static final int abc_menu_sym_shortcut_label = 0x7f110010;
  /**
   * Index 0x11, 17, lies inside the abc_ run. The value is fixed here and the name carries no part
   * of it, so code that reads the constant gets exactly 0x7f110011 and nothing derived from its
   * text.
   */
  public static final int abc_prepend_shortcut_label = 0x7f110011;
  public static final int abc_search_hint = 0x7f110012;
  public static final int abc_searchview_description_clear = 0x7f110013;
  public static final int abc_searchview_description_query = 0x7f110014;
  public static final int abc_searchview_description_search = 0x7f110015;
  public static final int abc_searchview_description_submit = 0x7f110016;
  public static final int abc_searchview_description_voice = 0x7f110017;
  public static final int abc_shareactionprovider_share_with = 0x7f110018;
  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
  public static final int abc_toolbar_collapse_description = 0x7f11001a;
  /**
   * Worked example of the ID layout: 0x7f11001b splits into top byte 0x7f, type byte 0x11 and
   * entry index 0x001b, which is 27, one past the last abc_ index of 26. The four about_ fields
   * then take 27 through 30 in turn.
   */
  public static final int about_copyright = 0x7f11001b;
  public static final int about_uid = 0x7f11001c;
  public static final int about_update = 0x7f11001d;
  public static final int about_version = 0x7f11001e;
  /**
   * Index 0x1f, 31, the last index before the long run of hexadecimal-suffixed fields begins at
   * 0x21.
   */
  public static final int action_settings = 0x7f11001f;
  public static final int active_block_mode = 0x7f110020;
  /**
   * The 59 agc_ fields run from index 0x21 to 0x5b, that is 33 through 91, and 91 minus 33 plus 1
   * gives 59. Each suffix is an opaque 64-character hexadecimal string; refer to these fields only
   * by exact name, because nothing in this class relates one suffix to another or to its value.
   */
  public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f110021;
  public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f110022;
  public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f110023;
  public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f110024;
  public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f110025;
  public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f110026;
  /**
   * This suffix, starting 1F79, has no counterpart among the agc_plugin_ fields below, so a lookup
   * that swaps the agc_ prefix for agc_plugin_ would find no field for it.
   */
  public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f110027;
  public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f110028;
  public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f110029;
  public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f11002a;
  public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f11002b;
  public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f11002c;
  public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f11002d;
  public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f11002e;
  public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f11002f;
  public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f110030;
  public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f110031;
  public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f110032;
  public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f110033;
  public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f110034;
  public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f110035;
  public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f110036;
  public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f110037;
  public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f110038;
  public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f110039;
  public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f11003a;
  public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f11003b;
  public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f11003c;
  public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f11003d;
  public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f11003e;
  public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f11003f;
  public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f110040;
  public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f110041;
  public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f110042;
  public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f110043;
  public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f110044;
  public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f110045;
  public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f110046;
  public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f110047;
  public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f110048;
  public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f110049;
  public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f11004a;
  public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f11004b;
  public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f11004c;
  /**
   * Like the suffixes starting 1F79, D961 and F56D, this one starting B9EA exists only in the agc_
   * group and has no agc_plugin_ twin.
   */
  public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f11004d;
  public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f11004e;
  public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f11004f;
  public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f110050;
  public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f110051;
  public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f110052;
  public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f110053;
  public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f110054;
  public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f110055;
  public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f110056;
  public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f110057;
  public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f110058;
  public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f110059;
  public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f11005a;
  public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f11005b;
  /**
   * The 57 agc_plugin_ fields take indexes 0x5c through 0x94, 92 through 148. Most of their
   * suffixes repeat those of the agc_ group, but the two sets differ: four agc_ suffixes, starting
   * 1F79, B9EA, D961 and F56D, have no twin here, and two suffixes here, starting 20C3 and DA2F,
   * have no agc_ twin. Code must not assume every name in one group has a partner in the other.
   */
  public static final int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f11005c;
  public static final int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f11005d;
  public static final int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f11005e;
  public static final int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f11005f;
  public static final int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f110060;
  public static final int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f110061;
  /**
   * One of the two agc_plugin_ suffixes missing from the agc_ group, which goes straight from the
   * suffix starting 1F79 to the one starting 2CF9.
   */
  public static final int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 0x7f110062;
  public static final int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f110063;
  public static final int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f110064;
  public static final int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f110065;
  public static final int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f110066;
  public static final int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f110067;
  public static final int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f110068;
  public static final int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f110069;
  public static final int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f11006a;
  public static final int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f11006b;
  public static final int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f11006c;
  public static final int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f11006d;
  public static final int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f11006e;
  public static final int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f11006f;
  public static final int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f110070;
  public static final int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f110071;
  public static final int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f110072;
  public static final int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f110073;
  public static final int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f110074;
  public static final int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f110075;
  public static final int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f110076;
  public static final int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f110077;
  public static final int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f110078;
  public static final int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f110079;
  public static final int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f11007a;
  public static final int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f11007b;
  public static final int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f11007c;
  public static final int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f11007d;
  public static final int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f11007e;
  public static final int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f11007f;
  public static final int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f110080;
  public static final int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f110081;
  public static final int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f110082;
  public static final int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f110083;
  public static final int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f110084;
  public static final int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f110085;
  public static final int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f110086;
  public static final int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f110087;
  public static final int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f110088;
  public static final int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f110089;
  public static final int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f11008a;
  public static final int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f11008b;
  public static final int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f11008c;
  public static final int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f11008d;
  public static final int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f11008e;
  /**
   * The second agc_plugin_-only suffix; the agc_ group has D961 where this group has DA2F at the
   * matching point in the ordering.
   */
  public static final int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 0x7f11008f;
  public static final int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f110090;
  public static final int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f110091;
  public static final int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f110092;
  public static final int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f110093;
  public static final int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f110094;
  /**
   * Index 0x95, 149, follows directly on the last agc_plugin_ index of 148, and the plain
   * lowercase names resume from here.
   */
  public static final int album_name_all = 0x7f110095;
  public static final int anonymous_number = 0x7f110096;
  /**
   * The no and yes labels sit at 0x97 and 0x98. Being separate constants, each must be passed on
   * its own; swapping them compiles without error, so the pairing depends only on choosing the
   * right name.
   */
  public static final int anylayer_common_btn_no = 0x7f110097;
  public static final int anylayer_common_btn_yes = 0x7f110098;
  /**
   * app_name at index 0x99 and app_name_cp at 0x9a are two distinct IDs. Code that means one and
   * names the other still compiles, because both are plain ints.
   */
  public static final int app_name = 0x7f110099;
  public static final int app_name_cp = 0x7f11009a;
  public static final int appbar_scrolling_view_behavior = 0x7f11009b;
  /**
   * The six bind_ fields occupy indexes 0x9c through 0xa1, 156 through 161.
   */
  public static final int bind_content_tips = 0x7f11009c;
  public static final int bind_new_num = 0x7f11009d;
  public static final int bind_tips = 0x7f11009e;
  public static final int bind_title = 0x7f11009f;
  public static final int bind_title_tips = 0x7f1100a0;
  public static final int bind_wx_num = 0x7f1100a1;
  /**
   * The block_ fields at 0xa2 through 0xa9 are separate from the block_reason_ group that follows,
   * though both share the block prefix; a name-prefix search for block_ would match both groups.
   */
  public static final int block_all = 0x7f1100a2;
  public static final int block_by_blacklist = 0x7f1100a3;
  public static final int block_by_contacts = 0x7f1100a4;
  public static final int block_by_custom_rule = 0x7f1100a5;
  public static final int block_by_default_rule = 0x7f1100a6;
  public static final int block_by_whitelist = 0x7f1100a7;
  public static final int block_fake_basestation = 0x7f1100a8;
  public static final int block_filter_date = 0x7f1100a9;
  /**
   * The 23 block_reason_ fields take indexes 0xaa through 0xc0, 170 through 192. The class offers
   * no table from a reason value to one of these IDs, so each ID has to be named directly, and
   * adding a reason here does not make any code select it.
   */
  public static final int block_reason_all = 0x7f1100aa;
  public static final int block_reason_area = 0x7f1100ab;
  public static final int block_reason_blacklist = 0x7f1100ac;
  public static final int block_reason_cloud_marker = 0x7f1100ad;
  public static final int block_reason_cloud_ringonce = 0x7f1100ae;
  public static final int block_reason_contact = 0x7f1100af;
  public static final int block_reason_contains_keyword = 0x7f1100b0;
  public static final int block_reason_fake_base_station = 0x7f1100b1;
  public static final int block_reason_hidenumber = 0x7f1100b2;
  public static final int block_reason_highly_suspected_fraud = 0x7f1100b3;
  public static final int block_reason_local_marker = 0x7f1100b4;
  public static final int block_reason_none_contact = 0x7f1100b5;
  public static final int block_reason_none_white = 0x7f1100b6;
  public static final int block_reason_none_white_contact = 0x7f1100b7;
  public static final int block_reason_normal_ringonce = 0x7f1100b8;
  public static final int block_reason_public_black_number = 0x7f1100b9;
  public static final int block_reason_reported_msg = 0x7f1100ba;
  public static final int block_reason_smart = 0x7f1100bb;
  public static final int block_reason_stranger_mms = 0x7f1100bc;
  public static final int block_reason_stranger_number = 0x7f1100bd;
  public static final int block_reason_url_check_dangerous = 0x7f1100be;
  public static final int block_reason_url_check_risky = 0x7f1100bf;
  public static final int block_reason_wappush = 0x7f1100c0;
  /**
   * Indexes 0xc1 and 0xc2. Like every field in the class these are string-resource IDs, which the
   * shared 0x11 byte shows, whatever their names suggest.
   */
  public static final int bottom_sheet_behavior = 0x7f1100c1;
  public static final int bottomsheet_action_expand_halfway = 0x7f1100c2;
  /**
   * The button_ fields run from 0xc3 to 0xca. Plain and _default variants such as button_apply and
   * button_apply_default are distinct IDs, so choosing between them is up to the caller.
   */
  public static final int button_apply = 0x7f1100c3;
  public static final int button_apply_default = 0x7f1100c4;
  public static final int button_back = 0x7f1100c5;
  public static final int button_ok = 0x7f1100c6;
  public static final int button_original = 0x7f1100c7;
  public static final int button_preview = 0x7f1100c8;
  public static final int button_sure = 0x7f1100c9;
  public static final int button_sure_default = 0x7f1100ca;
  /**
   * The two call_show_display_type_ fields differ only in their last word and sit at 0xcb and
   * 0xcc; confusing them still compiles.
   */
  public static final int call_show_display_type_short_number_enterprise = 0x7f1100cb;
  public static final int call_show_display_type_short_number_family = 0x7f1100cc;
  public static final int call_show_mark_little = 0x7f1100cd;
  public static final int call_show_mark_more = 0x7f1100ce;
  public static final int cancel = 0x7f1100cf;
  public static final int cancel_update = 0x7f1100d0;
  public static final int captcha = 0x7f1100d1;
  public static final int cha_shou = 0x7f1100d2;
  /**
   * The three character_counter_ fields take 0xd3 through 0xd5, 211 through 213.
   */
  public static final int character_counter_content_description = 0x7f1100d3;
  public static final int character_counter_overflowed_content_description = 0x7f1100d4;
  public static final int character_counter_pattern = 0x7f1100d5;
  /**
   * Index 0xd6, 214. A name that appears once here maps to exactly one ID; there is no second
   * field with the same value anywhere in the class.
   */
  public static final int cheat_call = 0x7f1100d6;
  public static final int check_number_tips = 0x7f1100d7;
  public static final int check_phone_number_tips = 0x7f1100d8;
  public static final int check_protocol_tips = 0x7f1100d9;
  public static final int chip_text = 0x7f1100da;
  public static final int clear_text_end_icon_content_description = 0x7f1100db;
  public static final int click_try_again = 0x7f1100dc;
  /**
   * The two collision_ toast IDs at 0xdd and 0xde are independent values, each chosen by naming
   * it.
   */
  public static final int collision_lite_version_toast = 0x7f1100dd;
  public static final int collision_mobilesafe_version_toast = 0x7f1100de;
  public static final int complete = 0x7f1100df;
  public static final int confirm = 0x7f1100e0;
  public static final int confirm_update = 0x7f1100e1;
  public static final int contact_service = 0x7f1100e2;
  /**
   * The three ct_account_ fields take 0xe3 through 0xe5.
   */
  public static final int ct_account_auth_custom_privacy_text = 0x7f1100e3;
  public static final int ct_account_auth_privacy_text = 0x7f1100e4;
  public static final int ct_account_brand_text = 0x7f1100e5;
  /**
   * The ten cucc_ fields run from 0xe6 to 0xef, 230 through 239. cucc_service_and_privacy and the
   * unprefixed service_and_privacy further down are different IDs, 0xec and 0x1b2, so the prefix
   * matters when choosing one.
   */
  public static final int cucc_app_name = 0x7f1100e6;
  public static final int cucc_hint_txt = 0x7f1100e7;
  public static final int cucc_loading = 0x7f1100e8;
  public static final int cucc_oauth_login = 0x7f1100e9;
  public static final int cucc_oauth_title = 0x7f1100ea;
  public static final int cucc_other_login = 0x7f1100eb;
  public static final int cucc_service_and_privacy = 0x7f1100ec;
  public static final int cucc_service_and_privacy_ctc = 0x7f1100ed;
  public static final int cucc_service_name = 0x7f1100ee;
  public static final int cucc_service_name_ctc = 0x7f1100ef;
  /**
   * Index 0xf0, 240, just before the custom_ fields at 0xf1 and 0xf2.
   */
  public static final int current_num = 0x7f1100f0;
  public static final int custom_blacklist = 0x7f1100f1;
  public static final int custom_ip_header = 0x7f1100f2;
  public static final int cut_down_tips = 0x7f1100f3;
  public static final int disturb_call = 0x7f1100f4;
  public static final int download = 0x7f1100f5;
  public static final int email_code_send = 0x7f1100f6;
  public static final int email_verify = 0x7f1100f7;
  public static final int empty_text = 0x7f1100f8;
  /**
   * The ten error_ fields occupy 0xf9 through 0x102. The index crosses from 0xff to 0x100 between
   * error_over_original_size and error_over_quality; the low half is 16 bits wide, so this just
   * carries into the second-lowest byte and the 0x7f11 part stays unchanged.
   */
  public static final int error_file_type = 0x7f1100f9;
  public static final int error_icon_content_description = 0x7f1100fa;
  public static final int error_no_video_activity = 0x7f1100fb;
  public static final int error_over_count = 0x7f1100fc;
  public static final int error_over_count_default = 0x7f1100fd;
  public static final int error_over_original_count = 0x7f1100fe;
  public static final int error_over_original_size = 0x7f1100ff;
  public static final int error_over_quality = 0x7f110100;
  public static final int error_type_conflict = 0x7f110101;
  public static final int error_under_quality = 0x7f110102;
  public static final int estate_agent = 0x7f110103;
  public static final int exposed_dropdown_menu_content_description = 0x7f110104;
  public static final int express = 0x7f110105;
  public static final int fab_transformation_scrim_behavior = 0x7f110106;
  public static final int fab_transformation_sheet_behavior = 0x7f110107;
  public static final int fetion_number = 0x7f110108;
  public static final int flashsms = 0x7f110109;
  /**
   * forget_pwd at 0x10a and the get_ fields after it are plain constants; the fields here carry no
   * link between a prompt and any action.
   */
  public static final int forget_pwd = 0x7f11010a;
  public static final int get_identify_code = 0x7f11010b;
  public static final int get_verify_again = 0x7f11010c;
  public static final int hello_blank_fragment = 0x7f11010d;
  public static final int hello_world = 0x7f11010e;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11010f;
  public static final int hint_txt = 0x7f110110;
  /**
   * The seven hms_ fields take indexes 0x111 through 0x117, 273 through 279.
   */
  public static final int hms_apk_not_installed_hints = 0x7f110111;
  public static final int hms_bindfaildlg_message = 0x7f110112;
  public static final int hms_bindfaildlg_title = 0x7f110113;
  public static final int hms_confirm = 0x7f110114;
  public static final int hms_is_spoof = 0x7f110115;
  public static final int hms_push_channel = 0x7f110116;
  public static final int hms_spoof_hints = 0x7f110117;
  public static final int icon_content_description = 0x7f110118;
  /**
   * Index 0x119, 281, one past icon_content_description; the input_ fields that follow take 0x11a
   * through 0x11f.
   */
  public static final int identify_code_send_tips = 0x7f110119;
  public static final int input_new_pwd = 0x7f11011a;
  public static final int input_num = 0x7f11011b;
  public static final int input_num_or_email = 0x7f11011c;
  public static final int input_old_pwd = 0x7f11011d;
  public static final int input_pwd = 0x7f11011e;
  public static final int input_verify = 0x7f11011f;
  public static final int intercept = 0x7f110120;
  public static final int ip_call = 0x7f110121;
  public static final int item_view_role_description = 0x7f110122;
  /**
   * The four jg_channel_name_p_ fields are ordered by name, so default, high, low and min take
   * 0x123 to 0x126 in that order; the index order says nothing about any ranking the names might
   * suggest.
   */
  public static final int jg_channel_name_p_default = 0x7f110123;
  public static final int jg_channel_name_p_high = 0x7f110124;
  public static final int jg_channel_name_p_low = 0x7f110125;
  public static final int jg_channel_name_p_min = 0x7f110126;
  /**
   * Unlike its neighbours this name is camelCase; Java field names are case-sensitive, so it must
   * be written exactly as lastUpdateTime.
   */
  public static final int lastUpdateTime = 0x7f110127;
  /**
   * The load_ fields and loading take 0x128 through 0x12b, 296 through 299.
   */
  public static final int load_end = 0x7f110128;
  public static final int load_failed = 0x7f110129;
  public static final int load_full = 0x7f11012a;
  public static final int loading = 0x7f11012b;
  /**
   * The login_ fields run from 0x12c to 0x131, with the bare login field first at 300.
   */
  public static final int login = 0x7f11012c;
  public static final int login_agree = 0x7f11012d;
  public static final int login_edit_userinfo_title = 0x7f11012e;
  public static final int login_for_account = 0x7f11012f;
  public static final int login_for_verify = 0x7f110130;
  public static final int login_tips = 0x7f110131;
  public static final int main_notify_cloud_ring_once = 0x7f110132;
  public static final int main_notify_ring_once = 0x7f110133;
  /**
   * The three marker_type_ fields sit at 0x134, 0x135 and 0x136.
   */
  public static final int marker_type_finance = 0x7f110134;
  public static final int marker_type_recruit = 0x7f110135;
  public static final int marker_type_taxi = 0x7f110136;
  /**
   * The 15 material_ fields run from 0x137 to 0x145, 311 through 325.
   */
  public static final int material_clock_display_divider = 0x7f110137;
  public static final int material_clock_toggle_content_description = 0x7f110138;
  public static final int material_hour_selection = 0x7f110139;
  public static final int material_hour_suffix = 0x7f11013a;
  public static final int material_minute_selection = 0x7f11013b;
  public static final int material_minute_suffix = 0x7f11013c;
  public static final int material_slider_range_end = 0x7f11013d;
  public static final int material_slider_range_start = 0x7f11013e;
  public static final int material_timepicker_am = 0x7f11013f;
  public static final int material_timepicker_clock_mode_description = 0x7f110140;
  public static final int material_timepicker_hour = 0x7f110141;
  public static final int material_timepicker_minute = 0x7f110142;
  public static final int material_timepicker_pm = 0x7f110143;
  public static final int material_timepicker_select_time = 0x7f110144;
  public static final int material_timepicker_text_input_mode_description = 0x7f110145;
  public static final int miscall = 0x7f110146;
  public static final int mobile = 0x7f110147;
  public static final int more = 0x7f110148;
  /**
   * The 35 mtrl_ fields take indexes 0x149 through 0x16b, 329 through 363, and 363 minus 329 plus
   * 1 gives 35. Most are mtrl_picker_ entries, which run from 0x14d to the end of the group.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f110149;
  public static final int mtrl_chip_close_icon_content_description = 0x7f11014a;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f11014b;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11014c;
  public static final int mtrl_picker_a11y_next_month = 0x7f11014d;
  public static final int mtrl_picker_a11y_prev_month = 0x7f11014e;
  public static final int mtrl_picker_announce_current_selection = 0x7f11014f;
  public static final int mtrl_picker_cancel = 0x7f110150;
  public static final int mtrl_picker_confirm = 0x7f110151;
  public static final int mtrl_picker_date_header_selected = 0x7f110152;
  public static final int mtrl_picker_date_header_title = 0x7f110153;
  public static final int mtrl_picker_date_header_unselected = 0x7f110154;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f110155;
  public static final int mtrl_picker_invalid_format = 0x7f110156;
  public static final int mtrl_picker_invalid_format_example = 0x7f110157;
  public static final int mtrl_picker_invalid_format_use = 0x7f110158;
  public static final int mtrl_picker_invalid_range = 0x7f110159;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f11015a;
  public static final int mtrl_picker_out_of_range = 0x7f11015b;
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f11015c;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f11015d;
  public static final int mtrl_picker_range_header_selected = 0x7f11015e;
  public static final int mtrl_picker_range_header_title = 0x7f11015f;
  public static final int mtrl_picker_range_header_unselected = 0x7f110160;
  public static final int mtrl_picker_save = 0x7f110161;
  public static final int mtrl_picker_text_input_date_hint = 0x7f110162;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110163;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110164;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f110165;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f110166;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f110167;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110168;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110169;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11016a;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f11016b;
  public static final int nav_app_bar_navigate_up_description = 0x7f11016c;
  public static final int nav_app_bar_open_drawer_description = 0x7f11016d;
  /**
   * network_error at 0x16e and network_error_tips at 0x16f are separate IDs, each to be named on
   * its own.
   */
  public static final int network_error = 0x7f11016e;
  public static final int network_error_tips = 0x7f11016f;
  public static final int next = 0x7f110170;
  public static final int no_data = 0x7f110171;
  /**
   * The five normal_dialog_ fields occupy 0x172 through 0x176.
   */
  public static final int normal_dialog_go_to_setting = 0x7f110172;
  public static final int normal_dialog_no_setting = 0x7f110173;
  public static final int normal_dialog_no_setting_exit = 0x7f110174;
  public static final int normal_dialog_require_sd_permission = 0x7f110175;
  public static final int normal_dialog_save_permission_tip = 0x7f110176;
  /**
   * The not_ and note_ fields run from 0x177 to 0x17c; they sit together only because their names
   * start alike.
   */
  public static final int not_login = 0x7f110177;
  public static final int not_tips = 0x7f110178;
  public static final int note_edit_hint = 0x7f110179;
  public static final int note_max_upload_tips = 0x7f11017a;
  public static final int note_take_photo_tips = 0x7f11017b;
  public static final int note_tips = 0x7f11017c;
  /**
   * The three notify_title_ fields take 0x17d through 0x17f.
   */
  public static final int notify_title_unread_blocked_call = 0x7f11017d;
  public static final int notify_title_unread_blocked_message = 0x7f11017e;
  public static final int notify_title_web_push_message = 0x7f11017f;
  /**
   * The oauth fields at 0x180 to 0x182 are distinct from cucc_oauth_login and cucc_oauth_title at
   * 0xe9 and 0xea; the unprefixed names have their own IDs.
   */
  public static final int oauth = 0x7f110180;
  public static final int oauth_login = 0x7f110181;
  public static final int oauth_title = 0x7f110182;
  public static final int other_login = 0x7f110183;
  public static final int password_toggle_content_description = 0x7f110184;
  public static final int path_password_eye = 0x7f110185;
  public static final int path_password_eye_mask_strike_through = 0x7f110186;
  public static final int path_password_eye_mask_visible = 0x7f110187;
  public static final int path_password_strike_through = 0x7f110188;
  /**
   * The four pay_ fields pair a _btn and a _des entry for fail and success, at 0x189 through
   * 0x18c; each of the four is a separate value.
   */
  public static final int pay_fail_btn = 0x7f110189;
  public static final int pay_fail_des = 0x7f11018a;
  public static final int pay_success_btn = 0x7f11018b;
  public static final int pay_success_des = 0x7f11018c;
  /**
   * The four permissionx_ fields take indexes 0x18d through 0x190, 397 through 400.
   */
  public static final int permissionx_access_background_location = 0x7f11018d;
  public static final int permissionx_manage_external_storage = 0x7f11018e;
  public static final int permissionx_system_alert_window = 0x7f11018f;
  public static final int permissionx_write_settings = 0x7f110190;
  public static final int phone_num_tips = 0x7f110191;
  public static final int photo_grid_capture = 0x7f110192;
  public static final int please_sign_in = 0x7f110193;
  public static final int preview_close = 0x7f110194;
  public static final int preview_open = 0x7f110195;
  public static final int preview_tips = 0x7f110196;
  /**
   * Index 0x197, 407. The trailing digit is part of the name only and has no effect on the value.
   */
  public static final int privacy_tips1 = 0x7f110197;
  /**
   * The eight protocol_ fields run from 0x198 to 0x19f. Names ending _1 and _kuohao are distinct
   * variants, each with its own ID.
   */
  public static final int protocol_child_text = 0x7f110198;
  public static final int protocol_child_text_kuohao = 0x7f110199;
  public static final int protocol_privacy_text = 0x7f11019a;
  public static final int protocol_privacy_text_1 = 0x7f11019b;
  public static final int protocol_privacy_text_kuohao = 0x7f11019c;
  public static final int protocol_user_text = 0x7f11019d;
  public static final int protocol_user_text_1 = 0x7f11019e;
  public static final int protocol_user_text_kuohao = 0x7f11019f;
  public static final int provide_num = 0x7f1101a0;
  public static final int provide_service = 0x7f1101a1;
  /**
   * pull_loading and pull_to_refresh at 0x1a2 and 0x1a3 are separate from refreshing, the relax_
   * fields and release_to_refresh at 0x1aa through 0x1ad, though the names are alike.
   */
  public static final int pull_loading = 0x7f1101a2;
  public static final int pull_to_refresh = 0x7f1101a3;
  public static final int push_cat_body = 0x7f1101a4;
  public static final int push_cat_head = 0x7f1101a5;
  /**
   * pwd_rule and pwd_rules differ only by a final letter but hold different IDs, 0x1a6 and 0x1a7,
   * so a typo picks the other string without a compile error.
   */
  public static final int pwd_rule = 0x7f1101a6;
  public static final int pwd_rules = 0x7f1101a7;
  public static final int range_setting_head = 0x7f1101a8;
  public static final int reality_show_captcha = 0x7f1101a9;
  public static final int refreshing = 0x7f1101aa;
  public static final int relax_load_more = 0x7f1101ab;
  public static final int relax_refreshing = 0x7f1101ac;
  public static final int release_to_refresh = 0x7f1101ad;
  /**
   * replace_special_chars at 0x1ae and special_chars at 0x1ba are unrelated constants; neither ID
   * is derived from the other.
   */
  public static final int replace_special_chars = 0x7f1101ae;
  public static final int resim = 0x7f1101af;
  public static final int revise_num = 0x7f1101b0;
  public static final int search_menu_title = 0x7f1101b1;
  /**
   * service_and_privacy and service_name each come in plain and _ctc variants, 0x1b2 through
   * 0x1b5, parallel to the cucc_ fields at 0xec through 0xef.
   */
  public static final int service_and_privacy = 0x7f1101b2;
  public static final int service_and_privacy_ctc = 0x7f1101b3;
  public static final int service_name = 0x7f1101b4;
  public static final int service_name_ctc = 0x7f1101b5;
  public static final int set_new_pwd = 0x7f1101b6;
  public static final int set_pwd = 0x7f1101b7;
  /**
   * Index 0x1b8, 440. short_time_ring and spam_call are neighbours only by name.
   */
  public static final int short_time_ring = 0x7f1101b8;
  public static final int spam_call = 0x7f1101b9;
  public static final int special_chars = 0x7f1101ba;
  public static final int status_bar_notification_info_overflow = 0x7f1101bb;
  public static final int study_right = 0x7f1101bc;
  public static final int swipe_load_more = 0x7f1101bd;
  public static final int swipe_refresh = 0x7f1101be;
  /**
   * Index 0x1bf, 447, the last field before the title_ group at 0x1c0 through 0x1c3.
   */
  public static final int system_default_channel = 0x7f1101bf;
  public static final int title_diacrisis = 0x7f1101c0;
  public static final int title_home = 0x7f1101c1;
  public static final int title_mine = 0x7f1101c2;
  public static final int title_study = 0x7f1101c3;
  /**
   * The 31 toast_ fields take 0x1c4 through 0x1e2, 452 through 482. Related pairs such as
   * toast_pay_cancel and toast_weixin_pay_cancel are independent values.
   */
  public static final int toast_about_restart_app = 0x7f1101c4;
  public static final int toast_album_no_next_episode = 0x7f1101c5;
  public static final int toast_album_select_play_video = 0x7f1101c6;
  public static final int toast_album_unlock_look = 0x7f1101c7;
  public static final int toast_alipay_pay_error = 0x7f1101c8;
  public static final int toast_auth_change_login = 0x7f1101c9;
  public static final int toast_auth_error_change_login = 0x7f1101ca;
  public static final int toast_auth_select_agreement = 0x7f1101cb;
  public static final int toast_checkout_net_error = 0x7f1101cc;
  public static final int toast_device_authorization_error = 0x7f1101cd;
  public static final int toast_device_link_succeed = 0x7f1101ce;
  public static final int toast_diacrisis_setting_error = 0x7f1101cf;
  public static final int toast_diacrisis_setting_open_failure = 0x7f1101d0;
  public static final int toast_diacrisis_setting_select_one = 0x7f1101d1;
  public static final int toast_login_succeed = 0x7f1101d2;
  public static final int toast_main_back = 0x7f1101d3;
  public static final int toast_note_upload_content_no = 0x7f1101d4;
  public static final int toast_note_upload_exceeding_maximum_number = 0x7f1101d5;
  public static final int toast_note_upload_submit_succeed = 0x7f1101d6;
  public static final int toast_pay_cancel = 0x7f1101d7;
  public static final int toast_pay_error = 0x7f1101d8;
  public static final int toast_pay_uninstall_weixin = 0x7f1101d9;
  public static final int toast_report_no_initialize = 0x7f1101da;
  public static final int toast_select_agreement = 0x7f1101db;
  public static final int toast_setting_upload_succeed = 0x7f1101dc;
  public static final int toast_study_select_play_video = 0x7f1101dd;
  public static final int toast_study_upgrade_new_version = 0x7f1101de;
  public static final int toast_update_net_error = 0x7f1101df;
  public static final int toast_userinfo_data_null = 0x7f1101e0;
  public static final int toast_userinfo_save_succeed = 0x7f1101e1;
  public static final int toast_weixin_pay_cancel = 0x7f1101e2;
  /**
   * tv_phone_code1 and tv_phone_code2, at 0x1e3 and 0x1e4, differ only by a final digit; the digit
   * is not an offset into the value.
   */
  public static final int tv_phone_code1 = 0x7f1101e3;
  public static final int tv_phone_code2 = 0x7f1101e4;
  /**
   * The 46 umcsdk_ fields span indexes 0x1e5 through 0x213, 485 through 531. That range holds 47
   * slots, one more than the fields, because one index in it is skipped.
   */
  public static final int umcsdk_account_login = 0x7f1101e5;
  public static final int umcsdk_account_name = 0x7f1101e6;
  public static final int umcsdk_auto_login = 0x7f1101e7;
  public static final int umcsdk_auto_login_ing = 0x7f1101e8;
  public static final int umcsdk_capability = 0x7f1101e9;
  public static final int umcsdk_capaids_text = 0x7f1101ea;
  /**
   * The index jumps here from 0x1ea to 0x1ec; 0x1eb, which is 491, belongs to no field in this
   * class, and it is the only such hole among the 548 indexes 0 through 0x223. So an ID cannot be
   * found by counting fields from the top: from this field on, each value is one higher than its
   * position would give.
   */
  public static final int umcsdk_cmcc_wap = 0x7f1101ec;
  public static final int umcsdk_cmcc_wifi = 0x7f1101ed;
  public static final int umcsdk_get = 0x7f1101ee;
  public static final int umcsdk_get_sms_code = 0x7f1101ef;
  public static final int umcsdk_getphonenumber_timeout = 0x7f1101f0;
  public static final int umcsdk_getsmscode_failure = 0x7f1101f1;
  public static final int umcsdk_hint_passwd = 0x7f1101f2;
  public static final int umcsdk_hint_username = 0x7f1101f3;
  public static final int umcsdk_local_mobile = 0x7f1101f4;
  public static final int umcsdk_login = 0x7f1101f5;
  public static final int umcsdk_login_account_info_expire = 0x7f1101f6;
  public static final int umcsdk_login_failure = 0x7f1101f7;
  public static final int umcsdk_login_ing = 0x7f1101f8;
  public static final int umcsdk_login_limit = 0x7f1101f9;
  public static final int umcsdk_login_other_number = 0x7f1101fa;
  public static final int umcsdk_login_owner_number = 0x7f1101fb;
  public static final int umcsdk_login_success = 0x7f1101fc;
  public static final int umcsdk_network_error = 0x7f1101fd;
  /**
   * umcsdk_oauth_version_name at 0x1fe and umcsdk_version_name at 0x213 are separate IDs.
   */
  public static final int umcsdk_oauth_version_name = 0x7f1101fe;
  public static final int umcsdk_openapi_error = 0x7f1101ff;
  public static final int umcsdk_other_wap = 0x7f110200;
  public static final int umcsdk_other_wifi = 0x7f110201;
  public static final int umcsdk_permission = 0x7f110202;
  public static final int umcsdk_permission_no = 0x7f110203;
  public static final int umcsdk_permission_ok = 0x7f110204;
  public static final int umcsdk_permission_tips = 0x7f110205;
  public static final int umcsdk_phonenumber_failure = 0x7f110206;
  /**
   * The umcsdk_pref_ fields take 0x207 through 0x20b. Their item and value digits are part of the
   * name only and give no arithmetic link between the IDs.
   */
  public static final int umcsdk_pref_about = 0x7f110207;
  public static final int umcsdk_pref_item1 = 0x7f110208;
  public static final int umcsdk_pref_item2 = 0x7f110209;
  public static final int umcsdk_pref_value1 = 0x7f11020a;
  public static final int umcsdk_pref_value2 = 0x7f11020b;
  public static final int umcsdk_sms_login = 0x7f11020c;
  public static final int umcsdk_smscode_error = 0x7f11020d;
  public static final int umcsdk_smscode_wait_time = 0x7f11020e;
  public static final int umcsdk_smslogin_failure = 0x7f11020f;
  public static final int umcsdk_sure = 0x7f110210;
  public static final int umcsdk_switch_account = 0x7f110211;
  public static final int umcsdk_verify_identity = 0x7f110212;
  public static final int umcsdk_version_name = 0x7f110213;
  /**
   * The nine update_ fields take 0x214 through 0x21c. They are distinct from cancel_update and
   * confirm_update at 0xd0 and 0xe1, which sort under c.
   */
  public static final int update_apk_wrong_ful = 0x7f110214;
  public static final int update_default_description = 0x7f110215;
  public static final int update_download_cancel = 0x7f110216;
  public static final int update_download_fail = 0x7f110217;
  public static final int update_download_finish = 0x7f110218;
  public static final int update_download_new_finish = 0x7f110219;
  public static final int update_download_update = 0x7f11021a;
  public static final int update_downloading = 0x7f11021b;
  public static final int update_new_version = 0x7f11021c;
  /**
   * Index 0x21d, 541, between the update_ group and verify_num at 0x21e.
   */
  public static final int ussd = 0x7f11021d;
  public static final int verify_num = 0x7f11021e;
  public static final int verify_old_pwd = 0x7f11021f;
  public static final int verify_tips = 0x7f110220;
  public static final int vsim = 0x7f110221;
  /**
   * The two wap_push_ fields end the list; wap_push_message_header at 0x7f110223 holds the highest
   * entry index, 547, which equals the number of fields only because of the one skipped index in
   * the umcsdk_ group.
   */
  public static final int wap_push_danger_content = 0x7f110222;
  public static final int wap_push_message_header = 0x7f110223;

  /**
   * Private and empty, so no instance can be made from outside the class; every member is static,
   * so there is nothing for an instance to hold.
   */
  private R$string() {}
}
