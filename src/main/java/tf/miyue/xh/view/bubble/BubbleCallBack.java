/*
 * Lets the host react when a bubble is tapped, and passes it that bubble's MeetBean.
 */
package tf.miyue.xh.view.bubble;

import com.bean.MeetBean;

public interface BubbleCallBack {
    void processResponse(MeetBean meetBean);
}
