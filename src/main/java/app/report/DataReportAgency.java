/*
 * Sends game analytics events (purchase, register, login and raw JSON) to the AppLog game
 * reporting helper, and passes the same data as intent extras to an activity in the first
 * installed companion app. One lazily created instance holds all the state. setTeaAgentConfig
 * turns reporting on, init2 then stores the context, builds the SDK tag and starts AppLog, and the
 * report methods use both. The report methods do nothing while teaEnabled is false, and
 * openAppActivity needs the context that init2 sets.
 */
package app.report;

import app.report.launcher.ChannelUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.model.SdkInfoBean;
import com.quavizo.sdk.utils.logger.SdkLogger;

import java.util.ArrayList;
import java.util.List;

public class DataReportAgency {
  /**
   * Volatile, so the double-checked locking in getInstance never hands another thread a partly
   * built object.
   */
  private static volatile DataReportAgency instance = null;

  private int reportMode;

  /**
   * Built in init2 as "sdk_" plus the host package name, for example "sdk_com.example.game", and
   * sent as the sdk_tag extra; it is null until init2 runs.
   */
  private String sdkTag;                   //SDK标识
  /**
   * Kept as text. setTeaAgentConfig sets it from an int, and init2 replaces it with the aid from
   * SDKModel's extend info when that aid is present.
   */
  private String teaAid;                //TeaAgent AppId
  private String appName;               //TeaAgent AppName
  private String packageName;           //当前包名
  private String userId;
  private String userToken;

  /**
   * Gates reportPurchase, reportJson and the AppLog setup in init2; only setTeaAgentConfig sets it
   * to true.
   */
  private boolean teaEnabled = false;
  private boolean umengEnabled = false;

  /**
   * Set by init2. If openAppActivity runs before init2, the package lookup hits this null context,
   * the catch there swallows the exception, and no activity opens.
   */
  private Context context;

  private int reportType = 1;

  private DataReportAgency(){
  }

  public static DataReportAgency getInstance() {
    if (instance == null) {
      synchronized (DataReportAgency.class) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
          instance = new DataReportAgency();
        }
      }
    }
    return instance;
  }

  /**
   * Must run before init2, because init2 skips all AppLog setup while teaEnabled is false.
   */
  public void setTeaAgentConfig(String teaAgent_appName, int teaAgent_aid) {
    this.appName = teaAgent_appName;
    this.teaAid = String.valueOf(teaAgent_aid);
    this.teaEnabled = true;

    Log.d("TtDataReportAgency", "setTeaAgentConfig开始------------");
    Log.d("TtDataReportAgency", "TeaAgent_AppName:" + this.appName);
    Log.d("TtDataReportAgency", "TeaAgent_Aid:" + this.teaAid);
    Log.d("TtDataReportAgency", "TeaAgentEnable:" + this.teaEnabled);
  }

  public int getReportMode() {
    return reportMode;
  }

  /**
   * Only turns on the umeng branch of reportPurchase; channelID is not kept.
   */
  public void enableUmeng(String channelID) {
    this.umengEnabled = true;

  }


  public String getUserId() {
    return userId;
  }

  public void setReportMode(int mode) {
    this.reportMode = mode;
  }

  public String getUserToken() {
    return userToken;
  }

  public void setUserToken(String userToken) {
    this.userToken = userToken;
  }

  /**
   * The context, package name and SDK tag are set on every call. AppLog is set up and started only
   * when teaEnabled is true and SDKModel's extend info carries a non-empty TeaAgent aid.
   */
  public void init2(Context context) {
    this.context = context;
    this.packageName = context.getPackageName();
    this.sdkTag = "sdk_" + this.packageName;
    InitConfig initConfig;
    if (teaEnabled) {
        SdkInfoBean.ExtendInfo extend = SDKModel.getInstance().getExtend();
        if (extend != null && extend.getTeaAgent() != null && !TextUtils.isEmpty(extend.getTeaAgent().getAid())) {
            // An empty or missing channel falls back to the fixed default channel string.
            String channelId = ChannelUtils.getChannel(context);
            if (TextUtils.isEmpty(channelId)) {
              channelId = "ea0000001";
            }
            this.teaAid = extend.getTeaAgent().getAid();
            SdkLogger.debug("AppLog init TeaAgent_Aid: " + this.teaAid + ",channel: " + channelId);
            initConfig = new InitConfig(this.teaAid, channelId);
            // Collection of the IMEI and MAC identifiers is switched off below, while automatic
            // event tracking is on.
            initConfig.setUriConfig(0);
            initConfig.setImeiEnable(false);
            initConfig.setAutoTrackEnabled(true);
            initConfig.setMacEnable(false);
            initConfig.setLogger(DataReportAgency::logError); //输出日志

            initConfig.setLogEnable(true); //开启日志输出
            initConfig.setEnablePlay(true); //开启短视频拉活功能

            // BDConvert is bound to the AppLog instance before AppLog.init and AppLog.start run.
            BDConvert.getInstance().init(context, AppLog.getInstance());
            AppLog.init(context, initConfig);
            AppLog.start();
        }
    }
  }
  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * The first argument is passed as the log message, not as the Logcat tag, which is always
   * "AppLog".
   */
  private static void logError(String tag, Throwable e) {
      Log.e("AppLog", tag, e);
  }


  public void onResume(Context context) {

  }

  public void onPause(Context context) {

  }


  /**
   * The amount is a decimal string in yuan and is sent in cents, so "12.34" becomes 1234. It is
   * rounded to the nearest cent. Text that is not a number throws
   * NumberFormatException to the caller before anything is sent.
   */
  public void reportPurchase(String pay_way, String order_id, String amount) {
    if(teaEnabled){
      // The event gets cents, but the companion intent gets the original string: "12.34" sends
      // 1234 in the event and "12.34" as purchase_order_amount.
      double amountYuan = Double.parseDouble(amount);
      GameReportHelper.onEventPurchase("SDK", "Purchase",
              String.valueOf(System.currentTimeMillis()),
              1, pay_way, "¥", true, (int) Math.round(amountYuan * 100));
      SdkLogger.debug("TeaAgent Purchase------pay_way = " + pay_way);
      Intent intent = new Intent();
      intent.putExtra("action", "purchase");
      intent.putExtra("pay_way", pay_way);
      intent.putExtra("purchase_order_id", order_id);
      intent.putExtra("purchase_order_amount", amount);
      // The limit amount comes from SDKModel at call time, not from this instance.
      intent.putExtra("limit_amount", SDKModel.getInstance().getToutiaoLimitAmount());
      openAppActivity(intent);
    }
    if(umengEnabled){
      if (!pay_way.equalsIgnoreCase("alipay")) {
        pay_way.equalsIgnoreCase("wechat");
      }
      try {
        SdkLogger.debug("UMeng Purchase------pay_way = " + pay_way);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The checks are plain substring tests in order, so "pay" wins. A payload that contains both
   * "login" and "pay" reports only the two purchase events.
   */
  public void reportJson(String json_data) {
    if(teaEnabled){
      SdkLogger.debug("TeaAgent Json------" + this.sdkTag);
      SdkLogger.debug("TeaAgent Json------json_data = " + json_data);
      if(json_data.contains("pay")){
        // Two purchase events of amount 1 go out, one with alipay and one with wechat, whatever
        // payment the JSON names.
        GameReportHelper.onEventPurchase("SDK", "bt",
                String.valueOf(System.currentTimeMillis()),
                1, "alipay", "¥", true, 1);
        GameReportHelper.onEventPurchase("SDK", "bt",
                String.valueOf(System.currentTimeMillis()),
                1, "wechat", "¥", true, 1);
      }else if(json_data.contains("register")){
        GameReportHelper.onEventRegister("SDK", true);
      }else if(json_data.contains("login")){
        GameReportHelper.onEventLogin("SDK", true);
      }
      // Runs for every payload, matched or not, and forwards the whole JSON string.
      Intent intent = new Intent();
      intent.putExtra("json_data", json_data);
      openAppActivity(intent);
    }
  }

  /**
   * Walks the SDK info's package list in order, opens the report activity only in the first
   * installed package, then returns. With no SDK info or a null list, one built-in package is
   * tried; an empty list opens nothing. Extras are added to the caller's intent object. Any
   * exception is printed and dropped.
   */
  public void openAppActivity(Intent intent) {
    try {
      SdkInfoBean sdkInfo = SDKModel.getInstance().getSDKInfo();
      List<String> appList = sdkInfo == null ? null : sdkInfo.getAppPackages();
      if(appList == null){
        appList = new ArrayList<>();
        appList.add("com.tsdongyouxi.tsgame");
      }
      for (String app_pn : appList){
        if (isPackageInstalled(context, app_pn)) {
          //应用已安装
          intent.setAction(Intent.ACTION_VIEW);
          intent.putExtra("sdk_tag", this.sdkTag);
          // The channel is read again here, without the default-channel fallback that init2
          // applies.
          intent.putExtra("sdk_tgid", ChannelUtils.getChannel(context));
           SdkLogger.debug("打开AppActivity");
          startTargetActivity(intent,app_pn);

          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The activity class name is fixed. If the target package lacks that activity, startActivity
   * throws ActivityNotFoundException, which is caught in openAppActivity.
   */
  private void startTargetActivity(Intent selectIntent,String app_pn) {
    selectIntent.setComponent(new ComponentName(app_pn, "com.quavizo.app.core.view.ReportTouTiaoDataActivity"));// 设置包名和类名
    context.startActivity(selectIntent);
  }

  /**
   * 判断是否安装了目标应用
   *
   * @param packageName 目标应用安装后的包名
   * @return 是否已安装目标应用
   */
  private static boolean isPackageInstalled(Context context, String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    try {
      // GET_UNINSTALLED_PACKAGES also finds apps that were removed but kept their data directory,
      // so those count as installed too.
      context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public int getReportType() {
    return reportType;
  }

  public void setReportType(int type) {
    this.reportType = type;
  }
}
