/*
 * Node of a display tree that renders its own Texture and then recurses into its children.
 * addChild keeps the children sorted by DepthComparator. They are drawn from the end of the list
 * back to the start, so lower zOrder is painted first and higher zOrder lands on top. Being an
 * EventSource, a node can also hold registrations in EventBus.
 */
package com.torvetec.lib.display;

import android.graphics.Canvas;
import android.util.Log;

import com.torvetec.lib.resource.Ticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class Displayable extends EventSource implements EventHandler, Ticker {
	public int displayId;

	public Displayable parent;
	public Displayable root;
	public ArrayList<Displayable> children;
	public short zOrder;

	public static final Comparator depthOrder = new DepthComparator();
	
	public Texture texture;
	public float posX;
	public float posY;
	public int width;
	public int height;
	
	public boolean visible = true;

	public Displayable(Displayable parent) {
		this.parent = parent;
		// A node with no parent is its own root; otherwise it copies its parent's root. The
		// constructor does not add the node to the parent's children, so addChild must be called
		// separately.
		this.root = (this.parent == null ? this : this.parent.root);
	}

	public void drawAt(Canvas g, float x, float y) {
		if (visible) {
			texture.render(g, x, y);
			if ((children != null) && (children.size() > 0)) {
				int i = (short) (children.size() - 1);
				Displayable ui;
				float ofsX;
				float ofsY;
				for (; i >= 0; i--) {
					ui = children.get(i);
					// Here a child's posX/posY are offsets from the caller's x, y: a child at
					// (5,5) drawn from (100,20) lands at (105,25). Unlike draw, this path has no
					// null check, so every node drawn this way needs a texture.
					ofsX = ui.posX + x;
					ofsY = ui.posY + y;
					ui.drawAt(g, ofsX, ofsY);
				}
			}
		}
	}
	
	public void draw(Canvas g) {
		if (!visible) {
			return;
		}
		if (texture != null)
			texture.render(g, posX, posY);
		if ((children != null) && (children.size() > 0)) {
			int i = (short) (children.size() - 1);
			for (; i >= 0; i--) {
				// On this path each child draws at its own posX/posY and no parent offset is
				// added.
				children.get(i).draw(g);
			}
		}
	}

	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}

	public void move(float x, float y) {
		posX += x;
		posY += y;
	}
	
	public final float getPosX() {
		return posX;
	}

	public final float getPosY() {
		return posY;
	}

	public final void setBounds(float posX, float posY, int width, int height) {
		this.posX = posX;
		this.posY = posY;
		this.width = width;
		this.height = height;
	}


	public final void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public final void setZOrder(short zOrder) {
		this.zOrder = zOrder;
	}

	public final void addChild(Displayable child) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
		// The list is re-sorted on every add, and Collections.sort is stable, so nodes with equal
		// zOrder keep their insertion order. A later setZOrder does not re-sort a parent's list.
		Collections.sort(children, depthOrder);
	}

	public final void removeChild(Displayable child) {
		if (children == null) {
			Log.e("TorvetecDisplayable::rmDisplayable", "i has no sub displayable, can't remove object that id is " + child.displayId);
		} else {
			children.remove(child);
		}
	}

	public void onTick(short t) {
		Log.w("TorvetecDisplayable::onTimesUp", "Unimplement operation in this class");
	}

	/**
	 * Used as a handler, a displayable never reports done, so ListenerGroup keeps it until it is
	 * unregistered.
	 */
	public final boolean handle(Subscriber subscriber) {
		return false;
	}
	
}
