/*
 * The host that delegates ask, at click time, for the listener currently set on it.
 */
package cn.quavinor.baselibrary.view.recyclerview.delegate;

import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemActionListener;

/**
 * 委托的宿主(多类型适配器): 委托在点击时经它取得当前的条目动作监听
 */
public interface DelegateHolder {
    OnItemActionListener getOnItemActionListener();
}
