package com.norrolio.arad.base;

/**
 * Marker for MVP models.
 */
public interface BaseModel {
}
