/*
 * Submits feedback content, a phone number and an images string; the view hears only of success.
 */
package tf.miyue.xh.contract;

import tf.miyue.xh.base.IView;

/**
 * 意见反馈
 */

public class FeedbackContract {
    public interface Presenter{
        void submitFeedback(String content, String phone, String images);
    }

    public interface View extends IView{
        void feedbackSumitSuccess();
    }
}
