package com.example.commonlib;

public final class R {
  private R() { }

  public static final class attr {
    public static int empty_view=2130903329;
    public static int error_view=2130903338;
    public static int progress_view=2130903671;
    /** 分隔线的颜色 */
    public static int wheelview_dividerColor=2130903968;
    /** 分隔线的宽度 */
    public static int wheelview_dividerWidth=2130903969;
    /** 文本水平与垂直方向对齐方式 */
    public static int wheelview_gravity=2130903970;
    /** 条目间距倍数 */
    public static int wheelview_lineSpacingMultiplier=2130903971;
    /** 中间文字颜色 */
    public static int wheelview_textColorCenter=2130903972;
    /** 外部文字颜色 */
    public static int wheelview_textColorOut=2130903973;
    /** 字体大小 */
    public static int wheelview_textSize=2130903974;

    private attr() { }
  }
  public static final class color {
    public static int Grey_300=2131034114;
    public static int Grey_600=2131034118;
    public static int bg1=2131034155;
    public static int bg1f=2131034156;
    public static int bg33=2131034157;
    public static int black=2131034159;
    public static int black_21=2131034160;
    public static int blue_69=2131034162;
    public static int brand=2131034163;
    public static int brand1=2131034164;
    public static int gray_3b=2131034202;
    public static int gray_4d=2131034204;
    public static int gray_54=2131034205;
    public static int gray_99=2131034206;
    public static int gray_9d=2131034208;
    public static int gray_bg=2131034209;
    public static int gray_e5=2131034210;
    public static int gray_e6=2131034211;
    public static int transition=2131034289;
    public static int white=2131034293;

    private color() { }
  }
  public static final class dimen {
    public static int folder_cover_size=2131099789;
    public static int image_size=2131099797;
    public static int size1=2131099881;
    public static int size10=2131099882;
    public static int size11=2131099885;
    public static int size12=2131099889;
    public static int size120=2131099890;
    public static int size13=2131099891;
    public static int size130=2131099892;
    public static int size14=2131099893;
    public static int size15=2131099895;
    public static int size16=2131099897;
    public static int size160=2131099898;
    public static int size17=2131099899;
    public static int size170=2131099900;
    public static int size18=2131099901;
    public static int size180=2131099902;
    public static int size19=2131099903;
    public static int size2=2131099904;
    public static int size20=2131099905;
    public static int size210=2131099908;
    public static int size22=2131099909;
    public static int size24=2131099912;
    public static int size25=2131099913;
    public static int size26=2131099915;
    public static int size260=2131099916;
    public static int size27=2131099917;
    public static int size28=2131099918;
    public static int size280=2131099919;
    public static int size290=2131099920;
    public static int size3=2131099921;
    public static int size30=2131099922;
    public static int size300=2131099923;
    public static int size31=2131099924;
    public static int size310=2131099925;
    public static int size32=2131099926;
    public static int size320=2131099927;
    public static int size35=2131099930;
    public static int size350=2131099931;
    public static int size36=2131099932;
    public static int size38=2131099933;
    public static int size4=2131099934;
    public static int size40=2131099935;
    public static int size400=2131099936;
    public static int size410=2131099937;
    public static int size440=2131099939;
    public static int size45=2131099940;
    public static int size450=2131099941;
    public static int size46=2131099942;
    public static int size48=2131099943;
    public static int size49=2131099944;
    public static int size5=2131099945;
    public static int size50=2131099946;
    public static int size53=2131099947;
    public static int size55=2131099949;
    public static int size56=2131099950;
    public static int size58=2131099951;
    public static int size6=2131099952;
    public static int size60=2131099953;
    public static int size63=2131099955;
    public static int size7=2131099958;
    public static int size72=2131099960;
    public static int size8=2131099962;
    public static int size80=2131099963;
    public static int size9=2131099967;
    public static int size90=2131099968;
    public static int space_size=2131099970;

    private dimen() { }
  }
  public static final class drawable {
    public static int bg_gradient_welcome=2131165277;
    public static int bg_white_6=2131165286;
    public static int gujianuploadtitle=2131165315;
    public static int headsculpture_default=2131165316;
    public static int icon_disconnection=2131165328;
    public static int icon_download=2131165330;
    public static int icon_download_main=2131165331;
    public static int icon_sucai_delete=2131165338;
    public static int icon_upgrade=2131165339;
    public static int load_default=2131165354;
    public static int po_seekbar=2131165383;
    public static int po_seekbar1=2131165384;
    public static int remark_lou=2131165395;
    public static int remark_right=2131165396;
    public static int remark_tanwan=2131165397;
    public static int remark_tanzao=2131165398;
    public static int remark_title=2131165399;
    public static int remark_unskill=2131165400;
    public static int remark_wrong=2131165401;
    public static int seek_drawable=2131165403;
    public static int shape_btn_blue_kuang_12=2131165421;
    public static int shape_btn_login=2131165422;
    public static int shape_btn_radius20=2131165423;
    public static int shape_dialog_bg=2131165425;
    public static int shape_dialog_bg2=2131165426;
    public static int top_back=2131165469;

    private drawable() { }
  }
  public static final class id {
    public static int btn_cancel=2131230850;
    public static int btn_close=2131230851;
    public static int btn_confim=2131230852;
    public static int btn_update=2131230854;
    public static int center=2131230877;
    public static int close=2131230894;
    public static int connect=2131230899;
    public static int content=2131230902;
    public static int iknow=2131231006;
    public static int iv_lou=2131231036;
    public static int iv_right=2131231039;
    public static int iv_tanwan=2131231042;
    public static int iv_tanzao=2131231043;
    public static int iv_unskill=2131231045;
    public static int iv_wrong=2131231046;
    public static int left=2131231055;
    public static int permission_changjing=2131231127;
    public static int pg_update=2131231129;
    public static int remark_bg=2131231163;
    public static int right=2131231172;
    public static int tip_title=2131231334;
    public static int tipinfos=2131231335;
    public static int title=2131231336;
    public static int tv_lou_1=2131231383;
    public static int tv_lou_2=2131231384;
    public static int tv_msg=2131231386;
    public static int tv_progress=2131231392;
    public static int tv_right_1=2131231397;
    public static int tv_right_2=2131231398;
    public static int tv_tanwan_1=2131231409;
    public static int tv_tanwan_2=2131231410;
    public static int tv_tanzao_1=2131231411;
    public static int tv_tanzao_2=2131231412;
    public static int tv_text=2131231413;
    public static int tv_title=2131231416;
    public static int tv_unskill_1=2131231417;
    public static int tv_unskill_2=2131231418;
    public static int tv_wrong_1=2131231420;
    public static int tv_wrong_2=2131231421;
    public static int updatetips=2131231432;
    public static int v1=2131231434;

    private id() { }
  }
  public static final class layout {
    public static int dialog_connect_classic_ble=2131427398;
    public static int dialog_dianzi_remark=2131427399;
    public static int dialog_nomal=2131427403;
    public static int dialog_update_gjuploadprogress=2131427407;
    public static int dialog_update_gjuploadtip=2131427408;
    public static int layout_permission_tip=2131427423;
    public static int notetips_content=2131427430;

    private layout() { }
  }
  public static final class string {
    public static int advice_comment=2131689499;
    public static int agree_continue=2131689500;
    public static int ai_stt_ckjc_title=2131689501;
    public static int ai_stt_cysf_title=2131689502;
    public static int ai_stt_fank_title=2131689503;
    public static int ai_stt_hyms_title=2131689504;
    public static int ai_stt_kkyy_title=2131689505;
    public static int ai_stt_ms=2131689506;
    public static int ai_stt_rainbow_title=2131689507;
    public static int ai_stt_setting_title=2131689508;
    public static int ai_stt_syzl_title=2131689509;
    public static int ai_stt_ycjz_title=2131689510;
    public static int ai_stt_yfsy_title=2131689511;
    public static int ai_stt_zdyy_title=2131689512;
    public static int all_pic=2131689513;
    public static int app_name1=2131689516;
    public static int auth_setting=2131689519;
    public static int authorize=2131689520;
    public static int back=2131689521;
    public static int banchang=2131689522;
    public static int buy=2131689548;
    public static int caijiuplodingtip=2131689549;
    public static int cameramicpermission_reason=2131689550;
    public static int cameramicpermission_reason_tip=2131689551;
    public static int camerapermission_reason=2131689552;
    public static int camerapermission_reason2=2131689553;
    public static int camerapermission_reason_tip=2131689554;
    public static int cancel=2131689556;
    public static int cancle=2131689557;
    public static int cant_use=2131689558;
    public static int check_gujian=2131689561;
    public static int check_gujianvision=2131689562;
    public static int check_piano_has_electricity2=2131689563;
    public static int check_yinyuan=2131689564;
    public static int check_yinyuansize=2131689565;
    public static int check_yinyuansize1=2131689566;
    public static int choose_from_ablm=2131689567;
    public static int clear_cache=2131689568;
    public static int connect=2131689569;
    public static int connect_error=2131689570;
    public static int connectble_str3=2131689571;
    public static int connectble_str4=2131689572;
    public static int connectble_str5=2131689573;
    public static int connecting_service=2131689574;
    public static int continue1=2131689581;
    public static int diagree_finish=2131689584;
    public static int disconnect=2131689585;
    public static int dont_sup=2131689586;
    public static int double_notes_red_in_after=2131689587;
    public static int double_notes_red_in_front=2131689588;
    public static int download=2131689589;
    public static int download_error=2131689590;
    public static int download_finish=2131689591;
    public static int downloading=2131689592;
    public static int downloading0=2131689593;
    public static int downloadsuccess_try=2131689594;
    public static int edit=2131689595;
    public static int ele_download_error=2131689596;
    public static int exit_again_click=2131689601;
    public static int file_clearn=2131689605;
    public static int file_not_exsist=2131689606;
    public static int finish=2131689607;
    public static int firmware_update=2131689608;
    public static int folder_all=2131689609;
    public static int found_new_to_download=2131689610;
    public static int fwxy=2131689611;
    public static int gao=2131689612;
    public static int green_note=2131689614;
    public static int grey_note=2131689615;
    public static int guji=2131689616;
    public static int has_chose_pic=2131689617;
    public static int has_updated=2131689618;
    public static int hexian=2131689619;
    public static int i_konw=2131689628;
    public static int is_give_up=2131689630;
    public static int jianti=2131689631;
    public static int jiezouxing=2131689632;
    public static int language_select=2131689633;
    public static int left_practice=2131689634;
    public static int less_proficient=2131689635;
    public static int load_more=2131689645;
    public static int loading_agree_xieyi2=2131689646;
    public static int locationpermission_reason2=2131689647;
    public static int locationpermission_reason_tip=2131689648;
    public static int login_expire=2131689649;
    public static int logoff_success=2131689650;
    public static int maincontroluploadingtip=2131689651;
    public static int marked_region=2131689652;
    public static int max=2131689653;
    public static int micphonepermission_reason=2131689660;
    public static int micphonepermission_reason_tip=2131689661;
    public static int missed_that_note=2131689662;
    public static int mode_jianyue=2131689663;
    public static int mode_xuanku=2131689664;
    public static int msg_amount_limit=2131689665;
    public static int msg_no_camera=2131689680;
    public static int msg_no_photo=2131689681;
    public static int musical_note_interpretation=2131689695;
    public static int my_piano=2131689696;
    public static int name=2131689697;
    public static int need_cam_audio_auth=2131689698;
    public static int no_emoji=2131689699;
    public static int no_net=2131689700;
    public static int no_power_search_ble=2131689701;
    public static int no_power_search_ble1=2131689702;
    public static int not_connect=2131689703;
    public static int not_played=2131689704;
    public static int not_sup_full=2131689706;
    public static int notifyTitle=2131689708;
    public static int ok=2131689709;
    public static int permission_msg=2131689715;
    public static int piano_ele=2131689721;
    public static int piano_tradition=2131689722;
    public static int play_correctly=2131689723;
    public static int playend_slowly=2131689724;
    public static int playing_incorrectly=2131689725;
    public static int preview=2131689768;
    public static int rainbow_connect_dev=2131689769;
    public static int rainbowapp_start=2131689770;
    public static int rainbowappgendeng=2131689771;
    public static int rainbowappsetting=2131689772;
    public static int rainbowliangdu=2131689773;
    public static int rainbowliangdu1=2131689774;
    public static int rainbowliangdu_above=2131689775;
    public static int rainbowliangdu_down=2131689776;
    public static int rainbowliangdu_long=2131689777;
    public static int re_take=2131689778;
    public static int red_note=2131689779;
    public static int refresh=2131689780;
    public static int repeat=2131689781;
    public static int rotate=2131689793;
    public static int save_file_error=2131689794;
    public static int searchandconnnectpermission_reason_tip=2131689797;
    public static int searching_piano=2131689798;
    public static int select_pic=2131689799;
    public static int sensitivity=2131689800;
    public static int setting_language_success=2131689801;
    public static int shoot_phone=2131689802;
    public static int sing1_staff0=2131689803;
    public static int sing1_staff1=2131689804;
    public static int sing1_staff2=2131689805;
    public static int sing_staff0=2131689806;
    public static int sing_staff1=2131689807;
    public static int sing_staff2=2131689808;
    public static int staff0=2131689810;
    public static int staff0_practice=2131689811;
    public static int staff1=2131689812;
    public static int staff2=2131689813;
    public static int stop_shiting=2131689815;
    public static int storagepermission_reason=2131689816;
    public static int storagepermission_reason_tip=2131689817;
    public static int style=2131689818;
    public static int sucai_volume=2131689819;
    public static int sure=2131689821;
    public static int sure_piano_electric=2131689822;
    public static int take_photo=2131689823;
    public static int this_update=2131689824;
    public static int tiaosu=2131689825;
    public static int tingyiting=2131689826;
    public static int tingyiting2=2131689827;
    public static int trial_time_out=2131689828;
    public static int unknow_error=2131689829;
    public static int unskilled=2131689830;
    public static int unzip=2131689831;
    public static int update_now=2131689832;
    public static int update_version_title=2131689833;
    public static int upload=2131689834;
    public static int upload_tips=2131689835;
    public static int uploadingtip=2131689836;
    public static int user_phone_play_video=2131689837;
    public static int useragree_hint=2131689838;
    public static int vedio_play_error=2131689841;
    public static int versions_num=2131689842;
    public static int video_loading_error=2131689843;
    public static int volume_shizhong=2131689844;
    public static int volume_zuixiao=2131689845;
    public static int wifi_set=2131689847;
    public static int without_permit_cant_showcamera=2131689848;
    public static int xiao=2131689849;
    public static int yidiao=2131689850;
    public static int yinyuan_new_to_download=2131689851;
    public static int ysxy_title1=2131689852;
    public static int ysxy_title2=2131689853;
    public static int ysxy_title3=2131689854;
    public static int yszc1=2131689855;
    public static int zhong=2131689856;
    public static int zhuchang_empty=2131689857;
    public static int zuida=2131689858;
    public static int zuiliang=2131689859;
    public static int zuiruo=2131689860;
    public static int zuixiao=2131689861;

    private string() { }
  }
  public static final class style {
    public static int image_back=2131755549;
    public static int line_long=2131755550;
    public static int my_dialog=2131755551;
    public static int play_seek_no=2131755556;
    public static int play_seek_no1=2131755557;

    private style() { }
  }
  public static final class styleable {
    /** Attributes that can be used with a ProgressContent.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ProgressContent_empty_view com.example.commonlib.R.styleable#ProgressContent_empty_view}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressContent_error_view com.example.commonlib.R.styleable#ProgressContent_error_view}</code></td><td></td></tr>
           <tr><td><code>{@link #ProgressContent_progress_view com.example.commonlib.R.styleable#ProgressContent_progress_view}</code></td><td></td></tr>
           </table>
           @see #ProgressContent_empty_view
           @see #ProgressContent_error_view
           @see #ProgressContent_progress_view
         */
    public static int[] ProgressContent = {
      2130903329, 2130903338, 2130903671
    };
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#empty_view}
           attribute's value can be found in the {@link #ProgressContent} array.
        */
    public static int ProgressContent_empty_view;
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#error_view}
           attribute's value can be found in the {@link #ProgressContent} array.
        */
    public static int ProgressContent_error_view = 1;
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#progress_view}
           attribute's value can be found in the {@link #ProgressContent} array.
        */
    public static int ProgressContent_progress_view = 2;
    /** Attributes that can be used with a pickerview.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #pickerview_wheelview_dividerColor com.example.commonlib.R.styleable#pickerview_wheelview_dividerColor}</code></td><td></td></tr>
           <tr><td><code>{@link #pickerview_wheelview_dividerWidth com.example.commonlib.R.styleable#pickerview_wheelview_dividerWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #pickerview_wheelview_gravity com.example.commonlib.R.styleable#pickerview_wheelview_gravity}</code></td><td></td></tr>
           <tr><td><code>{@link #pickerview_wheelview_lineSpacingMultiplier com.example.commonlib.R.styleable#pickerview_wheelview_lineSpacingMultiplier}</code></td><td></td></tr>
           <tr><td><code>{@link #pickerview_wheelview_textColorCenter com.example.commonlib.R.styleable#pickerview_wheelview_textColorCenter}</code></td><td></td></tr>
           <tr><td><code>{@link #pickerview_wheelview_textColorOut com.example.commonlib.R.styleable#pickerview_wheelview_textColorOut}</code></td><td></td></tr>
           <tr><td><code>{@link #pickerview_wheelview_textSize com.example.commonlib.R.styleable#pickerview_wheelview_textSize}</code></td><td></td></tr>
           </table>
           @see #pickerview_wheelview_dividerColor
           @see #pickerview_wheelview_dividerWidth
           @see #pickerview_wheelview_gravity
           @see #pickerview_wheelview_lineSpacingMultiplier
           @see #pickerview_wheelview_textColorCenter
           @see #pickerview_wheelview_textColorOut
           @see #pickerview_wheelview_textSize
         */
    public static int[] pickerview = {
      2130903968, 2130903969, 2130903970, 2130903971,
      2130903972, 2130903973, 2130903974
    };
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#wheelview_dividerColor}
           attribute's value can be found in the {@link #pickerview} array.
        */
    public static int pickerview_wheelview_dividerColor;
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#wheelview_dividerWidth}
           attribute's value can be found in the {@link #pickerview} array.
        */
    public static int pickerview_wheelview_dividerWidth = 1;
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#wheelview_gravity}
           attribute's value can be found in the {@link #pickerview} array.
        */
    public static int pickerview_wheelview_gravity = 2;
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#wheelview_lineSpacingMultiplier}
           attribute's value can be found in the {@link #pickerview} array.
        */
    public static int pickerview_wheelview_lineSpacingMultiplier = 3;
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#wheelview_textColorCenter}
           attribute's value can be found in the {@link #pickerview} array.
        */
    public static int pickerview_wheelview_textColorCenter = 4;
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#wheelview_textColorOut}
           attribute's value can be found in the {@link #pickerview} array.
        */
    public static int pickerview_wheelview_textColorOut = 5;
    /**
           <p>This symbol is the offset where the {@link com.example.commonlib.R.attr#wheelview_textSize}
           attribute's value can be found in the {@link #pickerview} array.
        */
    public static int pickerview_wheelview_textSize = 6;

    private styleable() { }
  }
}
