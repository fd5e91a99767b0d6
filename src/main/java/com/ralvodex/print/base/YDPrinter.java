/*
 * Drawing layer over BasePrinter: subclasses implement page setup, text, barcode, QR code, lines,
 * boxes and print, while optional shapes and bitmaps default to doing nothing. The printer type
 * comes once from the connected device's name at construction, so create the printer after a
 * device connects.
 */
package com.ralvodex.print.base;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.ralvodex.print.interfaze.PrinterType;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.printer.FontSize;

public abstract class YDPrinter extends BasePrinter {
	/**
	 * Null when no device was connected at construction; nothing shown here updates it later.
	 */
	public PrinterType mType;
	
	public YDPrinter(){
		
		// Asks the manager at build time, so the type reflects whichever device is connected now.
		BluetoothDevice device = BluetoothManager.getInstance().getConnectedDevice();
		if(device != null){
			this.mType = PrinterType.getType(device.getName());
		}
		
	}
	/**
	 * 设置纸张宽度高度
	 * @param width 宽度
	 * @param height 高度
	 */
	public abstract void pageSetUp(int width,int height);
	/**绘制二维码
	 * @param x
	 * @param y
	 * @param content
	 * @param cellWidth
	 * @param align
	 * @param qrcodeVersion
	 * @param mask
	 */
	public abstract void drawQrCode(int x, int y, String content, int cellWidth, int align, int qrcodeVersion, int mask);
	/**
	 * 绘制条形码数字
	 * @param x 
	 * @param y
	 * @param content
	 * @param height
	 * @param hr
	 * @param align
	 * @param textPos
	 */
	public abstract void drawBarCode(int x, int y, String content,int height, int hr, int align, int textPos);
	/**
	 * 绘制文本
	 * @param x
	 * @param y
	 * @param text
	 * @param font
	 * @param xZoom
	 * @param yZoom
	 * @param alignment
	 */
	public abstract void drawText(int x, int y, String text, int font, int xZoom, int yZoom, int alignment);
	/**
	 * Draws from the start point to the end point with the given width, dashed when isDashLine is
	 * true.
	 */
	public abstract void drawLine(int  startX,int startY,int endX , int endY,int width,boolean isDashLine);
	public abstract void drawBox(int  startX,int startY,int endX , int endY,int linewidth);
	/** 绘制文本
	 * @param x
	 * @param y
	 * @param text
	 * @param fontSize 字号
	 */
	public void drawText(int x, int y, String text, int fontSize,int xZoom, int yZoom, boolean isAlignment, boolean isUnlineStemp) {
		// Resolves the single size code into a font and size through FontSize, then hands the
		// result to the abstract drawText that subclasses implement.
		FontSize font = new FontSize();
		font.getFontAndSize(fontSize);
		drawText(x, y, text, font.getFont(), font.getSize(), xZoom, yZoom);
	}
	/**打印
	 */
	public abstract void print();

	/**
	 * The body is empty, so on a subclass that does not override it the call draws nothing; the
	 * same holds for the other shape methods and drawBitmap below.
	 */
	public void drawRectangle(int startX, int startY, int size, String text, boolean bold) {
	}

	public void drawRectangleThree(int startX, int startY, int lineWidth, String text, boolean bold) {
	}

	public void drawRectangleWithFontSize(int startX, int startY, int size, String text, boolean isthree, int fontsize,float labelWidth_set, float labelLength_set) {
	}

	public void drawSendRectangle(int startX, int startY, int lineWidth, String text, boolean bold) {
	}

	public void drawSignReturnRectangle(int labelWidth_set, String textbelow1, String textbelow2, int startx, int heightmm) {
	}

	public void drawTwoLineRectangle(int labelWidth_set, String textbelow1, String textbelow2, int startx, int heightmm) {
		
	}

	public void drawBitmap(Bitmap bitmap){
		
	}
	/**
	 * 画 漂亮内容方框
	 * 
	 * @param startx
	 *            起始x坐标
	 * @param starty
	 *            起始y坐标
	 * @param lineWidth
	 *            方框总宽度
	 * @param title
	 *            方框上 文字 内容
	 * @param isUpper
	 *            是否大写
	 */
	public void drawRectangleBlod(int startx, int starty, int lineWidth, String title, boolean isUpper,
            int isZoom) {

	}
}
