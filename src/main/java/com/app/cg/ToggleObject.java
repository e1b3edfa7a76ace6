/*
 * Names a sound by resourceId and says whether to start or stop it.
 */
package com.app.cg;

/**
 * Starts (mode 1) or stops (mode 0) one of the scene's sounds.
 */
final class ToggleObject extends BaseObject {
	short mode;
	short group;
	short resourceId;
	boolean loaded;
}
