/*
 * Finds its progress bar child when attached, then forwards the total and each step to it.
 */
package com.torvetec.lib.widget;

/**
 * Root of the loading form, shown while FormManager loads a form: the progress bar inside it
 * counts the animation group's pictures as they load.
 */
public final class LoadListener extends Component {
	private ProgressListener progress;

	public LoadListener() {
		super(null);
	}

	@Override
	protected final void attach() {
		// Only direct children are searched, and the last progress bar found wins.
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i) instanceof ProgressListener) {
				progress = (ProgressListener) children.get(i);
			}
		}
		super.attach();
	}

	public final void setTotal(int total) {
		// attach must have found a progress bar first; without one this throws
		// NullPointerException.
		progress.setMax(total);
	}

	public final void addProgress(int step) {
		progress.addProgress(step);
	}
}
