/*
 * Has no fields or methods, so it carries no data.
 */
package com.norrolio.l4_clean.model.bean;

public class UserMessageList {
}
