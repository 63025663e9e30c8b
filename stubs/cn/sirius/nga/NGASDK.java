// Stand-in for the video ad SDK, which no registry serves: init succeeds, and a load after it
// is ready at once with a controller that plays an empty video.
package cn.sirius.nga;

import android.app.Activity;

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

public class NGASDK {
    private boolean initialised;

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
        initialised = true;
        callback.success();
    }

    public void loadAd(NGAVideoProperties properties) {
        NGAVideoListener listener = properties.getListener();
        if (!initialised) {
            listener.onErrorAd(-1, "not initialised");
            return;
        }
        listener.onRequestAd();
        listener.onReadyAd(new NGAVideoController(listener));
    }
}
