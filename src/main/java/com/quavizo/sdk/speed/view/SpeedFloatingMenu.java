/*
 * Builds and shows a dialog where the user picks a speed multiplier from 1 to MAX and turns it on
 * or off, reading and writing the shared static fields mSpeed and mIsPlaying in YqSpeedHelper. The
 * constructor inflates the layout, shows the dialog, sizes its window and then wires the views in
 * initViews. The slider, the down and up buttons and the toggle all update mSpeed and the "X"
 * label. A change is pushed through applySpeedChange only while mIsPlaying is true, so adjustments
 * made while stopped take effect when the toggle next starts it.
 */
package com.quavizo.sdk.speed.view;

import app.report.launcher.util.DisplayUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.sdk.speed.utils.MResource;
import com.sy277.sdk.speed.YqSpeedHelper;

public class SpeedFloatingMenu {
    private final Activity mActivity;
    /**
     * Highest multiplier; the slider runs from 0 to MAX-1, so slider position p means speed p+1,
     * and position 19 is X20.
     */
    private int MAX = 20;
    private final AlertDialog mAlertDialog;

    public SpeedFloatingMenu(Activity pActivity, DialogInterface.OnDismissListener pOnDismissListener) {
        this.mActivity = pActivity;

        int layoutId = MResource.getResourceId(pActivity, "layout", "zq_sdk_speed_dialog");
        View dialogView = LayoutInflater.from(pActivity).inflate(layoutId, null, false);

        mAlertDialog = new AlertDialog.Builder(pActivity).create();
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves every key, back included, to the dialog's default
                // handling.
                return false;
            }
        });
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setOnDismissListener(pOnDismissListener);
        // The layout is set as content and the window attributes are changed only after show(),
        // replacing the AlertDialog's own content.
        mAlertDialog.show();
        mAlertDialog.setContentView(dialogView);
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        // Uses the shorter screen side minus 12dp so the width fits in either orientation; e.g. a
        // 1080x2340 screen at density 3 gives 1080 - 36 = 1044px.
        params.width = Math.min(DisplayUtils.getScreenHeight(pActivity),
                DisplayUtils.getScreenWidth(pActivity)) - DisplayUtils.dp2px(pActivity, 12.0f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        initViews(dialogView);
    }

    private void initViews(final View pView) {
        // Snapshot of the playing state, used only for the toggle's first icon and label; the
        // click handler reads the live field instead.
        final boolean pIsPlaying = YqSpeedHelper.mIsPlaying;

        final SpeedTouchedProgressBar vSeek = pView.findViewById(MResource.getResourceId(mActivity, "id", "zqsdk_id_seekbar"));
        // Maps speeds 1..MAX onto positions 0..MAX-1; e.g. mSpeed 5 shows as position 4.
        vSeek.setMax(MAX - 1);
        vSeek.setProgress(YqSpeedHelper.mSpeed - 1);
        final TextView tvSpeed = pView.findViewById(MResource.getResourceId(mActivity, "id", "zqsdk_id_speed"));
        tvSpeed.setText("X" + YqSpeedHelper.mSpeed);

        vSeek.setListener(new SpeedTouchedProgressBar.ProgressChangeListener() {
            @Override
            public void onProgressChange(int progress) {
                try {
                    // Converts the slider position back to a speed, so position 0 is X1.
                    YqSpeedHelper.mSpeed = progress + 1;
                    if (YqSpeedHelper.mIsPlaying) {
                        YqSpeedHelper.applySpeedChange(YqSpeedHelper.mSpeed);
                    }
                    tvSpeed.setText("X" + YqSpeedHelper.mSpeed);
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }
        });

        pView.findViewById(MResource.getResourceId(mActivity, "id", "zqsdk_id_action_down")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The floor of 1 keeps the slider position set below at 0 or above.
                    if (YqSpeedHelper.mSpeed > 1) {
                        YqSpeedHelper.mSpeed -= 1;
                    }
                    if (YqSpeedHelper.mIsPlaying) {
                        YqSpeedHelper.applySpeedChange(YqSpeedHelper.mSpeed);
                    }
                    tvSpeed.setText("X" + YqSpeedHelper.mSpeed);
                    // setProgress does not call the slider's listener, so syncing the slider here
                    // does not apply the speed a second time.
                    vSeek.setProgress(YqSpeedHelper.mSpeed - 1);
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }
        });
        pView.findViewById(MResource.getResourceId(mActivity, "id", "zqsdk_id_action_up")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The cap of MAX keeps the slider position at or below its max of MAX-1.
                    if (YqSpeedHelper.mSpeed < MAX) {
                        YqSpeedHelper.mSpeed += 1;
                    }
                    if (YqSpeedHelper.mIsPlaying) {
                        YqSpeedHelper.applySpeedChange(YqSpeedHelper.mSpeed);
                    }
                    tvSpeed.setText("X" + YqSpeedHelper.mSpeed);
                    vSeek.setProgress(YqSpeedHelper.mSpeed - 1);
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }
        });
        final int pause = MResource.getResourceId(mActivity, "drawable", "zqsdk_speed_action_pause");
        final int play = MResource.getResourceId(mActivity, "drawable", "zqsdk_speed_action_play");

        final View vBtn = pView.findViewById(MResource.getResourceId(mActivity, "id", "zqsdk_id_action"));
        final ImageView vBtnIcon = pView.findViewById(MResource.getResourceId(mActivity, "id", "zqsdk_id_icon_action"));
        final TextView vBtnTxt = pView.findViewById(MResource.getResourceId(mActivity, "id", "zqsdk_id_text_action"));
        // While running, the toggle shows the pause icon and the stop label; otherwise it shows
        // the play icon and the start label.
        vBtnIcon.setImageResource(pIsPlaying ? pause : play);
        vBtnTxt.setText(pIsPlaying ? "停止加速" : "开启加速");

        vBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Stopping resets to normal speed (1); starting applies the selected speed
                    YqSpeedHelper.applySpeedChange(YqSpeedHelper.mIsPlaying ? 1 : YqSpeedHelper.mSpeed);
                    // The flag is flipped only after applying, so the applied value follows the
                    // state before the click: stopping applies 1 and starting applies mSpeed.
                    YqSpeedHelper.mIsPlaying = !YqSpeedHelper.mIsPlaying;
                    vBtnIcon.setImageResource(YqSpeedHelper.mIsPlaying ? pause : play);
                    vBtnTxt.setText(YqSpeedHelper.mIsPlaying ? "停止加速" : "开启加速");
                    tvSpeed.setText("X" + YqSpeedHelper.mSpeed);
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }
        });
    }

    protected Context getContext() {
        return mActivity;
    }

    /**
     * Shows the same dialog again after a dismiss; the constructor already shows it once.
     */
    public void show() {
        mAlertDialog.show();
    }

}
