package galrovan.android.tbh.cn;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int app_bg = 0x7f050043;
        public static int app_primary = 0x7f050044;
    }

    public static final class drawable {
        private drawable() {}

        public static int dev_ac = 0x7f0700fd;
        public static int dev_box = 0x7f0700fe;
        public static int dev_camera = 0x7f0700ff;
        public static int dev_fan = 0x7f070100;
        public static int dev_heater = 0x7f070101;
        public static int dev_humidifier = 0x7f070102;
        public static int dev_light = 0x7f070103;
        public static int dev_projector = 0x7f070104;
        public static int dev_purifier = 0x7f070105;
        public static int dev_speaker = 0x7f070106;
        public static int dev_stb = 0x7f070107;
        public static int dev_tv = 0x7f070108;
        public static int empty_illust = 0x7f070109;
        public static int intro_match = 0x7f07012e;
        public static int intro_phone = 0x7f07012f;
        public static int intro_signal = 0x7f070130;
        public static int launch_bg = 0x7f07022f;
        public static int tool_anti_spy = 0x7f07029a;
        public static int tool_appliance_book = 0x7f07029b;
        public static int tool_dice_decide = 0x7f07029c;
        public static int tool_elder_magnifier = 0x7f07029d;
        public static int tool_energy_save = 0x7f07029e;
        public static int tool_flashlight = 0x7f07029f;
        public static int tool_ir_check = 0x7f0702a0;
        public static int tool_ir_signal = 0x7f0702a1;
        public static int tool_mirror = 0x7f0702a2;
        public static int tool_pomodoro = 0x7f0702a3;
        public static int tool_season_temp = 0x7f0702a4;
        public static int tool_white_noise = 0x7f0702a5;
        public static int tool_wifi_speed = 0x7f0702a6;
    }

    public static final class id {
        private id() {}

        public static int ad_container = 0x7f080047;
        public static int progress_line = 0x7f08046d;
        public static int tv_dev_info = 0x7f080557;
        public static int tv_stage = 0x7f080565;
    }

    public static final class layout {
        private layout() {}

        public static int activity_start_splash = 0x7f0b001d;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f10001c;
        public static int reward_watch_full_video = 0x7f10011b;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f11000c;
        public static int AppTheme_Launch = 0x7f11000d;
    }
}
