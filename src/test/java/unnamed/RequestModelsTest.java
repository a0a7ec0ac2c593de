/*
 * Checks the request models against the local stub server: each reports through a DataCallback,
 * either its parsed data or "code message" on failure. Both callback paths append to one results
 * list, and result() polls the main looper until an entry arrives, then removes and returns it, so
 * consecutive calls read the answers in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garrilix.common.bean.walk.CzjlInfoBeanList;
import com.garrilix.common.bean.walk.RewardVideoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestModelsTest {

    private ApiStubServer server;
    private final List<Object> results = new ArrayList<>();
    /**
     * Successes add the data object itself; failures add a string so a test can compare code and
     * message as one value.
     */
    private final DataCallback<Object> callback = new DataCallback<Object>() {
        @Override
        public void onSuccess(Object data, int code) {
            results.add(data);
        }

        @Override
        public void onFailure(String message, int code) {
            results.add(code + " " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start(0);
        AppConfig.putString("KEY_API_BASE_URL", server.baseUrl());
        // The client is rebuilt so it uses this test's stub port.
        ApiManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object result() throws InterruptedException {
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived in about 5 s the list is still empty and remove(0) throws, failing
        // the test.
        return results.remove(0);
    }

    @Test
    public void rewardVideoComesFromTheServer() throws Exception {
        server.set("reward.video_num", "3");
        new RewardVideoModel(callback).loadRewardVideo("reward_video", "task=home");
        RewardVideoBean bean = (RewardVideoBean) result();
        assertEquals(3, bean.getVideoNum());
        // The stub answers with an 8-character random string alongside the count.
        assertEquals(8, bean.getRandStr().length());
    }

    @Test
    public void withdrawalRecordsComeAsTheirList() throws Exception {
        new TiXianRecordModel(callback).loadRecords("records", "page=1");
        List<?> list = (List<?>) result();
        assertEquals(3, list.size());
        assertEquals("0.30", ((CzjlInfoBeanList.CzjlInfoBean) list.get(0)).getMoney());
    }

    @Test
    public void genericPathGivesPlainDataOrTheServersRefusal() throws Exception {
        GenericRequestModel model = new GenericRequestModel(callback);
        // The third argument names the key the list is read under in the returned map.
        model.loadData("sports", "", "list");
        assertEquals(4, ((List<?>) ((Map<?, ?>) result()).get("list")).size());
        model.loadData("no_such_path", "", "list");
        assertEquals("404 no such endpoint: no_such_path", result());
        // An unknown path gives the same 404 failure through both models.
        new TiXianRecordModel(callback).loadRecords("no_such_path", "");
        assertEquals("404 no such endpoint: no_such_path", result());

        // With the server gone there is no HTTP status, so the failure carries code -1.
        server.stop();
        new RewardVideoModel(callback).loadRewardVideo("reward_video", "");
        assertTrue(((String) result()).startsWith("-1 "));
    }
}
