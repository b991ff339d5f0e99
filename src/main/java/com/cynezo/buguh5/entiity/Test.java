/*
 * Declares an empty public class with no fields or methods.
 */
package com.cynezo.buguh5.entiity;

public class Test {
}
