package com.meldelor.admodule.control.manager;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.meldelor.admodule.GmAdManager;
import com.meldelor.admodule.activity.DataManager;
import com.meldelor.admodule.apiprocessor.OutCommProcessor;
import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.AdDataInfo;
import com.meldelor.admodule.bean.AdItem;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.bean.AppInfoBean;
import com.meldelor.admodule.bean.ArrivedBackUpEvent;
import com.meldelor.admodule.bean.BackUpEvent;
import com.meldelor.admodule.bean.PreRiskBean;
import com.meldelor.admodule.bean.RuleEvent;
import com.meldelor.admodule.bean.RuleItem;
import com.meldelor.admodule.bean.SzHitAppInfo;
import com.meldelor.admodule.control.input.SzInEventParam;
import com.meldelor.admodule.control.input.SzInHitAppParam;
import com.meldelor.admodule.control.input.SzInPackageInfo;
import com.meldelor.admodule.control.input.SzInRiskDeviceParam;
import com.meldelor.admodule.control.output.SzOutPrePrivacyConfig;
import com.meldelor.admodule.control.output.SzOutRiskHitDeviceResult;
import com.meldelor.admodule.outstatus.AppStatusProcessor;
import com.meldelor.admodule.resp.base.AdBaseResponse;
import com.meldelor.admodule.someutils.AppUtils;
import com.meldelor.admodule.someutils.NetworkUtils;
import com.meldelor.admodule.someutils.ShortcutHelper;
import com.meldelor.admodule.someutils.ThreadUtils;
import com.meldelor.admodule.someutils.Utils;
import com.umeng.commonsdk.UMConfigure;

import app.core.AppHolder;
import app.device.Base62Sha256Hasher;
import app.device.DeviceUtils;
import app.local.PreConfigStore;
import app.local.SpManager;
import app.local.SystemChecks;
import app.net.ApiCallback;
import app.net.ApiFactory;
import app.net.RequestHelper;
import app.startup.AnalyticsInitializer;
import app.startup.ChargeStateReceiver;
import app.startup.PrePrivacyConfigCallback;
import app.state.StateFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 广告模块风控核心管理类
 *
 * <p>负责初始化 SDK、OAID 采集、风控规则判断、预配置拉取、事件上报、广告准入决策，
 * 以及归因链路（兜底 / 激活 / 轮询查询）的全流程控制。</p>
 */
public class ControlManager {
    public static Context context;
    public static final int OAID_FROM_XTY = 0;
    public static final int OAID_FROM_UM = 1;
    public static final int OAID_FROM_JINHON = 2;
    public static final int OAID_FROM_ADSPARK = 3;
    public static String originOaid = "";
    public static String hashedOaid = "";
    public static final SparseArray<Boolean> oaidSourceReported = new SparseArray<>();
    public static final SparseArray<String> oaidSourceNames = new SparseArray<>();
    public static SzOutPrePrivacyConfig prePrivacyConfig = null;
    public static SzHitAppInfo hitAppInfo = new SzHitAppInfo();
    public static SzOutRiskHitDeviceResult riskHitResult = null;
    public static boolean adOpenDecided = false;
    public static boolean riskTaskStarted = false;
    public static boolean riskTaskRequested = false;
    public static boolean attributeAdjusted = false;
    public static List<AppInfoBean> localAppList = new ArrayList<>();
    public static int preConfigState = 0;  // 0: 未获取, 1: 成功, 2: 失败
    static {
        oaidSourceReported.put(OAID_FROM_XTY, false);
        oaidSourceReported.put(OAID_FROM_UM, false);
        oaidSourceReported.put(OAID_FROM_JINHON, false);
        oaidSourceNames.put(OAID_FROM_XTY, "");
        oaidSourceNames.put(OAID_FROM_UM, "");
        oaidSourceNames.put(OAID_FROM_JINHON, "");
        oaidSourceNames.put(OAID_FROM_ADSPARK, "adspark");
    }
    // 广告位类型常量
    public static final int TYPE_AD_SPLASH = 0;   // 开屏广告
    public static final int TYPE_AD_INT = 1;      // 插屏广告
    public static final int TYPE_AD_REWARD = 2;   // 激励视频广告
    public static final int TYPE_AD_NATIVE = 3;   // 原生广告
    public static final int TYPE_AD_ALL = 4;      // 所有广告
    public static final int TYPE_AD_BANNER = 6;   // Banner 广告
    public static final int MSG_RISK_OPEN = 1;
    public static final Handler riskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_RISK_OPEN) {
                if (TextUtils.isEmpty(hashedOaid)) {
                    hashedOaid = Base62Sha256Hasher.hashToBase62(originOaid);
                }
                if (!StateFlags.hotStarting) {
                    getRiskOpen(new RiskHitCallback());
                } else {
                    cancelExecuteRiskOpen();
                }
            }
        }
    };
    public static String lastRiskResultText = "";
    public static long lastQueryTime = 0;
    /**
     * 取消执行风控请求任务
     */
    public static void cancelExecuteRiskOpen() {
        riskHandler.removeCallbacksAndMessages(null);
    }
    // 自动化测试、Hook 及改机类工具的包名
    public static final List<String> hitPackageList = Arrays.asList(
            "com.github.uiautomator",
            "com.github.uiautomator.test",
            "com.oppo.cloudtest.androidagent",
            "de.robv.android.xposed.installer",
            "org.autojs.autojs",
            "com.cyjh.mobileanjian.vip",
            "",
            "",
            "com.huawei.deveco.assistant",
            "com.huawei.deveco.apptest.plrdtest",
            "com.vivo.autotest.screen_record",
            "io.appium.unlock",
            "com.my.idchanger"
    );
    public static int localRiskState = 0;
    public static boolean canStartInitSdk() {
        if (prePrivacyConfig == null) {
            return false;
        }
        if (prePrivacyConfig.audit || !prePrivacyConfig.sdk) {
            return SpManager.getInstance().prefs.getBoolean(Utils.KEY_AGREE_POLICY, false) && !hasLocalRiskHit();
        }
        if (SpManager.getInstance().prefs.getBoolean(Utils.KEY_AGREE_POLICY, false) && !hasLocalRiskHit()) {
            if (prePrivacyConfig.audit) {
                return true;
            } 
            return !hasLocalRiskHit();
        } else {
            return !hasLocalRiskHit();
        }
    }
    public static void startExecuteRiskOpen() {
        if (riskTaskStarted) {
            return;
        }
        riskTaskStarted = true;
        if (TextUtils.isEmpty(hashedOaid)) {
            hashedOaid = Base62Sha256Hasher.hashToBase62(originOaid);
        }
        if (!StateFlags.hotStarting) {
            getRiskOpen(new RiskHitCallback());
        } else {
            cancelExecuteRiskOpen();
        }
    }
    public static boolean checkRiskInitSdk() {
        if (prePrivacyConfig == null) {
            return false;
        }
        return !hasLocalRiskHit();
    }
    public static void processRiskResult() {
        if (riskHitResult == null) {
            return;
        }
        if (riskHitResult.riskHit) {
            setOpen(false, riskHitResult.riskIndex + "");
        } else {
            setOpen(true, "风控项未命中");
        }
    }
    public static void feedbackMsg(String msg) {
        reportCommLog("FeedUsEvent", "0", msg);
    }
    public static void init(final Application app) {
        if (app == null) {
            return;
        }
        context = app.getApplicationContext();
        if (Utils.application == null) {
            Utils.application = app;
        } else if (!Utils.application.equals(app)) {
            Utils.application = app;
        }
        AppHolder.app = app;
        long firstStartTime = SpManager.getInstance().prefs.getLong("keyFirstStartApp", 0L);
        if (firstStartTime == 0) {
            SpManager.getInstance().saveFirstStartTime(System.currentTimeMillis());
        }
        if (DeviceUtils.chargeReceiver == null) {
            DeviceUtils.chargeReceiver = new ChargeStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.BATTERY_CHANGED");
            app.registerReceiver(DeviceUtils.chargeReceiver, filter);
        }
        if (OutCommProcessor.isFirstEnterApp()) {
            reportAppLog("app_start");
            reportAppLog("pg_source", context.getPackageManager().getInstallerPackageName(context.getPackageName()));
            String language = Locale.getDefault().getLanguage();
            reportAppLog("", language);
        }
        AnalyticsInitializer.init();
        System.loadLibrary("msaoaidsec");
        riskTaskStarted = false;
        riskTaskRequested = false;
        StateFlags.hotStarting = false;
        startExecutePreConfig();
    }
    public static void startRiskTask() {
        if (DeviceUtils.isTargetChannel()) {
            riskTaskRequested = true;
            return;
        }
        if (riskTaskRequested) {
            return;
        }
        riskTaskRequested = true;
        if (localRiskState < 2) {
            if (hasLocalRiskHit()) {
                setOpen(false, false, "击中本地默认配置风险项");
                GmAdManager.setLocalAdExp(false);
            } else {
                setOpen(true, false, "未击中本地默认配置风险项");
            }
        }
        String storedOaid = SpManager.getInstance().prefs.getString("keyOriginId", "");
        if (TextUtils.isEmpty(storedOaid) ||
                (storedOaid.replace("-", "").startsWith("00000000") &&
                        storedOaid.replace("-", "").endsWith("000000"))) {
            UMConfigure.getOaid(Utils.application, oaid -> setOaidAndStartRiskTask(oaid, OAID_FROM_UM));
            return;
        }
        originOaid = SpManager.getInstance().prefs.getString("keyOriginId", "");
        if (TextUtils.isEmpty(hashedOaid)) {
            hashedOaid = Base62Sha256Hasher.hashToBase62(originOaid);
        }
        int savedSource = SpManager.getInstance().prefs.getInt("myidfrom", -1);
        String sourceName = (savedSource >= OAID_FROM_XTY && savedSource <= OAID_FROM_ADSPARK) ? oaidSourceNames.get(savedSource) : "";
        ThreadUtils.handler.postDelayed(ControlManager::startExecuteRiskOpen, 100);
    }
    public static void startExecutePreConfig() {
        ApiCallback<AdBaseResponse<SzOutPrePrivacyConfig>> preCallback = new ApiCallback<AdBaseResponse<SzOutPrePrivacyConfig>>() {
            @Override
            public void onSuccess(AdBaseResponse<SzOutPrePrivacyConfig> result) {
                if (result != null) {
                    prePrivacyConfig = result.data;
                    if (prePrivacyConfig != null) {
                        String json = new Gson().toJson(prePrivacyConfig);
                        if (PreConfigStore.instance == null) {
                            synchronized (PreConfigStore.class) {
                                if (PreConfigStore.instance == null) {
                                    PreConfigStore.instance = new PreConfigStore(context);
                                }
                            }
                        }
                        PreConfigStore.instance.savePreConfig(json);
                    }
                    if (AppStatusProcessor.isDebug() && prePrivacyConfig != null) {
                        prePrivacyConfig.sdk = true;
                        prePrivacyConfig.audit = false;
                        prePrivacyConfig.singleSplash = false;
                        prePrivacyConfig.singleHotSplash = false;
                    }
                    processPreConfig(false);
                    checkHitApp();
                    preConfigState = 1;
                }
            }
            @Override
            public void onError() {
                if (PreConfigStore.instance == null) {
                    synchronized (PreConfigStore.class) {
                        if (PreConfigStore.instance == null) {
                            PreConfigStore.instance = new PreConfigStore(context);
                        }
                    }
                }
                PreConfigStore store = PreConfigStore.instance;
                String json = "";
                try {
                    SharedPreferences prefs = store.prefs;
                    if (prefs != null) {
                        json = prefs.getString("keyPreConfig", "");
                    }
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(json)) {
                    prePrivacyConfig = new Gson().fromJson(json, SzOutPrePrivacyConfig.class);
                    if (AppStatusProcessor.isDebug()) {
                        prePrivacyConfig.sdk = true;
                        prePrivacyConfig.audit = false;
                    }
                }
                processPreConfig(true);
                preConfigState = 2;
            }
        };
        SzInPackageInfo szInPackageInfo = new SzInPackageInfo();
        szInPackageInfo.pkg = Utils.application.getPackageName();
        szInPackageInfo.version = AppUtils.getVersionName();
        ApiFactory.getService()
                .getPrePrivacyConfig(RequestHelper.getHeader(), RequestHelper.toBody(szInPackageInfo))
                .enqueue(new PrePrivacyConfigCallback(preCallback));
    }
    public static void setOaidAndStartRiskTask(String oaid, int source) {
        oaidSourceReported.put(source, true);
        if (!TextUtils.isEmpty(oaid) && !oaid.replace("-", "").startsWith("000000000")) {
            originOaid = oaid;
            SpManager.getInstance().putString("keyOriginId", originOaid);
            SpManager.getInstance().saveOaidSource(source);
            String sourceName = oaidSourceNames.get(source);
            if (TextUtils.isEmpty(hashedOaid)) {
                hashedOaid = Base62Sha256Hasher.hashToBase62(originOaid);
            }
        }
        ThreadUtils.handler.postDelayed(ControlManager::startExecuteRiskOpen, 100);
    }
    public static void getRiskOpen(final ApiCallback<AdBaseResponse<SzOutRiskHitDeviceResult>> callback) {
        SzInRiskDeviceParam szInRiskDeviceParam = buildRiskDeviceParam();
        String currentParamText = szInRiskDeviceParam.toString();
        if (!TextUtils.equals(lastRiskRequestParam, currentParamText)) {
            reportAppLog("u_risk_req", szInRiskDeviceParam.toString());
            lastRiskRequestParam = szInRiskDeviceParam.toString();
        }
        ApiFactory.getService().getRiskAdjustResult(
                RequestHelper.getHeader(),
                RequestHelper.toBody(szInRiskDeviceParam)
        ).enqueue(new retrofit2.Callback<AdBaseResponse<SzOutRiskHitDeviceResult>>() {
            @Override
            public void onResponse(Call<AdBaseResponse<SzOutRiskHitDeviceResult>> call, Response<AdBaseResponse<SzOutRiskHitDeviceResult>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().code == 200) {
                    final AdBaseResponse<SzOutRiskHitDeviceResult> result = response.body();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
    
            @Override
            public void onFailure(Call<AdBaseResponse<SzOutRiskHitDeviceResult>> call, Throwable throwable) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
    public interface IReportEventCallback {
        void onReportSuccess();
    }
    public static String lastRiskRequestParam = "";
    public static SzInRiskDeviceParam buildRiskDeviceParam() {
        SzInRiskDeviceParam param = new SzInRiskDeviceParam();
        param.pkg = Utils.application.getPackageName();
        param.ssoaid = getSSOaid();
        param.deviceId = DeviceUtils.getUserId();
        param.oaid = getOriginOaid();
        param.brand = Build.BRAND;
        param.model = Build.MODEL;
        param.version = AppUtils.getVersionName();
        param.osversion = Build.VERSION.RELEASE;
        param.androidid = "";
        param.simStatus = DeviceUtils.isSimAbsent() ? "1" : "0";
        int screenOffTime = -123;
        try {
            screenOffTime = Settings.System.getInt(Utils.application.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // 熄屏时间不少于 10 小时视为常亮
        boolean autoScreenOnForever = (screenOffTime >= 36000000);
        param.clStatus = autoScreenOnForever ? "1" : "0";
        param.developerStatus = (SystemChecks.isDeveloperMode() && SystemChecks.isUsbDebugOn()) ? "1" : "0";
        param.rootStatus = DeviceUtils.isRooted() ? "1" : "0";
        boolean usbPlugged = (DeviceUtils.chargeReceiver != null && DeviceUtils.chargeReceiver.usbPlugged);
        param.usbStatus = usbPlugged ? "1" : "0";
        boolean isCharging = (DeviceUtils.chargeReceiver != null && DeviceUtils.chargeReceiver.isCharging());
        param.chargeStatus = isCharging ? "1" : "0";
        param.electricityStatus = "0";
        param.rootStatus = DeviceUtils.isRooted() ? "1" : "0";
        param.emulatorStatus = SystemChecks.isEmulator() ? "1" : "0";
    
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPortStr = System.getProperty("http.proxyPort");
        int proxyPort = 0;
        if (!TextUtils.isEmpty(proxyPortStr)) {
            proxyPort = Integer.parseInt(proxyPortStr);
        }
        boolean proxyEnabled = ((!TextUtils.isEmpty(proxyHost)) && proxyPort != 0);
        param.proxyStatus = proxyEnabled ? "1" : "0";
        AudioManager audioManager = (AudioManager) Utils.application.
                getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.
                getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        boolean volumeZero = (volume <= 0 || volume > maxVolume);
        param.volumeStatus = volumeZero ? "1" : "0";
        param.gyroscopeStatus = DeviceUtils.hasAccelerometer() ? "0" : "1";
        param.vpnStatus = NetworkUtils.isVpnActive() ? "1" : "0";
        int brightness = Settings.System.getInt(Utils.application.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        boolean brightnessZero = (brightness <= 0 || brightness > 255);
        param.brightnessStatus = brightnessZero ? "1" : "0";
        param.privacyAgreementBottomStatus = AppStatusProcessor.isPrivacyScrollBottom() ? "1" : "0";
        param.privacyAgreementOpenStatus = AppStatusProcessor.isPrivacyOpened() ? "1" : "0";
        param.appList = localAppList;
        param.screenRecordingStatus = SpManager.getInstance().prefs.getBoolean("isRecord", false) ? "1" : "0";
        param.bluetoothStatus = isBluetoothEnabled() ? "" : "0";
    
        return param;
    }
    public static boolean hasLocalRiskHit() {
        SzInRiskDeviceParam szInRiskDeviceParam = buildRiskDeviceParam();
        localRiskState = 1;
        if (prePrivacyConfig != null && prePrivacyConfig.indexList != null && !prePrivacyConfig.indexList.isEmpty()) {
            localRiskState = 2;
            List<String> inRiskKeys = szInRiskDeviceParam.getInRiskKey();
            for (PreRiskBean bean : prePrivacyConfig.indexList) {
                if (bean.code.equalsIgnoreCase("brand") && !TextUtils.isEmpty(bean.val)) {
                    String[] brands = bean.val.split(",");
                    List<String> brandList = Arrays.stream(brands).collect(Collectors.toList());
                    if (brandList.contains(szInRiskDeviceParam.brand)) {
                        return true;
                    }
                    continue;
                }
                if (bean.level == 1 && bean.status != 0) {
                    if (inRiskKeys.contains(bean.code)) {
                        return true;
                    }
                }
            }
            return false;
        }
        if (szInRiskDeviceParam.getFirstLocalRiskResult()) {
            return true;
        }
        int secondLocalRiskCount = szInRiskDeviceParam.getSecondLocalRiskCount();
        if (secondLocalRiskCount >= 2) {
            return true;
        }
        for (String pkg : hitPackageList) {
            boolean isInstalled = false;
            if (!AppUtils.isPackageExcluded(pkg)) {
                PackageManager packageManager = Utils.application.getPackageManager();
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
                    if (applicationInfo.enabled) {
                        isInstalled = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            if (isInstalled) {
                return true;
            }
        }
        return false;
    }
    public static void justQuerySingleRisk() {
        if (System.currentTimeMillis() - lastQueryTime < 200) {
            return;
        }
        lastQueryTime = System.currentTimeMillis();
        getRiskOpen(new ApiCallback<AdBaseResponse<SzOutRiskHitDeviceResult>>() {
            @Override
            public void onSuccess(AdBaseResponse<SzOutRiskHitDeviceResult> result) {
                if (result != null && result.data != null) {
                    riskHitResult = result.data;
                    if (!TextUtils.equals(lastRiskResultText, riskHitResult.toString())) {
                        reportAppLog("u_risk_rest", riskHitResult.toString());
                        lastRiskResultText = riskHitResult.toString();
                    }
                    if (riskCallback != null) {
                        riskCallback.onResult(riskHitResult.riskHit);
                    }
                    if (riskHitResult.riskHit) {
                        ShortcutHelper.clearAllShortcuts(context);
                    } else {
                        ShortcutHelper.createShortcut(context);
                    }
                } else {
                    if (riskCallback != null) {
                        riskCallback.onError("没有获取配置-风控默认false");
                    }
                }
                if (riskHitResult != null && !TextUtils.isEmpty(riskHitResult.attribute) &&
                        !riskHitResult.attribute.equalsIgnoreCase("0")) {
                    cancelExecuteRiskOpen();
                    attributeAdjusted = true;
                }
                processRiskResult();
                if (riskHitResult != null && riskHitResult.config != null) {
                    DataManager.initData(riskHitResult.config);
                }
            }
            @Override
            public void onError() {
            }
        });
    }
    public static void checkHitApp() {
        if (!DeviceUtils.isTargetChannel()) {
            if (hitAppInfo != null && hitAppInfo.isCheck && hitAppInfo.isHitApp && !hitAppInfo.hitAppList.isEmpty()
                    && !hitAppInfo.isReport) {
                hitAppInfo.isReport = true;
                hitTargetApp(hitAppInfo.hitAppList.get(0), new ApiCallback<AdBaseResponse<String>>() {
                    @Override
                    public void onError() {
                        hitAppInfo.isReport = false;
                    }
                    @Override
                    public void onSuccess(AdBaseResponse<String> result) {
                        hitAppInfo.isReport = true;
                    }
                });
            }
        }
    }
    public static Boolean getHitFlag() {
        if (riskHitResult == null) {
            return Boolean.FALSE;
        }
        return !riskHitResult.hitFlag;
    }
    public static boolean getRiskHit() {
        if (riskHitResult != null) {
            return riskHitResult.riskHit;
        }
        return false;
    }
    public static int getTimerInterval() {
        if (prePrivacyConfig != null) {
            return prePrivacyConfig.time;
        }
        return 12;
    }
    public static int getHotSplashCount() {
        int ret = 1;
        if (riskHitResult != null) {
            AdItem adItem = DataManager.findByName("");
            if (adItem != null) {
                ret = Integer.parseInt(adItem.getNum());
            }
        }
        return ret;
    }
    public static int getSplashCount() {
        int ret = 1;
        if (riskHitResult != null) {
            AdItem adItem = DataManager.findByName("");
            if (adItem != null) {
                ret = Integer.parseInt(adItem.getNum());
            }
        }
        return ret;
    }
    public static int getHomeIntsCount() {
        int ret = 2;
        if (riskHitResult != null) {
            AdItem adItem = DataManager.findByName("home_page");
            if (adItem != null) {
                ret = Integer.parseInt(adItem.getNum());
            }
        }
        return ret;
    }
    public static int getHomeRewardCount() {
        int reward = 0;
        if (prePrivacyConfig != null) {
            reward = prePrivacyConfig.reward;
        }
        return reward;
    }
    public static String getAttribute() {
        return riskHitResult.attribute;
    }
    public static boolean isFinalAdjustOpen() {
        return adOpenDecided && attributeAdjusted;
    }
    public static String getSSOaid() {
        return DeviceUtils.getUserId();
    }
    public static String getOriginOaid() {
        if (!TextUtils.isEmpty(originOaid)) {
            return originOaid;
        }
        return SpManager.getInstance().prefs.getString("keyOriginId", "");
    }
    public static void hitTargetApp(String appPkg, final ApiCallback<AdBaseResponse<String>> callback) {
        if (TextUtils.isEmpty(appPkg)) {
            callback.onError();
            return;
        }
        SzInHitAppParam szInHitAppParam = new SzInHitAppParam();
        szInHitAppParam.appPkg = appPkg;
        szInHitAppParam.pkg = Utils.application.getPackageName();
        szInHitAppParam.version = AppUtils.getVersionName();
        szInHitAppParam.ssoaid = getSSOaid();
        szInHitAppParam.deviceId = DeviceUtils.getUserId();
        szInHitAppParam.oaid = getOriginOaid();
        szInHitAppParam.brand = Build.BRAND;
        szInHitAppParam.model = Build.MODEL;
        szInHitAppParam.osversion = Build.VERSION.RELEASE;
        szInHitAppParam.androidid = "";
        ApiFactory.getService().hitTargetApp(
                RequestHelper.getHeader(),
                RequestHelper.toBody(szInHitAppParam)
        ).enqueue(new retrofit2.Callback<AdBaseResponse<String>>() {
            @Override
            public void onResponse(retrofit2.Call<AdBaseResponse<String>> call, Response<AdBaseResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().code == 200) {
                    final AdBaseResponse<String> result = response.body();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        
            @Override
            public void onFailure(retrofit2.Call<AdBaseResponse<String>> call, Throwable throwable) {
                if (callback != null) {
                    callback.onError();
                }
            }
    
        });
    }
    public static void processPreConfig(boolean fromCache) {
        if (prePrivacyConfig != null) {
            if (hitAppInfo == null) {
                hitAppInfo = new SzHitAppInfo();
            }
            hitAppInfo.isCheck = true;
            List<String> hitList = new ArrayList<>();
            if (prePrivacyConfig.appList != null && !prePrivacyConfig.appList.isEmpty()) {
                for (String clientPkg : prePrivacyConfig.appList) {
                    boolean isInstalled = false;
                    if (!AppUtils.isPackageExcluded(clientPkg)) {
                        PackageManager packageManager = Utils.application.getPackageManager();
                        try {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(clientPkg, 0);
                            if (applicationInfo.enabled) {
                                isInstalled = true;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                    if (isInstalled) {
                        hitList.add(clientPkg);
                    }
                }
            }
            if (!hitList.isEmpty()) {
                hitAppInfo.isHitApp = true;
                hitAppInfo.hitAppList.addAll(hitList);
            }
            if (prePrivacyConfig.audit) {
                GmAdManager.setForbidSdkMode(true);
                setOpen(false,true, "");
                GmAdManager.setLocalAdExp(false);
                return;
            }
            if (!hitList.isEmpty()) {
                GmAdManager.setForbidSdkMode(true);
                setOpen(false,true, "非审核模式击中应用");
                GmAdManager.setLocalAdExp(false);
                return;
            }
            GmAdManager.setForbidSdkMode(false);
            if (prePrivacyConfig.sdk && localRiskState < 1 && localRiskState < 2) {
                if (hasLocalRiskHit()) {
                    setOpen(false,false, "击中本地默认配置风险项");
                    GmAdManager.setLocalAdExp(false);
                } else {
                    setOpen(true,false, "未击中本地默认配置风险项");
                }
            }
        }
    }
    public static void reportAdLog(String event, AdReportInfo info) {
        if (event.contains("ad_show")) {
            if (event.equalsIgnoreCase("ad_show_splash_1") || event.equalsIgnoreCase("ad_show_splash_2")) {
                triggerRuleEvent(TYPE_AD_SPLASH, Math.round(Float.parseFloat(info.ecpm)));
            } else if (event.equalsIgnoreCase("ad_show_int_1") || event.equalsIgnoreCase("ad_show_int_2")) {
                triggerRuleEvent(TYPE_AD_INT, Math.round(Float.parseFloat(info.ecpm)));
            } else if (event.equalsIgnoreCase("ad_show_reward")) {
                triggerRuleEvent(TYPE_AD_REWARD, Math.round(Float.parseFloat(info.ecpm)));
            } else if (event.equalsIgnoreCase("ad_show_native") || event.equalsIgnoreCase("ad_show_native_2")) {
                triggerRuleEvent(TYPE_AD_NATIVE, Math.round(Float.parseFloat(info.ecpm)));
            } else if (event.equalsIgnoreCase("ad_show_banner")) {
                triggerRuleEvent(TYPE_AD_BANNER, Math.round(Float.parseFloat(info.ecpm)));
            }
        }
        reportCommLog(event, "1", info);
    }
    public static void reportCommLog(String event, String type, Object data) {
        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(type)) {
            SzInEventParam eventParam = null;
            if (data instanceof String) {
                String msg = (String) data;
                eventParam = new SzInEventParam(event, type, msg);
            } else {
                eventParam = new SzInEventParam(event, type, data);
            }
            ApiFactory.getService()
                    .reportCommLog(RequestHelper.getEventHeader(), RequestHelper.toBody(eventParam))
                    .enqueue(new retrofit2.Callback<AdBaseResponse<String>>() {
                @Override
                public void onResponse(retrofit2.Call<AdBaseResponse<String>> call, Response<AdBaseResponse<String>> response) {
                }
                @Override
                public void onFailure(retrofit2.Call<AdBaseResponse<String>> call, Throwable throwable) {
                }
            });
        }
    }
    public static void reportAppLog(String event, String data) {
        reportCommLog(event, "0", data);
    }
    public static void reportAppLog(String event) {
        reportCommLog(event, "0", null);
    }
    public static void setOpen(boolean open, boolean doReport, String msg) {
        if (adOpenDecided) {
            return;
        }
        if (doReport) {
            reportAppLog("u_final_risk_msg", msg + ",ad open:" + (open ? "open" : "close"));
            adOpenDecided = true;
        }
        GmAdManager.setUseAdExp(open, msg);
    }
    public static void setOpen(boolean open, String msg) {
        boolean isOpened = GmAdManager.isUseAdExp();
        String lastMsg = GmAdManager.getLastMsg();
        if (isOpened != open || !lastMsg.equalsIgnoreCase(msg)) {
            reportAppLog("u_final_risk_msg", msg + ",ad open:" + (open ? "open" : "close"));
        }
        adOpenDecided = true;
        GmAdManager.setUseAdExp(open, msg);
    }
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }
    public static final HashMap<String, Boolean> reportedEvents = new HashMap<String, Boolean>();
    public static void reportEvent(final BackUpEvent backUpEvent, IReportEventCallback callback) {
        if (backUpEvent == null) {
            return;
        }
        if (reportedEvents.containsKey(backUpEvent.event)) {
            if (reportedEvents.get(backUpEvent.event)) {
                return;
            }
        }
        reportedEvents.put(backUpEvent.event, true);
        ApiFactory.getService()
                .reportEvent(RequestHelper.getEventHeader(), RequestHelper.toBody(backUpEvent))
                .enqueue(new retrofit2.Callback<AdBaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<AdBaseResponse<String>> call, Response<AdBaseResponse<String>> response) {
                        reportedEvents.put(backUpEvent.event, false);
                        if (response.isSuccessful()) {
                            AdBaseResponse<String> basicResponse = response.body();
                            if (basicResponse != null && basicResponse.code == 200) {
                                if (callback != null) {
                                    callback.onReportSuccess();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<AdBaseResponse<String>> call, Throwable t) {
                        reportedEvents.put(backUpEvent.event, false);
                    }
                });
    }
    public static void triggerRuleEvent(final int adType, final int ecpm) {
        long firstStartTime = SpManager.getInstance().prefs.getLong("keyFirstStartApp", 0L);
        long duration = System.currentTimeMillis() - firstStartTime;
        // 仅在首次启动后 24 小时内统计
        if (duration > 86400000L) {
            return;
        }
        saveAdInfo(adType, ecpm);
        if (prePrivacyConfig == null || prePrivacyConfig.upConf == null || prePrivacyConfig.upConf.isEmpty()) {
            return;
        }
        for (final RuleEvent ruleEvent : prePrivacyConfig.upConf) {
            String arrivedJson = SpManager.getInstance().prefs.getString(ruleEvent.event, "");
            if (!TextUtils.isEmpty(arrivedJson)) {
                ArrivedBackUpEvent arrivedBackUpEvent = new Gson().fromJson(arrivedJson, ArrivedBackUpEvent.class);
                handleArrivedEvent(arrivedBackUpEvent);
                continue;
            }
            RuleItem arrivedRule = null;
            if (ruleEvent.rule != null && !ruleEvent.rule.isEmpty()) {
                for (RuleItem ruleItem : ruleEvent.rule) {
                    HashMap<Integer, AdDataInfo> adDataInfoHashMap = new HashMap<>();
                    String splashJson = SpManager.getInstance().prefs.getString("keySplashAdInfo", "");
                    if (!TextUtils.isEmpty(splashJson)) {
                        AdDataInfo adDataInfo = new Gson().fromJson(splashJson, AdDataInfo.class);
                        adDataInfoHashMap.put(TYPE_AD_SPLASH, adDataInfo);
                    }
                    String intJson = SpManager.getInstance().prefs.getString("keyIntAdInfo", "");
                    if (!TextUtils.isEmpty(intJson)) {
                        AdDataInfo adDataInfo = new Gson().fromJson(intJson, AdDataInfo.class);
                        adDataInfoHashMap.put(TYPE_AD_INT, adDataInfo);
                    }
                    String rewardJson = SpManager.getInstance().prefs.getString("keyRewardAdInfo", "");
                    if (!TextUtils.isEmpty(rewardJson)) {
                        AdDataInfo adDataInfo = new Gson().fromJson(rewardJson, AdDataInfo.class);
                        adDataInfoHashMap.put(TYPE_AD_REWARD, adDataInfo);
                    }
                    String nativeJson = SpManager.getInstance().prefs.getString("keyNativeInfo", "");
                    if (!TextUtils.isEmpty(nativeJson)) {
                        AdDataInfo adDataInfo = new Gson().fromJson(nativeJson, AdDataInfo.class);
                        adDataInfoHashMap.put(TYPE_AD_NATIVE, adDataInfo);
                    }
                    String allJson = SpManager.getInstance().prefs.getString("keyAllAdInfo", "");
                    if (!TextUtils.isEmpty(allJson)) {
                        AdDataInfo adDataInfo = new Gson().fromJson(allJson, AdDataInfo.class);
                        adDataInfoHashMap.put(TYPE_AD_ALL, adDataInfo);
                    }
                    if (ruleItem == null) {
                        continue;
                    }
                    long ruleFirstStartTime = SpManager.getInstance().prefs.getLong("keyFirstStartApp", 0L);
                    long ruleElapsed = System.currentTimeMillis() - ruleFirstStartTime;
                    if (ruleElapsed > ruleItem.time * 60 * 60 * 1000 || adDataInfoHashMap.isEmpty()) {
                        continue;
                    }
                    int matchedCount = 0;
                    int needMatch = 0;
                    if (ruleItem.ipu > 0) {
                        needMatch++;
                        if (TextUtils.isEmpty(ruleItem.ipuType)) {
                            ruleItem.ipuType = "all";
                        }
                    }
                    if (ruleItem.ecpm > 0) {
                        needMatch++;
                        if (TextUtils.isEmpty(ruleItem.ecpmType)) {
                            ruleItem.ecpmType = "all";
                        }
                    }
                    if (ruleItem.ecpmAvg > 0) {
                        needMatch++;
                        if (TextUtils.isEmpty(ruleItem.ecpmAvgType)) {
                            ruleItem.ecpmAvgType = "all";
                        }
                    }
                    if (ruleItem.ltv > 0) {
                        needMatch++;
                        if (TextUtils.isEmpty(ruleItem.ltvType)) {
                            ruleItem.ltvType = "all";
                        }
                    }
                    if (ruleItem.ipu > 0) {
                        int ruleAdType = getAdTypeCode(ruleItem.ipuType);
                        AdDataInfo adDataInfo = adDataInfoHashMap.get(ruleAdType);
                        if (adDataInfo != null) {
                            int ipu = adDataInfo.ipu;
                            if (ipu >= ruleItem.ipu) {
                                matchedCount++;
                            }
                        }
                    }
                    if (ruleItem.ecpm > 0) {
                        int ruleAdType = getAdTypeCode(ruleItem.ecpmType);
                        AdDataInfo adDataInfo = adDataInfoHashMap.get(ruleAdType);
                        if (adDataInfo != null) {
                            for (int shownEcpm : adDataInfo.ecpmList) {
                                if (shownEcpm >= ruleItem.ecpm) {
                                    matchedCount++;
                                    break;
                                }
                            }
                        }
                    }
                    if (ruleItem.ecpmAvg > 0) {
                        int ruleAdType = getAdTypeCode(ruleItem.ecpmAvgType);
                        AdDataInfo adDataInfo = adDataInfoHashMap.get(ruleAdType);
                        if (adDataInfo != null && adDataInfo.ipu > 0) {
                            int ecpmAvg = adDataInfo.sumEcpm / adDataInfo.ipu;
                            if (ecpmAvg >= ruleItem.ecpmAvg) {
                                matchedCount++;
                            }
                        }
                    }
                    if (ruleItem.ltv > 0) {
                        int ruleAdType = getAdTypeCode(ruleItem.ltvType);
                        AdDataInfo adDataInfo = adDataInfoHashMap.get(ruleAdType);
                        if (adDataInfo != null && adDataInfo.sumEcpm > 0 && adDataInfo.sumEcpm >= ruleItem.ltv) {
                            matchedCount++;
                        }
                    }
                    if (matchedCount >= needMatch) {
                        arrivedRule = ruleItem;
                        break;
                    }
                }
            } else {
                arrivedRule = null;
            }
            if (arrivedRule != null) {
                if (TextUtils.equals(ruleEvent.event, RuleEvent.ACTIVE)) {
                    final ArrivedBackUpEvent arrivedBackUpEvent = new ArrivedBackUpEvent();
                    String ruleItemJson = new Gson().toJson(arrivedRule);
                    arrivedBackUpEvent.backUpEvent = new BackUpEvent(ruleEvent.event, ruleItemJson, System.currentTimeMillis());
                    SpManager.getInstance().putString(ruleEvent.event,new Gson().toJson(arrivedBackUpEvent));
                    reportEvent(arrivedBackUpEvent.backUpEvent, new IReportEventCallback() {
                        @Override
                        public void onReportSuccess() {
                            arrivedBackUpEvent.reportTime = System.currentTimeMillis();
                            SpManager.getInstance().putString(ruleEvent.event,new Gson().toJson(arrivedBackUpEvent));
                        }
                    });
                } else {
                    final ArrivedBackUpEvent arrivedBackUpEvent = new ArrivedBackUpEvent();
                    String ruleItemJson = new Gson().toJson(arrivedRule);
                    arrivedBackUpEvent.backUpEvent = new BackUpEvent(ruleEvent.event, ruleItemJson, System.currentTimeMillis());
                    SpManager.getInstance().putString(ruleEvent.event,new Gson().toJson(arrivedBackUpEvent));
                    handleArrivedEvent(arrivedBackUpEvent);
                }
            }
        }
    }
    public static int getAdTypeCode(String typeStr) {
        int adType;
        if (TextUtils.isEmpty(typeStr)) {
            adType = TYPE_AD_ALL;
        } else if (typeStr.equalsIgnoreCase("splash")) {
            adType = TYPE_AD_SPLASH;
        } else if (typeStr.equalsIgnoreCase("ints")) {
            adType = TYPE_AD_INT;
        } else if (typeStr.equalsIgnoreCase("reward")) {
            adType = TYPE_AD_REWARD;
        } else if (typeStr.equalsIgnoreCase("native")) {
            adType = TYPE_AD_NATIVE;
        } else {
            adType = TYPE_AD_ALL;
        }
        return adType;
    }
    public static void saveAdInfo(int adType, int ecpm) {
        if (adType == TYPE_AD_SPLASH) {
            String adInfoJson = SpManager.getInstance().prefs.getString("keySplashAdInfo", "");
            AdDataInfo adDataInfo = new AdDataInfo();
            if (!TextUtils.isEmpty(adInfoJson)) {
                adDataInfo = new Gson().fromJson(adInfoJson, AdDataInfo.class);
            }
            adDataInfo.sumEcpm += ecpm;
            adDataInfo.ipu++;
            adDataInfo.ecpm = ecpm;
            adDataInfo.ecpmList.add(ecpm);
            adDataInfo.lastTime = System.currentTimeMillis();
            SpManager.getInstance().putString("keySplashAdInfo", adDataInfo.toJsonStr());
        } else if (adType == TYPE_AD_INT) {
            String adInfoJson = SpManager.getInstance().prefs.getString("keyIntAdInfo", "");
            AdDataInfo adDataInfo = new AdDataInfo();
            if (!TextUtils.isEmpty(adInfoJson)) {
                adDataInfo = new Gson().fromJson(adInfoJson, AdDataInfo.class);
            }
            adDataInfo.sumEcpm += ecpm;
            adDataInfo.ipu++;
            adDataInfo.ecpm = ecpm;
            adDataInfo.ecpmList.add(ecpm);
            adDataInfo.lastTime = System.currentTimeMillis();
            SpManager.getInstance().putString("keyIntAdInfo", adDataInfo.toJsonStr());
        } else if (adType == TYPE_AD_REWARD) {
            String adInfoJson = SpManager.getInstance().prefs.getString("keyRewardAdInfo", "");
            AdDataInfo adDataInfo = new AdDataInfo();
            if (!TextUtils.isEmpty(adInfoJson)) {
                adDataInfo = new Gson().fromJson(adInfoJson, AdDataInfo.class);
            }
            adDataInfo.sumEcpm += ecpm;
            adDataInfo.ipu++;
            adDataInfo.ecpm = ecpm;
            adDataInfo.ecpmList.add(ecpm);
            adDataInfo.lastTime = System.currentTimeMillis();
            SpManager.getInstance().putString("keyRewardAdInfo", adDataInfo.toJsonStr());
        } else if (adType == TYPE_AD_NATIVE) {
            String adInfoJson = SpManager.getInstance().prefs.getString("keyNativeInfo", "");
            AdDataInfo adDataInfo = new AdDataInfo();
            if (!TextUtils.isEmpty(adInfoJson)) {
                adDataInfo = new Gson().fromJson(adInfoJson, AdDataInfo.class);
            }
            adDataInfo.sumEcpm += ecpm;
            adDataInfo.ipu++;
            adDataInfo.ecpm = ecpm;
            adDataInfo.ecpmList.add(ecpm);
            adDataInfo.lastTime = System.currentTimeMillis();
            SpManager.getInstance().putString("keyNativeInfo", adDataInfo.toJsonStr());
        }
        String allAdInfoJson = SpManager.getInstance().prefs.getString("keyAllAdInfo", "");
        AdDataInfo allAdDataInfo = new AdDataInfo();
        if (!TextUtils.isEmpty(allAdInfoJson)) {
            allAdDataInfo = new Gson().fromJson(allAdInfoJson, AdDataInfo.class);
        }
        allAdDataInfo.sumEcpm += ecpm;
        allAdDataInfo.ipu++;
        allAdDataInfo.ecpm = ecpm;
        allAdDataInfo.ecpmList.add(ecpm);
        allAdDataInfo.lastTime = System.currentTimeMillis();
        SpManager.getInstance().putString("keyAllAdInfo", allAdDataInfo.toJsonStr());
    }
    public static void handleArrivedEvent(final ArrivedBackUpEvent arrivedBackUpEvent) {
        if (arrivedBackUpEvent == null) {
            return;
        }
        if (arrivedBackUpEvent.reportTime > 0) {
            String event = arrivedBackUpEvent.backUpEvent.event;
            return;
        }
        String storedActiveJson = SpManager.getInstance().prefs.getString(RuleEvent.ACTIVE, "");
        final ArrivedBackUpEvent storedActiveEvent = new Gson().fromJson(storedActiveJson, ArrivedBackUpEvent.class);
        final long gap = 3000;
        if (!TextUtils.isEmpty(storedActiveJson) && storedActiveEvent != null && storedActiveEvent.reportTime != 0) {
            // 激活事件刚上报不久时延后上报
            if (System.currentTimeMillis() - storedActiveEvent.reportTime < gap) {
                Runnable delayedReport = () -> reportEvent(arrivedBackUpEvent.backUpEvent, new IReportEventCallback() {
                    @Override
                    public void onReportSuccess() {
                        arrivedBackUpEvent.reportTime = System.currentTimeMillis();
                        SpManager.getInstance().putString(arrivedBackUpEvent.backUpEvent.event
                                ,new Gson().toJson(arrivedBackUpEvent));
                    }
                });
                ThreadUtils.handler.postDelayed(delayedReport, gap);
            } else {
                reportEvent(arrivedBackUpEvent.backUpEvent, new IReportEventCallback() {
                    @Override
                    public void onReportSuccess() {
                        arrivedBackUpEvent.reportTime = System.currentTimeMillis();
                        SpManager.getInstance().putString(arrivedBackUpEvent.backUpEvent.event
                                ,new Gson().toJson(arrivedBackUpEvent));
                    }
                });
            }
        } else if (storedActiveEvent != null) {
            reportEvent(storedActiveEvent.backUpEvent, new IReportEventCallback() {
                @Override
                public void onReportSuccess() {
                    storedActiveEvent.reportTime = System.currentTimeMillis();
                    SpManager.getInstance().putString(storedActiveEvent.backUpEvent.event,new Gson().toJson(storedActiveEvent));
                }
            });
        }
    }
    public static boolean isGetPreConfig() {
        return preConfigState > 0;
    }
    public static boolean isPreConfigSuccess() {
        return preConfigState == 1;
    }
    public static boolean isPreConfigFail() {
        return preConfigState == 2;
    }
    public static void setLocalAppList(List<AppInfoBean> list) {
        localAppList = list;
    }
    public static boolean isAdjustAttribute() {
        if (prePrivacyConfig != null && prePrivacyConfig.audit) {
            return true;
        }
        return attributeAdjusted;
    }
    public static boolean isQueryLoopMode() {
        if (prePrivacyConfig != null) {
            return prePrivacyConfig.attrPolling;
        }
        return false;
    }
    public static void triggerQueryAdjust() {
        if (DeviceUtils.isTargetChannel()) {
            return;
        }
        if (prePrivacyConfig == null) {
            return;
        }
        if (isAdjustAttribute()) {
            return;
        }
        if (!prePrivacyConfig.sdk && !SpManager.getInstance().prefs.getBoolean(Utils.KEY_AGREE_POLICY, false)) {
            return;
        }
        if (!isQueryLoopMode()) {
            return;
        }
        justQuerySingleRisk();
    }
    public interface ISimpleRiskCallback {
        default void onError(String msg) {
        }
        void onResult(boolean riskHit);
    }
    public static ISimpleRiskCallback riskCallback = null;
    public static void isDeviceRiskHit(ISimpleRiskCallback callback) {
        if (callback == null) {
            return;
        }
        riskCallback = callback;
    }
    public static AdConfigInfo getAdConfigInfo() {
        if (riskHitResult != null && riskHitResult.adConfigInfo != null) {
            return riskHitResult.adConfigInfo;
        }
        return null;
    }
}
