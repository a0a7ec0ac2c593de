/*
 * Shows the splash screen: a simulated loading bar, a splash ad and the startup config request,
 * then routes to the next activity. onCreate first applies a real-name gate, then may jump
 * straight on depending on KEY_TO_MAIN_ACTIVITY. Otherwise it starts the 1002 message loop that
 * calls updateProgress, loads the ad and requests config. Leaving goes through jumpToNext,
 * triggered by the ad being dismissed or by a CloseHomeSplashEvent whose type is not 1. jumpToNext
 * sends first runs to GuideActivity and others to MainActivity or HomeActivity. The config
 * callbacks either load the ad, retry, or end the process on an "exit" failure.
 */
package com.garrilix.ydyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.AdManager;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.walk.CloseHomeSplashEvent;
import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.viewmodel.RealNameAuthViewModel;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.XPopup;
import com.weldeza.home.health.dialog.RealNameAuthCloseDialog;
import com.weldeza.home.health.dialog.RealNameAuthDialog;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdDismissListener;
import unnamed.ApiManager;
import unnamed.AppConfig;
import unnamed.Callback1;
import unnamed.Callback3;
import unnamed.ConfigHelper;
import unnamed.LogUtils;
import unnamed.MessageListener;
import unnamed.MsgHandler;
import unnamed.StatisticsManager;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.UiTask;

public class HomeSplashActivity extends BaseFragmentActivity implements MsgHandler.Listener, MessageListener,
        AdDismissListener {

    /**
     * Runtime simple class name, used by the log line in onSuccess.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Delivers messages back to handleMsg; what 1002 is the only code acted on and drives each
     * progress tick.
     */
    private final MsgHandler handler = new MsgHandler(this);

    private FrameLayout adContainer;
    private StripeProgressBar progressBar;
    private RelativeLayout progressLay;
    private TextView desTv;
    private TextView skipTv;
    /**
     * Delay in milliseconds before the next tick. updateProgress recomputes it, and the real-name
     * success path reuses it to restart the loop.
     */
    private int progressDelay = 100;

    /**
     * Counts config failures. Generic failures retry only while it is below 3, so the first two
     * retry and the third stops.
     */
    private int failCount;
    private AdPresenter adPresenter;
    /**
     * Set by loadAd before the ad is requested. onSuccess and the real-name success path use it to
     * choose between loading the ad and leaving.
     */
    private boolean adLoaded;
    /**
     * Set by an "exit" config failure so jumpToNext does nothing while the process waits to exit;
     * onSuccess and real-name success clear it.
     */
    private boolean exiting;
    private ConfigHelper configHelper;
    /**
     * Read with default 0 here: 1 skips the splash when the store splash switch is off, 0 asks
     * checkSkipSplash, and other values always show the splash.
     */
    private int mainType;
    /**
     * Simulated percentage. At 100 or more ticking stops; onTimeout and a type-1
     * CloseHomeSplashEvent set it to 100 to finish the bar at once.
     */
    private int progress;


    /**
     * 实名认证
     */
    private RealNameAuthViewModel realNameViewModel;
    private BasePopupView realNameDialog;
    /**
     * While true, updateProgress still draws the bar but schedules no next tick; the real-name
     * success path clears it and restarts the loop.
     */
    private boolean realNameShowing = false;
    /**
     * Set when onCreate stopped at the real-name gate; the real-name success path then runs the
     * start that onCreate skipped (config request, ad managers, statistics).
     */
    private boolean startHeld;

    /**
     * Does nothing once finishing, destroyed or exiting. KEY_SHOW_GUIDE defaults to true, so with
     * no stored value the user goes to GuideActivity without the real-name gate. Otherwise the
     * gate may stop here and leave the splash open behind the dialog. Both routes that start an
     * activity end with finish and clearHomeTabCounts.
     */
    private void jumpToNext() {
        if (isFinishing() || isDestroyed() || exiting) {
            return;
        }
        AppConfig appConfig = AppConfig.INSTANCE;
        if (appConfig.getBoolean("KEY_SHOW_GUIDE", true)) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtras(new Bundle());
            startActivity(intent);
        } else {
            if (checkRealName()) {
                return;
            }
            Intent intent;
            // Default 1 picks MainActivity when nothing is stored, unlike the default 0 used in
            // onCreate.
            if (appConfig.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, HomeActivity.class);
            }
            // Forwards the launching intent's extras so the next screen receives whatever this one
            // was started with.
            if ((getIntent() != null && getIntent().getExtras() != null)) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
        clearHomeTabCounts();

    }

    /**
     * 不实名认证不能继续操作。
     */
    private void showCloseDialog() {
        // Neither back nor an outside touch closes this dialog, so the user must answer it.
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        BasePopupView dialog = new RealNameAuthCloseDialog(this, new Callback1<Integer, Unit>() {

            @Override
            public Unit invoke(Integer type) {
                //0为退出
                if (type == 0) {
                    // finish followed by System.exit ends the whole process when the user chooses
                    // to quit; any other type leaves state here unchanged.
                    finish();
                    System.exit(0);
                }
                return null;
            }
        });
        builder.asCustom(dialog);
        dialog.show();
    }

    /**
     * The real-name dialog cannot be dismissed by back or an outside touch. Type 0 opens the quit
     * confirmation and type 1 submits the name and ID number through a lazily created view model.
     */
    private void showRealNameDialog() {
        realNameShowing = true;
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        BasePopupView dialog = new RealNameAuthDialog(this, new Callback3<Integer, String, String, Unit>() {
            @Override
            public Unit invoke(Integer type, String name, String numId) {
                //0为关闭。1为完成
                if (type == 0) {
                    showCloseDialog();

                } else if (type == 1) {
                    if (realNameViewModel == null) {
                        realNameViewModel = new RealNameAuthViewModel();
                    }
                    realNameViewModel.requestRealNameAuth(name, numId, new RealNameAuthViewModel.RealNameAuthListener() {
                        @Override
                        public void onSuccess() {
                            // Clearing the flag lets later checkRealName calls pass. Loading
                            // resumes only if no ad was started yet; otherwise the gate came
                            // from jumpToNext, which now leaves.
                            ConfigHelper.config.setIs_show_real(0);
                            // realNameDialog is the field assigned at the end of
                            // showRealNameDialog.
                            realNameDialog.dismiss();
                            realNameShowing = false;
                            if (!adLoaded) {
                                loadAd();
                            } else {
                                jumpToNext();
                            }
                            if (startHeld) {
                                startHeld = false;
                                loadConfig();
                                BestInterFullRewardAdPresenter.Companion.init(HomeSplashActivity.this);
                                AdManager.init(HomeSplashActivity.this);
                                StatisticsManager.getInstance().onEvent(App.instance, "count_splash");
                            }
                            exiting = false;
                            // Restarts the tick loop, which stopped scheduling while
                            // realNameShowing was true.
                            handler.sendEmptyMessageDelayed(1002, progressDelay);
                        }

                        // On failure nothing here changes: the flag stays set, no tick is
                        // scheduled and the dialog is not dismissed.
                        @Override
                        public void onFailure() {

                        }

                    });
                }
                return null;

            }
        });
        builder.asCustom(dialog);
        dialog.show();
        realNameDialog = dialog;
    }

    /**
     * Resets the four home-tab counters to 0 each time the splash hands off.
     */
    private void clearHomeTabCounts() {
        AppConfig appConfig = AppConfig.INSTANCE;
        appConfig.putInt("KEY_HOME_TAB_CY_COUNT", 0);
        appConfig.putInt("KEY_HOME_TAB_DT_COUNT", 0);
        appConfig.putInt("KEY_HOME_TAB_HBQ_COUNT", 0);
        appConfig.putInt("KEY_HOME_TAB_ME_COUNT", 0);
    }

    /**
     * Requests config only when the shared config is not already new. ApiManager is prepared
     * first, and the result returns through onSuccess or onFail; each call builds a new
     * ConfigHelper.
     */
    private void loadConfig() {
        if (!ConfigHelper.config.isNewConfig()) {
            configHelper = new ConfigHelper(this);
            ApiManager.getInstance().prepare();
            configHelper.request();
        }
    }


    /**
     * Delivered on the main thread. Type 1 sets progress to 100, so updateProgress adds 1 to reach
     * 101, fills the bar and stops the loop without leaving. Any other type leaves through
     * jumpToNext.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseHomeSplashEvent(CloseHomeSplashEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == 1) {
            progress = 100;
            updateProgress();
        } else {
            jumpToNext();
        }
        LogUtils.i("HomeActivity", "onCloseHomeSplashEvent");
    }


    /**
     * Reuses the presenter from onCreate or creates one when the real-name path reaches here
     * first. adLoaded is set before load, so later callbacks see the ad as started.
     */
    private void loadAd() {
        if (adPresenter == null) {
            adPresenter = new AdPresenter(this, adContainer, this, skipTv, 1);
        }
        adLoaded = true;
        adPresenter.load();
        StatisticsManager.getInstance().onEvent(App.instance, "count_splash_load");
    }

    /**
     * At or below 80, even values gain 5 and odd values gain 4: 0→5→9→…→77→81. After that each
     * tick adds 1. The delays are 80 ms below 10, 100 ms up to 88, 1000 ms for 89–93, 4000 ms for
     * 94–96 and 10000 ms for 97–98. At 99 no branch matches, so the previous 10000 ms stays.
     */
    private void updateProgress() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Views are looked up in onCreate; until they exist, ticks do nothing.
        if (desTv == null || progressBar == null || progressLay == null) {
            return;
        }
        if (progress <= 80) {
            if (progress % 2 == 0) {
                progress += 5;
            } else {
                progress += 4;
            }
        } else {
            progress += 1;
        }
        LogUtils.d("JLHomeSplashActivity", "updateProgress = " + progress);
        if (progress >= 100) {
            desTv.setText("您的运动步数正在加载中...");
            progressBar.setProgress(100);
            ThreadUtils.postDelayed(new UiTask() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (progressLay != null) {
                        progressLay.setVisibility(View.GONE);
                    }
                }
            }, 80);
            // Drops any pending tick so the loop ends at 100.
            handler.removeCallbacksAndMessages(null);
        } else {
            progressLay.setVisibility(View.VISIBLE);
            desTv.setText("您的运动步数正在加载中...");

            progressBar.setProgress(this.progress);
            if (progress < 10) {
                progressDelay = 80;
            } else if (progress < 30) {
                progressDelay = 100;
            } else if (progress < 60) {
                progressDelay = 100;
            } else if (progress < 85) {
                progressDelay = 100;
            } else if (progress < 87) {
                progressDelay = 100;
            } else if (progress < 89) {
                progressDelay = 100;
            } else if (progress < 94) {
                progressDelay = 1000;
            } else if (progress < 97) {
                progressDelay = 4000;
            } else if (progress < 99) {
                progressDelay = 10000;
            }
            // The bar is drawn first, so it shows the latest value even though the loop pauses
            // here.
            if(realNameShowing){
                return;
            }
            handler.sendEmptyMessageDelayed(1002, progressDelay);
        }
    }

    /**
     * When the config flag is 1, shows the real-name dialog and returns true; every caller then
     * stops its own flow.
     */
    private boolean checkRealName() {
        if (ConfigHelper.config.getIs_show_real() == 1) {
            showRealNameDialog();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_splash_activity);

        // Registered so onCloseHomeSplashEvent receives events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        RelativeLayout bottomLay = findViewById(R.id.bottom_lay);
        adContainer = findViewById(R.id.ad_splash_content);
        desTv = findViewById(R.id.desTv);
        skipTv = findViewById(R.id.skip_tv);
        progressBar = findViewById(R.id.progress);
        progressLay = findViewById(R.id.progressLay);
        progressBar.setMax(100);
        failCount = 0;

        // The gate runs before any loading. startHeld records that the config request, ad managers
        // and statistics were skipped.
        if (checkRealName()) {
            startHeld = true;
            return;
        }
        mainType = AppConfig.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 0);
        if (mainType == 1) {
            if (!ConfigHelper.config.isStoreKpSwitch()) {
                jumpToNext();
                return;
            }
        } else if (mainType == 0) {
            if (App.instance.checkSkipSplash()) {
                jumpToNext();
                return;
            }
        }
        //初始化进度条缓慢增加
        handler.sendEmptyMessage(1002);

        // Created here so the loadAd call below reuses it instead of building a second presenter.
        adPresenter = new AdPresenter(this, adContainer, this, skipTv, 1);
        loadAd();
        loadConfig();
        BestInterFullRewardAdPresenter.Companion.init(this);
        AdManager.init(this);

        StatisticsManager.getInstance().onEvent(App.instance, "count_splash");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        App.instance.setSplashActive(false);
        if(configHelper!=null){
            configHelper.release();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        LogUtils.d("JLHomeSplashActivity", "handleMsg msg.what = " + msg.what);
        if (msg.what == 1002) {
            updateProgress();
        }
    }

    /**
     * Config listener callback. If no ad was started, the real-name gate is applied to the fresh
     * config before the ad loads; otherwise only the exiting flag is cleared.
     */
    @Override
    public void onSuccess(int code, String msg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (!adLoaded) {
            LogUtils.v(TAG, "是否实名认证：" + ConfigHelper.config.getIs_show_real());
            if (checkRealName()) {
                return;
            }
            loadAd();
        }
        exiting = false;
    }


    /**
     * "exit" shows a toast, blocks jumpToNext and ends the process after 5 s. "reLoad" resets
     * ApiManager and retries with no limit, though failCount still grows. Any other message
     * retries only while failCount is below 3.
     */
    @Override
    public void onFail(int code, String msg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        failCount += 1;
        if ("exit".equals(msg)) {
            exiting = true;
            if (!isFinishing() && !isDestroyed()) {
                ToastUtils.show("您已成功注销账号，感谢您的使用！");
            }
            ThreadUtils.postDelayed(new UiTask() {
                @Override
                public void run() {
                    try {
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 5000);
        } else if ("reLoad".equals(msg)) {
            ApiManager.getInstance().reset();
            //重试
            loadConfig();
        } else {
            if (failCount < 3) {
                loadConfig();
            }
        }
    }

    /**
     * Returning true consumes these key codes, so the default back handling never finishes the
     * splash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes the bar immediately, as a type-1 close event does; leaving still waits for
     * onAdDismiss or an event.
     */
    @Override
    public void onTimeout() {
        progress = 100;
        updateProgress();
    }


    /**
     * Dismissing the ad is the normal route out of the splash.
     */
    @Override
    public void onAdDismiss() {
        jumpToNext();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.reset();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    /**
     * The pause, stop and resume callbacks are forwarded so the ad presenter can follow the
     * activity's lifecycle; each forward is skipped while no presenter exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adPresenter != null) {
            adPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adPresenter != null) {
            adPresenter.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adPresenter != null) {
            adPresenter.onResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
