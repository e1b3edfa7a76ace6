/*
 * Holds the restart flag the player checks on its next update.
 */
package com.app.cg;

/**
 * Set when the scene could not be loaded: the next update ends it.
 */
final class ControlState {
	boolean restart;
}
