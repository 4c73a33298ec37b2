package com.meldelor.uninstall;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int exit_retention_exit = 0x7f0500df;

    public static int exit_retention_keep_end = 0x7f0500e0;

    public static int exit_retention_keep_start = 0x7f0500e1;

    public static int exit_retention_message = 0x7f0500e2;

    public static int exit_retention_title = 0x7f0500e3;

    public static int uninstall_link = 0x7f0503c2;

    public static int uninstall_offer_badge_ads = 0x7f0503c3;

    public static int uninstall_offer_badge_feature = 0x7f0503c4;

    public static int uninstall_offer_badge_guide = 0x7f0503c5;

    public static int uninstall_page_bg = 0x7f0503c6;

    public static int uninstall_progress = 0x7f0503c7;

    public static int uninstall_progress_track = 0x7f0503c8;

    public static int uninstall_secondary_text = 0x7f0503c9;

    public static int uninstall_subtitle = 0x7f0503ca;

    public static int uninstall_title = 0x7f0503cb;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_exit_retention_card = 0x7f0700dc;

    public static int bg_exit_retention_keep_btn = 0x7f0700dd;

    public static int bg_uninstall_badge = 0x7f0700de;

    public static int bg_uninstall_bullet_ads = 0x7f0700df;

    public static int bg_uninstall_bullet_feature = 0x7f0700e0;

    public static int bg_uninstall_bullet_guide = 0x7f0700e1;

    public static int bg_uninstall_check_off = 0x7f0700e2;

    public static int bg_uninstall_check_on = 0x7f0700e3;

    public static int bg_uninstall_close = 0x7f0700e4;

    public static int bg_uninstall_keep_btn = 0x7f0700e5;

    public static int bg_uninstall_offer_ads = 0x7f0700e6;

    public static int bg_uninstall_offer_feature = 0x7f0700e7;

    public static int bg_uninstall_offer_guide = 0x7f0700e8;

    public static int bg_uninstall_page_gradient = 0x7f0700e9;

    public static int bg_uninstall_primary_btn = 0x7f0700ea;

    public static int bg_uninstall_progress_fill = 0x7f0700eb;

    public static int bg_uninstall_progress_track = 0x7f0700ec;

    public static int bg_uninstall_reason_selected = 0x7f0700ed;

    public static int bg_uninstall_reason_unselected = 0x7f0700ee;

    public static int bg_uninstall_secondary_btn = 0x7f0700ef;

    public static int ic_exit_retention = 0x7f070117;

    public static int ic_unapp = 0x7f070122;

    public static int ic_unapp_honor = 0x7f070123;

    public static int ic_unapp_huawei = 0x7f070124;

    public static int ic_unapp_oppo = 0x7f070125;

    public static int ic_unapp_vivo = 0x7f070126;

    public static int ic_unapp_xiaomi = 0x7f070127;

    public static int ic_uninstall_check_mark = 0x7f070128;

    public static int ic_uninstall_close = 0x7f070129;

    public static int ic_uninstall_shield = 0x7f07012a;

    public static int ic_uninstall_trash = 0x7f07012b;

    public static int img_uninstall_loading = 0x7f07012c;
  }

  public static final class id {
    private id() {}

    public static int ad_container = 0x7f080047;

    public static int btn_direct_exit = 0x7f08006b;

    public static int btn_direct_uninstall = 0x7f08006c;

    public static int btn_keep_looking = 0x7f08006e;

    public static int btn_keep_using = 0x7f08006f;

    public static int btn_reason_close = 0x7f080071;

    public static int btn_retention_close = 0x7f080072;

    public static int btn_retention_primary = 0x7f080073;

    public static int btn_retention_secondary = 0x7f080074;

    public static int btn_see_solution = 0x7f080076;

    public static int btn_still_uninstall = 0x7f080077;

    public static int exit_native_ad_container = 0x7f0800d8;

    public static int iv_bullet = 0x7f08010e;

    public static int iv_exit_retention = 0x7f08010f;

    public static int iv_loading_illustration = 0x7f080110;

    public static int iv_reason_check = 0x7f080111;

    public static int iv_uninstall_trash = 0x7f080112;

    public static int layout_offer_bullets = 0x7f0803d7;

    public static int layout_offer_card = 0x7f0803d8;

    public static int layout_reason_options = 0x7f0803d9;

    public static int layout_selected_reason = 0x7f0803da;

    public static int loading_progress_fill = 0x7f0803e6;

    public static int loading_progress_track = 0x7f0803e7;

    public static int page_confirm = 0x7f080456;

    public static int page_loading = 0x7f080457;

    public static int page_reason = 0x7f080458;

    public static int page_retention = 0x7f080459;

    public static int tv_bullet = 0x7f080554;

    public static int tv_exit_message = 0x7f080558;

    public static int tv_exit_title = 0x7f080559;

    public static int tv_loading_percent = 0x7f08055a;

    public static int tv_loading_subtitle = 0x7f08055b;

    public static int tv_loading_title = 0x7f08055c;

    public static int tv_offer_badge = 0x7f08055d;

    public static int tv_offer_desc = 0x7f08055e;

    public static int tv_offer_title = 0x7f08055f;

    public static int tv_reason_subtitle = 0x7f080560;

    public static int tv_reason_title = 0x7f080561;

    public static int tv_retention_subtitle = 0x7f080562;

    public static int tv_retention_title = 0x7f080563;

    public static int tv_selected_reason_title = 0x7f080564;

    public static int tv_uninstall_subtitle = 0x7f080568;

    public static int tv_uninstall_title = 0x7f080569;

    public static int uninstall_root = 0x7f08056c;

    public static int view_flipper = 0x7f080573;
  }

  public static final class layout {
    private layout() {}

    public static int activity_uninstall_guide = 0x7f0b001e;

    public static int dialog_exit_retention = 0x7f0b0030;

    public static int item_uninstall_bullet = 0x7f0b0036;

    public static int item_uninstall_reason = 0x7f0b0037;

    public static int layout_uninstall_confirm = 0x7f0b00ff;

    public static int layout_uninstall_loading = 0x7f0b0100;

    public static int layout_uninstall_reason = 0x7f0b0101;

    public static int layout_uninstall_retention = 0x7f0b0102;
  }

  public static final class string {
    private string() {}

    public static int exit_retention_exit = 0x7f10003b;

    public static int exit_retention_keep = 0x7f10003c;

    public static int exit_retention_message = 0x7f10003d;

    public static int exit_retention_title = 0x7f10003e;

    public static int shortcut_quick_uninstall = 0x7f100121;

    public static int shortcut_uninstall = 0x7f100122;

    public static int uninstall_close = 0x7f10013f;

    public static int uninstall_confirm_subtitle = 0x7f100140;

    public static int uninstall_confirm_title = 0x7f100141;

    public static int uninstall_direct = 0x7f100142;

    public static int uninstall_keep_looking = 0x7f100143;

    public static int uninstall_loading_percent = 0x7f100144;

    public static int uninstall_loading_percent_zero = 0x7f100145;

    public static int uninstall_loading_secure = 0x7f100146;

    public static int uninstall_loading_subtitle = 0x7f100147;

    public static int uninstall_loading_title = 0x7f100148;

    public static int uninstall_open_fail = 0x7f100149;

    public static int uninstall_reason_selected = 0x7f10014a;

    public static int uninstall_reason_subtitle = 0x7f10014b;

    public static int uninstall_reason_title = 0x7f10014c;

    public static int uninstall_see_solution = 0x7f10014d;

    public static int uninstall_still_uninstall = 0x7f10014e;
  }

  public static final class style {
    private style() {}

    public static int Theme_ExitRetentionDialog = 0x7f110242;

    public static int Theme_UninstallGuide = 0x7f110290;
  }
}
