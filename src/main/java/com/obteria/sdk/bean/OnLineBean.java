/*
 * Response type adding nothing to what it inherits from BaseBean.
 */
package com.obteria.sdk.bean;

public class OnLineBean extends BaseBean {
}
