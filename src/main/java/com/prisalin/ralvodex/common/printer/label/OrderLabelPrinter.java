/*
 * Lays out and prints a two-part shipping label from an OrderPrintInfo through the snbc BarPrinter
 * label editor. printTemplate sets direction and continuous paper and sets the label size to 1000
 * by 1440. It then draws the frame, section lines, texts, Code128 barcodes and QR codes, and
 * prints one label. When copyType is 1 it also writes a raw command string and the rawData bytes
 * straight to the Bluetooth connection. The short constructor leaves connection and rawData null
 * and copyType 0, so that raw path is only reachable through the long constructor. Any exception
 * makes printTemplate return false.
 */
package com.prisalin.ralvodex.common.printer.label;

import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.IBarInstruction.ILabelEdit;
import com.snbc.sdk.barcode.enumeration.BarCodeType;
import com.snbc.sdk.barcode.enumeration.HRIPosition;
import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.barcode.enumeration.QRLevel;
import com.snbc.sdk.barcode.enumeration.QRMode;
import com.snbc.sdk.barcode.enumeration.Rotation;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.util.LogUtils2;

import java.text.SimpleDateFormat;

public class OrderLabelPrinter {

	public BarPrinter printer;

	public OrderPrintInfo orderInfo;


	public BluetoothConnect connection;
	public byte[] rawData;
	/**
	 * Only the value 1 is tested; it makes printTemplate write through connection and rawData.
	 */
	public int copyType;
	public OrderLabelPrinter(OrderPrintInfo orderInfo,
			BarPrinter printer, int copyType,
			BluetoothConnect connection,byte[] rawData)
	{
		super();
		this.orderInfo = orderInfo;
		this.printer = printer;

		this.copyType = copyType;
		this.connection = connection;

		this.rawData = rawData;
	}
	/**
	 * copyType stays 0 here, so printTemplate skips the raw connection writes.
	 */
	public OrderLabelPrinter(OrderPrintInfo orderInfo, BarPrinter printer)
	{
		super();
		this.orderInfo = orderInfo;
		this.printer = printer;


	}
	public boolean printTemplate() {
		try {

			String senderPhone = "";
			// The mobile number is preferred when non-empty, else the landline; a null mobile
			// throws, which the catch turns into false.
			if(orderInfo.getSenderMobile().length()>0){
				senderPhone = orderInfo.getSenderMobile();
			}else{
				senderPhone = orderInfo.getSenderPhone();
			}
			// Both receiver numbers are printed together, separated by three spaces.
			String consigneePhone = orderInfo.getReceiverPhone()+"   "+orderInfo.getReceiverMobile();
			String code = orderInfo.getSelectpack();
			String mailno = orderInfo.getMailno();
			String weight = orderInfo.getWeight()+"kg";
			String consigneeCompany = orderInfo.getReceiverName();
			orderInfo.getReceiver_recOfAddress();
			String sendCompany = orderInfo.getSenderName();
			orderInfo.getSender_sendAddress();
			new SimpleDateFormat("yyyy年MM月dd日");
			new SimpleDateFormat("HH:mm:ss");
			// Direction and paper mode are set on the printer before any drawing through
			// labelEdit.
			printer.labelConfig().setPrintDirection(PrinterDirection.Normal);
			printer.labelConfig().setPaperMode(PaperMode.Continue);
			ILabelEdit labelEdit = printer.labelEdit();
			labelEdit.setColumn(1,0);
			// A 1000 by 1440 label with a frame rectangle drawn around it.
			labelEdit.setLabelSize(1000,1440);
			labelEdit.printRectangle(4,0,1000,1440,1);
			labelEdit.selectPrinterCodepage(26);
			//第一个矩形
			labelEdit.printLine(4,100,996,100,2);
			labelEdit.printLine(4,101,996,101,2);

			labelEdit.printLine(4,210,996,210,2);
			labelEdit.printLine(4,211,996,211,2);


			labelEdit.printLine(4,295,996,295,2);
			labelEdit.printLine(4,296,996,296,2);

			labelEdit.printLine(4,445,540,445,2);
			labelEdit.printLine(4,446,540,446,2);
			labelEdit.printLine(540,350,996,350,2);



			labelEdit.printLine(540,350,996,350,2);
			labelEdit.printLine(4,545,996,545,2);
			labelEdit.printLine(4,546,996,546,2);

			labelEdit.printLine(4,700,996,700,2);
			labelEdit.printLine(4,701,996,701,2);


			// x=540 splits off the right column between y 210 and 545; x=70 fences the narrow
			// side-caption column from 295 to 545.
			labelEdit.printLine(540,210,540,545,3);
			labelEdit.printLine(70,295,70,545,3);




			// Splits the band from 700 to 870 into the notice text, the signature area and the QR
			// code.
			labelEdit.printLine(380,700,380,870,3);
			labelEdit.printLine(640,700,640,870,3);

			//客户订单号
			if(1==copyType){
				// The order's Num_now value goes out as a raw command string, followed by rawData
				// bytes unchanged; neither passes through labelEdit.
				String printCmd = "";
				printCmd += "^FO180,360";// 起始打印位置
				printCmd += "^FPH,30";
				printCmd += "^A0,200,200";// 放大倍数
				printCmd += "^FQT";
				printCmd += "^FD" + orderInfo.getNum_now () + "^FS";



				connection.write (printCmd);

				connection.write (rawData);
			}
			// Single characters stacked vertically in the column left of x=70, two for the
			// receiver block and two for the sender block.
			labelEdit.printText(30,325,"SIMSUN.FNT","收", Rotation.Rotation0,0,0,0);
			labelEdit.printText(30,355,"SIMSUN.FNT","件", Rotation.Rotation0,0,0,0);
			labelEdit.printText(30,465,"SIMSUN.FNT","寄", Rotation.Rotation0,0,0,0);
			labelEdit.printText(30,495,"SIMSUN.FNT","件", Rotation.Rotation0,0,0,0);


			labelEdit.printText(25,710,"SIMSUN.FNT","快件送达收件人地址，经收件人",Rotation.Rotation0,0,0,0);
			labelEdit.printText(25,735,"SIMSUN.FNT","或收件人（寄件人）允许的代收",Rotation.Rotation0,0,0,0);
			labelEdit.printText(25,760,"SIMSUN.FNT","人签字，视为送达。您的签字代",Rotation.Rotation0,0,0,0);
			labelEdit.printText(25,785,"SIMSUN.FNT","表您已验收此包裹，并已确认商",Rotation.Rotation0,0,0,0);
			labelEdit.printText(25,810,"SIMSUN.FNT","品信息无误，包装完好，没有划",Rotation.Rotation0,0,0,0);
			labelEdit.printText(25,835,"SIMSUN.FNT","痕，破损等表面质量问题。",Rotation.Rotation0,0,0,0);


			labelEdit.printText(600,315,"SIMSUN.FNT","服    务", Rotation.Rotation0,0,0,0);



			// Each important value is drawn twice, shifted one dot right and down, to thicken the
			// print; the same pairing recurs below.
			labelEdit.printText(50,140,"SIMSUN.FNT",orderInfo.getStart_address(), Rotation.Rotation0,80,80,0);
			labelEdit.printText(51,141,"SIMSUN.FNT",orderInfo.getStart_address(), Rotation.Rotation0,80,80,0);

			labelEdit.printText(270,140,"SIMSUN.FNT",orderInfo.getNum_now(), Rotation.Rotation0,80,80,0);
			labelEdit.printText(271,141,"SIMSUN.FNT",orderInfo.getNum_now(), Rotation.Rotation0,80,80,0);

			labelEdit.printText(540,140,"SIMSUN.FNT",orderInfo.getLattice_mouth_no(), Rotation.Rotation0,80,80,0);
			labelEdit.printText(541,141,"SIMSUN.FNT",orderInfo.getLattice_mouth_no(), Rotation.Rotation0,80,80,0);

			labelEdit.printText(80,455,"SIMSUN.FNT",sendCompany, Rotation.Rotation0,0,0,0);
			labelEdit.printText(160,455,"SIMSUN.FNT",senderPhone, Rotation.Rotation0,0,0,0);
			String sender_name = orderInfo.getSender_company();
			// null, the literal text "null" and the empty string all become "".
			if(sender_name==null || sender_name.equals("null")  || sender_name.equals("")){
				sender_name = "";
			}


			// "~" becomes "-" and "^" a space before the length is measured; this string and its
			// splits serve both sections.
			String address_senders = orderInfo.getSender_recOfAddress().replace("~","-").replace("^"," ");
			// 21-40 characters split at 20; 41 or more print as 21, 20 and the rest. Exactly 40
			// gives two lines of 20. A 45-character address gives lines of 21, 20
			// and 4.
			if(address_senders.length() > 20 && address_senders.length()<=40){
				labelEdit.printText(80,475,"SIMSUN.FNT",address_senders.substring(0,20), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,500,"SIMSUN.FNT",address_senders.substring(20,address_senders.length()), Rotation.Rotation0,0,0,0);

			}else if(address_senders.length() >= 41){

				labelEdit.printText(80,475,"SIMSUN.FNT",address_senders.substring(0,21), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,500,"SIMSUN.FNT",address_senders.substring(21,41), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,525,"SIMSUN.FNT",address_senders.substring(41,address_senders.length()), Rotation.Rotation0,0,0,0);

			}else{
				labelEdit.printText(80,475,"SIMSUN.FNT",address_senders, Rotation.Rotation0,0,0,0);
			}


			labelEdit.printText(80,305,"SIMSUN.FNT",consigneeCompany, Rotation.Rotation0,0,0,0);
			labelEdit.printText(81,306,"SIMSUN.FNT",consigneeCompany, Rotation.Rotation0,0,0,0);
			labelEdit.printText(160,305,"SIMSUN.FNT",consigneePhone, Rotation.Rotation0,0,0,0);
			labelEdit.printText(161,306,"SIMSUN.FNT",consigneePhone, Rotation.Rotation0,0,0,0);

			// 打印收件人地址
			final String receiverAddress = orderInfo.getReceiver_recOfAddress().replace("~","-").replace("^"," ");
			LogUtils2.i("--","--- pc打印机 String receiveAddress:"+receiverAddress+"...."+orderInfo.getReceiver_sendAddress()+"...."+orderInfo.getReceiver_recOfAddress ());

			// The top receiver address wraps at 20: lengths 21–40 give 20 plus the rest, longer
			// ones 20, 20 and the rest; e.g. 45 characters give 20, 20 and 5.
			int receiverStrLen = receiverAddress.length()	;
			if(receiverStrLen>20 && receiverStrLen<=40){
				labelEdit.printText(80,330,"SIMSUN.FNT",receiverAddress.substring(0,20), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,331,"SIMSUN.FNT",receiverAddress.substring(0,20), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,355,"SIMSUN.FNT",receiverAddress.substring(20,receiverStrLen), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,356,"SIMSUN.FNT",receiverAddress.substring(20,receiverStrLen), Rotation.Rotation0,0,0,0);
			}
			else if(receiverStrLen>40){
				labelEdit.printText(80,330,"SIMSUN.FNT",receiverAddress.substring(0,20), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,331,"SIMSUN.FNT",receiverAddress.substring(0,20), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,355,"SIMSUN.FNT",receiverAddress.substring(20,40), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,356,"SIMSUN.FNT",receiverAddress.substring(20,40), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,380,"SIMSUN.FNT",receiverAddress.substring(40,receiverStrLen), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,381,"SIMSUN.FNT",receiverAddress.substring(40,receiverStrLen), Rotation.Rotation0,0,0,0);
			}
			else{
				labelEdit.printText(80,330,"SIMSUN.FNT",receiverAddress, Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,331,"SIMSUN.FNT",receiverAddress, Rotation.Rotation0,0,0,0);
			}



			// Value from getSelectpack, drawn large at size 37 under the top band.
			labelEdit.printText(50,230,"SIMSUN.FNT",code, Rotation.Rotation0,37,37,0);
			labelEdit.printText(51,231,"SIMSUN.FNT",code, Rotation.Rotation0,37,37,0);


			// Fixed captions in the right column; only the chargeable weight line carries a value,
			// the weight with "kg" appended.
			labelEdit.printText(550,370,"SIMSUN.FNT","代收金额:", Rotation.Rotation0,0,0,0);
			labelEdit.printText(550,395,"SIMSUN.FNT","预约配送:", Rotation.Rotation0,0,0,0);
			labelEdit.printText(550,420,"SIMSUN.FNT","        ", Rotation.Rotation0,0,0,0);
			labelEdit.printText(550,445,"SIMSUN.FNT","声明价格:", Rotation.Rotation0,0,0,0);
			labelEdit.printText(550,470,"SIMSUN.FNT","保价费用:", Rotation.Rotation0,0,0,0);
			labelEdit.printText(550,495,"SIMSUN.FNT","计费重量:"+ weight, Rotation.Rotation0,0,0,0);





			//上面的条形码
			labelEdit.printBarcode1D(560, 230, BarCodeType.Code128,
					Rotation.Rotation0, orderInfo.getBarcodenum().getBytes("GB18030"),
					35, HRIPosition.None, 2, 5);

			//快递单条形码
			labelEdit.printBarcode1D(250, 565, BarCodeType.Code128,
					Rotation.Rotation0, orderInfo.getMailno().getBytes("GB18030"),
					80, HRIPosition.None, 2, 5);
			//运单号
			labelEdit.printText(280,665,"SIMSUN.FNT",mailno, Rotation.Rotation0,40,30,0);
			labelEdit.printText(281,666,"SIMSUN.FNT",mailno, Rotation.Rotation0,40,30,0);

			labelEdit.printText(390,720,"SIMSUN.FNT","签收人:", Rotation.Rotation0,5,5,0);
			labelEdit.printText(390,810,"SIMSUN.FNT","时间：", Rotation.Rotation0,5,5,0);

			//二维码
			labelEdit.printBarcodeQR(660, 720, Rotation.Rotation0, "   "+orderInfo.getMailno(),
					QRLevel.QR_LEVEL_H.getLevel(), 5, QRMode.QR_MODE_ENHANCED.getMode());



			//第二个矩形
			labelEdit.printLine(4,990,996,990,2);
			labelEdit.printLine(4,991,996,991,2);
			labelEdit.printLine(4,1090,640,1090,2);
			labelEdit.printLine(4,1091,640,1091,2);

			labelEdit.printLine(4,1190,996,1190,2);
			labelEdit.printLine(4,1191,996,1191,2);

			labelEdit.printLine(70,990,70,1190,3);
			labelEdit.printLine(640,990,640,1190,3);

			labelEdit.printText(30,1020,"SIMSUN.FNT","收", Rotation.Rotation0,0,0,0);
			labelEdit.printText(30,1050,"SIMSUN.FNT","件", Rotation.Rotation0,0,0,0);
			labelEdit.printText(30,1110,"SIMSUN.FNT","寄", Rotation.Rotation0,0,0,0);
			labelEdit.printText(30,1140,"SIMSUN.FNT","件", Rotation.Rotation0,0,0,0);
			labelEdit.printText(660,1150,"SIMSUN.FNT","扫码有惊喜", Rotation.Rotation0,0,0,0);

			labelEdit.printText(690,1380,"SIMSUN.FNT","已验视", Rotation.Rotation0,0,0,0);
			labelEdit.printText(690,1381,"SIMSUN.FNT","已验视", Rotation.Rotation0,0,0,0);

			// The sender fields repeat in the lower section at y=1100.
			labelEdit.printText(80,1100,"SIMSUN.FNT",sendCompany, Rotation.Rotation0,0,0,0);
			labelEdit.printText(160,1100,"SIMSUN.FNT",senderPhone, Rotation.Rotation0,0,0,0);





			if(sender_name==null || sender_name.equals("null")  || sender_name.equals("")){
				sender_name = "";
			}
			labelEdit.printText(80,1120,"SIMSUN.FNT",sender_name, Rotation.Rotation0,0,0,0);


			// 打印第二行 发件人地址
			if(address_senders.length() > 25 && address_senders.length() <= 50){
				labelEdit.printText(80,1120,"SIMSUN.FNT",address_senders.substring(0,25), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,1145,"SIMSUN.FNT",address_senders.substring(25,address_senders.length()), Rotation.Rotation0,0,0,0);
			}else if(address_senders.length() > 50){
				labelEdit.printText(80,1120,"SIMSUN.FNT",address_senders.substring(0,25), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,1145,"SIMSUN.FNT",address_senders.substring(25,50), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,1170,"SIMSUN.FNT",address_senders.substring(50,address_senders.length()), Rotation.Rotation0,0,0,0);
			}else{
				labelEdit.printText(80,1120,"SIMSUN.FNT",address_senders, Rotation.Rotation0,0,0,0);
			}


			labelEdit.printText(80,1000,"SIMSUN.FNT",consigneeCompany, Rotation.Rotation0,0,0,0);
			labelEdit.printText(81,1001,"SIMSUN.FNT",consigneeCompany, Rotation.Rotation0,0,0,0);
			labelEdit.printText(160,1000,"SIMSUN.FNT",consigneePhone, Rotation.Rotation0,0,0,0);
			labelEdit.printText(161,1001,"SIMSUN.FNT",consigneePhone, Rotation.Rotation0,0,0,0);

			//打印收件人地址
			if(receiverStrLen>24 && receiverStrLen<=49){
				labelEdit.printText(80,1025,"SIMSUN.FNT",receiverAddress.substring(0,24), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,1026,"SIMSUN.FNT",receiverAddress.substring(0,24), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,1050,"SIMSUN.FNT",receiverAddress.substring(24,receiverStrLen), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,1051,"SIMSUN.FNT",receiverAddress.substring(24,receiverStrLen), Rotation.Rotation0,0,0,0);
			}else if(receiverStrLen>49){
				labelEdit.printText(80,1025,"SIMSUN.FNT",receiverAddress.substring(0,24), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,1026,"SIMSUN.FNT",receiverAddress.substring(0,24), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,1050,"SIMSUN.FNT",receiverAddress.substring(24,49), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,1051,"SIMSUN.FNT",receiverAddress.substring(24,49), Rotation.Rotation0,0,0,0);
				labelEdit.printText(80,1075,"SIMSUN.FNT",receiverAddress.substring(49,receiverStrLen), Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,1076,"SIMSUN.FNT",receiverAddress.substring(49,receiverStrLen), Rotation.Rotation0,0,0,0);
			}else{
				labelEdit.printText(80,1025,"SIMSUN.FNT",receiverAddress, Rotation.Rotation0,0,0,0);
				labelEdit.printText(81,1026,"SIMSUN.FNT",receiverAddress, Rotation.Rotation0,0,0,0);
			}


			//二维码
			labelEdit.printBarcodeQR(660, 1010, Rotation.Rotation0, "   "+orderInfo.getMailno(),
					QRLevel.QR_LEVEL_H.getLevel(), 5, QRMode.QR_MODE_ENHANCED.getMode());



			//下方条形码
			labelEdit.printBarcode1D(440, 910, BarCodeType.Code128,
					Rotation.Rotation0, orderInfo.getMailno().getBytes("GB18030"),
					50, HRIPosition.None, 2, 5);
			//运单号
			labelEdit.printText(540,970,"SIMSUN.FNT",mailno, Rotation.Rotation0,25,25,0);
			labelEdit.printText(539,971,"SIMSUN.FNT",mailno, Rotation.Rotation0,25,25,0);
			labelEdit.printText(30,1220,"SIMSUN.FNT","商家自定义区", Rotation.Rotation0 ,30,30,0);
			labelEdit.printText(31,1221,"SIMSUN.FNT","商家自定义区", Rotation.Rotation0 ,30,30,0);

			labelEdit.printText(24,1415,"SIMSUN.FNT","    ", Rotation.Rotation0 ,0,0,0);
			// true is returned only after this print call finishes without throwing.
			printer.labelControl().print(1,1);

			return true;
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}

	}





}
