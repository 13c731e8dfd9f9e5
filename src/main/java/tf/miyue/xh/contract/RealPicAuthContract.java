/*
 * Declares a single photo authentication request of three string fields, answered by a View
 * callback carrying a boolean result.
 */
package tf.miyue.xh.contract;

import tf.miyue.xh.base.IView;

public class RealPicAuthContract {

     public interface Presenter{
         void realPicAuth(String MemberId,String ctId,String ctImage);
     }

     public interface View extends IView{
         void realAuthResult(boolean flag);
     }
}
