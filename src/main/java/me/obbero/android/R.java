package me.obbero.android;

public final class R {
    public static final class anim {
        public static final int slide_in_right=0x7f050000;
        public static final int slide_out_left=0x7f050001;
    }
    public static final class attr {
        public static final int centered=0x7f010000;
        public static final int fillColor=0x7f010004;
        public static final int gapWidth=0x7f01000a;
        public static final int lineWidth=0x7f010009;
        public static final int pageColor=0x7f010005;
        public static final int radius=0x7f010006;
        public static final int selectedColor=0x7f010001;
        public static final int snap=0x7f010007;
        public static final int strokeColor=0x7f010008;
        public static final int strokeWidth=0x7f010002;
        public static final int unselectedColor=0x7f010003;
        public static final int vpiCirclePageIndicatorStyle=0x7f01000b;
        public static final int vpiIconPageIndicatorStyle=0x7f01000c;
        public static final int vpiLinePageIndicatorStyle=0x7f01000d;
        public static final int vpiTabPageIndicatorStyle=0x7f01000f;
        public static final int vpiTitlePageIndicatorStyle=0x7f01000e;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f010010;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f070000;
        public static final int default_circle_indicator_snap=0x7f070001;
        public static final int default_line_indicator_centered=0x7f070002;
    }
    public static final class color {
        public static final int colorAccent=0x7f080000;
        public static final int colorPrimary=0x7f080001;
        public static final int colorPrimaryDark=0x7f080002;
        public static final int default_circle_indicator_fill_color=0x7f080003;
        public static final int default_circle_indicator_page_color=0x7f080004;
        public static final int default_circle_indicator_stroke_color=0x7f080005;
        public static final int default_line_indicator_selected_color=0x7f080006;
        public static final int default_line_indicator_unselected_color=0x7f080007;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int default_circle_indicator_radius=0x7f060002;
        public static final int default_circle_indicator_stroke_width=0x7f060003;
        public static final int default_line_indicator_gap_width=0x7f060004;
        public static final int default_line_indicator_line_width=0x7f060005;
        public static final int default_line_indicator_stroke_width=0x7f060006;
    }
    public static final class drawable {
        public static final int background1=0x7f020000;
        public static final int background2=0x7f020001;
        public static final int background3=0x7f020002;
        public static final int background4=0x7f020003;
        public static final int default_ptr_flip=0x7f020004;
        public static final int default_ptr_rotate=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon_skip=0x7f020007;
        public static final int indicator_arrow=0x7f020008;
        public static final int splash=0x7f020009;
    }
    public static final class id {
        public static final int bgColor=0x7f0c0001;
        public static final int closeTv=0x7f0c000c;
        public static final int guide_id_background=0x7f0c000f;
        public static final int guide_id_pager=0x7f0c0000;
        public static final int guide_id_skip=0x7f0c0010;
        public static final int head_container=0x7f0c0011;
        public static final int image_view=0x7f0c0014;
        public static final int img_activity_launch_bg=0x7f0c0009;
        public static final int leftImageView=0x7f0c0002;
        public static final int leftTextView=0x7f0c0003;
        public static final int pb_view=0x7f0c0013;
        public static final int returnTv=0x7f0c000a;
        public static final int rightImageView=0x7f0c0005;
        public static final int rightTextVIew=0x7f0c0006;
        public static final int swipeRefreshLayout=0x7f0c0007;
        public static final int swipeRefreshLayoutWebView=0x7f0c000d;
        public static final int text_view=0x7f0c0012;
        public static final int titleTextView=0x7f0c0004;
        public static final int titleTv=0x7f0c000b;
        public static final int webviewId=0x7f0c000e;
        public static final int webview_id_main=0x7f0c0008;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f090000;
    }
    public static final class layout {
        public static final int activity_guide=0x7f040000;
        public static final int activity_home=0x7f040001;
        public static final int activity_launch=0x7f040002;
        public static final int activity_webview=0x7f040003;
        public static final int guide_layout=0x7f040004;
        public static final int layout_head=0x7f040005;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f0a0000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator={
        	0x010100c4, 0x010100d4, 0x7f010000, 0x7f010002,
        	0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
        	0x7f010008
        };
        public static final int CirclePageIndicator_android_background=1;
        public static final int CirclePageIndicator_android_orientation=0;
        public static final int CirclePageIndicator_centered=2;
        public static final int CirclePageIndicator_fillColor=4;
        public static final int CirclePageIndicator_pageColor=5;
        public static final int CirclePageIndicator_radius=6;
        public static final int CirclePageIndicator_snap=7;
        public static final int CirclePageIndicator_strokeColor=8;
        public static final int CirclePageIndicator_strokeWidth=3;
        public static final int[] LinePageIndicator={
        	0x010100d4, 0x7f010000, 0x7f010001, 0x7f010002,
        	0x7f010003, 0x7f010009, 0x7f01000a
        };
        public static final int LinePageIndicator_android_background=0;
        public static final int LinePageIndicator_centered=1;
        public static final int LinePageIndicator_gapWidth=6;
        public static final int LinePageIndicator_lineWidth=5;
        public static final int LinePageIndicator_selectedColor=2;
        public static final int LinePageIndicator_strokeWidth=3;
        public static final int LinePageIndicator_unselectedColor=4;
        public static final int[] ViewPagerIndicator={
        	0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
        	0x7f01000f, 0x7f010010
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
    }
}
