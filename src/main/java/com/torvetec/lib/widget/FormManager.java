/*
 * Keeps a stack of open forms in which the last entry is the top form that receives touches, while
 * the entries beneath it stay drawn when visible. open either reuses a form already on the stack,
 * popping everything above it, or builds one through create and pushes it. push and popTo suspend
 * or revalidate the neighbouring form and dispatch events gated by flag bits. All state is static
 * and shared with FormThread, so draw and popTo lock on the current stack array, and while loading
 * is set draw shows only the loading form.
 */
package com.torvetec.lib.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.display.EventBus;

public final class FormManager {
	/**
	 * Starts with five slots; push grows it by two when full, so the sixth push copies five
	 * entries into a seven-slot array.
	 */
	private static Component[] stack = new Component[5];
	private static byte count;
	/**
	 * Set only for the duration of openLoading; it makes draw show loadingForm instead of the
	 * stack and makes create pass loadingForm to AnimManager.loadGroup.
	 */
	private static boolean loading;
	private static Component rootForm;
	/**
	 * Assigned by showLoading, which must run before draw is called while loading is set, since
	 * draw then dereferences it.
	 */
	private static LoadListener loadingForm;
	private static Component topForm;
	/**
	 * Drawn last, above both the stack and the loading form, whenever it is non-null.
	 */
	private static Component overlayForm;

	/**
	 * Create a form.
	 * 
	 * @param parent
	 *            the parent group
	 * @param child
	 *            the child name
	 */
	public static Component create(String parent, String child) {
		// The animation group loads before the form is built, with the loading form as the
		// listener only while openLoading runs.
		AnimManager.loadGroup(child, loading ? loadingForm : null);
		Component newForm;
		if (parent == null) {
			newForm = Component.loadForm(child);
		} else {
			newForm = Component.loadFormInto(Component.createComponent(null,
					parent), child);
		}
		// Modal when the form is more than 60 px smaller than the screen in either dimension; for
		// example, a width of 400 on a 480 screen gives 460 < 480, so the form is modal.
		newForm.setModal(newForm.width + 60 < TorvetecConfig.CONF_SCREEN_WIDTH
				|| newForm.height + 60 < TorvetecConfig.CONF_SCREEN_HEIGHT);
		return newForm;
	}

	/**
	 * Open a form. (Normal call)
	 * 
	 * @param parent
	 *            the parent group
	 * @param child
	 *            the child name
	 */
	public static Component open(String parent, String child, Object... msgs) {
		int pos = -1;
		// Searches from the top, so the highest form with that name is the one reused.
		for (byte i = (byte) (count - 1); i >= 0; i--) {
			if (stack[i].componentName.equals(child)) {
				pos = i;
				break;
			}
		}
		Component form;
		if (pos != -1) {
			form = stack[pos];
			// pos + 1 keeps the found form and removes only those above it; for stack A,B,C,
			// opening A pops C and B.
			popTo(pos + 1);
		} else {
			form = create(parent, child);
			push(form);
		}
		// msgs only decides whether warmUp runs.
		if (msgs.length > 0) {
			Component.warmUp();
		}
		return form;
	}

	/**
	 * Open a form behind the loading form, on a new thread unless
	 * {@code procedure} is set.
	 * 
	 * @param parent
	 *            the parent name
	 * @param child
	 *            the child name
	 * @param procedure
	 *            open on the calling thread
	 * @param msgs
	 *            the msgs
	 */
	public static void openAsync(String parent, String child, boolean procedure,
			Object... msgs) {
		if (procedure) {
			openLoading(parent, child, msgs);
		} else {
			new FormThread(parent, child, msgs).start();
		}
	}

	public static void showLoading() {
		AnimManager.loadGroup(TorvetecConfig.CONF_LOADING_FORM, null);
		loadingForm = (LoadListener) Component.loadFormInto(new LoadListener(),
				TorvetecConfig.CONF_LOADING_FORM);
	}

	public static void showRoot() {
		if (rootForm == null) {
			rootForm = new Component(null);
			rootForm.modal = true;
		}
		suspendTop(rootForm);
		topForm = null;
	}

	public static void closeTopIfDone() {
		// A false result from triggerBack closes the top form.
		if (topForm != null && !topForm.triggerBack()) {
			closeByCode(topForm.displayId);
		}
	}

	public static void closeByCode(int code) {
		for (byte i = (byte) (count - 1); i >= 0; i--) {
			if (stack[i].displayId == code) {
				// Unlike open, this removes the matched form itself along with everything above
				// it.
				popTo(i);
				return;
			}
		}
	}

	public static void closeByName(String name) {
		for (byte i = (byte) (count - 1); i >= 0; i--) {
			if (stack[i].componentName.equals(name)) {
				popTo(i);
				return;
			}
		}
	}

	/**
	 * Push a form into stack.
	 * 
	 * @param newForm
	 *            the new form
	 */
	public static void push(Component newForm) {
		if (count > 0) {
			suspendTop(newForm);
		}
		if (stack.length == count) {
			Component[] newStack = new Component[count + 2];
			System.arraycopy(stack, 0, newStack, 0, count);
			stack = newStack;
		}
		stack[count++] = newForm;
		// Flag 0x20 gates event 32 on push, just as 8, 0x40 and 0x80 gate the events that popTo,
		// suspendTop and resumeTop dispatch.
		if ((newForm.flags & 0x20) != 0) {
			EventBus.dispatch(newForm, 32);
		}
		topForm = newForm;
	}

	public static void draw(Canvas canvas) {
		if (!loading) {
			synchronized (stack) {
				for (byte i = 0; i < count; i++) {
					if (stack[i].visible) {
						stack[i].draw(canvas);
					}
				}
			}
		} else {
			loadingForm.draw(canvas);
		}
		if (overlayForm != null) {
			overlayForm.draw(canvas);
		}
	}

	public static Component getTop() {
		return topForm;
	}

	public static void dispatchTouch(MotionEvent event) {
		if (topForm != null) {
			topForm.onTouchEvent(event);
		}
	}

	/**
	 * Needs a non-empty stack: closing stack[0] empties it. loading makes create pass loadingForm
	 * to loadGroup, and touches go to the loading form meanwhile.
	 */
	static void openLoading(String parent, String child, Object... msgs) {
		loading = true;
		synchronized (stack) {
			closeByCode(stack[0].displayId);
		}
		topForm = loadingForm;
		open(parent, child, msgs);
		loading = false;
	}

	private static void popTo(int pos) {
		// Nothing to remove when pos is at or past count, as when open is called for the form that
		// is already on top.
		if (pos >= count) {
			return;
		}
		// The lowest removed form, whose modality decides below whether the exposed form is
		// revalidated.
		Component oldForm = stack[pos];
		synchronized (stack) {
			while (count > pos) {
				Component form = stack[--count];
				stack[count] = null;
				if ((form.flags & 8) != 0) {
					EventBus.dispatch(form, 8);
				}
				AnimManager.releaseGroup(form
						.componentName);
			}
		}
		if (pos - 1 >= 0) {
			Component form = stack[pos - 1];
			// Mirrors suspendTop: a non-modal form covered by a modal one was never invalidated,
			// so it is not revalidated here.
			if (!oldForm.modal || form.modal) {
				form.setValid(true);
			}
			if ((form.flags & 0x80) != 0) {
				EventBus.dispatch(form, 128);
			}
		}
		if (count > 0) {
			topForm = stack[count - 1];
			if (topForm.modal) {
				topForm.setModal(true);
			}
		} else {
			topForm = null;
		}
	}

	private static void suspendTop(Component newForm) {
		// Reads stack[count - 1], so the stack must not be empty; showRoot and resumeTop share
		// this precondition.
		Component oldForm = stack[count - 1];
		if (!newForm.modal || oldForm.modal) {
			oldForm.setValid(false);
		}
		if ((oldForm.flags & 0x40) != 0) {
			EventBus.dispatch(oldForm, 64);
		}
	}

	public static void resumeTop() {
		Component form = stack[count - 1];
		if (!form.visible) {
			form.setValid(true);
			if ((form.flags & 0x80) != 0) {
				EventBus.dispatch(form, 128);
			}
		}
		topForm = form;
	}
}
