package com.talbetor.baibux;

public final class R {
    public static final class anim {
        public static final int popup_anim_in=0x7f040000;
        public static final int popup_anim_out=0x7f040001;
    }
    public static final class array {
        public static final int calculate_array=0x7f050000;
    }
    public static final class attr {
        /**  circle image view border width
             <p>Must be a dimension value, which is a floating point number appended with a unit such as "<code>14.5sp</code>".
Things that are dimensions include "<code>px</code>", "<code>dp</code>", "<code>sp</code>", "<code>pt</code>", "<code>in</code>" and "<code>mm</code>".
             */
        public static final int border_width=0x7f010000;
        /**
             <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
             */
        public static final int border_color=0x7f010001;
        public static final int auto_play=0x7f010002;
        public static final int matProg_progressIndeterminate=0x7f010003;
        public static final int matProg_barColor=0x7f010004;
        public static final int matProg_rimColor=0x7f010005;
        public static final int matProg_rimWidth=0x7f010006;
        public static final int matProg_spinSpeed=0x7f010007;
        public static final int matProg_barSpinCycleTime=0x7f010008;
        public static final int matProg_circleRadius=0x7f010009;
        public static final int matProg_fillRadius=0x7f01000a;
        public static final int matProg_barWidth=0x7f01000b;
        public static final int matProg_linearProgress=0x7f01000c;
    }
    public static final class color {
        public static final int common_red=0x7f060000;
        public static final int registrationprotocol_color=0x7f060001;
        public static final int themecolor=0x7f060002;
        public static final int backcolor=0x7f060003;
        public static final int dividercolor=0x7f060004;
        public static final int focuscolor=0x7f060005;
        public static final int layoutfocuscolor=0x7f060006;
        public static final int blue=0x7f060007;
        public static final int grey=0x7f060008;
        public static final int lightgrey=0x7f060009;
        public static final int black=0x7f06000a;
        public static final int bgtitlebar=0x7f06000b;
        public static final int grey_light=0x7f06000d;
        public static final int white=0x7f06000c;
        public static final int popup_main_background=0x7f06000e;
        public static final int lightgery=0x7f06000f;
        public static final int no_color=0x7f060010;
        public static final int choose_eara_item_press_color=0x7f060011;
        public static final int transparent=0x7f060012;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int base_padding=0x7f070002;
        public static final int tab_height=0x7f070003;
    }
    public static final class drawable {
        public static final int appmain_subject_1=0x7f020000;
        public static final int back=0x7f020001;
        public static final int back1=0x7f020002;
        public static final int back2=0x7f020003;
        /**  titlebar back button 
         */
        public static final int back_button=0x7f020004;
        public static final int back_button2=0x7f020005;
        public static final int backaction=0x7f020006;
        public static final int backw=0x7f020007;
        public static final int baibu=0x7f020008;
        public static final int baibu1=0x7f020009;
        public static final int baibu2=0x7f02000a;
        /**  button circular corner 
         */
        public static final int btn_shape=0x7f02000b;
        public static final int btnbackchange=0x7f02000c;
        public static final int classimg=0x7f02000d;
        public static final int coin=0x7f02000e;
        public static final int comment=0x7f02000f;
        public static final int comment1=0x7f020010;
        public static final int comment2=0x7f020011;
        public static final int defimage=0x7f020012;
        public static final int dot=0x7f020013;
        public static final int dot_blur=0x7f020014;
        public static final int dot_focus=0x7f020015;
        public static final int filletback=0x7f020016;
        public static final int foremer1=0x7f020017;
        public static final int former=0x7f020018;
        public static final int former1=0x7f020019;
        public static final int former2=0x7f02001a;
        public static final int hk=0x7f02001b;
        public static final int ic_launcher=0x7f02001c;
        public static final int item_share=0x7f02001d;
        public static final int latest_video_play=0x7f02001e;
        public static final int layoutbackchange=0x7f02001f;
        public static final int layoutbackchange2=0x7f020020;
        public static final int layoutbackchange3=0x7f020021;
        public static final int layoutbackchange4=0x7f020022;
        public static final int layoutbackchange5=0x7f020023;
        public static final int lena=0x7f020024;
        public static final int like=0x7f020025;
        public static final int like1=0x7f020026;
        public static final int like2=0x7f020027;
        /**  ractangle 
         */
        public static final int linear_shape=0x7f020028;
        public static final int load=0x7f020029;
        public static final int loadimg=0x7f02002a;
        public static final int logo=0x7f02002b;
        public static final int logo2=0x7f02002c;
        public static final int menu=0x7f02002d;
        public static final int mine1=0x7f02002e;
        public static final int mine2=0x7f02002f;
        public static final int mine3=0x7f020030;
        public static final int mine4=0x7f020031;
        public static final int mine5=0x7f020032;
        public static final int mine6=0x7f020033;
        public static final int movieendfullscreenb=0x7f020034;
        public static final int moviefullscreen=0x7f020035;
        public static final int moviepause=0x7f020036;
        public static final int moviepauseb=0x7f020037;
        public static final int movieplay=0x7f020038;
        public static final int movieplayb=0x7f020039;
        public static final int msp_demo_title=0x7f02003a;
        public static final int msp_demo_title_bg=0x7f02003b;
        public static final int msp_icon=0x7f02003c;
        public static final int next=0x7f02003d;
        public static final int next1=0x7f02003e;
        public static final int next2=0x7f02003f;
        public static final int next3=0x7f020040;
        public static final int push=0x7f020041;
        public static final int pyquan=0x7f020042;
        public static final int qiandao=0x7f020043;
        public static final int qq=0x7f020044;
        public static final int red_circle=0x7f020045;
        public static final int scan=0x7f020046;
        public static final int search=0x7f020047;
        public static final int seek_bar=0x7f020048;
        public static final int seek_bar_seletor=0x7f020049;
        public static final int setting=0x7f02004a;
        public static final int shape=0x7f02004b;
        public static final int share=0x7f02004c;
        public static final int share1=0x7f02004d;
        public static final int share2=0x7f02004e;
        public static final int sharewhite=0x7f02004f;
        public static final int spinner=0x7f020050;
        public static final int start=0x7f020051;
        public static final int tab_calculate1=0x7f020052;
        public static final int tab_calculate2=0x7f020053;
        public static final int tab_example1=0x7f020054;
        public static final int tab_example2=0x7f020055;
        public static final int tab_home1=0x7f020056;
        public static final int tab_home2=0x7f020057;
        public static final int tab_lesson1=0x7f020058;
        public static final int tab_lesson2=0x7f020059;
        public static final int tab_mine1=0x7f02005a;
        public static final int tab_mine2=0x7f02005b;
        public static final int tab_school1=0x7f02005c;
        public static final int tab_school2=0x7f02005d;
        public static final int takephoto1=0x7f02005e;
        public static final int takephoto2=0x7f02005f;
        public static final int takephoto3=0x7f020060;
        public static final int textcolorchange=0x7f020061;
        public static final int textcolorchange2=0x7f020062;
        public static final int vertify=0x7f020063;
        public static final int wechat=0x7f020064;
    }
    public static final class id {
        public static final int Et_ensure_pwd=0x7f0b0014;
        public static final int Et_mobile_number=0x7f0b0030;
        public static final int Et_pwd=0x7f0b0013;
        public static final int Et_verify_code=0x7f0b0015;
        public static final int RelativeLayout1=0x7f0b0075;
        public static final int about_us_webview=0x7f0b0000;
        public static final int action_settings=0x7f0b010c;
        public static final int address=0x7f0b0048;
        public static final int address_detail=0x7f0b0043;
        public static final int address_info=0x7f0b0042;
        public static final int address_layout=0x7f0b0041;
        public static final int alipayBtn=0x7f0b00db;
        public static final int appay_btn=0x7f0b004d;
        public static final int area_lv=0x7f0b0001;
        public static final int baibuschool_viewpager=0x7f0b0055;
        public static final int block_name=0x7f0b00b0;
        public static final int block_type=0x7f0b00af;
        public static final int bt_cancel=0x7f0b0106;
        public static final int bt_photoalbum=0x7f0b0105;
        public static final int bt_photograph=0x7f0b0104;
        public static final int btn_clear=0x7f0b005a;
        public static final int btn_count=0x7f0b0059;
        public static final int btn_showVideo=0x7f0b005c;
        public static final int buy=0x7f0b0070;
        public static final int calc_draw_webview=0x7f0b0003;
        public static final int cancel=0x7f0b00e4;
        public static final int cancelBtn=0x7f0b0010;
        public static final int cancel_pay=0x7f0b00dd;
        public static final int category=0x7f0b00ef;
        public static final int center=0x7f0b0064;
        public static final int check_pay_btn=0x7f0b004e;
        public static final int circleImageView=0x7f0b001d;
        public static final int city_lv=0x7f0b0011;
        public static final int class_detail_img=0x7f0b0081;
        public static final int class_detail_title=0x7f0b0082;
        public static final int class_img=0x7f0b0089;
        public static final int class_info=0x7f0b008c;
        public static final int class_like=0x7f0b008b;
        public static final int class_recommend_img=0x7f0b0088;
        public static final int class_scan_number=0x7f0b008d;
        public static final int class_title=0x7f0b008a;
        public static final int click_like_number=0x7f0b00a8;
        public static final int collect_btn=0x7f0b00b8;
        public static final int commentImg=0x7f0b00b9;
        public static final int comment_avatar=0x7f0b0093;
        public static final int comment_message=0x7f0b0094;
        public static final int comment_name=0x7f0b0095;
        public static final int comment_reply=0x7f0b0097;
        public static final int comment_time=0x7f0b0096;
        public static final int complete=0x7f0b004b;
        public static final int content=0x7f0b0050;
        public static final int control=0x7f0b0007;
        public static final int course_collection=0x7f0b006e;
        public static final int course_duration=0x7f0b0084;
        public static final int course_img=0x7f0b00a6;
        public static final int course_info=0x7f0b00b4;
        public static final int course_lesson_free=0x7f0b0085;
        public static final int course_scanImg=0x7f0b0087;
        public static final int course_scan_number=0x7f0b0086;
        public static final int course_title=0x7f0b00a7;
        public static final int cursor=0x7f0b00f2;
        public static final int detail=0x7f0b00f0;
        public static final int detail_pathInfo=0x7f0b0020;
        public static final int directory_gray_tv=0x7f0b0098;
        public static final int directory_white_img=0x7f0b0099;
        public static final int directory_white_tv=0x7f0b009a;
        public static final int dotLayout=0x7f0b00e6;
        public static final int ensureBtn=0x7f0b000f;
        public static final int et_comment=0x7f0b0012;
        public static final int example_click_like_number=0x7f0b009f;
        public static final int example_collectimg=0x7f0b00a3;
        public static final int example_free=0x7f0b009e;
        public static final int example_img=0x7f0b009b;
        public static final int example_like=0x7f0b00a2;
        public static final int example_lv=0x7f0b005e;
        public static final int example_scanImg=0x7f0b00a0;
        public static final int example_scan_number=0x7f0b00a1;
        public static final int example_title=0x7f0b009d;
        public static final int forgetpwd=0x7f0b0025;
        public static final int fragment=0x7f0b0103;
        public static final int fragment_calculate_main=0x7f0b0056;
        public static final int free_lesson=0x7f0b00cc;
        public static final int fullscreen=0x7f0b000a;
        public static final int gopay=0x7f0b00e1;
        public static final int gounderstand=0x7f0b00e3;
        public static final int historyMessage=0x7f0b002f;
        public static final int hsv_content=0x7f0b00ea;
        public static final int id_backbar=0x7f0b00b5;
        public static final int id_content=0x7f0b0027;
        public static final int id_tab_top2=0x7f0b00ed;
        public static final int id_viewpager=0x7f0b0029;
        public static final int identify_status=0x7f0b006b;
        public static final int identifyimage=0x7f0b001b;
        public static final int imageView1=0x7f0b006c;
        public static final int include1=0x7f0b0034;
        public static final int indexBtn_kind1=0x7f0b00ce;
        public static final int indexBtn_kind2=0x7f0b00cf;
        public static final int indexBtn_kind3=0x7f0b00d0;
        public static final int indexBtn_kind4=0x7f0b00d1;
        public static final int indexBtn_kind5=0x7f0b00d2;
        public static final int indexBtn_kind6=0x7f0b00d3;
        public static final int indexBtn_kind7=0x7f0b00d4;
        public static final int indexBtn_kind8=0x7f0b00d5;
        public static final int index_grid=0x7f0b00cb;
        public static final int index_lesson_type=0x7f0b00a5;
        public static final int index_lesson_type_pic=0x7f0b00a4;
        public static final int index_lv=0x7f0b0022;
        public static final int item_index_collectimg=0x7f0b00a9;
        public static final int item_my_message_reply=0x7f0b00d8;
        public static final int item_ry_reply=0x7f0b007c;
        public static final int iv_takephoto1=0x7f0b003f;
        public static final int iv_takephoto2=0x7f0b0040;
        public static final int iv_touxiang=0x7f0b0079;
        public static final int keshi=0x7f0b0083;
        public static final int layout_back=0x7f0b00b6;
        public static final int learn_lv=0x7f0b0060;
        public static final int level=0x7f0b0068;
        public static final int line1=0x7f0b0065;
        public static final int line2=0x7f0b0069;
        public static final int line22=0x7f0b0067;
        public static final int linear_title=0x7f0b009c;
        public static final int ll_calculate=0x7f0b00c4;
        public static final int ll_example=0x7f0b00c1;
        public static final int ll_home=0x7f0b00bb;
        public static final int ll_mine=0x7f0b00c7;
        public static final int ll_school=0x7f0b00be;
        public static final int load_progresswheel=0x7f0b000b;
        public static final int loginBtn=0x7f0b0026;
        public static final int login_mobile=0x7f0b0023;
        public static final int login_pwd=0x7f0b0024;
        public static final int loginname=0x7f0b0044;
        public static final int lv1=0x7f0b0058;
        public static final int lv1Textview1=0x7f0b007f;
        public static final int lv1calc_edit=0x7f0b0080;
        public static final int lv2=0x7f0b005b;
        public static final int lv2textView1=0x7f0b0077;
        public static final int lv2textView2=0x7f0b0076;
        public static final int lv_learn_more_lv=0x7f0b0062;
        public static final int lv_popup_list=0x7f0b0107;
        public static final int lv_user_comment_replys=0x7f0b0078;
        public static final int member_level_textview=0x7f0b00e2;
        public static final int menu=0x7f0b00de;
        public static final int menu_list=0x7f0b00d7;
        public static final int menuback=0x7f0b00ec;
        public static final int message=0x7f0b0051;
        public static final int mine_child_lv=0x7f0b0073;
        public static final int mine_class_collection=0x7f0b00f4;
        public static final int mine_nocontent=0x7f0b00d9;
        public static final int mine_recommend=0x7f0b00f5;
        public static final int mine_study_history=0x7f0b00f3;
        public static final int mobile=0x7f0b0045;
        public static final int mobile_layout=0x7f0b0047;
        public static final int mobilephone_number=0x7f0b0031;
        public static final int moblie_textview=0x7f0b00aa;
        public static final int modifyImg=0x7f0b002b;
        public static final int money=0x7f0b00ae;
        public static final int my_message_reply=0x7f0b00ac;
        public static final int my_recommendation=0x7f0b0072;
        public static final int my_subscriptions=0x7f0b0071;
        public static final int mylist=0x7f0b0002;
        public static final int myshare=0x7f0b006f;
        public static final int name=0x7f0b007e;
        public static final int new_lesson=0x7f0b00cd;
        public static final int nextBtn=0x7f0b002c;
        public static final int nickname=0x7f0b002d;
        public static final int nickname_layout=0x7f0b0046;
        public static final int path=0x7f0b0018;
        public static final int path_info=0x7f0b001f;
        public static final int pause=0x7f0b0008;
        public static final int pay=0x7f0b00da;
        public static final int paynumber=0x7f0b00e0;
        public static final int picture=0x7f0b00b1;
        public static final int point=0x7f0b006a;
        public static final int pointexplain=0x7f0b0066;
        public static final int pop_lv=0x7f0b00df;
        public static final int product_price=0x7f0b0102;
        public static final int product_subject=0x7f0b0101;
        public static final int progresswheel=0x7f0b00d6;
        public static final int province_lv=0x7f0b002e;
        public static final int pull_to_refresh_load_progress=0x7f0b00ff;
        public static final int pull_to_refresh_loadmore_text=0x7f0b0100;
        public static final int push_rl=0x7f0b00b2;
        public static final int pwdEt=0x7f0b000e;
        public static final int pyquanButton=0x7f0b0053;
        public static final int qqButton=0x7f0b0054;
        public static final int real_name=0x7f0b0017;
        public static final int recommend=0x7f0b00f1;
        public static final int reg_time=0x7f0b00ab;
        public static final int registration_protocol=0x7f0b0032;
        public static final int registrationprotocol_textview=0x7f0b0033;
        public static final int reply_avatar=0x7f0b008e;
        public static final int reply_message=0x7f0b008f;
        public static final int reply_name=0x7f0b0090;
        public static final int reply_reply_gv=0x7f0b0092;
        public static final int reply_time=0x7f0b0091;
        public static final int riqi=0x7f0b007d;
        public static final int school_content=0x7f0b005f;
        public static final int search_grid=0x7f0b0035;
        public static final int searchresult_index_lv=0x7f0b0036;
        public static final int security_edit_pwd=0x7f0b0037;
        public static final int seekbar=0x7f0b0009;
        public static final int send_verify_msg=0x7f0b0016;
        public static final int setting_about_us=0x7f0b003b;
        public static final int setting_ex=0x7f0b003e;
        public static final int setting_personal_info=0x7f0b003a;
        public static final int setting_security=0x7f0b0039;
        public static final int setting_version_info=0x7f0b003c;
        public static final int sharevideo=0x7f0b00ba;
        public static final int slideshowView=0x7f0b00ca;
        public static final int sort_lv=0x7f0b0074;
        public static final int spinner=0x7f0b0057;
        public static final int status=0x7f0b001c;
        public static final int store_name=0x7f0b0019;
        public static final int storename_layout=0x7f0b0049;
        public static final int storename_textview=0x7f0b004a;
        public static final int studyRelayout=0x7f0b00ad;
        public static final int study_record=0x7f0b006d;
        public static final int surface=0x7f0b0006;
        public static final int swipe_container=0x7f0b005d;
        public static final int tab_calculate=0x7f0b00c5;
        public static final int tab_example=0x7f0b00c2;
        public static final int tab_home=0x7f0b00bc;
        public static final int tab_mine=0x7f0b00c8;
        public static final int tab_school=0x7f0b00bf;
        public static final int tab_text_calculate=0x7f0b00c6;
        public static final int tab_text_example=0x7f0b00c3;
        public static final int tab_text_home=0x7f0b00bd;
        public static final int tab_text_mine=0x7f0b00c9;
        public static final int tab_text_school=0x7f0b00c0;
        public static final int tab_top_cursor=0x7f0b00eb;
        public static final int tab_top_horizontalscrollview=0x7f0b00e9;
        public static final int table1=0x7f0b0108;
        public static final int table2=0x7f0b0109;
        public static final int table3=0x7f0b010a;
        public static final int table4=0x7f0b010b;
        public static final int tagsinvideo=0x7f0b00ee;
        public static final int takephoto1=0x7f0b002a;
        public static final int time=0x7f0b00b3;
        public static final int titile=0x7f0b0061;
        public static final int title=0x7f0b004f;
        public static final int title_back=0x7f0b00f9;
        public static final int titlebar=0x7f0b00f6;
        public static final int titlebar_leftBtn=0x7f0b00fb;
        public static final int titlebar_rightBtn=0x7f0b00fa;
        public static final int titlebar_rightBtn4=0x7f0b00fc;
        public static final int titlebar_rightLayout=0x7f0b00f8;
        public static final int titlebar_title=0x7f0b00f7;
        public static final int tv_identifyimage=0x7f0b001a;
        public static final int tv_list_item=0x7f0b00fe;
        public static final int tv_nicheng=0x7f0b007a;
        public static final int tv_push_size=0x7f0b00fd;
        public static final int tv_riqi=0x7f0b007b;
        public static final int tv_setting_version_info=0x7f0b003d;
        public static final int tv_version=0x7f0b0038;
        public static final int unidentify=0x7f0b001e;
        public static final int userName=0x7f0b0063;
        public static final int v_dot1=0x7f0b00e7;
        public static final int v_dot2=0x7f0b00e8;
        public static final int verifyBtn=0x7f0b0021;
        public static final int version_info=0x7f0b004c;
        public static final int videoframelayout=0x7f0b0028;
        public static final int videoframelayout1=0x7f0b0005;
        public static final int view=0x7f0b000c;
        public static final int viewPager=0x7f0b00e5;
        public static final int webViewPage=0x7f0b0004;
        public static final int webViewPage1=0x7f0b000d;
        public static final int wechatButton=0x7f0b0052;
        public static final int wxpayBtn=0x7f0b00dc;
        public static final int zan=0x7f0b00b7;
    }
    public static final class layout {
        public static final int activity_about_us=0x7f030000;
        public static final int activity_area=0x7f030001;
        public static final int activity_buy=0x7f030002;
        public static final int activity_calc__draw=0x7f030003;
        public static final int activity_calc__draw2=0x7f030004;
        public static final int activity_calc__draw3=0x7f030005;
        public static final int activity_case_with_page=0x7f030006;
        public static final int activity_case_with_video=0x7f030007;
        public static final int activity_check=0x7f030008;
        public static final int activity_city=0x7f030009;
        public static final int activity_collection=0x7f03000a;
        public static final int activity_comment=0x7f03000b;
        public static final int activity_confirm_exit=0x7f03000c;
        public static final int activity_edit_pay_pwd=0x7f03000d;
        public static final int activity_edit_pwd=0x7f03000e;
        public static final int activity_exit=0x7f03000f;
        public static final int activity_forgetpwd=0x7f030010;
        public static final int activity_identified=0x7f030011;
        public static final int activity_identify=0x7f030012;
        public static final int activity_index=0x7f030013;
        public static final int activity_learn=0x7f030014;
        public static final int activity_login=0x7f030015;
        public static final int activity_main=0x7f030016;
        public static final int activity_media=0x7f030017;
        public static final int activity_modify_headimg=0x7f030018;
        public static final int activity_nickname=0x7f030019;
        public static final int activity_pay=0x7f03001a;
        public static final int activity_province=0x7f03001b;
        public static final int activity_push_history_message=0x7f03001c;
        public static final int activity_recommendation=0x7f03001d;
        public static final int activity_register=0x7f03001e;
        public static final int activity_search=0x7f03001f;
        public static final int activity_search_result=0x7f030020;
        public static final int activity_security=0x7f030021;
        public static final int activity_setting=0x7f030022;
        public static final int activity_share=0x7f030023;
        public static final int activity_start=0x7f030024;
        public static final int activity_study_record=0x7f030025;
        public static final int activity_subscriptions=0x7f030026;
        public static final int activity_take_photo=0x7f030027;
        public static final int activity_take_photo_nostoreimg=0x7f030028;
        public static final int activity_update=0x7f030029;
        public static final int activity_update_address=0x7f03002a;
        public static final int activity_update_login_name=0x7f03002b;
        public static final int activity_update_mobile=0x7f03002c;
        public static final int activity_user_info=0x7f03002d;
        public static final int activity_verify=0x7f03002e;
        public static final int activity_version=0x7f03002f;
        public static final int activity_video=0x7f030030;
        public static final int activity_video2=0x7f030031;
        public static final int activity_wxentry=0x7f030032;
        public static final int activity_wxpay=0x7f030033;
        public static final int dialog_normal_layout=0x7f030034;
        public static final int entry=0x7f030035;
        public static final int fragment_baibuschool=0x7f030036;
        public static final int fragment_calculate=0x7f030037;
        public static final int fragment_example=0x7f030038;
        public static final int fragment_guide=0x7f030039;
        public static final int fragment_learn=0x7f03003a;
        public static final int fragment_learn_more=0x7f03003b;
        public static final int fragment_mine=0x7f03003c;
        public static final int fragment_mine_child=0x7f03003d;
        public static final int fragment_sort=0x7f03003e;
        public static final int itam_calc_list_item_2=0x7f03003f;
        public static final int item1=0x7f030040;
        public static final int item2=0x7f030041;
        public static final int item3=0x7f030042;
        public static final int item_address=0x7f030043;
        public static final int item_area=0x7f030044;
        public static final int item_calc_list_item_1=0x7f030045;
        public static final int item_class_detail_info=0x7f030046;
        public static final int item_class_recommend=0x7f030047;
        public static final int item_classinfo=0x7f030048;
        public static final int item_comment=0x7f030049;
        public static final int item_detail_reply=0x7f03004a;
        public static final int item_details=0x7f03004b;
        public static final int item_directory_gray=0x7f03004c;
        public static final int item_directory_white=0x7f03004d;
        public static final int item_example=0x7f03004e;
        public static final int item_index_grid=0x7f03004f;
        public static final int item_index_grid2=0x7f030050;
        public static final int item_index_recommend=0x7f030051;
        public static final int item_member=0x7f030052;
        public static final int item_menu=0x7f030053;
        public static final int item_message=0x7f030054;
        public static final int item_my_info=0x7f030055;
        public static final int item_push_historymessage=0x7f030056;
        public static final int item_simple=0x7f030057;
        public static final int layout_back=0x7f030058;
        public static final int layout_bottom=0x7f030059;
        public static final int layout_classdetail_header=0x7f03005a;
        public static final int layout_index_header=0x7f03005b;
        public static final int layout_index_sort=0x7f03005c;
        public static final int layout_loadingdialog=0x7f03005d;
        public static final int layout_menu_popup=0x7f03005e;
        public static final int layout_message_reply=0x7f03005f;
        public static final int layout_mine=0x7f030060;
        public static final int layout_paydialog=0x7f030061;
        public static final int layout_popmenu=0x7f030062;
        public static final int layout_prepaydialog=0x7f030063;
        public static final int layout_slideshow=0x7f030064;
        public static final int layout_tab_top=0x7f030065;
        public static final int layout_tab_top2=0x7f030066;
        public static final int layout_tab_top3=0x7f030067;
        public static final int layout_titlebar=0x7f030068;
        public static final int layout_titlebar2=0x7f030069;
        public static final int layout_titlebar3=0x7f03006a;
        public static final int layout_titlebar4=0x7f03006b;
        public static final int layout_titlebar5=0x7f03006c;
        public static final int layout_titlebar6=0x7f03006d;
        public static final int list_item_popupwindow=0x7f03006e;
        public static final int listview_footer=0x7f03006f;
        public static final int pay_external=0x7f030070;
        public static final int pay_main=0x7f030071;
        public static final int popmenu=0x7f030072;
        public static final int task_detail_popupwindow=0x7f030073;
        public static final int test=0x7f030074;
    }
    public static final class menu {
        public static final int about_us=0x7f0a0000;
        public static final int address=0x7f0a0001;
        public static final int area=0x7f0a0002;
        public static final int buy=0x7f0a0003;
        public static final int case_with_page=0x7f0a0004;
        public static final int case_with_video=0x7f0a0005;
        public static final int city=0x7f0a0006;
        public static final int collection=0x7f0a0007;
        public static final int comment=0x7f0a0008;
        public static final int confirm_exit=0x7f0a0009;
        public static final int edit_pay_pwd=0x7f0a000a;
        public static final int edit_pwd=0x7f0a000b;
        public static final int forgetpwd=0x7f0a000c;
        public static final int identified=0x7f0a000d;
        public static final int identify=0x7f0a000e;
        public static final int index=0x7f0a000f;
        public static final int learn=0x7f0a0010;
        public static final int login=0x7f0a0011;
        public static final int main=0x7f0a0012;
        public static final int media_player_demo__video=0x7f0a0013;
        public static final int my=0x7f0a0014;
        public static final int nickname=0x7f0a0015;
        public static final int pay=0x7f0a0016;
        public static final int popup_window=0x7f0a0017;
        public static final int recommendation=0x7f0a0018;
        public static final int register=0x7f0a0019;
        public static final int search=0x7f0a001a;
        public static final int search_result=0x7f0a001b;
        public static final int security=0x7f0a001c;
        public static final int setting=0x7f0a001d;
        public static final int share=0x7f0a001e;
        public static final int start=0x7f0a001f;
        public static final int study_record=0x7f0a0020;
        public static final int subscriptions=0x7f0a0021;
        public static final int take_photo=0x7f0a0022;
        public static final int test=0x7f0a0023;
        public static final int update=0x7f0a0024;
        public static final int update_address=0x7f0a0025;
        public static final int update_login_name=0x7f0a0026;
        public static final int update_mobile=0x7f0a0027;
        public static final int user_info=0x7f0a0028;
        public static final int verify=0x7f0a0029;
        public static final int version=0x7f0a002a;
        public static final int video=0x7f0a002b;
        public static final int wxentry=0x7f0a002c;
    }
    public static final class string {
        /**  Pay related 
         */
        public static final int pay_by_wx=0x7f080000;
        public static final int pay_by_wxap=0x7f080001;
        public static final int check_pay=0x7f080002;
        public static final int input_reqkey=0x7f080003;
        public static final int input_package_value=0x7f080004;
        public static final int input_sign=0x7f080005;
        public static final int getting_access_token=0x7f080006;
        public static final int get_access_token_succ=0x7f080007;
        public static final int get_access_token_fail=0x7f080008;
        public static final int getting_prepayid=0x7f080009;
        public static final int paying=0x7f08000a;
        public static final int get_prepayid_succ=0x7f08000b;
        public static final int get_prepayid_fail=0x7f08000c;
        public static final int pay_result_tip=0x7f08000d;
        public static final int pay_result_callback_msg=0x7f08000e;
        public static final int errcode_success=0x7f08000f;
        public static final int errcode_cancel=0x7f080010;
        public static final int errcode_deny=0x7f080011;
        public static final int errcode_unknown=0x7f080012;
        public static final int action_settings=0x7f080015;
        public static final int app_name=0x7f080013;
        public static final int hello_world=0x7f080014;
        public static final int title_activity_about_us=0x7f08003a;
        public static final int title_activity_area=0x7f08002f;
        public static final int title_activity_buy=0x7f080032;
        public static final int title_activity_check=0x7f080026;
        public static final int title_activity_city=0x7f08002e;
        public static final int title_activity_collection=0x7f080031;
        public static final int title_activity_comment=0x7f080024;
        public static final int title_activity_confirm_exit=0x7f080038;
        public static final int title_activity_edit_pay_pwd=0x7f080023;
        public static final int title_activity_edit_pwd=0x7f08001b;
        public static final int title_activity_forgetpwd=0x7f08003f;
        public static final int title_activity_identified=0x7f08003b;
        public static final int title_activity_identify=0x7f080025;
        public static final int title_activity_index=0x7f080019;
        public static final int title_activity_learn=0x7f080016;
        public static final int title_activity_login=0x7f08001d;
        public static final int title_activity_media_player_demo__video=0x7f080039;
        public static final int title_activity_my=0x7f080021;
        public static final int title_activity_nickname=0x7f080029;
        public static final int title_activity_pay=0x7f08003c;
        public static final int title_activity_province=0x7f08002d;
        public static final int title_activity_recommendation=0x7f080036;
        public static final int title_activity_register=0x7f08001e;
        public static final int title_activity_search=0x7f08001c;
        public static final int title_activity_search_result=0x7f080037;
        public static final int title_activity_security=0x7f080022;
        public static final int title_activity_setting=0x7f08001a;
        public static final int title_activity_share=0x7f080033;
        public static final int title_activity_start=0x7f080027;
        public static final int title_activity_study_record=0x7f080030;
        public static final int title_activity_subscriptions=0x7f080035;
        public static final int title_activity_take_photo=0x7f08001f;
        public static final int title_activity_test=0x7f080018;
        public static final int title_activity_update_address=0x7f08002c;
        public static final int title_activity_update_login_name=0x7f08002a;
        public static final int title_activity_update_mobile=0x7f08002b;
        public static final int title_activity_user_info=0x7f080028;
        public static final int title_activity_verify=0x7f080020;
        public static final int title_activity_version=0x7f08003e;
        public static final int title_activity_video=0x7f080017;
        public static final int title_activity_wxentry=0x7f08003d;
        public static final int title_activity_zwqloaddata=0x7f080034;
    }
    public static final class style {
        public static final int CustomDialog=0x7f090000;
        public static final int CustomProgressDialog=0x7f090001;
        public static final int calc_textview_style=0x7f090002;
        public static final int calc_button_style=0x7f090003;
        public static final int calc_ui_style=0x7f090004;
        public static final int spinner_style=0x7f090005;
        public static final int et1=0x7f090006;
        /**  popup window animation 
         */
        public static final int popupStyle=0x7f090007;
        public static final int AppBaseTheme=0x7f090008;
        public static final int AppTheme=0x7f090009;
        public static final int SmallTitleString=0x7f09000a;
        public static final int BigTitleString=0x7f09000b;
        public static final int MyDialogStyle=0x7f09000d;
        public static final int PayDialogStyle=0x7f09000e;
        public static final int SearchBtn=0x7f09000c;
        public static final int text_18_ffffff=0x7f09000f;
        public static final int text_16_666666=0x7f090010;
        public static final int sdw_white=0x7f090011;
        public static final int text_15_ffffff_sdw=0x7f090013;
        public static final int text_15_666666_sdw=0x7f090014;
        public static final int Dialog=0x7f090015;
        public static final int sdw_79351b=0x7f090012;
    }
    public static final class styleable {
        /**  Attributes that can be used with a PowerImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PowerImageView_auto_play com.talbetor.baibux:auto_play}</code></td><td>Value for auto play settings , can be true or false
</td></tr>
           </table>
           @see #PowerImageView_auto_play
         */
        public static final int[] PowerImageView = {
            0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#auto_play}
          attribute's value can be found in the {@link #PowerImageView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.talbetor.baibux:auto_play
        */
        public static final int PowerImageView_auto_play = 0;
        /**  Attributes that can be used with a ProgressWheel.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_barColor com.talbetor.baibux:matProg_barColor}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_barSpinCycleTime com.talbetor.baibux:matProg_barSpinCycleTime}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_barWidth com.talbetor.baibux:matProg_barWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_circleRadius com.talbetor.baibux:matProg_circleRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_fillRadius com.talbetor.baibux:matProg_fillRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_linearProgress com.talbetor.baibux:matProg_linearProgress}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_progressIndeterminate com.talbetor.baibux:matProg_progressIndeterminate}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_rimColor com.talbetor.baibux:matProg_rimColor}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_rimWidth com.talbetor.baibux:matProg_rimWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressWheel_matProg_spinSpeed com.talbetor.baibux:matProg_spinSpeed}</code></td><td></td></tr>
           </table>
           @see #ProgressWheel_matProg_barColor
           @see #ProgressWheel_matProg_barSpinCycleTime
           @see #ProgressWheel_matProg_barWidth
           @see #ProgressWheel_matProg_circleRadius
           @see #ProgressWheel_matProg_fillRadius
           @see #ProgressWheel_matProg_linearProgress
           @see #ProgressWheel_matProg_progressIndeterminate
           @see #ProgressWheel_matProg_rimColor
           @see #ProgressWheel_matProg_rimWidth
           @see #ProgressWheel_matProg_spinSpeed
         */
        public static final int[] ProgressWheel = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_barColor}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_barColor
        */
        public static final int ProgressWheel_matProg_barColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_barSpinCycleTime}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_barSpinCycleTime
        */
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_barWidth}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_barWidth
        */
        public static final int ProgressWheel_matProg_barWidth = 8;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_circleRadius}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_circleRadius
        */
        public static final int ProgressWheel_matProg_circleRadius = 6;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_fillRadius}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_fillRadius
        */
        public static final int ProgressWheel_matProg_fillRadius = 7;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_linearProgress}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_linearProgress
        */
        public static final int ProgressWheel_matProg_linearProgress = 9;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_progressIndeterminate}
          attribute's value can be found in the {@link #ProgressWheel} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name com.talbetor.baibux:matProg_progressIndeterminate
        */
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_rimColor}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_rimColor
        */
        public static final int ProgressWheel_matProg_rimColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_rimWidth}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_rimWidth
        */
        public static final int ProgressWheel_matProg_rimWidth = 3;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#matProg_spinSpeed}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.talbetor.baibux:matProg_spinSpeed
        */
        public static final int ProgressWheel_matProg_spinSpeed = 4;
        /**  Attributes for the CircleImage.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color com.talbetor.baibux:border_color}</code></td><td>The border color for the circle image view
</td></tr>
           <tr><td><code>{@link #CircleImageView_border_width com.talbetor.baibux:border_width}</code></td><td></td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          @attr name com.talbetor.baibux:border_color
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.talbetor.baibux.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.


          <p>Must be a dimension value, which is a floating point number appended with a unit such as "<code>14.5sp</code>".
Things that are dimensions include "<code>px</code>", "<code>dp</code>", "<code>sp</code>", "<code>pt</code>", "<code>in</code>" and "<code>mm</code>".
          @attr name com.talbetor.baibux:border_width
        */
        public static final int CircleImageView_border_width = 0;
    }
}
