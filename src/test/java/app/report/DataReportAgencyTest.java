/*
 * Runs DataReportAgency under Robolectric, feeding it SDK info through the shared SDKModel
 * singleton. It checks the output through captured log lines and through the intent that the
 * shadow activity records as started. The AppLog and GameReportHelper tags carry the analytics
 * calls, and forwarded() shows what was passed to a companion app. Every test sets the SDK info
 * and calls init2 before reporting.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.quavizo.sdk.model.SDKModel;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DataReportAgencyTest {
  /**
   * org.json reads single-quoted strings leniently. The first package is never installed, so the
   * purchase test shows the list is walked until an installed package is found.
   */
  private static final String SDK_INFO = "{'state':'ok','data':{'app_packages':['com.missing','com.companion'],"
      + "'extend_info':{'tea_agent':{'aid':'123456'}},'toutiao_info':{'limit_amount':30}}}";

  /**
   * getInstance returns a shared object, so start() re-applies the SDK info and tea-agent config
   * before every test.
   */
  private final DataReportAgency agency = DataReportAgency.getInstance();
  private Activity activity;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    SDKModel.getInstance().setSDKInfo(SDK_INFO);
    agency.setTeaAgentConfig("game", 1);
  }

  /**
   * Registers a bare package with the shadow PackageManager so that it counts as installed; it has
   * no activities, and SdkLauncherTest reuses it.
   */
  public static void install(Activity activity, String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    shadowOf(activity.getPackageManager()).installPackage(info);
  }

  /**
   * Keeps only the message text of one tag's entries, in logging order.
   */
  static List<String> logs(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
  }

  private Intent forwarded() {
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void initStartsAppLogWithTheExtendAidAndTheDefaultChannel() {
    agency.init2(activity);

    // With no manifest channel, the default channel string is used, and init is logged before
    // start.
    assertEquals(List.of("init aid=123456 channel=ea0000001", "start"), logs("AppLog"));
  }

  @Test
  public void initUsesTheManifestChannelAndStartsNothingWithoutAnAid() {
    Bundle metaData = new Bundle();
    metaData.putString("channel", "c42");
    // Writes channel meta-data into this app's own package entry so the manifest lookup finds it.
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
        .applicationInfo.metaData = metaData;
    agency.init2(activity);
    assertEquals("init aid=123456 channel=c42", logs("AppLog").get(0));

    ShadowLog.clear();
    // tea_agent has no aid here, so nothing at all reaches AppLog, not even init.
    SDKModel.getInstance().setSDKInfo("{'state':'ok','data':{'extend_info':{'tea_agent':{}}}}");
    agency.init2(activity);
    assertTrue(logs("AppLog").isEmpty());
  }

  @Test
  public void purchaseIsReportedInCentsAndForwardedToTheFirstInstalledCompanion() {
    install(activity, "com.companion");
    agency.init2(activity);

    // The amount 12.34 is expected in the event as 1234, that is in cents, and unchanged as text
    // in the intent.
    agency.reportPurchase("alipay", "order-1", "12.34");

    List<String> events = logs("GameReportHelper");
    assertEquals(1, events.size());
    assertTrue(events.get(0), events.get(0).endsWith(" 1 alipay ¥ true 1234"));
    Intent intent = forwarded();
    assertEquals("com.companion", intent.getComponent().getPackageName());
    assertEquals("com.quavizo.app.core.view.ReportTouTiaoDataActivity", intent.getComponent().getClassName());
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("purchase", intent.getStringExtra("action"));
    assertEquals("alipay", intent.getStringExtra("pay_way"));
    assertEquals("order-1", intent.getStringExtra("purchase_order_id"));
    assertEquals("12.34", intent.getStringExtra("purchase_order_amount"));
    // The 30 comes from toutiao_info in SDK_INFO.
    assertEquals(30, intent.getIntExtra("limit_amount", 0));
    assertEquals("sdk_com.quavizo.sdk", intent.getStringExtra("sdk_tag"));
    assertTrue(intent.hasExtra("sdk_tgid"));
  }

  @Test
  public void withoutAListTheDefaultCompanionIsTriedAndNoneInstalledStartsNothing() {
    // With no app_packages the agency falls back to a built-in default companion; while that is
    // not installed, nothing is started.
    SDKModel.getInstance().setSDKInfo("{'state':'ok','data':{}}");
    agency.init2(activity);
    agency.reportPurchase("alipay", "order-1", "1");
    assertNull(forwarded());

    install(activity, "com.tsdongyouxi.tsgame");
    agency.reportPurchase("alipay", "order-1", "1");
    assertEquals("com.tsdongyouxi.tsgame", forwarded().getComponent().getPackageName());
  }

  @Test
  public void anAmountThatIsNotANumberThrowsBeforeAnythingIsSent() {
    install(activity, "com.companion");
    agency.init2(activity);
    try {
      // A comma decimal is not a number, and the exception must come before any event is logged or
      // intent sent.
      agency.reportPurchase("alipay", "order-1", "12,34");
      fail();
    } catch (NumberFormatException expected) {
      assertTrue(logs("GameReportHelper").isEmpty());
      assertNull(forwarded());
    }
  }

  @Test
  public void eventsAreReportedByKeywordAndTheJsonIsForwarded() {
    install(activity, "com.companion");
    agency.init2(activity);
    // Each row pairs an input JSON with the expected start of the logged event; type pay maps to a
    // purchase event.
    String[][] cases = {
        {"{'type':'pay','register':1}", "purchase SDK bt"},
        {"{'type':'register','login':1}", "register SDK true"},
        {"{'type':'login'}", "login SDK true"},
    };
    for (String[] c : cases) {
      ShadowLog.clear();
      agency.reportJson(c[0]);
      assertTrue(c[0], logs("GameReportHelper").get(0).startsWith(c[1]));
      assertEquals(c[0], forwarded().getStringExtra("json_data"));
    }
    ShadowLog.clear();
    // An unknown type logs no event but is still forwarded.
    agency.reportJson("{'type':'level'}");
    assertTrue(logs("GameReportHelper").isEmpty());
    assertEquals("{'type':'level'}", forwarded().getStringExtra("json_data"));
  }
}
