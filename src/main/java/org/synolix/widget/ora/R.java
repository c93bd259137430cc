package org.synolix.widget.ora;

public final class R {
    public static final class array {
        public static final int _backgrounds=0x7f08001c;
        public static final int _colors_entry=0x7f08001d;
        public static final int _colors_value=0x7f08001e;
        public static final int aka_backgrounds=0x7f080013;
        public static final int aka_colors_entry=0x7f080014;
        public static final int aka_colors_value=0x7f080015;
        public static final int all_backgrounds_value=0x7f080009;
        public static final int alpha_backgrounds=0x7f080016;
        public static final int alpha_colors_entry=0x7f080017;
        public static final int alpha_colors_value=0x7f080018;
        public static final int alphaphiomega_backgrounds=0x7f080019;
        public static final int alphaphiomega_colors_entry=0x7f08001a;
        public static final int alphaphiomega_colors_value=0x7f08001b;
        public static final int delta_backgrounds=0x7f08001f;
        public static final int delta_colors_entry=0x7f080020;
        public static final int delta_colors_value=0x7f080021;
        public static final int frat_kappasigma_backgrounds=0x7f080022;
        public static final int frat_kappasigma_colors_entry=0x7f080023;
        public static final int frat_kappasigma_colors_value=0x7f080024;
        public static final int iota_backgrounds=0x7f080025;
        public static final int iota_colors_entry=0x7f080027;
        public static final int iota_colors_value=0x7f080028;
        public static final int kappa_backgrounds=0x7f08002b;
        public static final int kappa_colors_entry=0x7f08002c;
        public static final int kappa_colors_value=0x7f08002d;
        public static final int kkpsi_backgrounds=0x7f08002e;
        public static final int kkpsi_colors_entry=0x7f08002f;
        public static final int kkpsi_colors_value=0x7f080030;
        public static final int omega_backgrounds=0x7f080031;
        public static final int omega_colors_entry=0x7f080032;
        public static final int omega_colors_value=0x7f080033;
        public static final int organizations_entry=0x7f080000;
        public static final int organizations_uni=0x7f080002;
        public static final int organizations_value=0x7f080001;
        public static final int phimualpha_backgrounds=0x7f080034;
        public static final int phimualpha_colors_entry=0x7f080035;
        public static final int phimualpha_colors_value=0x7f080036;
        public static final int settings=0x7f080003;
        public static final int settings_child_date_list=0x7f080005;
        public static final int settings_child_time_list=0x7f080004;
        public static final int settings_date_base_entry=0x7f080011;
        public static final int settings_date_base_value=0x7f080012;
        public static final int settings_date_dow_entry=0x7f08000d;
        public static final int settings_date_dow_value=0x7f08000e;
        public static final int settings_date_year_entry=0x7f08000f;
        public static final int settings_date_year_value=0x7f080010;
        public static final int sgrho_backgrounds=0x7f080037;
        public static final int sgrho_colors_entry=0x7f080038;
        public static final int sgrho_colors_value=0x7f080039;
        public static final int sigma_backgrounds=0x7f08003a;
        public static final int sigma_colors_entry=0x7f08003b;
        public static final int sigma_colors_value=0x7f08003c;
        public static final int sweetheart_backgrounds=0x7f080026;
        public static final int sweetheart_colors_entry=0x7f080029;
        public static final int sweetheart_colors_value=0x7f08002a;
        public static final int tbs_backgrounds=0x7f08003d;
        public static final int tbs_colors_entry=0x7f08003e;
        public static final int tbs_colors_value=0x7f08003f;
        public static final int time_format_ampm_uni=0x7f08000b;
        public static final int time_format_ampm_value=0x7f08000a;
        public static final int time_format_apmpm_entry=0x7f08000c;
        public static final int time_format_entry=0x7f080006;
        public static final int time_format_uni=0x7f080008;
        public static final int time_format_value=0x7f080007;
        public static final int zeta_backgrounds=0x7f080040;
        public static final int zeta_colors_entry=0x7f080041;
        public static final int zeta_colors_value=0x7f080042;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int ads_height=0x7f070002;
        public static final int ads_width=0x7f070003;
        public static final int settings_preview_size=0x7f070009;
        public static final int settings_text_info_size=0x7f070008;
        public static final int settings_text_title_size=0x7f070007;
        public static final int widget_preview_actual_height=0x7f070005;
        public static final int widget_preview_full_height=0x7f070004;
        public static final int widget_preview_full_width=0x7f070006;
    }
    public static final class drawable {
        public static final int aka_bg_one=0x7f020000;
        public static final int alpha_bg_one=0x7f020001;
        public static final int alphaphiomega_bg_one=0x7f020002;
        public static final int delta_bg_one=0x7f020003;
        public static final int frat_kappasigma_bg_one=0x7f020004;
        public static final int frat_kappasigma_bg_three=0x7f020005;
        public static final int frat_kappasigma_bg_two=0x7f020006;
        public static final int ic_action_overflow=0x7f020007;
        public static final int iota_bg_four=0x7f020009;
        public static final int iota_bg_one=0x7f02000a;
        public static final int iota_bg_three=0x7f02000b;
        public static final int iota_bg_two=0x7f02000c;
        public static final int kappa_bg_one=0x7f02000d;
        public static final int kappa_bg_two=0x7f02000e;
        public static final int kkpsi_bg_one=0x7f02000f;
        public static final int omega_bg_one=0x7f020010;
        public static final int phimualpha_bg_one=0x7f020012;
        public static final int sgrho_bg_one=0x7f020013;
        public static final int sigma_bg_one=0x7f020014;
        public static final int sweetheart_bg_one=0x7f020015;
        public static final int sweetheart_bg_two=0x7f020016;
        public static final int tbs_bg_one=0x7f020017;
        public static final int zeta_bg_one=0x7f020018;
        public static final int icon=0x7f020008;
        public static final int ora_launcher=0x7f020011;
    }
    public static final class id {
        public static final int adView=0x7f0a000e;
        public static final int color_picker_view=0x7f0a0000;
        public static final int content_frame=0x7f0a000f;
        public static final int dialog_transparency_layout=0x7f0a0005;
        public static final int hex_val=0x7f0a0002;
        public static final int new_color_panel=0x7f0a0004;
        public static final int old_color_panel=0x7f0a0003;
        public static final int setting_item_color=0x7f0a0012;
        public static final int settings_item_info=0x7f0a0011;
        public static final int settings_item_name=0x7f0a0010;
        public static final int settings_layout=0x7f0a000c;
        public static final int settings_transparency_slider=0x7f0a0006;
        public static final int settings_transparency_value=0x7f0a0007;
        public static final int settings_transparency_value_percent=0x7f0a0008;
        public static final int text_hex_wrapper=0x7f0a0001;
        public static final int widget_consolidated=0x7f0a0009;
        public static final int widget_overflow=0x7f0a000b;
        public static final int widget_preview=0x7f0a000d;
        public static final int widget_time=0x7f0a000a;
        public static final int widgetLayout=0x7f0a0013;
    }
    public static final class integer {
        public static final int COLOR_BLACK=0x7f050000;
        public static final int COLOR_GREEN=0x7f050001;
    }
    public static final class layout {
        public static final int dialog_color_picker=0x7f030000;
        public static final int dialog_slider=0x7f030001;
        public static final int include_widget=0x7f030002;
        public static final int loading=0x7f030003;
        public static final int settings=0x7f030004;
        public static final int settings_list_date=0x7f030005;
        public static final int settings_list_item=0x7f030006;
        public static final int settings_listfragment=0x7f030007;
        public static final int widget=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int color1_summary=0x7f060006;
        public static final int color1_title=0x7f060005;
        public static final int color2_summary=0x7f060008;
        public static final int color2_title=0x7f060007;
        public static final int color3_summary=0x7f06000a;
        public static final int color3_title=0x7f060009;
        public static final int color4_summary=0x7f06000c;
        public static final int color4_title=0x7f06000b;
        public static final int configure_settings_activity=0x7f06000d;
        public static final int dialog_color_picker=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int label_settings=0x7f06000e;
        public static final int pref_category=0x7f060004;
        public static final int press_color_to_apply=0x7f060003;
        public static final int widget_byfour=0x7f060011;
        public static final int widget_bythree=0x7f060010;
        public static final int widget_bytwo=0x7f06000f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int info_2x2=0x7f040000;
        public static final int info_3x3=0x7f040001;
        public static final int info_4x4=0x7f040002;
        public static final int settings=0x7f040003;
    }
}
