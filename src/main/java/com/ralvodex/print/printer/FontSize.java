/*
 * Maps a numeric size code to a font and size pair held in public fields. Call getFontAndSize
 * first, then read the values with the getters. Codes 31 and 32 share code 4's pair, and unlisted
 * codes such as 2 get font 24, size 0.
 */
package com.ralvodex.print.printer;

//fontSize类 ，根据函数传入值改变font、size属性
public class FontSize {
	public int font;
	public int size;

	public void getFontAndSize(int smpFontSize) {
		switch (smpFontSize) {
			case 1:
				font = 55;
				size = 0;
				break;
			case 3:
				font = 55;
				size = 3;
				break;
			case 4:
				font = 24;
				size = 3;
				break;
			case 5:
				font = 24;
				size = 6;
				break;
			case 6:
				font = 24;
				size = 11;
				break;
			case 7:
				font = 24;
				size = 22;
				break;
			case 32:
			case 31:
				font = 24;
				size = 3;
				break;
			default:
				font = 24;
				size = 0;
				break;
		}
	}

	public int getSize(){
		return size;

	}
	public int getFont(){
	return font;
	
	}
}
