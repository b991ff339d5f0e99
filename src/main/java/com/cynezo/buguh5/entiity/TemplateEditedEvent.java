package com.cynezo.buguh5.entiity;

/**
 * 编辑完成的消息类
 * 注意只是一个消息类，没有属性
 */

public class TemplateEditedEvent {
}
