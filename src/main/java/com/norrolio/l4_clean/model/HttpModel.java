package com.norrolio.l4_clean.model;

/**
 * Envelope of every server answer; code 200 means success.
 */
public class HttpModel<T> {
    public int code;
    public String msg;
    public T data;
}
