/*
 * Declares one visitor count request, answered by a View callback with a plain int.
 */
package tf.miyue.xh.contract;

import tf.miyue.xh.base.IView;

public class VisitorContract {

    public interface Presenter{
        void getVisitorAmount();
    }

    public interface View extends IView{
        void showVisitorAmount(int amount);
    }
}
