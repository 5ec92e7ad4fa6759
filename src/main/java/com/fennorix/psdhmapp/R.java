package com.fennorix.psdhmapp;

/* Generated resource ids. R.styleable index fields are positions within their
 * attribute arrays; R.style lists the style resources. */
public final class R {
	public static final class styleable {
		public static final int[] roundView = { 0x7f010001, 0x7f010003 };
		public static final int roundView_bgColor = 0;
		public static final int roundView_text = 1;
		public static final int[] CircleProgress = { 0x7f010004, 0x7f010005,
				0x7f010006 };
		public static final int CircleProgress_color1 = 0;
		public static final int CircleProgress_color2 = 1;
		public static final int CircleProgress_color3 = 2;
		public static final int[] CustomImageView = { 0x7f010007, 0x7f010008,
				0x7f010009 };
		public static final int CustomImageView_borderRadius = 0;
		public static final int CustomImageView_type = 1;
		public static final int CustomImageView_src = 2;
		public static final int[] PullToRefresh = { 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
				0x7f01001b, 0x7f01001c };
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int[] RippleView = { 0x7f01001d, 0x7f01001e,
				0x7f01001f };
		public static final int RippleView_rippleColor = 0;
		public static final int RippleView_alphaFactor = 1;
		public static final int RippleView_hover = 2;
		public static final int[] RoundImageView = { 0x7f010002, 0x7f010020,
				0x7f010021, 0x7f010022 };
		public static final int RoundImageView_radius_degree = 0;
		public static final int RoundImageView_border_thickness = 1;
		public static final int RoundImageView_border_inside_color = 2;
		public static final int RoundImageView_border_outside_color = 3;
		public static final int[] SlideBottomPanel = { 0x7f010023, 0x7f010024,
				0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
				0x7f01002a };
		public static final int SlideBottomPanel_sbp_background_layout = 0;
		public static final int SlideBottomPanel_sbp_title_height_no_display = 1;
		public static final int SlideBottomPanel_sbp_panel_height = 2;
		public static final int SlideBottomPanel_sbp_boundary = 3;
		public static final int SlideBottomPanel_sbp_move_distance_trigger = 4;
		public static final int SlideBottomPanel_sbp_animation_duration = 5;
		public static final int SlideBottomPanel_sbp_fade = 6;
		public static final int SlideBottomPanel_sbp_hide_panel_title = 7;
		public static final int[] SlidingMenu = { 0x7f01002b };
		public static final int SlidingMenu_rightPadding = 0;
		public static final int[] SummarizeCircleView = { 0x7f01002c,
				0x7f01002d, 0x7f01002e };
		public static final int SummarizeCircleView_ring_width = 0;
		public static final int SummarizeCircleView_mpaint_color = 1;
		public static final int SummarizeCircleView_mmask_paint_color = 2;
		public static final int[] SummarizeSmallCircleView = { 0x7f01002f,
				0x7f010030 };
		public static final int SummarizeSmallCircleView_ring_small_width = 0;
		public static final int SummarizeSmallCircleView_mmask_small_paint_color = 1;
		public static final int[] UserHeadImage = { 0x7f010031, 0x7f010032,
				0x7f010033, 0x7f010034, 0x7f010035 };
		public static final int UserHeadImage_setuserheadbackground_color = 0;
		public static final int UserHeadImage_setuserheadtext_color = 1;
		public static final int UserHeadImage_setuserheadtext = 2;
		public static final int UserHeadImage_setuserheadtextsize = 3;
		public static final int UserHeadImage_setuserheadradiusdegree = 4;
		public static final int[] dashedView = { 0x7f010036, 0x7f010037,
				0x7f010038 };
		public static final int dashedView_isVertical = 0;
		public static final int dashedView_color = 1;
		public static final int dashedView_lineWidth = 2;
	}

	public static final class style {
		public static final int AnimBottom = 0x7f0a0000;
		public static final int AnimFade = 0x7f0a0001;
		public static final int AnimTop = 0x7f0a0002;
		public static final int AnimTop2 = 0x7f0a0003;
		public static final int Anim_dialog_menu = 0x7f0a0004;
		public static final int AppBaseTheme = 0x7f0a0005;
		public static final int AppTheme = 0x7f0a0006;
		public static final int PopupAnimation = 0x7f0a0007;
		public static final int Theme_Recorder_dialog = 0x7f0a0008;
		public static final int bottomTabBarRadioButton = 0x7f0a0009;
		public static final int button_blue = 0x7f0a000a;
		public static final int button_blue_new = 0x7f0a000b;
		public static final int button_green = 0x7f0a000c;
		public static final int button_group = 0x7f0a000d;
		public static final int button_red = 0x7f0a000e;
		public static final int button_roundness_group = 0x7f0a000f;
		public static final int chat_content_date_style = 0x7f0a0010;
		public static final int dialog_menuTranslucent = 0x7f0a0011;
		public static final int dialog_menuTranslucent2 = 0x7f0a0012;
		public static final int edu_button = 0x7f0a0013;
		public static final int group_item_subTitle = 0x7f0a0014;
		public static final int group_item_title = 0x7f0a0015;
		public static final int group_panel_title = 0x7f0a0016;
		public static final int listEmptyView = 0x7f0a0017;
		public static final int list_item_content = 0x7f0a0018;
		public static final int list_item_extrude = 0x7f0a0019;
		public static final int list_item_subTitle = 0x7f0a001a;
		public static final int list_item_title = 0x7f0a001b;
		public static final int list_view_divider = 0x7f0a001c;
		public static final int list_view_divider2 = 0x7f0a001d;
		public static final int list_view_dividers = 0x7f0a001e;
		public static final int list_view_style = 0x7f0a001f;
		public static final int list_view_video = 0x7f0a0020;
		public static final int login_edit = 0x7f0a0021;
		public static final int media_radiobutton = 0x7f0a0022;
		public static final int myTheme = 0x7f0a0023;
		public static final int my_auto_complete = 0x7f0a0024;
		public static final int questionSelect = 0x7f0a0025;
		public static final int refresh_list_attr = 0x7f0a0026;
		public static final int refresh_list_title = 0x7f0a0027;
		public static final int theme_trtransparent = 0x7f0a0028;
		public static final int titleText = 0x7f0a0029;
		public static final int topBar = 0x7f0a002a;
		public static final int topBar_backButton = 0x7f0a002b;
		public static final int topBar_backButtons = 0x7f0a002c;
		public static final int topBar_funButton = 0x7f0a002d;
		public static final int topBar_modify = 0x7f0a002e;
		public static final int topBar_scorecurve = 0x7f0a002f;
		public static final int topBar_text = 0x7f0a0030;
		public static final int topBar_title = 0x7f0a0031;
		public static final int topBarProgressBar = 0x7f0a0032;
		public static final int topbarLoadingView = 0x7f0a0034;
		public static final int top_tab_radiobutton = 0x7f0a0033;
	}
}
