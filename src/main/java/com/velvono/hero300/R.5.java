package com.velvono.hero300;

public final class R {
	
    public static final class drawable {
    	    public static final int skin_left_disable=0x7f0201a2;

    	    public static final int skin_left_press=0x7f0201a3;

    	    public static final int skin_right=0x7f0201a4;

    	    public static final int skin_right_disable=0x7f0201a5;

    	    public static final int skin_right_press=0x7f0201a6;

    	    public static final int skin_top=0x7f0201a7;

    	    public static final int skin_top_disable=0x7f0201a8;

    	    public static final int skin_top_press=0x7f0201a9;

    	    public static final int tab_indicator_normal=0x7f020300;

    	    public static final int tab_indicator_pressed_color=0x7f020301;

    	    public static final int tb_munion_icon=0x7f0201aa;

    	    public static final int tb_munion_item_selector=0x7f0201ab;

    	    public static final int tree_bg_default=0x7f0201ac;

    	    public static final int tudou_details_big_play_icon=0x7f0201ad;

    	    public static final int umeng_comm_active_user_togglebutton_bg=0x7f0201ae;

    	    public static final int umeng_comm_add_image=0x7f0201af;

    	    public static final int umeng_comm_album=0x7f0201b0;

    	    public static final int umeng_comm_announce=0x7f0201b1;

    	    public static final int umeng_comm_at_friend=0x7f0201b2;

    	    public static final int umeng_comm_at_friend_bt=0x7f0201b3;

    	    public static final int umeng_comm_at_friend_pressed=0x7f0201b4;

    	    public static final int umeng_comm_back=0x7f0201b5;

    	    public static final int umeng_comm_back_bt=0x7f0201b6;

    	    public static final int umeng_comm_back_pressed=0x7f0201b7;

    	    public static final int umeng_comm_back_white=0x7f0201b8;

    	    public static final int umeng_comm_bg_album_border=0x7f0201b9;

    	    public static final int umeng_comm_bg_dark_translucent=0x7f0201ba;

    	    public static final int umeng_comm_btn_black_textcolor_selector=0x7f0201bb;

    	    public static final int umeng_comm_btn_checkbox_selector=0x7f0201bc;

    	    public static final int umeng_comm_btn_green_selector_rectangle=0x7f0201bd;

    	    public static final int umeng_comm_button_shape=0x7f0201be;

    	    public static final int umeng_comm_button_text_color=0x7f0201bf;

    	    public static final int umeng_comm_camera=0x7f0201c0;

    	    public static final int umeng_comm_camera_bt=0x7f0201c1;

    	    public static final int umeng_comm_camera_pressed=0x7f0201c2;

    	    public static final int umeng_comm_cancel=0x7f0201c3;

    	    public static final int umeng_comm_cancel_bt=0x7f0201c4;

    	    public static final int umeng_comm_cancel_pressed=0x7f0201c5;

    	    public static final int umeng_comm_checkbox_style=0x7f0201c6;

    	    public static final int umeng_comm_circle_shape=0x7f0201c7;

    	    public static final int umeng_comm_comment=0x7f0201c8;

    	    public static final int umeng_comm_comment_frame_style=0x7f0201c9;

    	    public static final int umeng_comm_comment_normal=0x7f0201ca;

    	    public static final int umeng_comm_comment_pressed=0x7f0201cb;

    	    public static final int umeng_comm_copy=0x7f0201cc;

    	    public static final int umeng_comm_current_pos_bg=0x7f0201cd;

    	    public static final int umeng_comm_delete=0x7f0201ce;

    	    public static final int umeng_comm_emoji=0x7f0201cf;

    	    public static final int umeng_comm_emoji_keyboard=0x7f0201d0;

    	    public static final int umeng_comm_emojipoint_normal=0x7f0201d1;

    	    public static final int umeng_comm_emojipoint_pressed=0x7f0201d2;

    	    public static final int umeng_comm_favorites_normal=0x7f0201d3;

    	    public static final int umeng_comm_favorites_pressed=0x7f0201d4;

    	    public static final int umeng_comm_female=0x7f0201d5;

    	    public static final int umeng_comm_find_bt=0x7f0201d6;

    	    public static final int umeng_comm_find_normal=0x7f0201d7;

    	    public static final int umeng_comm_find_pressed=0x7f0201d8;

    	    public static final int umeng_comm_find_setting=0x7f0201d9;

    	    public static final int umeng_comm_forward_bg=0x7f0201da;

    	    public static final int umeng_comm_forward_bt=0x7f0201db;

    	    public static final int umeng_comm_forward_normal=0x7f0201dc;

    	    public static final int umeng_comm_forward_pressed=0x7f0201dd;

    	    public static final int umeng_comm_gender_female=0x7f0201de;

    	    public static final int umeng_comm_gender_male=0x7f0201df;

    	    public static final int umeng_comm_ic_checkbox_normal=0x7f0201e0;

    	    public static final int umeng_comm_ic_choice_green=0x7f0201e1;

    	    public static final int umeng_comm_ic_loading_white=0x7f0201e2;

    	    public static final int umeng_comm_ic_spinner_white=0x7f0201e3;

    	    public static final int umeng_comm_image_save_bg=0x7f0201e4;

    	    public static final int umeng_comm_imagepicker_back_bt=0x7f0201e5;

    	    public static final int umeng_comm_like_bg=0x7f0201e6;

    	    public static final int umeng_comm_like_bt=0x7f0201e7;

    	    public static final int umeng_comm_like_icon=0x7f0201e8;

    	    public static final int umeng_comm_like_more_user=0x7f0201e9;

    	    public static final int umeng_comm_like_more_user_normal=0x7f0201ea;

    	    public static final int umeng_comm_like_more_user_pressed=0x7f0201eb;

    	    public static final int umeng_comm_like_normal=0x7f0201ec;

    	    public static final int umeng_comm_like_pressed=0x7f0201ed;

    	    public static final int umeng_comm_like_white=0x7f0201ee;

    	    public static final int umeng_comm_loc=0x7f0201ef;

    	    public static final int umeng_comm_loc_pressed=0x7f0201f0;

    	    public static final int umeng_comm_location_bt=0x7f0201f1;

    	    public static final int umeng_comm_male=0x7f0201f2;

    	    public static final int umeng_comm_more=0x7f0201f3;

    	    public static final int umeng_comm_more_radius_bottom=0x7f0201f4;

    	    public static final int umeng_comm_more_radius_none=0x7f0201f5;

    	    public static final int umeng_comm_more_radius_top=0x7f0201f6;

    	    public static final int umeng_comm_nearby_recommend=0x7f0201f7;

    	    public static final int umeng_comm_new_post=0x7f0201f8;

    	    public static final int umeng_comm_new_post_btn_style=0x7f0201f9;

    	    public static final int umeng_comm_new_post_pressed=0x7f0201fa;

    	    public static final int umeng_comm_not_found=0x7f0201fb;

    	    public static final int umeng_comm_notification=0x7f0201fc;

    	    public static final int umeng_comm_notify=0x7f0201fd;

    	    public static final int umeng_comm_photo=0x7f0201fe;

    	    public static final int umeng_comm_photo_pick_bt=0x7f0201ff;

    	    public static final int umeng_comm_photo_pressed=0x7f020200;

    	    public static final int umeng_comm_qq_bt=0x7f020201;

    	    public static final int umeng_comm_qq_normal=0x7f020202;

    	    public static final int umeng_comm_qq_pressed=0x7f020203;

    	    public static final int umeng_comm_radio_shape=0x7f020204;

    	    public static final int umeng_comm_radius_bg=0x7f020205;

    	    public static final int umeng_comm_realtime_icon=0x7f020206;

    	    public static final int umeng_comm_recommend_friends=0x7f020207;

    	    public static final int umeng_comm_remove=0x7f020208;

    	    public static final int umeng_comm_reply=0x7f020209;

    	    public static final int umeng_comm_report=0x7f02020a;

    	    public static final int umeng_comm_round_image=0x7f02020b;

    	    public static final int umeng_comm_search=0x7f02020c;

    	    public static final int umeng_comm_search_button_style=0x7f02020d;

    	    public static final int umeng_comm_search_frame_style=0x7f02020e;

    	    public static final int umeng_comm_segment_shape=0x7f02020f;

    	    public static final int umeng_comm_segment_shape_middle=0x7f020210;

    	    public static final int umeng_comm_selector_switch_slider=0x7f020211;

    	    public static final int umeng_comm_selector_switch_state=0x7f020212;

    	    public static final int umeng_comm_send=0x7f020213;

    	    public static final int umeng_comm_send_bt=0x7f020214;

    	    public static final int umeng_comm_send_btn_style=0x7f020215;

    	    public static final int umeng_comm_send_pressed=0x7f020216;

    	    public static final int umeng_comm_setting=0x7f020217;

    	    public static final int umeng_comm_setting_bt=0x7f020218;

    	    public static final int umeng_comm_setting_logout_bg=0x7f020219;

    	    public static final int umeng_comm_setting_pressed=0x7f02021a;

    	    public static final int umeng_comm_share=0x7f02021b;

    	    public static final int umeng_comm_share_normal=0x7f02021c;

    	    public static final int umeng_comm_share_pressed=0x7f02021d;

    	    public static final int umeng_comm_sina=0x7f02021e;

    	    public static final int umeng_comm_sina_bt=0x7f02021f;

    	    public static final int umeng_comm_sina_pressed=0x7f020220;

    	    public static final int umeng_comm_switch_frame=0x7f020221;

    	    public static final int umeng_comm_switch_slider_disable=0x7f020222;

    	    public static final int umeng_comm_switch_slider_normal=0x7f020223;

    	    public static final int umeng_comm_switch_state_disable=0x7f020224;

    	    public static final int umeng_comm_switch_state_mask=0x7f020225;

    	    public static final int umeng_comm_switch_state_normal=0x7f020226;

    	    public static final int umeng_comm_tick=0x7f020227;

    	    public static final int umeng_comm_top=0x7f020228;

    	    public static final int umeng_comm_top_announce=0x7f020229;

    	    public static final int umeng_comm_topic=0x7f02022a;

    	    public static final int umeng_comm_topic_bt=0x7f02022b;

    	    public static final int umeng_comm_topic_icon=0x7f02022c;

    	    public static final int umeng_comm_topic_pressed=0x7f02022d;

    	    public static final int umeng_comm_topic_recommend=0x7f02022e;

    	    public static final int umeng_comm_tv_style=0x7f02022f;

    	    public static final int umeng_comm_uncheck=0x7f020230;

    	    public static final int umeng_comm_user_center=0x7f020231;

    	    public static final int umeng_comm_user_recommend=0x7f020232;

    	    public static final int umeng_comm_user_topic=0x7f020233;

    	    public static final int umeng_comm_visitor_bt=0x7f020234;

    	    public static final int umeng_comm_visitor_normal=0x7f020235;

    	    public static final int umeng_comm_visitor_pressed=0x7f020236;

    	    public static final int umeng_comm_wechat_bt=0x7f020237;

    	    public static final int umeng_comm_wechat_normal=0x7f020238;

    	    public static final int umeng_comm_wechat_pressed=0x7f020239;

    	    public static final int umeng_common_gradient_green=0x7f02023a;

    	    public static final int umeng_common_gradient_orange=0x7f02023b;

    	    public static final int umeng_common_gradient_red=0x7f02023c;

    	    public static final int umeng_community_location=0x7f02023d;

    	    public static final int umeng_community_topic_bg=0x7f02023e;

    	    public static final int umeng_fb_arrow_right=0x7f02023f;

    	    public static final int umeng_fb_back_normal=0x7f020240;

    	    public static final int umeng_fb_back_selected=0x7f020241;

    	    public static final int umeng_fb_back_selector=0x7f020242;

    	    public static final int umeng_fb_bar_bg=0x7f020243;

    	    public static final int umeng_fb_btn_bg_selector=0x7f020244;

    	    public static final int umeng_fb_conversation_bg=0x7f020245;

    	    public static final int umeng_fb_gradient_green=0x7f020246;

    	    public static final int umeng_fb_gradient_orange=0x7f020247;

    	    public static final int umeng_fb_gray_frame=0x7f020248;

    	    public static final int umeng_fb_list_item=0x7f020249;

    	    public static final int umeng_fb_list_item_pressed=0x7f02024a;

    	    public static final int umeng_fb_list_item_selector=0x7f02024b;

    	    public static final int umeng_fb_logo=0x7f02024c;

    	    public static final int umeng_fb_point_new=0x7f02024d;

    	    public static final int umeng_fb_point_normal=0x7f02024e;

    	    public static final int umeng_fb_reply_left_bg=0x7f02024f;

    	    public static final int umeng_fb_reply_right_bg=0x7f020250;

    	    public static final int umeng_fb_see_list_normal=0x7f020251;

    	    public static final int umeng_fb_see_list_pressed=0x7f020252;

    	    public static final int umeng_fb_see_list_selector=0x7f020253;

    	    public static final int umeng_fb_statusbar_icon=0x7f020254;

    	    public static final int umeng_fb_submit_selector=0x7f020255;

    	    public static final int umeng_fb_tick_normal=0x7f020256;

    	    public static final int umeng_fb_tick_selected=0x7f020257;

    	    public static final int umeng_fb_tick_selector=0x7f020258;

    	    public static final int umeng_fb_top_banner=0x7f020259;

    	    public static final int umeng_fb_user_bubble=0x7f02025a;

    	    public static final int umeng_fb_write_normal=0x7f02025b;

    	    public static final int umeng_fb_write_pressed=0x7f02025c;

    	    public static final int umeng_fb_write_selector=0x7f02025d;

    	    public static final int umeng_socialize_action_back=0x7f02025e;

    	    public static final int umeng_socialize_action_back_normal=0x7f02025f;

    	    public static final int umeng_socialize_action_back_selected=0x7f020260;

    	    public static final int umeng_socialize_action_comment_normal=0x7f020261;

    	    public static final int umeng_socialize_action_comment_selected=0x7f020262;

    	    public static final int umeng_socialize_action_item_bg=0x7f020263;

    	    public static final int umeng_socialize_action_like=0x7f020264;

    	    public static final int umeng_socialize_action_personal_icon=0x7f020265;

    	    public static final int umeng_socialize_action_personal_normal=0x7f020266;

    	    public static final int umeng_socialize_action_personal_selected=0x7f020267;

    	    public static final int umeng_socialize_action_share_icon=0x7f020268;

    	    public static final int umeng_socialize_action_share_normal=0x7f020269;

    	    public static final int umeng_socialize_action_share_selected=0x7f02026a;

    	    public static final int umeng_socialize_action_unlike=0x7f02026b;

    	    public static final int umeng_socialize_actionbar_bg=0x7f02026c;

    	    public static final int umeng_socialize_at_button=0x7f02026d;

    	    public static final int umeng_socialize_at_label_bg=0x7f02026e;

    	    public static final int umeng_socialize_at_normal=0x7f02026f;

    	    public static final int umeng_socialize_at_search_bg=0x7f020270;

    	    public static final int umeng_socialize_at_selected=0x7f020271;

    	    public static final int umeng_socialize_bind_bg=0x7f020272;

    	    public static final int umeng_socialize_bind_bt=0x7f020273;

    	    public static final int umeng_socialize_bind_select_bg=0x7f020274;

    	    public static final int umeng_socialize_button_blue=0x7f020275;

    	    public static final int umeng_socialize_button_grey=0x7f020276;

    	    public static final int umeng_socialize_button_grey_blue=0x7f020277;

    	    public static final int umeng_socialize_button_login=0x7f020278;

    	    public static final int umeng_socialize_button_login_normal=0x7f020279;

    	    public static final int umeng_socialize_button_login_pressed=0x7f02027a;

    	    public static final int umeng_socialize_button_red=0x7f02027b;

    	    public static final int umeng_socialize_button_red_blue=0x7f02027c;

    	    public static final int umeng_socialize_button_white=0x7f02027d;

    	    public static final int umeng_socialize_button_white_blue=0x7f02027e;

    	    public static final int umeng_socialize_checked=0x7f02027f;

    	    public static final int umeng_socialize_comment_bg=0x7f020280;

    	    public static final int umeng_socialize_comment_icon=0x7f020281;

    	    public static final int umeng_socialize_comment_item_bg_shape=0x7f020282;

    	    public static final int umeng_socialize_comment_normal=0x7f020283;

    	    public static final int umeng_socialize_comment_selected=0x7f020284;

    	    public static final int umeng_socialize_commnet_header_bg=0x7f020285;

    	    public static final int umeng_socialize_default_avatar=0x7f020286;

    	    public static final int umeng_socialize_divider_line=0x7f020287;

    	    public static final int umeng_socialize_douban_off=0x7f020288;

    	    public static final int umeng_socialize_douban_on=0x7f020289;

    	    public static final int umeng_socialize_facebook=0x7f02028a;

    	    public static final int umeng_socialize_facebook_close=0x7f02028b;

    	    public static final int umeng_socialize_facebook_off=0x7f02028c;

    	    public static final int umeng_socialize_fetch_image=0x7f02028d;

    	    public static final int umeng_socialize_fetch_image_disabled=0x7f02028e;

    	    public static final int umeng_socialize_fetch_location=0x7f02028f;

    	    public static final int umeng_socialize_fetch_location_disabled=0x7f020290;

    	    public static final int umeng_socialize_follow_check=0x7f020291;

    	    public static final int umeng_socialize_follow_off=0x7f020292;

    	    public static final int umeng_socialize_follow_on=0x7f020293;

    	    public static final int umeng_socialize_gmail=0x7f020294;

    	    public static final int umeng_socialize_gmail_off=0x7f020295;

    	    public static final int umeng_socialize_google=0x7f020296;

    	    public static final int umeng_socialize_google_off=0x7f020297;

    	    public static final int umeng_socialize_input_bar=0x7f020298;

    	    public static final int umeng_socialize_light_bar_bg=0x7f020299;

    	    public static final int umeng_socialize_light_bar_bg_pad=0x7f02029a;

    	    public static final int umeng_socialize_location_grey=0x7f02029b;

    	    public static final int umeng_socialize_location_ic=0x7f02029c;

    	    public static final int umeng_socialize_location_mark=0x7f02029d;

    	    public static final int umeng_socialize_location_off=0x7f02029e;

    	    public static final int umeng_socialize_location_on=0x7f02029f;

    	    public static final int umeng_socialize_nav_bar_bg=0x7f0202a0;

    	    public static final int umeng_socialize_nav_bar_bg_pad=0x7f0202a1;

    	    public static final int umeng_socialize_oauth_check=0x7f0202a2;

    	    public static final int umeng_socialize_oauth_check_off=0x7f0202a3;

    	    public static final int umeng_socialize_oauth_check_on=0x7f0202a4;

    	    public static final int umeng_socialize_pulltorefresh_arrow=0x7f0202a5;

    	    public static final int umeng_socialize_pv=0x7f0202a6;

    	    public static final int umeng_socialize_qq_login=0x7f0202a7;

    	    public static final int umeng_socialize_qq_off=0x7f0202a8;

    	    public static final int umeng_socialize_qq_on=0x7f0202a9;

    	    public static final int umeng_socialize_qzone_off=0x7f0202aa;

    	    public static final int umeng_socialize_qzone_on=0x7f0202ab;

    	    public static final int umeng_socialize_refersh=0x7f0202ac;

    	    public static final int umeng_socialize_renren_off=0x7f0202ad;

    	    public static final int umeng_socialize_renren_on=0x7f0202ae;

    	    public static final int umeng_socialize_search_icon=0x7f0202af;

    	    public static final int umeng_socialize_shape_bt=0x7f0202b0;

    	    public static final int umeng_socialize_shape_cyan=0x7f0202b1;

    	    public static final int umeng_socialize_shape_hollow_grey=0x7f0202b2;

    	    public static final int umeng_socialize_shape_red=0x7f0202b3;

    	    public static final int umeng_socialize_shape_solid_black=0x7f0202b4;

    	    public static final int umeng_socialize_shape_solid_grey=0x7f0202b5;

    	    public static final int umeng_socialize_shape_yellow=0x7f0202b6;

    	    public static final int umeng_socialize_share_music=0x7f0202b7;

    	    public static final int umeng_socialize_share_pic=0x7f0202b8;

    	    public static final int umeng_socialize_share_to_button=0x7f0202b9;

    	    public static final int umeng_socialize_share_transparent_corner=0x7f0202ba;

    	    public static final int umeng_socialize_share_video=0x7f0202bb;

    	    public static final int umeng_socialize_shareboard_item_background=0x7f0202bc;

    	    public static final int umeng_socialize_sidebar_normal=0x7f0202bd;

    	    public static final int umeng_socialize_sidebar_selected=0x7f0202be;

    	    public static final int umeng_socialize_sidebar_selector=0x7f0202bf;

    	    public static final int umeng_socialize_sina_off=0x7f0202c0;

    	    public static final int umeng_socialize_sina_on=0x7f0202c1;

    	    public static final int umeng_socialize_slate_bg=0x7f0202c2;

    	    public static final int umeng_socialize_sms=0x7f0202c3;

    	    public static final int umeng_socialize_sms_off=0x7f0202c4;

    	    public static final int umeng_socialize_switchbutton_bottom=0x7f0202c5;

    	    public static final int umeng_socialize_switchbutton_btn_pressed=0x7f0202c6;

    	    public static final int umeng_socialize_switchbutton_btn_unpressed=0x7f0202c7;

    	    public static final int umeng_socialize_switchbutton_frame=0x7f0202c8;

    	    public static final int umeng_socialize_switchbutton_mask=0x7f0202c9;

    	    public static final int umeng_socialize_switchimage_choose=0x7f0202ca;

    	    public static final int umeng_socialize_switchimage_unchoose=0x7f0202cb;

    	    public static final int umeng_socialize_title_back_bt=0x7f0202cc;

    	    public static final int umeng_socialize_title_back_bt_normal=0x7f0202cd;

    	    public static final int umeng_socialize_title_back_bt_selected=0x7f0202ce;

    	    public static final int umeng_socialize_title_right_bt=0x7f0202cf;

    	    public static final int umeng_socialize_title_right_bt_normal=0x7f0202d0;

    	    public static final int umeng_socialize_title_right_bt_selected=0x7f0202d1;

    	    public static final int umeng_socialize_title_tab_button_left=0x7f0202d2;

    	    public static final int umeng_socialize_title_tab_button_right=0x7f0202d3;

    	    public static final int umeng_socialize_title_tab_left_normal=0x7f0202d4;

    	    public static final int umeng_socialize_title_tab_left_pressed=0x7f0202d5;

    	    public static final int umeng_socialize_title_tab_right_normal=0x7f0202d6;

    	    public static final int umeng_socialize_title_tab_right_pressed=0x7f0202d7;

    	    public static final int umeng_socialize_twitter=0x7f0202d8;

    	    public static final int umeng_socialize_twitter_off=0x7f0202d9;

    	    public static final int umeng_socialize_tx_off=0x7f0202da;

    	    public static final int umeng_socialize_tx_on=0x7f0202db;

    	    public static final int umeng_socialize_ucenter_hbg=0x7f0202dc;

    	    public static final int umeng_socialize_wechat=0x7f0202dd;

    	    public static final int umeng_socialize_wechat_gray=0x7f0202de;

    	    public static final int umeng_socialize_window_shadow_pad=0x7f0202df;

    	    public static final int umeng_socialize_wxcircle=0x7f0202e0;

    	    public static final int umeng_socialize_wxcircle_gray=0x7f0202e1;

    	    public static final int umeng_socialize_x_button=0x7f0202e2;

    	    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0202e3;

    	    public static final int umeng_update_btn_check_off_holo_light=0x7f0202e4;

    	    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0202e5;

    	    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0202e6;

    	    public static final int umeng_update_btn_check_on_holo_light=0x7f0202e7;

    	    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0202e8;

    	    public static final int umeng_update_button_cancel_bg_focused=0x7f0202e9;

    	    public static final int umeng_update_button_cancel_bg_normal=0x7f0202ea;

    	    public static final int umeng_update_button_cancel_bg_selector=0x7f0202eb;

    	    public static final int umeng_update_button_cancel_bg_tap=0x7f0202ec;

    	    public static final int umeng_update_button_check_selector=0x7f0202ed;

    	    public static final int umeng_update_button_close_bg_selector=0x7f0202ee;

    	    public static final int umeng_update_button_ok_bg_focused=0x7f0202ef;
    	}
}
