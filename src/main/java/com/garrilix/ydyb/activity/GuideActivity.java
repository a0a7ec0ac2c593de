/*
 * Runs the first-launch consent flow and then hands off to HomeSplashActivity. onCreate parses the
 * agreement JSON and schedules the agreement dialog. Agreeing leads to checkPermissions.
 * Disagreeing opens the re-agreement dialog, which either reopens the agreement dialog or finishes
 * the activity. After the permission step, whether skipped, already granted or answered,
 * startLoading builds a ConfigHelper that is given this activity, and its onSuccess and onFail
 * callbacks both reach jumpToMain. stateSaved and agreementPending hold the delayed dialog back
 * until the activity is resumed.
 */
package com.garrilix.ydyb.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.AgreementBean;
import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.UserAgreementDialogFragment;
import com.garrilix.ydyb.fragment.UserReAgreementDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.ClickUtils;
import unnamed.ConfigHelper;
import unnamed.DeviceInfo;
import unnamed.DialogCallback;
import unnamed.DimenUtils;
import unnamed.LogUtils;
import unnamed.MessageListener;
import unnamed.MsgHandler;
import unnamed.NetworkSetup;
import unnamed.ScreenUtils;
import unnamed.StatisticsManager;
import unnamed.ThreadUtils;
import unnamed.UiTask;

public class GuideActivity extends BaseFragmentActivity implements MsgHandler.Listener, MessageListener {

    /**
     * Log tag used by the debug lines in checkPermissions and onRequestPermissionsResult.
     */
    private String TAG = "JLGuideActivity";
    /**
     * True from onSaveInstanceState until onRestoreInstanceState or onResume; the delayed
     * agreement task checks it because showing a DialogFragment commits a fragment transaction,
     * which the FragmentManager refuses once state has been saved.
     */
    private boolean stateSaved;
    /**
     * Set when the delayed agreement task found the state saved; onResume then shows the
     * agreement again.
     */
    private boolean agreementPending;

    private View progressLay;
    private StripeProgressBar progressBar;
    /**
     * Created anew by each startLoading call and released in onDestroy.
     */
    private ConfigHelper startupLoader;

    private PopupWindow permissionPopup;
    private UserAgreementDialogFragment agreementDialog;
    private UserReAgreementDialogFragment reAgreementDialog;
    /**
     * Filled by parseAgreement; while it is null, showAgreementDialog skips consent and goes
     * straight to the permission step.
     */
    private AgreementBean agreementBean;


    /**
     * Clears KEY_SHOW_GUIDE so HomeSplashActivity.jumpToNext stops routing back here, and starts
     * the next screen before finish so the fade transition applies to the switch.
     */
    private void jumpToMain() {
        AppConfig.INSTANCE.putBoolean("KEY_SHOW_GUIDE", false);
        // KEY_TO_MAIN_ACTIVITY defaults to 1 here, so with no stored value checkSkipSplash is
        // called; HomeSplashActivity.onCreate reads the same key with default 0.
        if (AppConfig.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1) {
            App.instance.checkSkipSplash();
        }
        StatisticsManager.getInstance().onEvent(App.instance,"count_xieyi_to_home");
        Intent intent = new Intent(this, HomeSplashActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    /**
     * 展示用户协议弹窗
     */
    private void showReAgreementDialog() {
        // When the re-agreement dialog may not be shown, the activity simply finishes. Disagreeing
        // also finishes; agreeing returns to the first agreement dialog, so the two dialogs can
        // alternate.
        if (ClickUtils.canShowReAgreement()) {
            // The first call creates and shows the dialog. Later calls reuse it and show it only
            // when it is not already on screen, so it is never added twice; the callback below is
            // reattached on every call.
            if (reAgreementDialog == null) {
                reAgreementDialog = UserReAgreementDialogFragment.newInstance();
                reAgreementDialog.show(getSupportFragmentManager(), "UserReAgreementDialog");
            } else if (!reAgreementDialog.isShowing()) {
                reAgreementDialog.show(getSupportFragmentManager(), "UserReAgreementDialog");
            }
            reAgreementDialog.setCallback(new DialogCallback() {
                @Override
                public void onAgree() {
                    showAgreementDialog();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void showAgreementDialog() {
        if (agreementBean == null) {
            checkPermissions();
            return;
        }
        // Runs 200 ms later on the UI thread. If state was saved in the meantime the task returns
        // and onResume schedules it again.
        ThreadUtils.postDelayed(new UiTask() {
            @Override
            public void run() {
                if (stateSaved) {
                    agreementPending = true;
                    return;
                }
                // A finishing or destroyed activity drops the task without setting
                // agreementPending, so the dialog is not scheduled again.
                if (!isFinishing() && !isDestroyed()) {
                    // When the agreement may not be shown, the activity finishes instead of moving
                    // on to permissions or the main screen.
                    if (ClickUtils.canShowAgreement()) {
                        if (agreementDialog == null) {
                            agreementDialog = UserAgreementDialogFragment.newInstance();
                            // Unlike the re-agreement dialog, this one is shown with the parsed
                            // agreementBean so the dialog can display its content.
                            agreementDialog.showDialog(getSupportFragmentManager(), "UserAgreementDialog", agreementBean);
                        } else if (!agreementDialog.isShowing()) {
                            agreementDialog.showDialog(getSupportFragmentManager(), "UserAgreementDialog", agreementBean);
                        }
                        agreementDialog.setCallback(new DialogCallback() {
                            @Override
                            public void onAgree() {
                                checkPermissions();
                            }

                            @Override
                            public void onDisagree() {
                                showReAgreementDialog();
                            }
                        });
                    } else {
                        finish();
                    }
                }
            }
        }, 200);
    }

    /**
     * The agreement text is stored as JSON in the user_agreement string resource and mapped onto
     * AgreementBean before the dialog chain starts.
     */
    private void parseAgreement() {
        String agreement = getString(R.string.user_agreement);
        Gson gson = new Gson();
        agreementBean = gson.fromJson(agreement, AgreementBean.class);
        showAgreementDialog();
    }

    /**
     * Builds an explanatory banner that stays on screen while the system permission dialog is up;
     * onRequestPermissionsResult dismisses it. Without a window there is nothing to anchor to, so
     * the method returns.
     */
    private void showPermissionPopup() {
        if (getWindow() == null) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_request_per, null);
        TextView textTv = contentView.findViewById(R.id.textTv);
        textTv.setText("为了能正常读取设备号码，保证您能正常保存图片、视频或者缓存信息到手机上使用，我们会向系统申请“读取手机状态和写入外部存储卡权限”。");
        // The fourth argument makes the popup focusable.
        permissionPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        permissionPopup.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        permissionPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        permissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // Placed at the top centre, 50 dp down. A failure to show is only printed, so
            // checkAndRequestPermissions still goes on to the permission request.
            permissionPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DimenUtils.dpToPx(this, 50f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NetworkSetup.setup runs on both branches. When the app reports permissions as skipped, no
     * prompt is shown and the same sequence as the granted path runs: initAfterPermission,
     * ScreenUtils.init, then startLoading.
     */
    private void checkPermissions() {
        NetworkSetup.setup();
        if (App.instance.isPermissionSkipped()) {
            // Network info loading is handed to ThreadUtils.execute rather than run inline before
            // initialisation continues.
            ThreadUtils.execute(new UiTask() {
                @Override
                public void run() {
                    DeviceInfo.loadNetInfo();
                    LogUtils.d(TAG, " NExecutor.post getNetIp getMacFromHardware ");
                }
            });
            App.instance.initAfterPermission();
            ScreenUtils.init(App.instance);
            startLoading();
        } else {
            checkAndRequestPermissions();
        }
    }

    /**
     * Passes the activity to ConfigHelper, so its onSuccess or onFail below decides when
     * jumpToMain runs. AppInitializer runs right after the request is issued.
     */
    private void startLoading() {
        startupLoader = new ConfigHelper(this);
        startupLoader.request();
        new AppInitializer().init();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored state means the earlier save no longer blocks dialog commits.
        stateSaved = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag before replaying, so the rescheduled agreement task does not find
        // stateSaved still true and defer itself again.
        stateSaved = false;
        if (agreementPending) {
            agreementPending = false;
            showAgreementDialog();
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super so any dialog task that runs from here until resume is deferred through
        // agreementPending.
        stateSaved = true;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the guide without calling jumpToMain, so KEY_SHOW_GUIDE stays set and the
        // guide is reached again next time.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag and the no-title request are both set before setContentView, which
        // the window-feature request requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_activity);
        initImmersionBar();
        progressLay = findViewById(R.id.progressLay);
        progressBar = findViewById(R.id.progress);
        TextView desTv = findViewById(R.id.desTv);

        // Starts the consent chain; each later step is reached only through the dialog callbacks.
        parseAgreement();

        StatisticsManager.getInstance().onEvent(App.instance,"count_xieyi");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startupLoader != null) {
            startupLoader.release();
        }
    }


    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * White status and navigation bars with dark status-bar icons; onCreate calls this after
     * setting the layout.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }


    /**
     * Both outcomes of the startup config request lead to the main screen, so a failed request
     * never leaves the user on the guide.
     */
    @Override
    public void onSuccess(int code, String msg) {
        jumpToMain();
    }

    @Override
    public void onFail(int code, String msg) {
        jumpToMain();
    }

    /**
     * Android 6.0 以上版本的权限检查
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkAndRequestPermissions() {
        // Only permissions not yet granted are collected, so a partial grant asks just for the
        // rest.
        List<String> permissionList = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // With both already granted, the popup and the prompt are skipped and the same
        // initialisation as the skip path runs.
        if (permissionList.size() == 0) {
            App.instance.initAfterPermission();
            ScreenUtils.init(App.instance);
            startLoading();
        } else {
            showPermissionPopup();
            String[] permissionArray = new String[permissionList.size()];
            permissionList.toArray(permissionArray);
            // Request code 1000 is the value onRequestPermissionsResult matches.
            // requestPermissions is the API 23 Activity method, hence the TargetApi annotation.
            this.requestPermissions(permissionArray, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Initialisation goes ahead whatever grantResults holds. The bar shows 2 at once, and
        // after 800 ms startLoading runs and the bar moves to 5.
        if (requestCode == 1000) {
            App.instance.initAfterPermission();
            ScreenUtils.init(App.instance);
            if (progressLay != null) {
                progressLay.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setProgress(2);
            }
            ThreadUtils.postDelayed(new UiTask() {
                @Override
                public void run() {
                    // The 800 ms delay may outlast the activity, so loading is skipped if it is
                    // finishing or destroyed.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    startLoading();
                    if (progressBar != null) {
                        progressBar.setProgress(5);
                    }
                }
            }, 800);
            LogUtils.d(TAG, "onRequestPermissionsResult ");
            // The explanatory popup is dismissed as soon as the result arrives, before the delayed
            // loading runs.
            if (permissionPopup != null) {
                permissionPopup.dismiss();
            }
        }
    }
}
