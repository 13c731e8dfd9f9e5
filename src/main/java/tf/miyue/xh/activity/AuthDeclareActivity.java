/*
 * Displays a declaration whose only action, the confirm button, reports RESULT_OK and closes, so a
 * caller that started it for a result can treat that as acceptance.
 */
package tf.miyue.xh.activity;

import android.app.Activity;

import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;

public class AuthDeclareActivity extends BaseActivity {


    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_auth_declare;
    }

    @OnClick(R.id.confrim_tv)
    public void confirm(){
       setResult(Activity.RESULT_OK);
       finish();
    }
}
