/*
 * Adds a presenter and click routing to BaseActivity. The presenter is created in initData, after
 * initView, attached to this activity and detached in onDestroy. Clicks go to onClick1 first, and
 * only when it returns false are they passed through ClickHelper.onlyFirstSameView to onClick2.
 */
package tf.miyue.xh.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import tf.miyue.xh.util.ClickHelper;

public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements View.OnClickListener {

    protected P presenter;

    @Override
    protected void initData() {
        super.initData();
        presenter = createPresenter();
        // createPresenter may return null, in which case presenter stays null.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public Context getContext()
    {
        return getActivity();
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    protected Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Subclasses return true from onClick1 to handle a click themselves and skip onClick2.
        if (!onClick1(view)) {
            ClickHelper.onlyFirstSameView(view, new ClickHelper.Callback() {
                @Override
                public void onClick(View v) {
                    onClick2(v);
                }
            });
        }
    }

    protected boolean onClick1(View view) {
        return false;
    }

    protected void onClick2(View view) {
    }

}
