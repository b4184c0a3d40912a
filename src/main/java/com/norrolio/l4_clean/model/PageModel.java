package com.norrolio.l4_clean.model;

/**
 * Paged list result.
 */
public class PageModel<T> {
}
