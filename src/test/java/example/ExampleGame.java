/*
 * Plays one session of a game against the SDK and prints what happens rather than asserting it.
 * Server replies are first loaded into the SDKModel singleton, then the report agency and
 * analytics start, then the speed helper. The float button and its menu are built only when init
 * turned SHOW_SPEED on. Last, a package named in the server's app_packages list is installed, a
 * purchase is reported, and the activity intent this produces is printed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.report.DataReportAgency;

import com.quavizo.sdk.R;
import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.speed.Analytics;
import com.quavizo.sdk.speed.bean.SpeedBean;
import com.quavizo.sdk.speed.view.SpeedFloatView;
import com.quavizo.sdk.speed.view.SpeedFloatingMenu;
import com.sy277.sdk.speed.YqSpeedHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A game screen that uses the SDK, as a game would: not a test. Run it with
 * {@code mvn -B -ntp test -Dtest=ExampleGame}; the stand-ins' log lines show in its output.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() {
        // Set before anything logs, so every line written through android.util.Log reaches
        // standard output.
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // What the SDK's login hands over from the server.
        SDKModel.getInstance().setSDKInfo("{'state':'ok','data':{'game_icon':'icon.png','app_packages':['com.quavizo.app'],"
                + "'extend_info':{'tea_agent':{'aid':'123456'}},'toutiao_info':{'limit_amount':30}}}");
        SDKModel.getInstance().setUserInfo("{'state':'ok','data':{'speed':'1','heart_beat_info':{'interval':30}}}");

        DataReportAgency agency = DataReportAgency.getInstance();
        agency.setTeaAgentConfig("example", 1);
        agency.init2(game);
        new Analytics().doAnalytics(game);

        YqSpeedHelper.init(game, new SpeedBean(true, true, true));
        // SHOW_SPEED is static and set by init. When it stays false, the whole float-button path
        // is skipped and only the purchase part runs.
        if (SpeedFloatView.SHOW_SPEED) {
            SpeedFloatView button = new SpeedFloatView(game, null);
            button.setOnClickListener(v -> new SpeedFloatingMenu(game, null));
            FrameLayout screen = new FrameLayout(game);
            screen.addView(button);
            game.setContentView(screen);
            // Idling the main looper lets the layout pass run, so the button has a real height
            // before the touch position is taken from it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            // The player taps the float button, presses 加速 twice and starts the speed-up.
            int y = button.getHeight() / 4 + 10;
            // A down and then an up at the same point form the player's tap on the float button.
            // The point is x 10 and y a quarter of the height plus 10, so a 200-pixel-high button
            // gives y = 60. The menu the tap opens is then taken as the latest dialog.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
            // getLatestDialog returns the most recently shown Dialog, here the menu, or null when
            // none was shown, which would make the clicks below throw.
            Dialog menu = ShadowDialog.getLatestDialog();
            // The up button is clicked twice before zqsdk_id_action, in the order the player uses;
            // the two printed texts show the label and the button text that this order leaves.
            menu.findViewById(R.id.zqsdk_id_action_up).performClick();
            menu.findViewById(R.id.zqsdk_id_action_up).performClick();
            menu.findViewById(R.id.zqsdk_id_action).performClick();
            System.out.println("speed label: " + ((TextView) menu.findViewById(R.id.zqsdk_id_speed)).getText());
            System.out.println("action button: " + ((TextView) menu.findViewById(R.id.zqsdk_id_text_action)).getText());
        }

        // The companion app is installed on this phone.
        PackageInfo companion = new PackageInfo();
        // This name matches the only entry in app_packages given to setSDKInfo above.
        companion.packageName = "com.quavizo.app";
        companion.applicationInfo = new ApplicationInfo();
        companion.applicationInfo.packageName = companion.packageName;
        shadowOf(game.getPackageManager()).installPackage(companion);

        // Any activity the report starts is only recorded by the activity's shadow, not launched.
        agency.reportPurchase("alipay", "order-1", "12.34");
        // getNextStartedActivity pops the oldest started intent not yet read, or gives null when
        // none was started, in which case the print below throws.
        Intent forwarded = shadowOf(game).getNextStartedActivity();
        System.out.println("forwarded to " + forwarded.getComponent().flattenToShortString() + ": "
                + forwarded.getExtras());
    }
}
