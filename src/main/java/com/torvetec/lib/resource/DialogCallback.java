/*
 * Marker type handed to ButtonListener; it declares no methods.
 */
package com.torvetec.lib.resource;

public interface DialogCallback {
}
