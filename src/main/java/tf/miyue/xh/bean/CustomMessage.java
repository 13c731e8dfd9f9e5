package tf.miyue.xh.bean;

import com.bean.IMBaseBean;
import com.bean.VideoCallReqeustBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads the server's IM payloads (IMBaseBean JSON in a custom element) out of a batch of IM messages.
 */
public class CustomMessage {

    private static final Gson GSON = new Gson();

    /**
     * The first video-call request in the batch (type "4", or "28" for a simulated one), with its type
     * code set; null when the batch holds none.
     */
    public static VideoCallReqeustBean convert2VideoCallData(List<TIMMessage> msgs) {
        if (msgs == null) {
            return null;
        }
        Type type = new TypeToken<IMBaseBean<VideoCallReqeustBean>>() {
        }.getType();
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem element = msg.getElement(i);
                if (!(element instanceof TIMCustomElem) || ((TIMCustomElem) element).getData() == null) {
                    continue;
                }
                String json = new String(((TIMCustomElem) element).getData(), StandardCharsets.UTF_8);
                try {
                    IMBaseBean<?> base = GSON.fromJson(json, IMBaseBean.class);
                    if (base == null || !(IMBaseBean.CALL_REQUEST.equals(base.getType())
                            || IMBaseBean.TYPE_SIMULATE_CALL_REQUEST.equals(base.getType()))) {
                        continue;
                    }
                    IMBaseBean<VideoCallReqeustBean> call = GSON.fromJson(json, type);
                    if (call.getBody() != null) {
                        call.getBody().setImType(call.getType());
                        return call.getBody();
                    }
                } catch (JsonParseException | IllegalStateException e) {
                    // Not the server's payload (a chat message); keep looking.
                }
            }
        }
        return null;
    }
}
