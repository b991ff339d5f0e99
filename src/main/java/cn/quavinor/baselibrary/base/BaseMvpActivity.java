/*
 * Activity base for the MVP pattern: the subclass supplies a presenter, which is created and bound
 * to this activity before BaseActivity's setup runs and is detached after destruction. Events are
 * wired after the inherited setup, once views exist.
 */
package cn.quavinor.baselibrary.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<ViewType extends BaseView, PresenterType extends BasePresenter<ViewType>>
        extends BaseActivity {

    /**
     * Null when createPresenter returns null; attaching and detaching are skipped then.
     */
    protected PresenterType presenter;

    /**
     * 在该方法中创建Presenter.
     *
     * @return 与View对应的Presenter
     */
    protected abstract PresenterType createPresenter();

    /**
     * 创建Presenter并关联当前View
     */
    protected void createAndAttachPresenter() {
        presenter = createPresenter();
        if (this == null) {
            return;
        }
        if (presenter != null) {
            presenter.attachView((ViewType) this);
        }
    }

    protected void initNetworkErrorView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so initViews and initData there already have the presenter.
        createAndAttachPresenter();
        super.onCreate(savedInstanceState);
        initNetworkErrorView();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Clears the presenter's reference, so its getView returns null afterwards.
            presenter.detachView();
        }
    }
}
