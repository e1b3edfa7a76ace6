/*
 * Base of the per-kind updaters; the keyframe table and row come from the player.
 */
package com.app.cg;

/**
 * Reads one kind of scene object's own keyframe fields when it reaches a keyframe.
 */
abstract class Updater {
	abstract void update(Object o, int nodeId);
}
