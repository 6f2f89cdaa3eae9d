/*
 * Declares no methods, so any class can implement it as a marker.
 */
package com.garnofen.framework.base.todiscard.framework.app;

public interface ILogHander {
}
