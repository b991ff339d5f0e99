package cn.quavinor.baselibrary.base;

import java.lang.ref.SoftReference;

/**
 * 基类Presenter,负责将Model中的数据展示给View
 *
 * @param <V> "View":根据需求创建接口,Activity/Fragment实现该View接口
 */
public class BasePresenter<V extends BaseView> {
    /**
     * 引用View对象
     * 软引用规则:当内存不足时,会回收软引用指向的对象,以释放内存
     */
    private SoftReference<V> viewRef;
    @SuppressWarnings("FieldCanBeLocal")
    protected String className = getClass().getSimpleName();

    /**
     * 该Presenter负责展示的View,便于其进行操作
     */
    protected V getView() {
        // Returns null before attachView and after the soft reference is cleared, either by
        // detachView or by the garbage collector under memory pressure. Callers must check for
        // null.
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Activity#onCreate()中调用
     *
     * @param view Activity对应的View
     */
    public void attachView(V view) {
        viewRef = new SoftReference<>(view);
    }

    /**
     * Activity#onDestroy()中调用
     */
    protected void detachView() {
        if (viewRef != null) {
            viewRef.clear();
        }
    }

    /**
     * 判断该Presenter的View是否已经销毁了
     * True when the view is gone: every caller uses the view only after !isViewDetached().
     */
    protected boolean isViewDetached() {
        return getView() == null;
    }

}
