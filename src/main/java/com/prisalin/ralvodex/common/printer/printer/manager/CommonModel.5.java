/*
 * Draws a sign-return receipt slip for one OrderPrintInfo on a YDPrinter. drawSignReturnModel
 * first builds every text value: masked or space-grouped phone numbers, names, two addresses and
 * an abroad flag. It then sets the page size, draws the frame lines and repeats the return mail
 * number around the edges. Last, it fills each cell, cutting long text into fixed-width lines.
 * Barcodes go through seventeenCode, which picks drawBarCode arguments from the printer type, the
 * original mail number's length and the orientation. The isInterOrder field is the only instance
 * state and decides which address fills the 收 block.
 */
package com.prisalin.ralvodex.common.printer.printer.manager;

import com.ralvodex.print.base.YDPrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.app.enumeration.CountryType;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.text.SimpleDateFormat;

public class CommonModel {
    /** 是否是国际件 */
    private boolean isInterOrder = false;
	/**
	 * 签单返回打印快递签单
	 */
	public void drawSignReturnModel(YDPrinter printer,OrderPrintInfo orderInfo) {
		// receiverName is later printed under the 寄 label with consigneMobile, so on this slip the
		// original receiver's details appear in the sender block.
		String receiverName = orderInfo.getReceiverName();
		String consigneMobile = "";// 收方手机号
		String sendMobile = "";
		// 处理手机号码
		if ((!StringUtils.isEmpty(orderInfo.getIsProtectPrivacy()) && StringUtils
				.equals(orderInfo.getIsProtectPrivacy(), "1"))
				|| (CommonUtil.notNull(orderInfo.getMarkingType()) && orderInfo
						.getMarkingType().contains("PRI"))) {
			// 保护隐私服务
			if (!StringUtils.isEmpty(orderInfo.getSafeReceiverPhone())) {
				// With privacy on, a safe phone that is present is printed exactly as given, with
				// no grouping or masking.
				consigneMobile = orderInfo.getSafeReceiverPhone();
			} else {
				if (!StringUtils.isEmpty(orderInfo.getReceiverMobile())) {
					consigneMobile = orderInfo.getReceiverMobile();
				} else {
					consigneMobile = orderInfo.getReceiverPhone();
				}
				// A plain 11-character number keeps only its first three and last four characters,
				// e.g. 13812345678 becomes 138 **** 5678; other lengths pass through unchanged.
				if (!StringUtils.isEmpty(consigneMobile)
						&& 11 == consigneMobile.length()) {
					consigneMobile = consigneMobile.substring(0, 3)
							+ " **** "
							+ consigneMobile.substring(7, 11);
				}
			}
			// Under privacy the name is always cut to its first character plus **, even when a
			// safe phone was used, so this step needs a name of at least one character.
			receiverName = receiverName.substring(0, 1) + "**";

		} else {
			if (!StringUtils.isEmpty(orderInfo.getReceiverMobile())) {
				consigneMobile = orderInfo.getReceiverMobile();
			} else {
				consigneMobile = orderInfo.getReceiverPhone();
			}
			// Without privacy an 11-character number is only grouped 3-4-4, e.g. 13812345678
			// becomes 138 1234 5678.
			if (!StringUtils.isEmpty(consigneMobile)
					&& 11 == consigneMobile.length()) {
				consigneMobile = consigneMobile.substring(0, 3)
						+ " " + consigneMobile.substring(3, 7)
						+ " " + consigneMobile.substring(7, 11);
			}

		}
		// consigneName holds the sender's name and is printed under the 收 label together with
		// sendMobile.
		String consigneName = orderInfo.getSenderName(); // 发方姓名
		if ((!StringUtils.isEmpty(orderInfo.getIsProtectPrivacy()) && StringUtils
				.equals(orderInfo.getIsProtectPrivacy(), "1"))
				|| (CommonUtil.notNull(orderInfo.getMarkingType()) && orderInfo
						.getMarkingType().contains("PRI"))) {
			// 保护隐私服务
			if (!StringUtils.isEmpty(orderInfo.getSafeSenderPhone())) {
				sendMobile = orderInfo.getSafeSenderPhone();
				// The sender's name is masked only when a safe sender phone exists; otherwise the
				// real phone is grouped rather than masked, and the name stays whole.
				consigneName = consigneName.substring(0, 1)
						+ "**";
			} else {
				// Falls back to the landline field when the mobile field is empty.
				sendMobile = StringUtils.isEmpty(orderInfo
						.getSenderMobile()) ? orderInfo
						.getSenderPhone() : orderInfo
						.getSenderMobile();
				if (!StringUtils.isEmpty(sendMobile)
						&& 11 == sendMobile.length()) {
					sendMobile = sendMobile.substring(0, 3)
							+ " "
							+ sendMobile.substring(3, 7)
							+ " "
							+ sendMobile.substring(7, 11);
				}
			}
		} else {
			sendMobile = StringUtils.isEmpty(orderInfo
					.getSenderMobile()) ? orderInfo
					.getSenderPhone() : orderInfo.getSenderMobile();
			if (!StringUtils.isEmpty(sendMobile) && 11 == sendMobile.length()) {
				sendMobile = sendMobile.substring(0, 3)
						+ " " + sendMobile.substring(3, 7)
						+ " " + sendMobile.substring(7, 11);
			}

		}

		// 收方地址
		String linkMobile = "";
		// The receiver address is joined only when both parts are non-null; otherwise linkMobile
		// stays empty and the 寄 address line prints an empty string.
		if (null != orderInfo && null != orderInfo.getReceiver_sendAddress()
				&& null != orderInfo.getReceiver_recOfAddress()) {
			linkMobile = orderInfo.getReceiver_sendAddress().toString().trim()
					+ " "
					+ orderInfo.getReceiver_recOfAddress()
							.toString().trim();
		} else {
			linkMobile = "";

		}
		// destAddr holds the sender's address and fills the 收 address block unless isInterOrder is
		// set.
		String destAddr = orderInfo.getSender_sendAddress()
				+ " "
				+ orderInfo.getSender_recOfAddress();
		String countryName_str = CountryType.getCountryList(orderInfo.getReceiverCountryCn());//国家名称

		boolean isAbroad = false;
		// isAbroad needs both an exact match on the order type text and a receiver country that is
		// absent from CountryType's description list.
		if (StringUtils.equals("国际散单", orderInfo.getOrdertype())) {
			if (!CountryType.getCountryDesList().contains(
					orderInfo.getReceiver_country())) {
				isAbroad = true;
			}
		}
		
		String mailNo = orderInfo.getSignReturnMailNo();
		
		if (isAbroad) {
			destAddr = orderInfo.getReceiverCountryCn() + " "
					+ destAddr;
		} else {
			if (CommonUtil.notNull(countryName_str)) {
				destAddr = countryName_str + " " + destAddr;
			}
		}
		// For abroad orders this fixed notice replaces the whole address, discarding the country
		// prefix added just above.
		if (isAbroad) {
			// 国际件隐藏收件人地址
			destAddr = "此件是国际件,收件人地址隐藏了,请正常发出";
		}
		// All coordinates used below assume this 600 by 1010 page.
		printer.pageSetUp(600,1010);
		
		boolean isKB = CommonUtil.isContainsTK(orderInfo.getProduct_type());

		// These rules divide the slip into cells; the text positions below are tied to their y
		// values, so moving a line means moving its text too.
		printer.drawLine(1, 24, 94, 556, 94, true);// 横1
		printer.drawLine(1, 24, 164, 556, 164, true);// 横2
		printer.drawLine(1, 24, 294, 556, 294, true);// 横3
		printer.drawLine(1, 24, 340, 404, 340, true);// 横4
		printer.drawLine(1, 24, 390, 404, 390, true);// 横5
		printer.drawLine(1, 24, 564, 404, 564, true);// 横6
		printer.drawLine(1, 24, 664, 556, 664, true);// 横7
				
		printer.drawLine(1, 24, 704,556,704, true);//横8	
		printer.drawLine(1, 24, 744,556,744, true);//横9	
		printer.drawLine(1,252,664,252, 744, true);//竖10
		
		printer.drawLine(1, 272, 294, 272, 340, true);// 竖1短
		printer.drawLine(1, 404, 294, 404, 664, true);// 竖1长
	
		
		int xx = 0;
		//订单号上下
		printer.drawText(xx, 4, mailNo+"*", 1, 0, 0, false, false);
		printer.drawText(xx + 200, 4, mailNo+"*", 1, 0, 0, false, false);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		printer.drawText(xx + 400, 4, format.format(System.currentTimeMillis()), 1, 0, 0, false, false);
		printer.drawText(xx, 926, mailNo+"*", 1, 0, 0, false, false);
		printer.drawText(xx + 200, 926, mailNo+"*", 1, 0, 0, false, false);
		printer.drawText(xx + 400, 926, mailNo, 1, 0, 0, false, false);

		
		//单号左侧
		printer.drawText(xx, 4, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 154, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 304, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 454, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 604, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 754, mailNo+"*", 1, 1, 0, false, false);
		printer.drawText(xx, 904, mailNo+"*", 1, 1, 0, false, false);
		
		//单号右侧
		int x = 18;
		// The right edge column at x 556 repeats the left column's y positions.
		printer.drawText(x + 538, 4, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 154, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 304, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 454, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 604, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 754, mailNo+"*", 1, 1, 0, false, false);
		
		printer.drawText(x + 538, 904, mailNo+"*", 1, 1, 0, false, false);
		
		
		// One product label is used for a TK-type product or product type 100, and the other label
		// for everything else.
		if (isKB || StringUtils.equals("100", orderInfo.getProduct_type())) {  
			printer.drawText(474, 54, "智橙网", 3, 0, 1, false, false);
		} else {
			printer.drawText(474, 54, "普快", 3, 0, 1, false, false);
		}
		printer.drawSignReturnRectangle(2, "签单返回", "【回单】", 20, 45);
		
		printer.drawText(424, 564, mailNo, 2, 1, 0, false, false); // 单号
		
		// Both barcodes encode the return mail number; the original mail number only steers the
		// choice of drawBarCode arguments, and the 1 and 0 given as num are passed through
		// unchanged.
		seventeenCode(printer, orderInfo.getMailno(), 464, 594, mailNo, 1, "vertical");
		seventeenCode(printer, orderInfo.getMailno(), 80, 174, mailNo, 0, "horizontal");
		printer.drawText(200, 264, mailNo, 2, 0, 0, false, false);

			// 打印受理网点
			String customerDate = orderInfo.getStart_site();
			// Start site text breaks at 17 characters. Up to 17 prints on one size-2 line, 18 to
			// 34 splits into two size-1 lines, and longer text is cut to 34 characters with no
			// ellipsis. For example, 20 characters give lines of 17 and 3.
			if (!StringUtils.isEmpty(customerDate)) {
				int len = customerDate.length();
				if (len <= 17) {
					printer.drawText(40, 309, customerDate, 2, 0, 0,false, false);
				} else if (len > 17 && len <= 34) {
					printer.drawText(40, 304, customerDate
							.substring(0, 17), 1, 0, 0, false, false);
					printer.drawText(40, 324, customerDate
							.substring(17, len), 1, 0, 0, false, false);
				} else if (len > 34) {

					printer.drawText(40, 304, customerDate
							.substring(0, 17), 1, 0, 0, false, false);
					printer.drawText(40, 324, customerDate
							.substring(17, 34), 1, 0, 0, false, false);

				}
			}
			
			// The call-ahead note is skipped only when the smile order type is 3 and the VIP tag
			// is neither 1 nor 2; every other combination prints it.
			if (StringUtils.equals("1", orderInfo.getSmileOrderType())||StringUtils.equals("1", orderInfo.getYzdVipTag())||StringUtils.equals("2", orderInfo.getYzdVipTag())) { // 智能件。急速件
				printer.drawText(294, 309, "派前电联", 2, 0, 0, false, false);
			} else if(!StringUtils.equals("3", orderInfo.getSmileOrderType())){
				printer.drawText(294, 309, "派前电联", 2, 0, 0, false, false);
			}
			// 面单类型中间加入增值服务
			printer.drawText(40, 350, orderInfo.getSelectpack(), 3, 0, 0, false, false);

			
			//收件人信息
			printer.drawText(20, 440, "收", 3, 0, 1, false, false);
			// The name is cut to 10 characters so that it and the phone fit on one line.
			if (10 < consigneName.length()) {
				consigneName = consigneName.substring(0, 10);
			}
			if (isAbroad) {
				// Abroad orders show the receiver's Chinese country name here instead of the
				// sender's name.
				printer.drawText(60, 400, orderInfo.getReceiverCountryCn() +"  "+ sendMobile, 2, 0, 1, false, false);
			}else {
				printer.drawText(60, 400, consigneName + "  "	+ sendMobile, 2, 0, 1, false, false);
			}
			
			// When isInterOrder is set, the receiver's country and address replace destAddr in the
			// 收 block, broken into lines the same 14-per-line way.
			if (this.isInterOrder) {
				String receive_country = "";
				// Countries found in the description list get the Chinese country name in front.
				if (CountryType.getCountryDesList().contains(
						orderInfo.getReceiver_country())) {
					receive_country = orderInfo.getReceiverCountryCn() + " " + orderInfo.getReceiver_country()
							+ ","
							+ orderInfo.getReceiver_recOfAddress().toString().trim();
				} else {
					receive_country = orderInfo.getReceiver_country()
							+ ","
							+ orderInfo.getReceiver_recOfAddress().toString().trim();
				}
				// Same 14-character line breaks as the sender address below: at most three lines,
				// with text over 42 characters cut and marked with ...
				int costWeightLen = receive_country.length();
				if (14 > costWeightLen) {
					printer.drawText(60,
							425,
							receive_country, 2, 0, 1, false, false);
				} else if (14 <= costWeightLen && 28 > costWeightLen) {
					printer.drawText(60,
							425,
							receive_country.substring(0,
									14), 2, 0, 1, false, false);
					printer.drawText(60,
							455,
							receive_country.substring(14,
									costWeightLen), 2, 0,1, false, false);
				} else if (28 <= costWeightLen
						&& costWeightLen < 42) {
					printer.drawText(60,
							425,
							receive_country.substring(0,
									14), 2, 0, 1, false, false);
					printer.drawText(60,
							455,
							receive_country.substring(14,
									28), 2, 0,1, false, false);
					printer.drawText(60,
							485,
							receive_country.substring(28,
									costWeightLen), 2, 0, 1,
							false, false);
				} else if (42 == costWeightLen) {
					printer.drawText(60,
							425,
							receive_country.substring(0,
									14), 2, 0, 1, false, false);
					printer.drawText(60,
							455,
							receive_country.substring(14,
									28), 2, 0,1, false, false);
					printer.drawText(60,
							485,
							receive_country.substring(28,
									42), 2, 0,1, false, false);
				} else {
					printer.drawText(60,
								425,
								receive_country.substring(0,
										14), 2, 0,1, false, false);
					printer.drawText(60,
								455,
								receive_country.substring(14,
										28), 2, 0,1, false, false);
					printer.drawText(60,
								485,
								receive_country.substring(28,
										42) + "...", 2, 0,
								1, false, false);
				    }
			} else{

			// The address breaks every 14 characters over at most three lines. A 30-character
			// address prints as 14, 14 and 2, and exactly 42 fills three full lines. Anything of
			// 43 or more is cut to 42 with ... appended.
			int costWeightLen = destAddr.length();
			LogUtils.d("收件人"+costWeightLen);
			if (14 > costWeightLen) {
				printer
						.drawText(60, 425, destAddr, 2, 0,
								1, false, false);
			} else if (14 <= costWeightLen && 28 > costWeightLen) {
				printer.drawText(60, 425, destAddr
						.substring(0, 14), 2, 0, 1, false, false);
				printer
						.drawText(60, 455, destAddr
								.substring(14, costWeightLen), 2, 0, 1,
								false, false);
			} else if (28 <= costWeightLen && costWeightLen < 42) {
				LogUtils.d("收件人2"+costWeightLen);
				printer.drawText(60, 425, destAddr
						.substring(0, 14), 2, 0, 1, false, false);
				printer
						.drawText(60, 455, destAddr
								.substring(14, 28), 2, 0, 1, false, false);
				printer
						.drawText(60, 485, destAddr
								.substring(28, costWeightLen), 2, 0, 1,
								false, false);
			} else if (42 == costWeightLen) {
				LogUtils.d("收件人3"+costWeightLen);
				printer.drawText(60, 425, destAddr
						.substring(0, 14), 2, 0, 1, false, false);
				printer
						.drawText(60, 455, destAddr
								.substring(14, 28), 2, 0, 1, false, false);
				printer
						.drawText(60, 485, destAddr
								.substring(28, 42), 2, 0, 1, false, false);
			}

			else {
				printer.drawText(60, 425, destAddr
						.substring(0, 14), 2, 0, 1, false, false);
				printer
						.drawText(60, 455, destAddr
								.substring(14, 28), 2, 0, 1, false, false);
				printer
						.drawText(60, 485, destAddr
								.substring(28, 42)
								+ "...", 2, 0, 1, false, false);
			}
		}
		
		
		//发件人信息
		printer.drawText(20, 594, "寄", 3, 0, 1, false, false);
		// The original receiver's name and phone fill the 寄 block, and the name is cut to 10
		// characters.
		if (10 < receiverName.length()) {
			receiverName = receiverName.substring(0, 10);
		}
		printer.drawText(60, 574,receiverName + "  " + consigneMobile, 2, 0, 0, false, false);

			int costWeightLen = linkMobile.length();
			LogUtils.d("发件人" + costWeightLen);
			if (20 > costWeightLen) {
				printer.drawText(60, 599, linkMobile, 1, 0, 0,
						false, false);
			} else if (20 <= costWeightLen && 40 > costWeightLen) {
				printer.drawText(60, 599, linkMobile
						.substring(0, 20), 1, 0, 0, false, false);
				printer.drawText(60, 619, linkMobile.substring(20,
						costWeightLen), 1, 0, 0, false, false);
			} else if (40 <= costWeightLen && costWeightLen < 60) {
				printer.drawText(60, 599, linkMobile.substring(0,
						20), 1, 0, 0, false, false);
				printer.drawText(60, 619, linkMobile.substring(20,
						40), 1, 0, 0, false, false);
				printer.drawText(60, 639, linkMobile.substring(
						40, costWeightLen), 1, 0, 0, false, false);

			} else if (60 == costWeightLen) {
				LogUtils.d("发件人3" + costWeightLen);
				printer.drawText(60, 599, linkMobile.substring(0,
						20), 1, 0, 0, false, false);
				printer.drawText(60, 619, linkMobile.substring(20,
						40), 1, 0, 0, false, false);
				printer.drawText(60, 639, linkMobile.substring(
						40, 60), 1, 0, 0, false, false);
			} else {
				printer.drawText(60, 599, linkMobile.substring(0,
						20), 1, 0, 0, false, false);
				printer.drawText(60, 619, linkMobile.substring(20,
						40), 1, 0, 0, false, false);
				printer.drawText(60, 639, linkMobile.substring(
						40, 60)
						+ "...", 1, 0, 0, false, false);
			}
		
		
		
		
		// Fixed captions for the goods and fee cells; the fee cell states that no freight is
		// charged for the return.
		printer.drawText(100, 674, "物品信息", 1, 0, 0, false, false);
		printer.drawText(364, 674, "运费", 1, 0, 0, false, false);
		printer.drawText(100, 714, "文件", 1, 0, 0, false, false);
		printer.drawText(324, 714, "签单返回不收运费", 1, 0, 0, false, false);			
		printer.drawRectangleThree(2, 444, 764, "已验视", true);
		printer.drawText(40, 754, "注意事项:", 1, 0, 0, false, false);

		printer.drawText(40, 774, "1.回单不向客户收费", 1, 0, 0, false, false);
		printer.drawText(40, 794, "2.网点免费提供信封袋，使用回单寄出", 1, 0, 0, false, false);

	}
	
	
	/** 按打印机类型、17位码和方向绘制条形码 **/
	private void seventeenCode(YDPrinter printer,String _17code,int x,int y,String data,int num,String rotate){
		// QiRui printers use sixth argument 2 for any 17-character code whatever the orientation;
		// for other codes they use 2 for vertical and 3 for horizontal.
		switch (printer.mType) {
		case QiRui:
			// A null or empty code fails this length test and falls through to the
			// orientation-based choice.
			if(!StringUtils.isEmpty(_17code)&&_17code.length() == 17 ){// 17位码
				printer.drawBarCode(x, y, data, 1, num, 2, 80);		
			}else{
				if(StringUtils.equals("vertical", rotate)){
					printer.drawBarCode(x, y, data, 1, num, 2, 80);
				}else{
					printer.drawBarCode(x, y, data, 1, num, 3, 80);
				}
			}
			break;

		// Other printer types ignore the code length: vertical always gets 2 and horizontal 3.
		// rotate is compared as exact text, so any value other than vertical counts as horizontal.
		default:
			if(!StringUtils.isEmpty(_17code)&&_17code.length() == 17 ){// 17位码
				if(StringUtils.equals("vertical", rotate)){
					printer.drawBarCode(x, y, data, 1, num, 2, 80);
				}else{
					printer.drawBarCode(x, y, data, 1, num, 3, 80);
				}		
			}else{
				if(StringUtils.equals("vertical", rotate)){
					printer.drawBarCode(x, y, data, 1, num, 2, 80);
				}else{
					printer.drawBarCode(x, y, data, 1, num, 3, 80);
				}
			}
			break;
		}
		
	}
}
