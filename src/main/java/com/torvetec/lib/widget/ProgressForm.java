/*
 * Drives a progress bar: the bar child starts one full width left of the form and slides right
 * toward posX as progress grows. draw clips it to the form's rectangle so that only the filled
 * part shows, and the label child shows the whole percentage.
 */
package com.torvetec.lib.widget;

import android.graphics.Canvas;

import com.torvetec.lib.display.Displayable;
import com.torvetec.lib.display.TextTexture;

public final class ProgressForm extends Component implements
		ProgressListener {
	private int max;
	private int progress;
	private Component label;
	private Component bar;

	public ProgressForm(Displayable parent) {
		super(parent);
	}

	@Override
	public final void attach() {
		// Must run before setMax or addProgress, since both dereference bar and label.
		bar = findChild("bar");
		label = findChild("label");
	}

	@Override
	public final void addProgress(int step) {
		progress += step;
		if (progress > max) {
			progress = max;
		}
		// For example, max 200 and progress 150 give 0.75, which places the bar at posX - 0.25 *
		// width with label "75".
		float percent = progress / (float) max;
		bar.setPos(posX + (percent - 1) * width, bar.posY);
		((TextTexture) label.texture)
				.setText(String.valueOf((int) (percent * 100)));
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(posX, posY, posX + width, posY + height);
		bar.texture.render(canvas, bar.posX, bar.posY);
		canvas.restore();
		texture.render(canvas, posX, posY);
		label.texture.render(canvas, label.posX, label.posY);
	}

	@Override
	public final void setMax(int total) {
		max = total;
		progress = 0;
		bar.setPos(posX - width, bar.posY);
		((TextTexture) label.texture).setText("0");
	}
}
