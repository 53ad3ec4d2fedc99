package com.velvono.common;

public final class R {

    public static final class xml {

        public static int cordova = 2131034112;

        public static int plugins = 2131034113;
    }

    /**
     * Attributes used for styled extraction.
     */
    public static final class styleable {

        public static final int[] PlayerNewLoading = { 2130771968 };

        public static int PlayerNewLoading_playerloadingSize = 0;

        public static final int[] PullToRefresh = { 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
                2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
                2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987 };

        public static int PullToRefresh_ptrAdapterViewBackground = 16;

        public static int PullToRefresh_ptrAnimationStyle = 12;

        public static int PullToRefresh_ptrDrawable = 6;

        public static int PullToRefresh_ptrDrawableBottom = 18;

        public static int PullToRefresh_ptrDrawableEnd = 8;

        public static int PullToRefresh_ptrDrawableStart = 7;

        public static int PullToRefresh_ptrDrawableTop = 17;

        public static int PullToRefresh_ptrHeaderBackground = 1;

        public static int PullToRefresh_ptrHeaderSubTextColor = 3;

        public static int PullToRefresh_ptrHeaderTextAppearance = 10;

        public static int PullToRefresh_ptrHeaderTextColor = 2;

        public static int PullToRefresh_ptrListViewExtrasEnabled = 14;

        public static int PullToRefresh_ptrMode = 4;

        public static int PullToRefresh_ptrOverScroll = 9;

        public static int PullToRefresh_ptrRefreshableViewBackground = 0;

        public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

        public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

        public static int PullToRefresh_ptrShowIndicator = 5;

        public static int PullToRefresh_ptrSubHeaderTextAppearance = 11;

        public static final int[] TouchListView = { 2130771988, 2130771989, 2130771990, 2130771991, 2130771992 };

        public static int TouchListView_dragndrop_background = 3;

        public static int TouchListView_expanded_height = 1;

        public static int TouchListView_grabber = 2;

        public static int TouchListView_normal_height = 0;

        public static int TouchListView_remove_mode = 4;

        public static final int[] ViewfinderView = {};
    }

    public static final class style {

        public static int AppBaseTheme = 2131361956;

        public static int AppTheme = 2131361957;

        public static int BlockButtonView = 2131362010;

        public static int BlockContainBottom = 2131362009;

        public static int BlockContainTop = 2131362008;

        public static int BlockTextLeft = 2131362006;

        public static int BlockTextRight = 2131362007;

        public static int BlockTitle = 2131362005;

        public static int ButtonCicle = 2131361982;

        public static int ButtonCicleTxt = 2131361983;

        public static int ButtonHCicleTxt = 2131361984;

        public static int ButtonHCicleTxt_NoPadding = 2131361985;

        public static int ButtonRadius = 2131362021;

        public static int ButtonView = 2131361986;

        public static int CommentPreview = 2131362020;

        public static int ContentOverlay = 2131362013;

        public static int DividerVertical = 2131362003;

        public static int Font1_blue_2bb5fc = 2131361804;

        public static int Font1_gray_333333 = 2131361805;

        public static int Font1_white = 2131361803;

        public static int Font2_black = 2131361812;

        public static int Font2_blue_29abe2 = 2131361811;

        public static int Font2_blue_2bb5fc = 2131361807;

        public static int Font2_gray_333333 = 2131361810;

        public static int Font2_gray_666666 = 2131361809;

        public static int Font2_gray_999999 = 2131361806;

        public static int Font2_white = 2131361808;

        public static int Font3_black = 2131361814;

        public static int Font3_blue_29abe2 = 2131361821;

        public static int Font3_gray_333333 = 2131361816;

        public static int Font3_gray_666666 = 2131361815;

        public static int Font3_gray_8c8c8c = 2131361817;

        public static int Font3_gray_999999 = 2131361819;

        public static int Font3_gray_e2e2e2 = 2131361818;

        public static int Font3_red_ff5a5a = 2131361820;

        public static int Font3_white = 2131361813;

        public static int Font4_black = 2131361827;

        public static int Font4_blue_2bb5fc = 2131361826;

        public static int Font4_gray_333333 = 2131361822;

        public static int Font4_gray_666666 = 2131361824;

        public static int Font4_gray_909fa8 = 2131361828;

        public static int Font4_gray_999999 = 2131361825;

        public static int Font4_white = 2131361823;

        public static int Font5_black = 2131361832;

        public static int Font5_blue_2bb5fc = 2131361831;

        public static int Font5_white = 2131361829;

        public static int Font5_white_80 = 2131361830;

        public static int Font6_gray_666666 = 2131361833;

        public static int Font6_white = 2131361834;

        public static int Font6_white_80 = 2131361835;

        public static int Font7_gray_333333 = 2131361837;

        public static int Font7_white = 2131361836;

        public static int Font8_blue_2bb5fc = 2131361838;

        public static int FontA = 2131361792;

        public static int FontB = 2131361793;

        public static int FontC = 2131361794;

        public static int FontD = 2131361795;

        public static int FontE = 2131361796;

        public static int FontF = 2131361797;

        public static int FontG = 2131361798;

        public static int FontH = 2131361799;

        public static int FontI = 2131361800;

        public static int FontJ = 2131361801;

        public static int FontL = 2131361802;

        public static int ImageClickable = 2131362024;

        public static int ItemPublish = 2131362025;

        public static int ListView = 2131361997;

        public static int LoadingDialog = 2131361848;

        public static int MainBottomBtn = 2131362016;

        public static int MainContain = 2131362018;

        public static int MainLayout = 2131361996;

        public static int MainRightBtn = 2131362014;

        public static int MainRightBtn_Shadow = 2131362015;

        public static int MainTopBtn = 2131362017;

        public static int MandiTheme = 2131361980;

        public static int MandiViews = 2131361999;

        public static int MandiViews_Grid = 2131362028;

        public static int MandiViews_Grid_Avatar = 2131362029;

        public static int MandiViews_Grid_Rune = 2131362031;

        public static int MandiViews_Grid_SmallAvatar = 2131362030;

        public static int MandiViews_List = 2131362027;

        public static int MandiViews_NewsGrid = 2131362032;

        public static int NotificationText = 2131361839;

        public static int NotificationTitle = 2131361840;

        public static int OptionContain = 2131362000;

        public static int OptionContain_TextView = 2131362001;

        public static int OptionContain_TextView_Title = 2131362002;

        public static int OptionDivider = 2131362019;

        public static int OptionDividerNoPadding = 2131362023;

        public static int OptionDivider_Blue = 2131362004;

        public static int OptionDivider_SmallPadding = 2131362022;

        public static int OptionText = 2131361987;

        public static int OptionTextNoPadding = 2131362012;

        public static int OverflowButton = 2131361926;

        public static int ScrollViewSimple = 2131361994;

        public static int SetTitle = 2131361995;

        public static int SkillText = 2131361988;

        public static int SkillText_NoDrawablePadding = 2131361993;

        public static int SkillText_NoPadding = 2131361992;

        public static int StyleBarTitle = 2131361841;

        public static int StyleSelectImage = 2131362033;

        public static int TextContent = 2131362026;

        public static int TextView = 2131361981;

        public static int Theam_MyCustomDialogTheme = 2131361845;

        public static int Theme = 2131361843;

        public static int Theme_CustomDialog = 2131361998;

        public static int Theme_MyDialog = 2131361842;

        public static int Theme_Translucent = 2131361844;

        public static int Theme_UMDefault = 2131361975;

        public static int Theme_UMDialog = 2131361974;

        public static int Trans = 2131362011;

        public static int Transparent = 2131361979;

        public static int TxtWrap = 2131361989;

        public static int TxtWrap_NoPadding = 2131361991;

        public static int TxtWrap_SmallPadding = 2131361990;

        public static int UmengCheckboxStyle = 2131361960;

        public static int Widget = 2131361919;

        public static int YoukuDialog = 2131361849;

        public static int channel_rank_category_rank_text = 2131361890;

        public static int channelsubtitle = 2131361896;

        public static int comment_code_default = 2131361930;

        public static int customDialog = 2131361961;

        public static int detail_bottom_control = 2131361900;

        public static int detail_cache_item_no = 2131361908;

        public static int detail_cache_item_normal_text = 2131361921;

        public static int detail_cache_item_selected_text = 2131361920;

        public static int detail_comment_btn = 2131361922;

        public static int detail_comment_btn_push = 2131361912;

        public static int detail_comment_input_hint = 2131361910;

        public static int detail_comment_item_user = 2131361913;

        public static int detail_comment_num = 2131361923;

        public static int detail_comment_submit = 2131361911;

        public static int detail_desc_item_no = 2131361904;

        public static int detail_desc_item_no_mine = 2131361905;

        public static int detail_intro_rate1 = 2131361914;

        public static int detail_intro_rate2 = 2131361916;

        public static int detail_intro_title = 2131361915;

        public static int detail_item_content = 2131361906;

        public static int detail_play_load = 2131361898;

        public static int detail_play_load_name = 2131361899;

        public static int detail_play_title = 2131361901;

        public static int detail_pop_control = 2131361907;

        public static int detail_pop_item = 2131361902;

        public static int detail_replay = 2131361917;

        public static int detail_title_item_no = 2131361909;

        public static int detail_titles = 2131361903;

        public static int dialogBtn = 2131361846;

        public static int dialogBtnFont = 2131361941;

        public static int dialogTitleFont = 2131361940;

        public static int dialog_btn_text = 2131361925;

        public static int dialog_fullscreen = 2131361847;

        public static int dialog_msg = 2131361924;

        public static int editTextActivityContent = 2131361945;

        public static int editTextActivityTitle = 2131361944;

        public static int edit_btn_text = 2131361918;

        public static int epiTextStyle = 2131361938;

        public static int epiTextStyleBase = 2131361937;

        public static int epiTextWithTitleStyle = 2131361939;

        public static int episode_pager_text = 2131361936;

        public static int filterFirstTitleFont = 2131361853;

        public static int filterItemFont = 2131361854;

        public static int filterItemSelectedFont = 2131361855;

        public static int filterSubTitleFont = 2131361852;

        public static int filterTitleFont = 2131361851;

        public static int gridStripeBottomFont = 2131361857;

        public static int gridStripeBottomFontNew = 2131361858;

        public static int gridStripeBottomFontRankFont = 2131361859;

        public static int gridStripeBottomRatingFont = 2131361860;

        public static int gridTitleFont = 2131361856;

        public static int historyPlayFont = 2131361868;

        public static int history_item_txt_first = 2131361954;

        public static int history_item_txt_second = 2131361955;

        public static int historycached = 2131361864;

        public static int historypoint = 2131361867;

        public static int homeTitleFont = 2131361863;

        public static int homegridTitleFont = 2131361861;

        public static int homegroupTitleFont = 2131361862;

        public static int homepage_item_title_first = 2131361953;

        public static int homepage_title_txt = 2131361951;

        public static int homepagegridremask = 2131361871;

        public static int homepagegridtext = 2131361869;

        public static int homepagegridtitle = 2131361870;

        public static int homepagetext = 2131361866;

        public static int homepagetitle = 2131361865;

        public static int login_btn = 2131361931;

        public static int login_code_default = 2131361929;

        public static int login_edit = 2131361928;

        public static int login_edit_wrong = 2131361927;

        public static int mycenter_Font = 2131361875;

        public static int mycenter_cat_grid_item_text = 2131361889;

        public static int mycenter_grid_item_count_font = 2131361886;

        public static int mycenter_grid_item_title_font = 2131361885;

        public static int mycenter_header_complete_text_Font = 2131361873;

        public static int mycenter_setting_cleartext_Font = 2131361876;

        public static int mycenter_setting_listtext_Font = 2131361872;

        public static int mycenter_setting_listtext_sub_Font = 2131361874;

        public static int mycenter_top_user_desc = 2131361888;

        public static int mycenter_top_user_name = 2131361887;

        public static int mycenter_upload_btn_Font = 2131361880;

        public static int mycenter_upload_detail_Font = 2131361879;

        public static int mycenter_upload_item_Font = 2131361881;

        public static int mycenter_upload_item_chinese_Font = 2131361882;

        public static int mycenter_upload_item_number_Font = 2131361883;

        public static int mycenter_upload_item_size_Font = 2131361884;

        public static int mycenter_upload_video_tip_Font = 2131361877;

        public static int mycenter_upload_video_uploadbtn_Font = 2131361878;

        public static int player_setting_text = 2131361934;

        public static int player_setting_text_title = 2131361933;

        public static int player_total_time_text = 2131361935;

        public static int register_btn = 2131361932;

        public static int stripeMiddleFont = 2131361943;

        public static int subTitleFont = 2131361850;

        public static int toastFont = 2131361942;

        public static int toolbar_btn_txt = 2131361952;

        public static int tudou_encrypt_dialog = 2131361950;

        public static int umeng_comm_action_dialog_fullscreen = 2131361964;

        public static int umeng_comm_dialog_fullscreen = 2131361958;

        public static int umeng_comm_dialog_wrap_content = 2131361959;

        public static int umeng_comm_image_browser = 2131361962;

        public static int umeng_comm_segment_radioButton = 2131361963;

        public static int umeng_comm_share_dialog_style = 2131361965;

        public static int umeng_socialize_action_bar_item_im = 2131361967;

        public static int umeng_socialize_action_bar_item_tv = 2131361968;

        public static int umeng_socialize_action_bar_itemlayout = 2131361966;

        public static int umeng_socialize_dialog_anim_fade = 2131361972;

        public static int umeng_socialize_dialog_animations = 2131361971;

        public static int umeng_socialize_divider = 2131361976;

        public static int umeng_socialize_edit_padding = 2131361978;

        public static int umeng_socialize_list_item = 2131361977;

        public static int umeng_socialize_popup_dialog = 2131361970;

        public static int umeng_socialize_popup_dialog_anim = 2131361969;

        public static int umeng_socialize_shareboard_animation = 2131361973;

        public static int wordpagechanneltitle = 2131361895;

        public static int wordpagegridtitle = 2131361893;

        public static int wordpageimagetitle = 2131361894;

        public static int wordpagerecommendtitle = 2131361897;

        public static int wordpagesubtitle = 2131361891;

        public static int wordpagesubtitle2 = 2131361892;

        public static int ypYoukuDialog = 2131361946;

        public static int yp_normal_content = 2131361947;

        public static int yp_youku_dialog_txt_cancel = 2131361948;

        public static int yp_youku_dialog_txt_ok = 2131361949;
    }

    /**
     * String constants
     */
    public static final class string {

        public static int Player_error_f100 = 2131296268;

        public static int Player_error_timeout = 2131296259;

        public static int UMAppUpdate = 2131296690;

        public static int UMBreak_Network = 2131296682;

        public static int UMDialog_InstallAPK = 2131296694;

        public static int UMGprsCondition = 2131296688;

        public static int UMIgnore = 2131296692;

        public static int UMNewVersion = 2131296684;

        public static int UMNotNow = 2131296691;

        public static int UMTargetSize = 2131296687;

        public static int UMToast_IsUpdating = 2131296693;

        public static int UMUpdateCheck = 2131296695;

        public static int UMUpdateContent = 2131296685;

        public static int UMUpdateNow = 2131296689;

        public static int UMUpdateSize = 2131296686;

        public static int UMUpdateTitle = 2131296683;

        public static int action_settings = 2131296756;

        public static int alert_dialog_cancel = 2131296297;

        public static int alert_dialog_ok = 2131296296;

        public static int app_dir = 2131296705;

        public static int app_name = 2131296256;

        public static int bodyHint = 2131296712;

        public static int cancel = 2131296309;

        public static int charsetHint = 2131296715;

        public static int chat_ability = 2131296701;

        public static int chat_feed_back = 2131296704;

        public static int chat_find_friend = 2131296703;

        public static int chat_item = 2131296698;

        public static int chat_player = 2131296702;

        public static int chat_rune = 2131296700;

        public static int chat_team = 2131296699;

        public static int check_sign_failed = 2131296719;

        public static int choice_download_mode = 2131296286;

        public static int complete = 2131296307;

        public static int confirm = 2131296310;

        public static int confirm_install = 2131296718;

        public static int confirm_install_hint = 2131296717;

        public static int delete_my_tag_message = 2131296312;

        public static int delete_my_tag_title = 2131296311;

        public static int detail_cartoon = 2131296280;

        public static int detail_education = 2131296282;

        public static int detail_entertainment = 2131296331;

        public static int detail_memory = 2131296281;

        public static int detail_movie = 2131296278;

        public static int detail_music = 2131296275;

        public static int detail_special = 2131296283;

        public static int detail_tv = 2131296277;

        public static int detail_ugc = 2131296276;

        public static int detail_variety = 2131296279;

        public static int dlg_cancel = 2131296721;

        public static int dlg_default = 2131296723;

        public static int dlg_ok = 2131296720;

        public static int dlg_reading = 2131296727;

        public static int dlg_save = 2131296722;

        public static int download = 2131296334;

        public static int download_add_failed = 2131296318;

        public static int download_add_more = 2131296314;

        public static int download_add_success = 2131296317;

        public static int download_cannot_ues_3g = 2131296329;

        public static int download_exist_finished = 2131296316;

        public static int download_exist_not_finished = 2131296315;

        public static int download_many_fail = 2131296325;

        public static int download_many_fail_no_space = 2131296327;

        public static int download_many_fail_timeout = 2131296326;

        public static int download_many_fail_unknown_error = 2131296328;

        public static int download_no_network = 2131296322;

        public static int download_no_sdcard = 2131296319;

        public static int download_no_space = 2131296320;

        public static int download_timeout = 2131296321;

        public static int download_unknown_error = 2131296323;

        public static int download_write_fail = 2131296324;

        public static int edite = 2131296308;

        public static int game_name = 2131296696;

        public static int game_name_valid = 2131296697;

        public static int hello_world = 2131296755;

        public static int high_pic = 2131296272;

        public static int mandi_click_one_more_time_to_exit = 2131296706;

        public static int menu_option = 2131296724;

        public static int msg_bulk_mode_scanned = 2131296728;

        public static int msg_camera_framework_bug = 2131296729;

        public static int msg_default_contents = 2131296730;

        public static int msg_default_format = 2131296731;

        public static int msg_default_meta = 2131296732;

        public static int msg_default_mms_subject = 2131296733;

        public static int msg_default_status = 2131296734;

        public static int msg_default_time = 2131296735;

        public static int msg_default_type = 2131296736;

        public static int msg_encode_barcode_failed = 2131296737;

        public static int msg_encode_contents_failed = 2131296738;

        public static int msg_intent_failed = 2131296739;

        public static int msg_loading_apps = 2131296740;

        public static int msg_not_our_results = 2131296741;

        public static int msg_redirect = 2131296742;

        public static int msg_sbc_book_not_searchable = 2131296743;

        public static int msg_sbc_failed = 2131296744;

        public static int msg_sbc_no_page_returned = 2131296745;

        public static int msg_sbc_page = 2131296746;

        public static int msg_sbc_searching_book = 2131296747;

        public static int msg_sbc_snippet_unavailable = 2131296748;

        public static int msg_sbc_unknown_page = 2131296749;

        public static int msg_share_explanation = 2131296750;

        public static int msg_share_subject_line = 2131296751;

        public static int msg_share_text = 2131296752;

        public static int msg_unmount_usb = 2131296753;

        public static int no_copyright = 2131296274;

        public static int notify_urlHint = 2131296714;

        public static int out_trade_noHint = 2131296710;

        public static int partnerHint = 2131296708;

        public static int pause = 2131296333;

        public static int play_next = 2131296285;

        public static int player_error_dialog_password_required = 2131296295;

        public static int player_error_f101 = 2131296260;

        public static int player_error_f102 = 2131296261;

        public static int player_error_f105 = 2131296262;

        public static int player_error_f105_see_others = 2131296263;

        public static int player_error_f106 = 2131296264;

        public static int player_error_f107 = 2131296265;

        public static int player_error_native = 2131296258;
    }
}
