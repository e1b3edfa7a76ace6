/*
 * Keeps a process-wide registry of animation players by name plus group definitions parsed from
 * text. initAnimationInfos must run before loadGroup or releaseGroup; loadGroup loads or reuses
 * each member and raises its reference count, and releaseGroup lowers the counts and drops players
 * whose count reaches zero. getActor returns a cached player or loads one without adding a
 * reference, and loading reports progress through an optional LoadListener.
 */
package com.torvetec.lib.anim;

import android.util.Log;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.resource.BinaryInput;
import com.torvetec.lib.resource.MapLoader;
import com.torvetec.lib.resource.Utils;
import com.torvetec.lib.widget.LoadListener;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 动画组,动画部件管理类
 * 
 */
public final class AnimManager {
	public static HashMap groupMembers;
	public static HashMap groupValues;
	private static final HashMap loadedActors = new HashMap();

	/**
	 * 初始化所有的解析数据，纯静态
	 */
	public static final void initAnimationInfos(String sourceText) {
		String[] blocks;
		String[] groupLines;
		String[] valueLines;

		// Expects two blocks split by a blank line: a line like "hero:a,b:12" maps group hero to
		// members a and b with total 12, and a line like "a:5" gives a member's progress weight.
		// Carriage returns are stripped first so CRLF text splits the same way; a malformed line
		// throws.
		sourceText = sourceText.replace("\r", "");
		blocks = sourceText.split("\n\n");
		if (blocks.length < 2) {// 文件中没有内容
			Log.e("AnimMgr", "no animation infos found in function initAnimationInfos with parameter " + sourceText);
			return;
		}

		groupLines = blocks[0].split("\n");
		groupMembers = new HashMap(groupLines.length);
		valueLines = blocks[1].split("\n");
		groupValues = new HashMap(groupLines.length + valueLines.length);

		int len = groupLines.length;
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				// 按:分割
				String[] fields = groupLines[i].split(":");
				// 按,分割
				String[] members = fields[1].split(",");
				// 存名字
				groupMembers.put(fields[0], members);
				// 存值
				groupValues.put(fields[0], Integer.valueOf(fields[2]));
			}
		}
		int leng = valueLines.length;
		if (leng > 0) {
			for (int i = 0; i < leng; i++) {
				String[] fields = valueLines[i].split(":");
				groupValues.put(fields[0], Integer.valueOf(fields[1]));
			}
		}
	}

	public static final void loadGroup(String groupName, LoadListener listener) {
		String[] groupPkg;
		int i = 0;

		if (groupMembers == null)
			return;

		groupPkg = (String[]) groupMembers.get(groupName);
		// An unknown group, or one whose member list is empty as in "hero::0", is skipped
		// silently.
		if (groupPkg == null || groupPkg[0].length() == 0)
			return;

		if (listener != null) {
			listener.setTotal(((Integer) groupValues.get(groupName)).intValue());
		}

		int len = groupPkg.length;
		for (i = 0; i < len; i++) {
			String aName = groupPkg[i];
			AnimPlayer actor;
			if (loadedActors.containsKey(aName)) {
				// A cached member counts its full weight at once, since its images were loaded
				// earlier, while a new one reports per image inside loadPending. The name needs a
				// value in groupValues or the unboxing throws.
				if (listener != null) {
					listener.addProgress(((Integer) groupValues.get(aName)).intValue());
				}
				
				actor = (AnimPlayer) loadedActors.get(aName);

			} else {
				actor = loadActor(aName, listener);
			}

			if (actor != null) {
				actor.addRef();
			}
		}
	}

	/**
	 * 获取已经获得的Actor或新加载
	 * 
	 * @param name
	 * @return actor
	 */
	public static final AnimPlayer getActor(String name) {
		AnimPlayer actor = null;
		if (loadedActors.containsKey(name)) {
			actor = (AnimPlayer) loadedActors.get(name);
		} else {
			actor = loadActor(name, null);
		}
		return actor;
	}

	private static final AnimPlayer loadActor(String name, LoadListener listener) {
		AnimPlayer ret = null;
		BinaryInput b = null;
		InputStream in = null;

		try {

			in = Utils.openStream(TorvetecConfig.CONF_ACTOR_PATH + name + ".actor", TorvetecConfig.CONF_NORMAL_OPEN_FILE_MODE);
			
			if(in == null){
				// Falls back to a subfolder named after the device id when the plain path yields
				// no stream.
				String path = TorvetecConfig.CONF_ACTOR_PATH + TorvetecActivity.deviceId;
				in = Utils.openStream(path+"/"+name+".actor", TorvetecConfig.CONF_NORMAL_OPEN_FILE_MODE);
			}
			
			b = new BinaryInput(in);
			ret = MapLoader.loadMap(b, name);
			b.close();

			// The player is cached before its images load, so if loadPending throws it stays
			// cached while null is returned.
			loadedActors.put(name, ret);
			ret.loadPending(listener);
			
		} catch (Exception e) {
			Log.d("AnimMgr", name);
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	public static final void releaseGroup(String groupName) {
		String[] groupPkg = (String[]) groupMembers.get(groupName);

		if (groupPkg == null || groupPkg[0].length() == 0) {
			return;
		}
		int len = groupPkg.length;
		for (int i = 0; i < len; i++) {
			String aName = groupPkg[i];
			AnimPlayer actor = (AnimPlayer) loadedActors.get(aName);
			// Every member must be cached here; each call undoes one loadGroup reference, and the
			// player is dropped once its count reaches zero.
			if (actor.releaseRef()) {
				loadedActors.remove(aName);
			}
		}
	}
}
