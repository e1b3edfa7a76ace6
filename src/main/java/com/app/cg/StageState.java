/*
 * Counters and sizes the player keeps for one scene's playback.
 */
package com.app.cg;

/**
 * Playback state of the scene: the time step, the stage whose resources are loaded, and how many
 * objects and stages the scene has.
 */
final class StageState {
	int timeIndex;
	int maxTime;
	short objectCount;
	short stageCount;
	short stage;
	boolean stageChanged;
	int stepCount;
}
