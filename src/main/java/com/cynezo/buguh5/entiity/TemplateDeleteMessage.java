package com.cynezo.buguh5.entiity;

/**
 * 删除模板之后的消息类,没有属性
 */

public class TemplateDeleteMessage {
}
