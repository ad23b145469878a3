/*
 * Empty interface declaring no methods, usable only as a type.
 */
package com.bratevel.health.bp.manager.view;

public interface ViewMarker {
}
