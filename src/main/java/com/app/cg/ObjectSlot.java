/*
 * Wraps one scene object; the player keeps an array of these.
 */
package com.app.cg;

/**
 * Holds one scene object, in load order.
 */
final class ObjectSlot {
	BaseObject object;
}
