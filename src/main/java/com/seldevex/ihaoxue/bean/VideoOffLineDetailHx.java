/*
 * Empty bean type with no fields or methods.
 */
package com.seldevex.ihaoxue.bean;

public class VideoOffLineDetailHx {
}
