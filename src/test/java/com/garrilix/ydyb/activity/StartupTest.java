/*
 * Drives app start-up through Robolectric against a local stub API server: the splash screen, the
 * first-run guide, the real-name gate and the choice of main screen. Every test points AppConfig
 * at a freshly started stub, resets the API client and the shared config, and records each
 * activity it launches so tearDown can shut them all down. Asynchronous work is stepped by hand:
 * idleFor advances the main looper's clock, while waitFor sleeps and drains the looper until a
 * condition holds. nextActivity consumes each started-activity intent, so a second call only sees
 * intents started after the first.
 */
package com.garrilix.ydyb.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.bean.walk.CloseHomeSplashEvent;
import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.SportClockFragment;
import com.garrilix.ydyb.fragment.ToolClockinFragment;
import com.garrilix.ydyb.fragment.ToolSportsFragment;
import com.garrilix.ydyb.fragment.ToolSportsListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;
import me.hgj.jetpackmvvm.base.Ktx;
import unnamed.ApiManager;
import unnamed.AppConfig;
import unnamed.ClickUtils;
import unnamed.ConfigHelper;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private static final String LOADING = "您的运动步数正在加载中...";
    /**
     * Replaced in every setUp; tests change its answers with set(...) and count requests per
     * endpoint with hits(...).
     */
    private ApiStubServer server;
    /**
     * Every controller made by launch, so tearDown can take each activity through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub take any free port; baseUrl() then reports the port it got.
        server = ApiStubServer.start(0);
        // The base URL has to be stored before the reset below, so the rebuilt client points at
        // this test's stub and not the last one.
        AppConfig.putString("KEY_API_BASE_URL", server.baseUrl());
        ApiManager.getInstance().reset();
        // A fresh ConfigBean stops values such as is_show_real or main_type from one test leaking
        // into the next.
        ConfigHelper.config = new ConfigHelper.ConfigBean();
        Robolectric.setupContentProvider(Ktx.class, "com.garrilix.ydyb.KtxInstaller");
        // The clock starts again at every test; the last-shown times must too.
        for (String name : new String[]{"lastClick", "lastAgreement", "lastReAgreement"}) {
            Field field = ClickUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Stopped after the activities, so requests they still have in flight fail against a
        // closed port rather than a server of the next test.
        server.stop();
    }

    @Test
    public void splashTicksAsksForConfigAndLeavesForGuideOnFirstRun() throws Exception {
        HomeSplashActivity splash = launch(HomeSplashActivity.class, null);
        idleFor(500);
        // 5, 9, 13, ... every 80 to 100 ms
        int progress = ((StripeProgressBar) splash.findViewById(R.id.progress)).getProgress();
        // Even at the slowest 100 ms a step, 500 ms reaches at least 17, the fourth value; the
        // remainder check keeps it on the 1 + 4k sequence.
        assertTrue(progress >= 17 && progress % 4 == 1);
        assertEquals(LOADING, text(splash.findViewById(R.id.desTv)));
        // Back is consumed (true) and does not close the splash, as the isFinishing check below
        // confirms.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // A value of 1 here is what the stub's default config produces once it has been received.
        waitFor(() -> AppConfig.getInt("KEY_TO_MAIN_ACTIVITY", -1) == 1);
        assertFalse(splash.isFinishing());

        // Waiting out the ad's no-fill time is what releases the splash; on a first run it goes to
        // the guide.
        idleFor(AdPresenter.NO_FILL_MS);
        assertEquals(GuideActivity.class.getName(), nextActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closeEventOfTypeOneFillsTheBarAnyOtherLeaves() {
        // Marks the guide as already passed, so leaving the splash goes to a main screen instead.
        AppConfig.putBoolean("KEY_SHOW_GUIDE", false);
        HomeSplashActivity splash = launch(HomeSplashActivity.class, null);
        // The post is delivered before the next line runs, so the bar is read straight after it.
        EventBus.getDefault().post(new CloseHomeSplashEvent(1));
        assertEquals(100, ((StripeProgressBar) splash.findViewById(R.id.progress)).getProgress());
        idleFor(100);
        assertEquals(View.GONE, splash.findViewById(R.id.progressLay).getVisibility());
        // Type 1 only fills the bar and hides it; no activity is started.
        assertNull(nextActivity(splash));

        EventBus.getDefault().post(new CloseHomeSplashEvent(2));
        // Any other type leaves at once, with no idling in between.
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void failedConfigIsAskedThreeTimesInAll() throws Exception {
        server.set("config.answer", "fail");
        HomeSplashActivity splash = launch(HomeSplashActivity.class, null);
        // A failing config answer is tried three times in all before the splash gives up on it.
        waitFor(() -> server.hits("config") == 3);
        // The pause and drain give a possible fourth request time to arrive; the count must still
        // be three.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.hits("config"));
        idleFor(AdPresenter.NO_FILL_MS);
        assertEquals(GuideActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void reloadAsksAgainAndExitToastsAndHoldsTheSplash() throws Exception {
        server.set("config.answer", "reLoad");
        HomeSplashActivity splash = launch(HomeSplashActivity.class, null);
        // At least four requests proves that reLoad keeps asking beyond the three tries a plain
        // failure gets.
        waitFor(() -> server.hits("config") >= 4);
        server.set("config.answer", "exit");
        waitFor(() -> "您已成功注销账号，感谢您的使用！".equals(ShadowToast.getTextOfLatestToast()));
        // The process ends 5 s after the answer: the test stops before that.
        idleFor(AdPresenter.NO_FILL_MS + 1000);
        // Even after the ad time plus a second, the exit answer starts no activity and the splash
        // stays open.
        assertNull(nextActivity(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void guideAsksAgreementAndPermissionsThenLoadsAndIsNotShownAgain() throws Exception {
        GuideActivity guide = launch(GuideActivity.class, null);
        idleFor(300);
        // The agreement is a dialog fragment found by tag; idleFor(300) above lets the fragment
        // transaction run first.
        Dialog agreement = dialog(guide, "UserAgreementDialog");
        assertEquals("用户协议与隐私政策", text(agreement.findViewById(R.id.titleTv)));
        agreement.findViewById(R.id.disagreeTv).performClick();
        idleFor(500);
        // Agreeing on the second dialog brings the first agreement dialog back rather than
        // accepting outright.
        dialog(guide, "UserReAgreementDialog").findViewById(R.id.agreeTv).performClick();
        idleFor(300);
        assertTrue(dialog(guide, "UserAgreementDialog").isShowing());
        passGuide(guide);

        HomeSplashActivity splash = launch(HomeSplashActivity.class, null);
        // Once the guide is passed, a new splash has already started MainActivity during setup,
        // with no idling.
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void declinedTwiceTheGuideCloses() {
        GuideActivity guide = launch(GuideActivity.class, null);
        idleFor(300);
        dialog(guide, "UserAgreementDialog").findViewById(R.id.disagreeTv).performClick();
        // Lets the transaction that adds the second dialog run before it is looked up by tag.
        idleFor(10);
        dialog(guide, "UserReAgreementDialog").findViewById(R.id.disagreeTv).performClick();
        // Declining both dialogs closes the guide without starting anything.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void realNameGateChecksTheIdNumberThenTheSplashGoesOn() throws Exception {
        // A value of 1 makes the splash show the real-name gate before going on.
        server.set("config.is_show_real", "1");
        GuideActivity guide = launch(GuideActivity.class, null);
        idleFor(300);
        Intent intent = passGuide(guide);
        HomeSplashActivity splash = launch(HomeSplashActivity.class, intent);
        // The gate is a plain Dialog, not a tagged fragment, so it is taken as the latest dialog
        // shown.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("*姓名：", text(gate.findViewById(R.id.nameLabel)));
        ((EditText) gate.findViewById(R.id.nameInput)).setText(" 张三 ");
        ((EditText) gate.findViewById(R.id.idCardInput)).setText("110105194912310021");
        gate.findViewById(R.id.confirmButton).performClick();
        // The first ID number goes to the server once and is refused, so the gate stays open.
        waitFor(() -> server.hits("realname") == 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gate.isShowing());

        idleFor(600);
        ((EditText) gate.findViewById(R.id.idCardInput)).setText("11010519491231002X ");
        gate.findViewById(R.id.confirmButton).performClick();
        waitFor(() -> !gate.isShowing());
        // The start that the gate held back runs now: the config is asked for again.
        waitFor(() -> server.hits("config") == 2);
        idleFor(500);
        // The restarted start ticks the bar again, and after the ad time it goes to MainActivity.
        assertTrue(((StripeProgressBar) splash.findViewById(R.id.progress)).getProgress() > 0);
        idleFor(AdPresenter.NO_FILL_MS);
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void cancelledGateAsksToCloseWhoseButtonsOnlyClose() throws Exception {
        // With the guide marked done, the gate appears straight from the splash's own config
        // request.
        server.set("config.is_show_real", "1");
        AppConfig.putBoolean("KEY_SHOW_GUIDE", false);
        HomeSplashActivity splash = launch(HomeSplashActivity.class, null);
        // The gate only appears once the stub's is_show_real has reached the shared config.
        waitFor(() -> ConfigHelper.config.getIs_show_real() == 1);
        idleFor(AdPresenter.NO_FILL_MS);
        Dialog gate = ShadowDialog.getLatestDialog();
        gate.findViewById(R.id.cancelButton).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        // Cancelling opens a second dialog on top while the gate stays open underneath.
        assertTrue(close != gate && close.isShowing() && gate.isShowing());
        // Its link text ends the process (System.exit), so it is not tapped here.
        assertEquals("退出应用", text(close.findViewById(R.id.linkText)));
        // Both buttons of the close dialog only dismiss it; the gate and the splash stay as they
        // were.
        close.findViewById(R.id.cancelButton).performClick();
        assertFalse(close.isShowing());
        gate.findViewById(R.id.cancelButton).performClick();
        close = ShadowDialog.getLatestDialog();
        close.findViewById(R.id.confirmButton).performClick();
        assertFalse(close.isShowing());
        assertTrue(gate.isShowing());
        assertNull(nextActivity(splash));

        // The ad is over: a passed check leaves at once.
        idleFor(600);
        ((EditText) gate.findViewById(R.id.nameInput)).setText("张三");
        ((EditText) gate.findViewById(R.id.idCardInput)).setText("11010519491231002X");
        gate.findViewById(R.id.confirmButton).performClick();
        waitFor(() -> !gate.isShowing());
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
    }

    @Test
    public void otherMainSettingOpensHomeActivityWithTheFourTabs() throws Exception {
        // Main type 0 leads the splash to HomeActivity instead of MainActivity, as shown by
        // KEY_TO_MAIN_ACTIVITY becoming 0.
        server.set("config.main_type", "0");
        AppConfig.putBoolean("KEY_SHOW_GUIDE", false);
        HomeSplashActivity splash = launch(HomeSplashActivity.class, null);
        waitFor(() -> AppConfig.getInt("KEY_TO_MAIN_ACTIVITY", -1) == 0);
        idleFor(AdPresenter.NO_FILL_MS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        // The splash's own intent is used so HomeActivity starts with the extras the splash gave
        // it.
        HomeActivity home = launch(HomeActivity.class, intent);
        Fragment steps = tab(home);
        assertTrue(steps instanceof ToolSportsFragment);
        home.findViewById(R.id.tabSportsList).performClick();
        // Each tab replaces the fragment in mainContainer, so the first one is removed rather than
        // hidden.
        assertFalse(steps.isAdded());
        assertTrue(tab(home) instanceof ToolSportsListFragment);
        home.findViewById(R.id.tabClockin).performClick();
        assertTrue(tab(home) instanceof ToolClockinFragment);
        home.findViewById(R.id.tabSportClock).performClick();
        assertTrue(tab(home) instanceof SportClockFragment);
    }

    /**
     * Accepts the shown agreement, denies the permissions and waits for the loading to hand over
     * to the splash; returns the splash's intent.
     */
    private Intent passGuide(GuideActivity guide) throws Exception {
        dialog(guide, "UserAgreementDialog").findViewById(R.id.agreeTv).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        // The guide asks for both permissions together under request code 1000.
        assertEquals(1000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // Both are denied, and the guide still goes on to loading.
        guide.onRequestPermissionsResult(1000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, guide.findViewById(R.id.progressLay).getVisibility());
        idleFor(800);
        // The 800 ms of loading are followed by polling until the guide has finished itself.
        waitFor(guide::isFinishing);
        // The guide writes false here, which is what later splashes read to skip it.
        assertFalse(AppConfig.getBoolean("KEY_SHOW_GUIDE", true));
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeSplashActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        // setup() runs create, start, resume and makes the activity visible before returning it.
        return controller.setup().get();
    }

    private static Dialog dialog(FragmentActivity activity, String tag) {
        // Fails with a NullPointerException if no fragment carries the tag yet.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static Fragment tab(FragmentActivity activity) {
        // Whatever fragment currently sits in mainContainer, that is, the selected tab.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    private static String nextActivity(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing has been started since the last call, because each call consumes one
        // intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward, running every task that falls due within the
        // given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 tries of 20 ms each, about 5 s in total; draining the looper each time lets
        // callbacks posted from network threads run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never came true within the tries.
        assertTrue(done.getAsBoolean());
    }
}
