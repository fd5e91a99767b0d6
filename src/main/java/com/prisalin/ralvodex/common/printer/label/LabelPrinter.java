/*
 * Builds text commands for a Bluetooth label printer and hands each one to the inherited sendData.
 * The constructor looks up the connected device and sets printerType from its name. Each draw
 * method sends exactly one command, so a label is built by calls in drawing order. printOrder
 * picks a template drawer by type string, lets it draw through this object, then sends the final
 * print command.
 */
package com.prisalin.ralvodex.common.printer.label;

import android.bluetooth.BluetoothDevice;

import com.android.print.sdk.Hysoon.HysoonPrinter;
import com.android.print.sdk.LabelPrint;
import com.android.print.sdk.PrinterInstance;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.printer.PrinterType;

public class LabelPrinter extends BluetoothPrinter{
	/**
	 * Derived from the connected device's name; stays null when no device is connected at
	 * construction.
	 */
	public PrinterType printerType;
	private HysoonBluetoothPrinter hysoonPrinter;

	/**
	 * With no connected device, both fields stay null and no printer instance is bound.
	 */
	public LabelPrinter(){
		BluetoothDevice device = ConnectedPrinterFinder.getConnectedDevice();
		if(device!=null){
			hysoonPrinter = new HysoonBluetoothPrinter();
			printerType = PrinterType.getType(device.getName());
			hysoonPrinter.setPrinterInstance(device);
		}
	}


    /**
     * Subclass that binds the SDK printer's prn field to a PrinterInstance for a given Bluetooth
     * device.
     */
    public class HysoonBluetoothPrinter extends HysoonPrinter{
		public void setPrinterInstance(BluetoothDevice mBtdevice) {
			this.prn = new PrinterInstance(mBtdevice);
		}
	}

	public void pageSetUp(int x, int y){
		sendData(LabelPrint.label_set_page(x, y, 0));
	}

	/**
	 * 打印线
	 * @param start_x
	 * @param start_y
	 * @param end_x
	 * @param end_y
	 * @param weight
	 * @param isRight
	 */
	public void drawLine(int start_x, int start_y, int end_x, int end_y, int weight, boolean isRight){
		sendData(LabelPrint.label_put_lines(start_x, start_y, end_x, end_y, weight, isRight));
	}

	/**
	 *
	 * @param x x坐标
	 * @param y y坐标
	 * @param content 内容
	 * @param font 字体大小
	 * @param fontSize 字宽和字高
	 * @param rotation 旋转
	 * @param isBold 是否加粗
	 * @param isInclined 是否倾斜
	 */
	public void drawText(int x, int y, String content,int font, int fontSize, int rotation, boolean isBold, boolean isInclined){
		// Maps the font index to a font and size pair, e.g. index 3 gives font 55, size 3; unknown
		// indexes fall back to font 24, size 0.
		FontSizeMapper mapper = new FontSizeMapper();
		mapper.getFontAndSize(font);
		// Italic is sent as style 2 and bold as weight 1; otherwise both are 0.
		int style = 0;
		if (isInclined){
			style = 2;
		}
		int weight = 0;
		if(isBold){
			weight = 1;
		}
		sendData(LabelPrint.label_put_text(x, y, content, mapper.getFont(), mapper.getSize(), fontSize, rotation, style, weight));
	}

	/**
	 * 画二维码
	 * @param x x坐标
	 * @param y y坐标
	 * @param content 内容
	 */
	public void drawQrCode(int x, int y, String content,int rotation, int level, int style){
		// Rotation 0 gives "B" and any other value "VB"; level 0–3 maps to L, M, Q, H, and other
		// levels keep "M". E.g. rotation 0, level 2, (10,20), "ABC" sends "B QR 10 20 M 2 U
		// 6\r\nQA,ABC\r\nENDQR\r\n".
		String direction = "B";
		String level_ = "M";
		switch(rotation){
		case 0:
			direction = "B";
			break;
		default:
			direction = "VB";
			break;
		}
		switch(level){
		case 0:
			level_= "L";
			break;
		case 1:
			level_ = "M";
			break;
		case 2:
			level_ = "Q";
			break;
		case 3:
			level_ = "H";
			break;
		}
		String code = direction+" QR " + x + " " +y +" M 2 U 6" +"\r\n"+ level_+"A" +","+ content +"\r\n" + "ENDQR"+"\r\n";
		sendData(code);
	}

	/**
	 * 画条形码
	 * @param x x坐标
	 * @param y y坐标
	 * @param content 内容
	 * @param type 类型
	 * @param rotation 旋转
	 * @param fontSize 宽度大小
	 * @param length 长度
	 */
	public void drawBarCode(int x, int y, String content, int type,int rotation, int fontSize, int length){
		// Type indexes 0–8 select a symbology name.
		String type_ = null;
		switch(type){
		case 0:
			type_ = "39";
			break;
		case 1:
			type_ = "128";
			break;
		case 2:
			type_ = "93";
			break;
		case 3:
			type_ = "CODABAR";
			break;
		case 4:
			type_ = "EAN8";
			break;
		case 5:
			type_ = "EAN13";
			break;
		case 6:
			type_ = "UPCA";
			break;
		case 7:
			type_ = "UPCE";
			break;
		case 8:
			type_ = "ITF";
			break;
		}
		// fontSize is passed one lower than given, e.g. 3 becomes 2.
		sendData(label_put_barcode(x, y, content, type_, rotation, fontSize-1, length));
	}


	public static String label_put_barcode(int x, int y, String content, String type,
			int rotation, int fontSize, int length) {
		String direction = "B";
		switch(rotation){
		case 0:
			direction = "B";
			break;
		default:
			direction = "VB";
			break;
		}
		// E.g. type "128", rotation 0, fontSize 2, length 80 at (5,9) with "X1" gives "B 128 2 2
		// 80 5 9 X1\r\n".
		String code = direction+" "+type+" "+fontSize+" 2 "+length+" "
				+ x + " " + y + " " + content + "\r\n"	;
		LogUtils2.i("fdh",code);
		return  code;
	}


	/**
	 * 打印总数
	 * @param times
	 * @param count
	 */
	public void print(int times,  int count){
		sendData(LabelPrint.label_print(times, count));
	}

	public class FontSizeMapper{
		public int font;
		public int size;

		public void getFontAndSize(int font){
			switch(font){
			case 1:
				this.font = 55;
				this.size = 0;
				break;
			case 2:
				this.font = 24;
				this.size = 0;
				break;
			case 3:
				this.font = 55;
				this.size = 3;
				break;
			case 4:
				this.font = 24;
				this.size = 3;
				break;
			case 5:
				this.font = 24;
				this.size = 6;
				break;
			case 6:
				this.font = 24;
				this.size = 11;
				break;
			case 7:
				this.font = 24;
				this.size = 22;
				break;
			default:
				this.font = 24;
				this.size = 0;
				break;
			}
		}

		public int getSize() {
			return size;
		}

		public int getFont() {
			return font;
		}
	}

	@Override
	public boolean connectPrinter(BluetoothDevice btDevice) {
		return false;
	}


	/**
	 * type must not be null, since a switch on a null String throws NullPointerException. An
	 * unmatched type draws nothing, yet one print is still sent and true returned; false only when
	 * the printer is not enabled.
	 */
	@Override
	public boolean printOrder(OrderPrintInfo printInfo,String type) {
		boolean result = false;
		if(isPrinterEnable()){
			switch(type){
				case "common":
					WaybillPrinter waybillTemplate = new WaybillPrinter();
					waybillTemplate.drawModel(this, printInfo);
					break;
				case "tms_main":
					MainLabelDrawer mainLabelTemplate = new MainLabelDrawer();
					mainLabelTemplate.drawModel(this, printInfo);
					break;
				case "tms_sub":
					SubLabelDrawer subLabelDrawer = new SubLabelDrawer();
					subLabelDrawer.drawModel(this, printInfo);
					break;
			}
			print(0, 1);
			result = true;
		}
		return result;
	}

}
