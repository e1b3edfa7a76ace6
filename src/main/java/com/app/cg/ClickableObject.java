/*
 * Adds a selectedIndex to the tappable animated picture.
 */
package com.app.cg;

/**
 * A picture with a tap box that stops the scene until it is tapped.
 */
final class ClickableObject extends HitObject {
	int selectedIndex;
}
