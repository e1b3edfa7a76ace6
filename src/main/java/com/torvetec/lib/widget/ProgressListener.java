package com.torvetec.lib.widget;

/**
 * setMax resets progress to zero, so call it before any addProgress.
 */
public interface ProgressListener {
	/**
	 * Set max.
	 * 
	 * @param total
	 *            the max
	 */
	void setMax(int total);

	/**
	 * Add progress.
	 * 
	 * @param step
	 *            the step
	 */
	void addProgress(int step);
}
