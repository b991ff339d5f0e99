package cn.quavinor.baselibrary.base;

/**
 * 用于规范不同的类型的View,且遵守的BaseView的约束
 */
public interface BaseView {
}
