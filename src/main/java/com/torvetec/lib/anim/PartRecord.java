/*
 * One image region: bitmapIndex picks an entry of AnimData.bitmaps and the shorts give its source
 * rectangle.
 */
package com.torvetec.lib.anim;

/**
 *          部件对应的图片区域信息
 * 
 */
public final class PartRecord {
	public int	bitmapIndex;
	public short srcX;           // 源区域在图片中的座标X
	public short srcY;           // 源区域在图片中的座标Y
	public short width;             
	public short height;          
}
