/*
 * Checks where AdIdUtils takes its ad slot ids from: fixed test ids when test ads are on,
 * otherwise a saved AdIdConfigBean, with built-in ids for any slot it leaves empty. tearDown turns
 * test mode off and saves a null config, so no test depends on what another saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.garrilix.common.bean.AdIdConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AdIdUtilsTest {

    @After
    public void tearDown() {
        AdConfigManager.config.setUseTestAd(false);
        AdIdUtils.saveAdIdConfig(null);
    }

    @Test
    public void testModeGivesTestIds() {
        // Test mode takes precedence, so these values come back whatever config is saved.
        AdConfigManager.config.setUseTestAd(true);
        assertEquals("102056583", AdIdUtils.getSplashId());
        assertEquals("102056578", AdIdUtils.getRewardId());
        assertEquals("102056527", AdIdUtils.getFeedId());
    }

    @Test
    public void savedConfigGivesItsIdsAndBuiltInsFillTheGaps() throws Exception {
        AdIdConfigBean.AidListBean aids = new AdIdConfigBean.AidListBean();
        aids.setReward_id("900001");
        aids.setFeed_id("900002");
        AdIdConfigBean config = new AdIdConfigBean();
        config.setAid_list(aids);
        // Only the reward and feed ids are set; the other slots remain empty.
        AdIdUtils.saveAdIdConfig(config);

        assertEquals("900001", AdIdUtils.getRewardId());
        assertEquals("900002", AdIdUtils.getFeedId());
        // Slots the saved config leaves empty fall back to the built-in ids.
        assertEquals("102361163", AdIdUtils.getSplashId());
        assertEquals("102360866", AdIdUtils.getCqpId());

        // What a new start reads back from AppConfig.
        byte[] saved = Base64.getDecoder().decode(AppConfig.getString("AD_CACHE_CONFIG", ""));
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(saved))) {
            assertEquals("900001", ((AdIdConfigBean) in.readObject()).getAid_list().getReward_id());
        }
    }
}
