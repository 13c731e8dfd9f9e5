/*
 * Displays the authentication-failed layout, with no further setup or actions of its own.
 */
package tf.miyue.xh.activity;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;

public class AuthenticationFailedActivity extends BaseActivity {


    @Override
    public void initView() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_authentication_failed;
    }
}
