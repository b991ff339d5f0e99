/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.cynezo.buguh5.entiity;

/**
 * 消息实体类,没有属性
 */

public class WeddingMessage {

    public WeddingMessage() {
    }
}
