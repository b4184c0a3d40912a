package com.norrolio.arad.base;

/**
 * Marker for MVP views.
 */
public interface BaseView {
}
