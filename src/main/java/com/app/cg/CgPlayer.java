/*
 * Plays scripted scenes from packed asset files. loadGlobals reads the shared name tables, and
 * loadCg reads one scene's stages, objects and keyframes, then builds one object per entry with a
 * matching updater and drawer. update advances a shared time index each tick, moving objects
 * between keyframes in 8-bit fixed point and pausing while a clickable object waits for a tap.
 * render sorts the objects by layer and draws them. Camera keyframes can switch to the next stage,
 * which releases the old stage's bitmaps, sounds and animations and loads the new stage's.
 * Subclasses react to restarts and stage changes in onStageChanged.
 */
package com.app.cg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.app.gfx.tile.render.AssetOpener;
import com.app.gfx.tile.render.ConfigLoader;
import com.app.gfx.tile.render.PageTable;
import com.app.gfx.tile.render.Painter;
import com.app.gfx.tile.render.SpriteAnimation;
import com.app.gfx.core.tile.ImageLoader;
import com.app.game.gfx.tile.Tile;

import java.io.DataInputStream;
import java.io.InputStream;

public abstract class CgPlayer {
	/**
	 * Tap position in screen pixels, set on release by onTouch; -1 means no tap is pending.
	 * Static, so every player shares it.
	 */
	private static int	touchX;

	private static int	touchY;
	public int			cgCount;
	/**
	 * Subfolder tried first, as cg_<folder>/, when loading stage images; cg/ is the fallback.
	 */
	private String		cgFolder	= "";

	StageState 			state 		= new StageState();
	BitmapCache 		resources 	= new BitmapCache();
	Layout 				layout 		= new Layout();
	CameraObject 		camera 		= new CameraObject();
	AnimationSet 		animations 	= new AnimationSet();
	ControlState 		control 	= new ControlState();
	Painter    renderer;
	/**
	 * Clickable object that playback is paused on; while it is non-null the time index does not
	 * advance.
	 */
	private ClickableObject selectedObject;

	public CgPlayer(Activity activity) {
		this.activity = activity;
		this.context = activity;
		renderer = new Painter();
	}

	/**
	 * Moves each 5- or 6-bit channel to the top of its 8-bit ARGB byte, with full alpha. Pure red
	 * 0xF800 becomes 0xF80000, giving 0xFFF80000, so a full channel reaches 0xF8 rather than 0xFF.
	 */
	static int rgb565ToArgb(short color) {
		int red = (color & 0xF800);
		int green = (color & 0x07E0);
		int blue = (color & 0x001F);
		return 0xff000000 | (red << 8) | (green << 5) | (blue << 3);
	}


	String[] imageNames;
	String[] soundNames;
	String[] labelNames;
	short[] indexTable;

	/**
	 * Per stage, the number of entries in its stageSpriteData row.
	 */
	short[] stageSpriteCounts;
	Bitmap images[];
	int[] animIds;
	/**
	 * [stage][entry] pairs of resource id and kind: 1 image, 2 sound, 3 animation.
	 */
	short[][][] stageSpriteData;


	Activity	activity;
	Context		context;

	// loads the images, sounds and animations listed for a stage
	private void loadPageImages(short stageIndex) {
		int animStart;
		int animCount;
		animCount = 0;
		animStart = 0;
		for (int j = 0; j < stageSpriteCounts[stageIndex]; j++) {
			int resourceid = stageSpriteData[stageIndex][j][0];
			switch (stageSpriteData[stageIndex][j][1]) {
			case 1:
				// Images are looked up in the folder-specific directory first, then in cg/.
				String filename = "cg_" + cgFolder + "/";
				try {
					byte[] imageBytes = null;
					imageBytes = Tile.loadBytes(filename + imageNames[resourceid] + ".png");
					if (imageBytes == null) {
						imageBytes = Tile.loadBytes("cg/" + imageNames[resourceid] + ".png");
					}
					// If neither file exists, imageBytes is null and this line throws into the
					// catch, which logs the error and leaves the slot as it was.
					images[resourceid] = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				} catch (Exception ex) {
					Log.e("Loadres", "load image" + "cg/" + imageNames[resourceid] + ".png" + "fail!");
					ex.printStackTrace();
				}
				this.resources.bitmaps[resourceid] = images[resourceid];
				break;
			case 2:
				// Each sound entry reloads the whole sound list from cg/, whatever its resource
				// id.
				this.resources.loader.loadAll("cg/", soundNames);
				break;
			case 3:
				animCount ++;
				break;
			}
		}

		// Animation ids are gathered in table order, so animations.data is indexed by position
		// among the stage's kind-3 entries, not by resource id.
		if (animCount > 0) {
			animIds = new int[animCount];
			for (int i = 0, j = animStart; i < stageSpriteCounts[stageIndex]; i++) {
				int resourceid = stageSpriteData[stageIndex][i][0];
				if (stageSpriteData[stageIndex][i][1] == 3) {
					animIds[j] = resourceid;
					j++;
				}
			}
			ConfigLoader.getInstance();
			// The tile config must be loaded before PageTable reads its pages and tiles.
			ConfigLoader.loadConfig();
			animations.data = PageTable.loadAll("cg/animation.bin", animIds, ConfigLoader.pages, ConfigLoader.tiles);
		}
	}

	int						cgWidth;

	/**
	 * One slot per object, in scene-file order; a slot's index is also its row in keyframes.
	 */
	ObjectSlot[]						objects;

	int 					byteOffset = 0;


	public abstract void onStageChanged(int stageId);

	/**
	 * A pending restart takes priority. Otherwise, with no paused clickable, each object is
	 * checked against the time index, which then grows by one.
	 */
	public final void update() {

		if (control.restart) {
			control.restart = false;
			onStageChanged(0);
		} else {

			if (selectedObject == null) {

				boolean shouldPause = false;
				for (int i = 0; i < state.objectCount; i++) {
					// Checked inside the loop, so a scene with no objects never ends here.
					if (state.timeIndex > state.maxTime) {
						onStageChanged(0);
						return;
					}

					BaseObject o = objects[i].object;
					// keyframe layout: [0] time, [1] x, [2] y, [3] layer, [4] sort tag
					short[] interval = keyframes[i][o.keyframeIndex];
					// keyframes holds one extra duplicate row, so index + 1 stays in range while
					// keyframeIndex is below keyframeCount.
					short[] nextInterval = keyframes[i][o.keyframeIndex + 1];

					// At the object's end time the next keyframe is used without advancing, so the
					// final pose is applied.
					if (state.timeIndex == nextInterval[0] && state.timeIndex == o.endTime) {
						interval = nextInterval;
					}

					// move on to the next keyframe
					if (state.timeIndex == nextInterval[0] && state.timeIndex < o.endTime) {

						o.keyframeIndex++;
						interval = keyframes[i][o.keyframeIndex];
						nextInterval = keyframes[i][o.keyframeIndex + 1];
					}

					// Objects past their end time keep their last state.
					if (state.timeIndex <= o.endTime) {

						// newly visible
						if (state.timeIndex == interval[0]) {
							o.layer = interval[3];
							o.sortTag = interval[4];
							// Positions are fixed point with 8 fraction bits: a keyframe x of 10
							// becomes 2560.
							o.posX = interval[1] << 8;
							o.posY = interval[2] << 8;
							if (o.endTime - state.timeIndex > 0) {

								o.targetX = nextInterval[1] << 8;
								o.targetY = nextInterval[2] << 8;
								// Velocity per tick is the fixed-point distance over the tick
								// span: x 10 to 20 across times 0 to 5 gives (5120 - 2560) / 5 =
								// 512, two pixels per tick. Integer division drops any remainder.
								o.velX = (o.targetX - o.posX) / (nextInterval[0] - interval[0]);
								o.velY = (o.targetY - o.posY) / (nextInterval[0] - interval[0]);
							} else {
								o.targetX = o.posX;
								o.targetY = o.posY;
								o.velX = 0;
								o.velY = 0;
							}

							// Flag 2 skips the object's own update. A clickable that does update
							// pauses playback below.
							if (!o.hasFlag((short) 2)) {
								objects[i].object.update(objects[i].object, i);
								if (o instanceof ClickableObject) {
									shouldPause = true;
								}
							}
						} else if (state.timeIndex > interval[0] && state.timeIndex < nextInterval[0]) {
							o.posX += o.velX;
							o.posY += o.velY;
						} else {
							// Before its start time the object is hidden.
							if (state.timeIndex < o.startTime) {
								o.hide();
							}

						}
					}

					// Returning here leaves the time index unchanged and skips the later objects
					// until a tap arrives.
					if (shouldPause) {
						selectedObject = (ClickableObject) o;
						selectedObject.selectedIndex = i;
						return; // pause until the clickable object is touched
					}

				}
				// Once the index passes maxTime, the check at the top of the next tick calls
				// onStageChanged(0).
				if (state.timeIndex <= state.maxTime + 1)
					state.timeIndex++;

			} else {
				// While paused, only the selected clickable updates. updateClickable clears
				// selectedObject when a tap lands inside its box.
				selectedObject.update(selectedObject, selectedObject.selectedIndex);
			}
		}

	}

	/**
	 * Applies camera keyframe fields 5 to 10 (background width and height, focus point, stage
	 * index, color) and shares the size with the player's camera. A stage index that differs from
	 * state.stage triggers a stage switch.
	 */
	final void updateCamera(CameraObject background,int index){
		short[] nowIntv=keyframes[index][background.keyframeIndex];
		camera.bgwidth=nowIntv[5];
		camera.bgheight=nowIntv[6];
		background.bgwidth=camera.bgwidth;
		background.bgheight=camera.bgheight;
		background.focusX=nowIntv[7];
		background.focusY=nowIntv[8];
		background.stageIndex=nowIntv[9];
		background.color=nowIntv[10];
		background.updateFocus();

		background.applyFocus();

		if (background.stageIndex != state.stage) {
			Log.e("CGLogiccamera","NextStage");
			state.stageChanged = true;
			// The subclass may clear state.stageChanged here to keep the current stage.
			onStageChanged(1);
			if (state.stageChanged) {

				// release the resources of the previous stage
				state.stage++;
				if (state.stage > 0) {
					int prev = state.stage;

					int animCount;
					animCount = 0;
					// prev - 1 is the stage being left; its entries are released by kind.
					for (int j = 0; j < stageSpriteCounts[prev -1]; j++) {
						short resourceid = stageSpriteData[prev -1][j][0];
						switch (stageSpriteData[prev -1][j][1]) {
							case 1:
								// Recycled bitmaps must not be drawn again. An id shared with the
								// next stage is decoded afresh by loadPageImages below.
								this.resources.bitmaps[resourceid].recycle();
								break;
							case 2:
								try {
									this.resources.loader.unload(resourceid);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								break;
							case 3:
								animCount ++;
								break;
						}
					}

					if (animCount > 0) {

						// Animation state is dropped as a whole, not entry by entry.
						if (this.animations.cache != null) {
							this.animations.cache = null;
						}
						if (this.animations.sprites != null) {
							for (int k = 0; k < this.animations.sprites.length; k++) {
								if (this.animations.sprites[k] != null) {
									SpriteAnimation.init();
									this.animations.sprites[k] = null;
								}
							}
						}
						animIds = null;
					}
				}

				// load the resources of the new stage
				loadPageImages(state.stage);

				state.stepCount = 0;

			}
		}
	}


	/**
	 * Reads animation index, frame and repeat from keyframe fields 5 to 7. Each call replaces
	 * every entry of animations.sprites with a new SpriteAnimation, then picks the one at
	 * animIndex.
	 */
	final void updateImageObject(ImageObject image,int index){
		short[] nowIntv=keyframes[index][image.keyframeIndex];
		image.frame=nowIntv[6];
		image.animIndex=nowIntv[5];
		image.repeat=nowIntv[7];
		if (this.animations.data.length > 0) {
			this.animations.sprites = new SpriteAnimation[this.animations.data.length];
			for (int i = 0; i < this.animations.data.length; i++) {
				this.animations.sprites[i] = new SpriteAnimation(this.animations.data[i]);
			}
		}
		image.sprite = this.animations.sprites[image.animIndex];
	}

	/**
	 * Reads the hit box from keyframe fields 8 to 12 and refreshes the sprite. A tap inside the
	 * box while flag 1 is set hides the object, ends the pause and advances time by one.
	 */
	final synchronized void updateClickable(ClickableObject clicker,int nodeId){
		short[] nowIntv=keyframes[nodeId][clicker.keyframeIndex];
		clicker.hitFlag=nowIntv[8];
		clicker.left=nowIntv[9];
		clicker.top=nowIntv[10];
		clicker.width=nowIntv[11];
		clicker.height=nowIntv[12];

		// Box in screen pixels is the offset plus object position minus camera, each fixed-point
		// value shifted right by 8. Left 10, posX 25600 and camera.posX 12800 give 10 + 100 - 50 =
		// 60.
		int left = clicker.left + (clicker.posX >> 8) - (camera.posX >> 8), top = clicker.top + (clicker.posY >> 8) - (camera.posY >> 8);
		int width = clicker.width, height = clicker.height;
		updateImageObject(clicker,nodeId);
		if (clicker.hasFlag((short) 1)
			// if touch the area, jump!
			&& touchX >= left && touchX <= left + width) {
			// Both edges count as inside.
			if (touchY >= top && touchY <= top + height) {
				// single touch
				boolean b1 = clicker.hasFlag((short) 1);
                System.out.println("clear" + b1);
                System.out.println(clicker.toString() + "operate.clearCGFlag(CGObjectDef.CG_VISIBLE_FLAG);");
				clicker.hide();
                boolean b2 = clicker.hasFlag((short) 1);
                System.out.println("clear"+b2);
				System.out.println("operate.CGtimeIndex"+ state.timeIndex);
				selectedObject = null;
				if (state.timeIndex <= state.maxTime + 1) {
					state.timeIndex ++;
				}
				// Consumes the tap so it cannot trigger another object.
				touchX = -1;
				touchY = -1;

			}
		}
	}

	/**
	 * Uses the same box test as updateClickable but without the flag check. A tap sets
	 * camera.clicked and calls onStageChanged(0), and the tap is not consumed.
	 */
	final void updateHitObject(HitObject hitobject,int index){
		short[] nowIntv=keyframes[index][hitobject.keyframeIndex];
		hitobject.hitFlag=nowIntv[8];
		hitobject.left=nowIntv[9];
		hitobject.top=nowIntv[10];
		hitobject.width=nowIntv[11];
		hitobject.height=nowIntv[12];

		int left = hitobject.left + (hitobject.posX >> 8) - (camera.posX >> 8), top = hitobject.top + (hitobject.posY >> 8) - (camera.posY >> 8);
		int width = hitobject.width, height = hitobject.height;
		updateImageObject(hitobject,index);
		if (touchX >= left && touchX <= left + width) {
			if (touchY >= top && touchY <= top + height) {
				// single touch
				camera.clicked = true;
				onStageChanged(0);
			}
		}
	}

	/**
	 * Shared by the image, clickable and hit drawers.
	 */
	final void drawImageObject(Painter painter, ImageObject o) {


		// Tile data must be set before the sprite advances or draws.
		PageTable.setTiles(ConfigLoader.tiles);
		// a repeat of -1 loops the animation, otherwise it stops at its last frame
		if (o.repeat == (short) -1) {
			o.sprite.advanceFrame(o.frame, o.frameState);
		} else if (!o.sprite.isFrameFinished((int) o.frame, o.frameState)) {
			o.sprite.advanceFrame(o.frame, o.frameState);
		}

		// Flag 4 mirrors the frame horizontally.
		boolean hFlip = o.hasFlag((short) 4);


		// The subtraction happens before the shift, so the fractional parts are dropped only once.
		int x = (o.posX - this.camera.posX) >> 8;
		int y = (o.posY - this.camera.posY) >> 8;

		o.sprite.drawFrame(painter, o.frame, o.frameState[0], x, y, hFlip);

	}

	public final void setFolder(String folder) {
		cgFolder = folder;
	}

	/**
	 * render draws through renderer, which receives its canvas and paint only here.
	 */
	public final void draw(Canvas canvas, Paint paint) {
		renderer.setTarget(canvas, paint);

	}

	/**
	 * A tap counts only on release. Down clears any pending position, and up records it for the
	 * next update.
	 */
	public void onTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchX = -1;
			touchY = -1;
			break;
		case MotionEvent.ACTION_UP:
			// single touch
			touchX = x;
			touchY = y;
			break;
		}
	}

	/**
	 * Reads four tables, each prefixed by a count: label names, image names, sound names and
	 * shorts. A count is one signed byte, so a table holds at most 127 entries; a larger byte
	 * reads as negative and the allocation throws. Any exception returns false.
	 */
	private boolean loadGlobalData() {
		boolean loaded = false;
		InputStream is = AssetOpener.open("cg/cg.bin" + "global");
		DataInputStream dis = new DataInputStream(is);

		try {
			int size = 0;
			// table - strings
			size = dis.readByte();
			this.byteOffset += 1;
			labelNames = new String[size];
			for (int i = 0; i < size; i++) {
				labelNames[i] = dis.readUTF();
			}
			// table - images
			size = dis.readByte();
			// imageCount later sizes the bitmap arrays in loadCg, so loadGlobals must run before
			// loadCg.
			this.resources.imageCount = (short) size;
			imageNames = new String[size];
			for (int j = 0; j < size; j++) {
				imageNames[j] = dis.readUTF();

			}

			// table - sounds
			size = dis.readByte();
			this.resources.soundCount = (short) size;
			soundNames = new String[size];
			for (int j = 0; j < size; j++) {
				soundNames[j] = dis.readUTF();

			}
			// table - values
			size = dis.readByte();
			this.resources.indexCount = (short) size;
			indexTable = new short[size];
			for (int j = 0; j < size; j++) {
				indexTable[j] = dis.readShort();

			}

			dis.close();
			loaded = true;
		} catch (Exception ex) {

		}
		return loaded;
	}

	/**
	 * [object][keyframe][field]. Each keyframe starts with time, x, y, layer and sort tag; fields
	 * from 5 on depend on the object type.
	 */
	short[][] keyframes[] ;
	/**
	 * Per object: [0] type, [1] flags, [2] shorts per keyframe, [3] keyframe count, [4] start
	 * time, [5] end time.
	 */
	short[][] objectParams;
	/**
	 * Parses one scene: a scene count, an offset table, then the chosen scene's stage tables,
	 * object parameters and keyframes.
	 */
	private boolean loadCgBin(int sceneIndex) {
		boolean loaded = false;
		final int SIZE_SHORT = Short.SIZE / Byte.SIZE;
		final int SIZE_INT = Integer.SIZE / Byte.SIZE;


		InputStream is = AssetOpener.open("cg/cg.bin");
		DataInputStream dis = new DataInputStream(is);
		try {

			int i, j, k;
			int sceneCount = dis.readShort();
			this.byteOffset += SIZE_SHORT;
			this.cgCount = sceneCount;
			// An out-of-range scene returns false before anything else is read.
			if ((sceneIndex < 0) || (sceneIndex > (sceneCount - 1))) {
				return loaded;
			}
			// offset table of all scenes
			int[] table = new int[sceneCount + 1];
			for (i = 0; i <= sceneCount; i++) {
				table[i] = dis.readInt();
				this.byteOffset += SIZE_INT;
			}
			// skip is relative to the current position, so offsets count from the end of the
			// table: scene 2 with table[2] = 300 skips 300 bytes past it.
			dis.skip(table[sceneIndex]);
			this.byteOffset += table[sceneIndex];
			int stageCount = dis.readByte();
			this.byteOffset += 1;
			stageSpriteCounts = new short[stageCount];
			for (i = 0; i < stageCount; i++) {
				stageSpriteCounts[i] = dis.readShort();
				this.byteOffset += 2;
			}

			this.state.stageCount = (short) stageCount;
			stageSpriteData = new short[stageCount][][];
			for (i = 0; i < stageCount; i++) {
				stageSpriteData[i] = new short[stageSpriteCounts[i]][];
				for (j = 0; j < stageSpriteCounts[i]; j++) {
					stageSpriteData[i][j] = new short[2];
					stageSpriteData[i][j][0] = dis.readShort();
					this.byteOffset += 2;
					stageSpriteData[i][j][1] = dis.readShort();
					this.byteOffset += 2;
				}
			}
			// count of objects
			byte objectCount = dis.readByte();
			this.state.objectCount = (short) objectCount;
			objectParams = new short[objectCount][];
			for (i = 0; i < objectParams.length; i++) {
				byte len = dis.readByte();
				objectParams[i] = new short[len];
				for (j = 0; j < len; j++) {
					objectParams[i][j] = dis.readShort();
				}
			}



			keyframes = new short [objectParams.length][][];


			// the extra last keyframe repeats the one before it
			for (i = 0; i < objectParams.length; i++) {
				// Allocates keyframeCount + 1 rows. With a count of 3, rows 0 to 2 come from the
				// file and row 3 copies row 2, so update can read index + 1 at the last keyframe.
				keyframes[i] = new short [objectParams[i][3] + 1][];
				for (j = 0; j < objectParams[i][3] + 1; j++) {
					keyframes[i][j] = new short [objectParams[i][2]];
					if(j != objectParams[i][3]) {
						for (k = 0; k < objectParams[i][2]; k++) {
							keyframes[i][j][k] = dis.readShort();
						}
					}else{
						for (k = 0; k < objectParams[i][2]; k++) {
							keyframes[i][j][k] = keyframes[i][j-1][k];
						}
					}
				}
			}


			dis.close();
		} catch (Exception ex) {
			Log.e("LoadCGData", "cg.bin open fail!");
			ex.printStackTrace();
		}

		return true;
	}
	/**
	 * A failed read sets control.restart, so the next update calls onStageChanged(0).
	 */
	public final void loadGlobals() {
		if (!loadGlobalData()) {
			control.restart = true;
			return;
		}

	}

	/**
	 * Resets the timeline, loads the scene and builds its objects, then loads resources for
	 * state.stage, which is not reset here. The name tables and imageCount must already be filled
	 * by loadGlobals.
	 */
	public final void loadCg(int sceneIndex) {
		this.state.timeIndex=0;
		this.state.maxTime=0;

		if (!loadCgBin(sceneIndex)) {
			control.restart = true;
			return;
		}



		objects = new ObjectSlot[state.objectCount];
		for (int i = 0; i < state.objectCount; i++) {
			objects[i] =new ObjectSlot();
			// objectParams[i][0] selects the object class here and its matching updater and drawer
			// below.
			switch (objectParams[i][0]) {
			case 0:
				objects[i].object = new CameraObject();
				break;
			case 1:
				objects[i].object = new ImageObject();
				break;

			case 2:
				objects[i].object = new ImageRefObject();
				break;
			case 3:
				objects[i].object = new SimpleObject();
				break;

			case 5:
				objects[i].object = new HeldObject();
				break;
			case 7:
				objects[i].object = new MoveObject();
				break;
			case 8:
				objects[i].object = new HitObject();
				break;
			case 9:
				objects[i].object = new ToggleObject();
				break;
			case 10:
				objects[i].object = new ClickableObject();
				break;
			}
			BaseObject o = objects[i].object;

			o.type = objectParams[i][0];
			o.slot = (short) i;

			o.flags = objectParams[i][1];
			o.keyframeSize = objectParams[i][2];
			o.keyframeCount = objectParams[i][3];
			o.startTime = objectParams[i][4];
			o.endTime = objectParams[i][5];
			o.keyframeIndex=0;

			// reset
			o.posX = 0;
			o.targetX =0;
			o.posY = 0;
			o.targetY = 0;
			o.velX = 0;
			o.velY = 0;
			o.layer = 0;
			o.sortTag = 0;
			o.lastTime = -1;
			switch (o.type) {

			case 0:
				o.updater = new PlayerUpdater(this);
				o.drawer = new CameraDrawer(this);
				break;
			case 1:
				o.updater = new ImageUpdater(this);
				o.drawer = new ImageDrawer(this);
				break;

			case 2:
				o.updater = new RefUpdater(this);
				o.drawer = new RefDrawer(this);
				break;
			case 3:
				o.updater = new SimpleUpdater(this);
				o.drawer = new SimpleDrawer(this);
				break;

			case 5:
				o.updater = new HeldUpdater(this);
				o.drawer = new HeldDrawer(this);
				break;
			case 7:
				o.updater = new MoveInitializer(this);
				o.drawer = new MoveDrawer(this);
				break;
			case 8:
				o.updater = new HitUpdater(this);
				o.drawer = new HitDrawer(this);
				break;
			case 9:
				o.updater = new ToggleUpdater(this);
				o.drawer = new ToggleDrawer(this);
				break;
			case 10:
				o.updater = new ClickUpdater(this);
				o.drawer = new ClickDrawer(this);
				break;
			}
		}
		state.stageChanged = false;
		// Both arrays are indexed by image resource id.
		this.resources.bitmaps = new Bitmap[this.resources.imageCount];
		this.images = new Bitmap[this.resources.imageCount];

		this.resources.loader = new ImageLoader((Activity) context);

		loadPageImages(state.stage);

		// the latest end time of all objects
		int[] list = new int[state.objectCount];
		int latestEndTime = 0;

		for (int i = 0; i < state.objectCount; i++) {
			list[i] = objectParams[i][5];
			if (list[i] > latestEndTime) {
				latestEndTime = list[i];
			}
		}
		state.maxTime = latestEndTime;

		layout.x = 190;
		layout.y = 270;
		layout.width = 50;
		layout.height = 50;

		camera.clicked = false;
		CameraObject.speed = 1;

	}

	// draws the visible objects ordered by layer, then the camera overlays
	public final void render() {
		BaseObject[] sorted = new BaseObject[state.objectCount];
		for (int i = 0; i < state.objectCount; i++) {
			sorted[i] = objects[i].object;
		}
		// binary insertion sort by layer; the first object keeps its place
		for (int i = 1; i < state.objectCount; i++) {
			BaseObject key = sorted[i];
			int high = i - 1;
			// low starts at 1, so index 0 is never compared or moved.
			int low = 1;
			while (low <= high) {
				int mid = (low + high) / 2;
				// The strict > puts an equal layer after the existing ones, keeping file order.
				// Layers 5, 3, 1, 3 sort to 5, 1, 3, 3.
				if (sorted[mid].layer > key.layer) {
					high = mid - 1;
					continue;
				}
				low = mid + 1;
			}
			for (int j = i - 1; j > high; j--) {
				sorted[j + 1] = sorted[j];
			}
			sorted[high + 1] = key;
		}
		for (int i = 0; i < state.objectCount; i++) {
			// An object is drawn only if flag 1 is set and flag 2 is clear.
			if (sorted[i].hasFlag((short) 1) && !sorted[i].hasFlag((short) 2)) {
				sorted[i].drawer.draw(renderer, sorted[i]);
			}
		}
		// Overlays are drawn after the objects so they stay on top. Input is updated and reset
		// only after everything has drawn.
		CameraObject.drawOverlay(renderer);
		camera.updateControls();
		camera.drawControls(renderer);
		camera.drawButtons(renderer);
		CameraObject.drawBorder(renderer);
		camera.drawHints(renderer);
		CameraObject.updateInput();
		CameraObject.resetInput();
	}
}
