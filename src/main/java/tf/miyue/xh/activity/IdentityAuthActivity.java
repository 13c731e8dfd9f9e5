/*
 * Takes a real name and an ID number and checks, in that order, that each is non-empty before
 * passing both to IdentityAuthPresenter. On success it shows a confirmation dialog whose confirm
 * button closes the screen.
 */
package tf.miyue.xh.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.IdentityAuthContract;
import tf.miyue.xh.dialog.CertificationPromptDialog;
import tf.miyue.xh.presenter.IdentityAuthPresenter;
import tf.miyue.xh.util.ToastUtils;

public class IdentityAuthActivity extends BaseMVPActivity<IdentityAuthPresenter> implements IdentityAuthContract.View{

    @BindView(R.id.name_et)
    EditText etName;
    @BindView(R.id.id_et)
    EditText etId;
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected IdentityAuthPresenter createPresenter() {
        return new IdentityAuthPresenter();
    }

    @OnClick(R.id.sure_tv)
    public void sure(){
        // Input is not trimmed, so a name made only of spaces counts as non-empty and passes the
        // check.
        String name=etName.getText().toString();
        if(name==null||name.isEmpty()){
            ToastUtils.showToast("真实姓名不能为空");
            return;
        }else {
            // The ID field is read only after the name passes, so an empty name hides any problem
            // with the ID.
            String id=etId.getText().toString();
            if(id==null||id.isEmpty()){
                ToastUtils.showToast("身份证号不能为空");
                return;
            }else {
                presenter.setIdAuthenticate(name,id);
            }
        }
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activty_identity_auth;
    }

    @Override
    public void idAuthenticateSuccess() {
        CertificationPromptDialog dialog = new CertificationPromptDialog(getContext());
        dialog.setTitle("身份信息认证成功");
        dialog.setConfirmClickListener(new CertificationPromptDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                // The activity closes only from the dialog's confirm, so the success message stays
                // until the user acknowledges it.
                IdentityAuthActivity.this.finish();
            }
        });
        dialog.show();
    }
}
