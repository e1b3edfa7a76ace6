package com.torvetec.lib.anim;

/**
 *  由部件编号加上偏移量构成的帧记录.
 *
 */
public final class FrameRecord {
	/**
	 * Transform 0-7 passed to RegionRenderer; mirrored through flipMap.
	 */
	public byte flipType;// 翻转类型
	/**
	 * A negative value -n names raw frame n-1 instead of a part.
	 */
	public short partIndex;// 部件编号
	public short offsetX;// 位置偏移
	public short offsetY;// 位置偏移
	
}
