package tf.miyue.xh.util;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * What PictureSelector asks the application for when it has to rebuild its settings, e.g. after
 * the process was killed while the picker was open: the image engine, and a listener for results
 * whose requesting screen no longer exists (they can only be logged).
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {

    private static final String TAG = "PictureSelectorEngine";

    @Override
    public ImageEngine createEngine() {
        return GlideEngine.createGlideEngine();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                LogUtil.info(TAG, "result without a screen to take it: " + (result == null ? 0 : result.size()) + " item(s)");
            }

            @Override
            public void onCancel() {
                LogUtil.info(TAG, "selection cancelled");
            }
        };
    }
}
