/*
 * Requests reward video data through RequestHelper.getRewardVideo. It logs the bean's video count
 * and random string, then passes the bean and code to a DataCallback.
 */
package unnamed;

import com.garrilix.common.bean.walk.RewardVideoBean;

/**
 * 首页的视频数据模型
 */
public class RewardVideoModel implements RequestHelper.ResultCallback<RewardVideoBean> {

    private RequestHelper request = new RequestHelper();

    private DataCallback callback = null;

    @Override
    public void onSuccess(RewardVideoBean bean, int code, String message) {
        LogUtils.i("HomeRewardVideoModel", "HomeRewardVideoModel onSuccess");
        // A null bean returns here without calling onSuccess or onFailure, so the caller gets no
        // result at all.
        if (bean == null) {
            return;
        }
        LogUtils.i("HomeRewardVideoModel onSuccess ", "num = " + bean.getVideoNum() + " task = " + bean.getRandStr());
        if (callback != null) {
            callback.onSuccess(bean, code);
        }
    }

    @Override
    public void onFailure(boolean isCache, int code, String message) {
        if (callback != null) {
            callback.onFailure(message, code);
        }

    }

    public void loadRewardVideo(String url, String extra) {
        if (request != null) {
            request.getRewardVideo(url, extra, this);
        }
    }

    /**
     * The callback may be null, in which case results are dropped.
     */
    public RewardVideoModel(DataCallback callback) {
        this.callback = callback;
    }
}
