package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECEIVE_MODEL": maps ReceiveModel to its columns, in the form greenDAO generates.
 */
public class ReceiveModelDao extends AbstractDao<ReceiveModel, Long> {

    public static final String TABLENAME = "RECEIVE_MODEL";

    public static class Properties {
        public final static Property MarkingTypes = new Property(0, String.class, "markingTypes", false, "MARKING_TYPES");
        public final static Property OrderType = new Property(1, String.class, "orderType", false, "ORDER_TYPE");
        public final static Property ReceiverCity = new Property(2, String.class, "receiverCity", false, "RECEIVER_CITY");
        public final static Property MailNo = new Property(3, String.class, "mailNo", false, "MAIL_NO");
        public final static Property PartnerId = new Property(4, String.class, "partnerId", false, "PARTNER_ID");
        public final static Property SenderMobile = new Property(5, String.class, "senderMobile", false, "SENDER_MOBILE");
        public final static Property MarkingInfos = new Property(6, String.class, "markingInfos", false, "MARKING_INFOS");
        public final static Property OrderId = new Property(7, String.class, "orderId", false, "ORDER_ID");
        public final static Property SenderName = new Property(8, String.class, "senderName", false, "SENDER_NAME");
        public final static Property ReceiverAddress = new Property(9, String.class, "receiverAddress", false, "RECEIVER_ADDRESS");
        public final static Property RealName = new Property(10, String.class, "realName", false, "REAL_NAME");
        public final static Property PayType = new Property(11, String.class, "payType", false, "PAY_TYPE");
        public final static Property Freight = new Property(12, String.class, "freight", false, "FREIGHT");
        public final static Property ReceiverName = new Property(13, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property SendEndTime = new Property(14, String.class, "sendEndTime", false, "SEND_END_TIME");
        public final static Property GoodsName = new Property(15, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property ReceiverMobile = new Property(16, String.class, "receiverMobile", false, "RECEIVER_MOBILE");
        public final static Property SenderAddress = new Property(17, String.class, "senderAddress", false, "SENDER_ADDRESS");
        public final static Property Weight = new Property(18, String.class, "weight", false, "WEIGHT");
        public final static Property SenderCity = new Property(19, String.class, "senderCity", false, "SENDER_CITY");
        public final static Property ProductType = new Property(20, String.class, "productType", false, "PRODUCT_TYPE");
        public final static Property ReceiveOrderId = new Property(21, String.class, "receiveOrderId", false, "RECEIVE_ORDER_ID");
        public final static Property FeedFreightTime = new Property(22, String.class, "feedFreightTime", false, "FEED_FREIGHT_TIME");
        public final static Property SenderPhone = new Property(23, String.class, "senderPhone", false, "SENDER_PHONE");
        public final static Property IsPrinted = new Property(24, String.class, "isPrinted", false, "IS_PRINTED");
        public final static Property OrderFrom = new Property(25, String.class, "orderFrom", false, "ORDER_FROM");
        public final static Property Status = new Property(26, String.class, "status", false, "STATUS");
        public final static Property ProdType = new Property(27, String.class, "prodType", false, "PROD_TYPE");
        public final static Property RealnameStatues = new Property(28, String.class, "realnameStatues", false, "REALNAME_STATUES");
        public final static Property ExceptionStatus = new Property(29, String.class, "exceptionStatus", false, "EXCEPTION_STATUS");
        public final static Property SmileOrderType = new Property(30, String.class, "smileOrderType", false, "SMILE_ORDER_TYPE");
        public final static Property OtherCharges = new Property(31, String.class, "otherCharges", false, "OTHER_CHARGES");
        public final static Property IsCheck = new Property(32, int.class, "isCheck", false, "IS_CHECK");
        public final static Property RemarkId = new Property(33, String.class, "remarkId", false, "REMARK_ID");
        public final static Property ExtraRequirement = new Property(34, String.class, "extraRequirement", false, "EXTRA_REQUIREMENT");
        public final static Property MonthClearId = new Property(35, String.class, "monthClearId", false, "MONTH_CLEAR_ID");
        public final static Property Premium = new Property(36, String.class, "premium", false, "PREMIUM");
        public final static Property ReceiverPhone = new Property(37, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property SafeReceiverPhone = new Property(38, String.class, "safeReceiverPhone", false, "SAFE_RECEIVER_PHONE");
        public final static Property YzdVipTag = new Property(39, String.class, "yzdVipTag", false, "YZD_VIP_TAG");
        public final static Property AgingThing = new Property(40, String.class, "agingThing", false, "AGING_THING");
        public final static Property IsBind = new Property(41, String.class, "isBind", false, "IS_BIND");
        public final static Property SendStartTime = new Property(42, String.class, "sendStartTime", false, "SEND_START_TIME");
        public final static Property CreateTime = new Property(43, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CardInfo = new Property(44, String.class, "cardInfo", false, "CARD_INFO");
        public final static Property IdCard = new Property(45, String.class, "idCard", false, "ID_CARD");
        public final static Property IdCardType = new Property(46, String.class, "idCardType", false, "ID_CARD_TYPE");
        public final static Property ExceptionType = new Property(47, String.class, "exceptionType", false, "EXCEPTION_TYPE");
        public final static Property GotTime = new Property(48, String.class, "gotTime", false, "GOT_TIME");
        public final static Property IsProtectPrivacy = new Property(49, String.class, "isProtectPrivacy", false, "IS_PROTECT_PRIVACY");
        public final static Property HasPdf = new Property(50, String.class, "hasPdf", false, "HAS_PDF");
        public final static Property IsPreBand = new Property(51, String.class, "isPreBand", false, "IS_PRE_BAND");
        public final static Property PayStatus = new Property(52, String.class, "payStatus", false, "PAY_STATUS");
        public final static Property SenderCompany = new Property(53, String.class, "senderCompany", false, "SENDER_COMPANY");
        public final static Property CommonReceive = new Property(54, String.class, "commonReceive", false, "COMMON_RECEIVE");
        public final static Property IsUpload = new Property(55, String.class, "isUpload", false, "IS_UPLOAD");
        public final static Property HdcodeCheckedTime = new Property(56, String.class, "hdcodeCheckedTime", false, "HDCODE_CHECKED_TIME");
        public final static Property BigpenCode = new Property(57, String.class, "bigpenCode", false, "BIGPEN_CODE");
        public final static Property BigpenPosition = new Property(58, String.class, "bigpenPosition", false, "BIGPEN_POSITION");
        public final static Property CollectionValue = new Property(59, String.class, "collectionValue", false, "COLLECTION_VALUE");
        public final static Property LatticeMouthNo = new Property(60, String.class, "latticeMouthNo", false, "LATTICE_MOUTH_NO");
        public final static Property ReceiverCompany = new Property(61, String.class, "receiverCompany", false, "RECEIVER_COMPANY");
        public final static Property SafeSenderPhone = new Property(62, String.class, "safeSenderPhone", false, "SAFE_SENDER_PHONE");
        public final static Property AppointmentTime = new Property(63, String.class, "appointmentTime", false, "APPOINTMENT_TIME");
        public final static Property IsMonthClear = new Property(64, String.class, "isMonthClear", false, "IS_MONTH_CLEAR");
        public final static Property Mobile = new Property(65, String.class, "mobile", false, "MOBILE");
        public final static Property Pdf = new Property(66, String.class, "pdf", false, "PDF");
        public final static Property PrintedTime = new Property(67, String.class, "printedTime", false, "PRINTED_TIME");
        public final static Property TelStatus = new Property(68, String.class, "telStatus", false, "TEL_STATUS");
        public final static Property OrderCode = new Property(69, String.class, "orderCode", false, "ORDER_CODE");
        public final static Property PickUpCode = new Property(70, String.class, "pickUpCode", false, "PICK_UP_CODE");
        public final static Property Split = new Property(71, String.class, "split", false, "SPLIT");
        public final static Property EmpCode = new Property(72, String.class, "empCode", false, "EMP_CODE");
        public final static Property EmpCompanyCode = new Property(73, String.class, "empCompanyCode", false, "EMP_COMPANY_CODE");
        public final static Property ExceptionTime = new Property(74, String.class, "exceptionTime", false, "EXCEPTION_TIME");
        public final static Property SenderCountry = new Property(75, String.class, "senderCountry", false, "SENDER_COUNTRY");
        public final static Property GotDeadlineTime = new Property(76, String.class, "gotDeadlineTime", false, "GOT_DEADLINE_TIME");
        public final static Property PackageWd = new Property(77, String.class, "packageWd", false, "PACKAGE_WD");
        public final static Property ProReceiTime = new Property(78, String.class, "proReceiTime", false, "PRO_RECEI_TIME");
        public final static Property ReceiverCountry = new Property(79, String.class, "receiverCountry", false, "RECEIVER_COUNTRY");
        public final static Property SettlementMethod = new Property(80, String.class, "settlementMethod", false, "SETTLEMENT_METHOD");
        public final static Property StartSite = new Property(81, String.class, "startSite", false, "START_SITE");
        public final static Property TaskTag = new Property(82, String.class, "taskTag", false, "TASK_TAG");
        public final static Property TelCountdownTime = new Property(83, String.class, "telCountdownTime", false, "TEL_COUNTDOWN_TIME");
        public final static Property BandTime = new Property(84, String.class, "bandTime", false, "BAND_TIME");
        public final static Property EmbracePeople = new Property(85, String.class, "embracePeople", false, "EMBRACE_PEOPLE");
        public final static Property GrabbillReward = new Property(86, String.class, "grabbillReward", false, "GRABBILL_REWARD");
        public final static Property GrabbillTime = new Property(87, String.class, "grabbillTime", false, "GRABBILL_TIME");
        public final static Property IsDispersedBill = new Property(88, String.class, "isDispersedBill", false, "IS_DISPERSED_BILL");
        public final static Property IsInterParts = new Property(89, String.class, "isInterParts", false, "IS_INTER_PARTS");
        public final static Property IsJdOrder = new Property(90, String.class, "isJdOrder", false, "IS_JD_ORDER");
        public final static Property IsPay = new Property(91, String.class, "isPay", false, "IS_PAY");
        public final static Property Latitude = new Property(92, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(93, String.class, "longitude", false, "LONGITUDE");
        public final static Property ModifiedTime = new Property(94, String.class, "modifiedTime", false, "MODIFIED_TIME");
        public final static Property OverTime = new Property(95, String.class, "overTime", false, "OVER_TIME");
        public final static Property PickScanTime = new Property(96, String.class, "pickScanTime", false, "PICK_SCAN_TIME");
        public final static Property PickUploadTime = new Property(97, String.class, "pickUploadTime", false, "PICK_UPLOAD_TIME");
        public final static Property PointTime = new Property(98, String.class, "pointTime", false, "POINT_TIME");
        public final static Property PreFreight = new Property(99, String.class, "preFreight", false, "PRE_FREIGHT");
        public final static Property Price = new Property(100, String.class, "price", false, "PRICE");
        public final static Property RePrintCount = new Property(101, int.class, "rePrintCount", false, "RE_PRINT_COUNT");
        public final static Property ReceiveTime = new Property(102, String.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property Size = new Property(103, String.class, "size", false, "SIZE");
        public final static Property TagCode = new Property(104, String.class, "tagCode", false, "TAG_CODE");
        public final static Property WarningTime = new Property(105, String.class, "warningTime", false, "WARNING_TIME");
        public final static Property WithdrawType = new Property(106, String.class, "withdrawType", false, "WITHDRAW_TYPE");
        public final static Property ShowTelCountdown = new Property(107, String.class, "showTelCountdown", false, "SHOW_TEL_COUNTDOWN");
        public final static Property CheckRefund = new Property(108, Integer.class, "checkRefund", false, "CHECK_REFUND");
        public final static Property IsInnerChecked = new Property(109, boolean.class, "isInnerChecked", false, "IS_INNER_CHECKED");
        public final static Property ReceiverCountryCn = new Property(110, String.class, "receiverCountryCn", false, "RECEIVER_COUNTRY_CN");
        public final static Property NewVipUser = new Property(111, String.class, "newVipUser", false, "NEW_VIP_USER");
        public final static Property SendProductType = new Property(112, String.class, "sendProductType", false, "SEND_PRODUCT_TYPE");
        public final static Property MerchantsExpress = new Property(113, String.class, "merchantsExpress", false, "MERCHANTS_EXPRESS");
        public final static Property YzdDiscount = new Property(114, String.class, "yzdDiscount", false, "YZD_DISCOUNT");
        public final static Property Id = new Property(115, Long.class, "id", true, "_id");
    }

    public ReceiveModelDao(DaoConfig config) {
        super(config);
    }

    public ReceiveModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECEIVE_MODEL\" (" +
                "\"MARKING_TYPES\" TEXT," +
                "\"ORDER_TYPE\" TEXT," +
                "\"RECEIVER_CITY\" TEXT," +
                "\"MAIL_NO\" TEXT," +
                "\"PARTNER_ID\" TEXT," +
                "\"SENDER_MOBILE\" TEXT," +
                "\"MARKING_INFOS\" TEXT," +
                "\"ORDER_ID\" TEXT," +
                "\"SENDER_NAME\" TEXT," +
                "\"RECEIVER_ADDRESS\" TEXT," +
                "\"REAL_NAME\" TEXT," +
                "\"PAY_TYPE\" TEXT," +
                "\"FREIGHT\" TEXT," +
                "\"RECEIVER_NAME\" TEXT," +
                "\"SEND_END_TIME\" TEXT," +
                "\"GOODS_NAME\" TEXT," +
                "\"RECEIVER_MOBILE\" TEXT," +
                "\"SENDER_ADDRESS\" TEXT," +
                "\"WEIGHT\" TEXT," +
                "\"SENDER_CITY\" TEXT," +
                "\"PRODUCT_TYPE\" TEXT," +
                "\"RECEIVE_ORDER_ID\" TEXT UNIQUE ," +
                "\"FEED_FREIGHT_TIME\" TEXT," +
                "\"SENDER_PHONE\" TEXT," +
                "\"IS_PRINTED\" TEXT," +
                "\"ORDER_FROM\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"PROD_TYPE\" TEXT," +
                "\"REALNAME_STATUES\" TEXT," +
                "\"EXCEPTION_STATUS\" TEXT," +
                "\"SMILE_ORDER_TYPE\" TEXT," +
                "\"OTHER_CHARGES\" TEXT," +
                "\"IS_CHECK\" INTEGER NOT NULL ," +
                "\"REMARK_ID\" TEXT," +
                "\"EXTRA_REQUIREMENT\" TEXT," +
                "\"MONTH_CLEAR_ID\" TEXT," +
                "\"PREMIUM\" TEXT," +
                "\"RECEIVER_PHONE\" TEXT," +
                "\"SAFE_RECEIVER_PHONE\" TEXT," +
                "\"YZD_VIP_TAG\" TEXT," +
                "\"AGING_THING\" TEXT," +
                "\"IS_BIND\" TEXT," +
                "\"SEND_START_TIME\" TEXT," +
                "\"CREATE_TIME\" TEXT," +
                "\"CARD_INFO\" TEXT," +
                "\"ID_CARD\" TEXT," +
                "\"ID_CARD_TYPE\" TEXT," +
                "\"EXCEPTION_TYPE\" TEXT," +
                "\"GOT_TIME\" TEXT," +
                "\"IS_PROTECT_PRIVACY\" TEXT," +
                "\"HAS_PDF\" TEXT," +
                "\"IS_PRE_BAND\" TEXT," +
                "\"PAY_STATUS\" TEXT," +
                "\"SENDER_COMPANY\" TEXT," +
                "\"COMMON_RECEIVE\" TEXT," +
                "\"IS_UPLOAD\" TEXT," +
                "\"HDCODE_CHECKED_TIME\" TEXT," +
                "\"BIGPEN_CODE\" TEXT," +
                "\"BIGPEN_POSITION\" TEXT," +
                "\"COLLECTION_VALUE\" TEXT," +
                "\"LATTICE_MOUTH_NO\" TEXT," +
                "\"RECEIVER_COMPANY\" TEXT," +
                "\"SAFE_SENDER_PHONE\" TEXT," +
                "\"APPOINTMENT_TIME\" TEXT," +
                "\"IS_MONTH_CLEAR\" TEXT," +
                "\"MOBILE\" TEXT," +
                "\"PDF\" TEXT," +
                "\"PRINTED_TIME\" TEXT," +
                "\"TEL_STATUS\" TEXT," +
                "\"ORDER_CODE\" TEXT," +
                "\"PICK_UP_CODE\" TEXT," +
                "\"SPLIT\" TEXT," +
                "\"EMP_CODE\" TEXT," +
                "\"EMP_COMPANY_CODE\" TEXT," +
                "\"EXCEPTION_TIME\" TEXT," +
                "\"SENDER_COUNTRY\" TEXT," +
                "\"GOT_DEADLINE_TIME\" TEXT," +
                "\"PACKAGE_WD\" TEXT," +
                "\"PRO_RECEI_TIME\" TEXT," +
                "\"RECEIVER_COUNTRY\" TEXT," +
                "\"SETTLEMENT_METHOD\" TEXT," +
                "\"START_SITE\" TEXT," +
                "\"TASK_TAG\" TEXT," +
                "\"TEL_COUNTDOWN_TIME\" TEXT," +
                "\"BAND_TIME\" TEXT," +
                "\"EMBRACE_PEOPLE\" TEXT," +
                "\"GRABBILL_REWARD\" TEXT," +
                "\"GRABBILL_TIME\" TEXT," +
                "\"IS_DISPERSED_BILL\" TEXT," +
                "\"IS_INTER_PARTS\" TEXT," +
                "\"IS_JD_ORDER\" TEXT," +
                "\"IS_PAY\" TEXT," +
                "\"LATITUDE\" TEXT," +
                "\"LONGITUDE\" TEXT," +
                "\"MODIFIED_TIME\" TEXT," +
                "\"OVER_TIME\" TEXT," +
                "\"PICK_SCAN_TIME\" TEXT," +
                "\"PICK_UPLOAD_TIME\" TEXT," +
                "\"POINT_TIME\" TEXT," +
                "\"PRE_FREIGHT\" TEXT," +
                "\"PRICE\" TEXT," +
                "\"RE_PRINT_COUNT\" INTEGER NOT NULL ," +
                "\"RECEIVE_TIME\" TEXT," +
                "\"SIZE\" TEXT," +
                "\"TAG_CODE\" TEXT," +
                "\"WARNING_TIME\" TEXT," +
                "\"WITHDRAW_TYPE\" TEXT," +
                "\"SHOW_TEL_COUNTDOWN\" TEXT," +
                "\"CHECK_REFUND\" INTEGER," +
                "\"IS_INNER_CHECKED\" INTEGER NOT NULL ," +
                "\"RECEIVER_COUNTRY_CN\" TEXT," +
                "\"NEW_VIP_USER\" TEXT," +
                "\"SEND_PRODUCT_TYPE\" TEXT," +
                "\"MERCHANTS_EXPRESS\" TEXT," +
                "\"YZD_DISCOUNT\" TEXT," +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECEIVE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReceiveModel entity) {
        stmt.clearBindings();
        String markingTypes = entity.getMarkingTypes();
        if (markingTypes != null) {
            stmt.bindString(1, markingTypes);
        }
        String orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindString(2, orderType);
        }
        String receiverCity = entity.getReceiverCity();
        if (receiverCity != null) {
            stmt.bindString(3, receiverCity);
        }
        String mailNo = entity.getMailNo();
        if (mailNo != null) {
            stmt.bindString(4, mailNo);
        }
        String partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindString(5, partnerId);
        }
        String senderMobile = entity.getSenderMobile();
        if (senderMobile != null) {
            stmt.bindString(6, senderMobile);
        }
        String markingInfos = entity.getMarkingInfos();
        if (markingInfos != null) {
            stmt.bindString(7, markingInfos);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(8, orderId);
        }
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(9, senderName);
        }
        String receiverAddress = entity.getReceiverAddress();
        if (receiverAddress != null) {
            stmt.bindString(10, receiverAddress);
        }
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(11, realName);
        }
        String payType = entity.getPayType();
        if (payType != null) {
            stmt.bindString(12, payType);
        }
        String freight = entity.getFreight();
        if (freight != null) {
            stmt.bindString(13, freight);
        }
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(14, receiverName);
        }
        String sendEndTime = entity.getSendEndTime();
        if (sendEndTime != null) {
            stmt.bindString(15, sendEndTime);
        }
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(16, goodsName);
        }
        String receiverMobile = entity.getReceiverMobile();
        if (receiverMobile != null) {
            stmt.bindString(17, receiverMobile);
        }
        String senderAddress = entity.getSenderAddress();
        if (senderAddress != null) {
            stmt.bindString(18, senderAddress);
        }
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(19, weight);
        }
        String senderCity = entity.getSenderCity();
        if (senderCity != null) {
            stmt.bindString(20, senderCity);
        }
        String productType = entity.getProductType();
        if (productType != null) {
            stmt.bindString(21, productType);
        }
        String receiveOrderId = entity.getReceiveOrderId();
        if (receiveOrderId != null) {
            stmt.bindString(22, receiveOrderId);
        }
        String feedFreightTime = entity.getFeedFreightTime();
        if (feedFreightTime != null) {
            stmt.bindString(23, feedFreightTime);
        }
        String senderPhone = entity.getSenderPhone();
        if (senderPhone != null) {
            stmt.bindString(24, senderPhone);
        }
        String isPrinted = entity.getIsPrinted();
        if (isPrinted != null) {
            stmt.bindString(25, isPrinted);
        }
        String orderFrom = entity.getOrderFrom();
        if (orderFrom != null) {
            stmt.bindString(26, orderFrom);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(27, status);
        }
        String prodType = entity.getProdType();
        if (prodType != null) {
            stmt.bindString(28, prodType);
        }
        String realnameStatues = entity.getRealnameStatues();
        if (realnameStatues != null) {
            stmt.bindString(29, realnameStatues);
        }
        String exceptionStatus = entity.getExceptionStatus();
        if (exceptionStatus != null) {
            stmt.bindString(30, exceptionStatus);
        }
        String smileOrderType = entity.getSmileOrderType();
        if (smileOrderType != null) {
            stmt.bindString(31, smileOrderType);
        }
        String otherCharges = entity.getOtherCharges();
        if (otherCharges != null) {
            stmt.bindString(32, otherCharges);
        }
        stmt.bindLong(33, entity.getIsCheck());
        String remarkId = entity.getRemarkId();
        if (remarkId != null) {
            stmt.bindString(34, remarkId);
        }
        String extraRequirement = entity.getExtraRequirement();
        if (extraRequirement != null) {
            stmt.bindString(35, extraRequirement);
        }
        String monthClearId = entity.getMonthClearId();
        if (monthClearId != null) {
            stmt.bindString(36, monthClearId);
        }
        String premium = entity.getPremium();
        if (premium != null) {
            stmt.bindString(37, premium);
        }
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(38, receiverPhone);
        }
        String safeReceiverPhone = entity.getSafeReceiverPhone();
        if (safeReceiverPhone != null) {
            stmt.bindString(39, safeReceiverPhone);
        }
        String yzdVipTag = entity.getYzdVipTag();
        if (yzdVipTag != null) {
            stmt.bindString(40, yzdVipTag);
        }
        String agingThing = entity.getAgingThing();
        if (agingThing != null) {
            stmt.bindString(41, agingThing);
        }
        String isBind = entity.getIsBind();
        if (isBind != null) {
            stmt.bindString(42, isBind);
        }
        String sendStartTime = entity.getSendStartTime();
        if (sendStartTime != null) {
            stmt.bindString(43, sendStartTime);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(44, createTime);
        }
        String cardInfo = entity.getCardInfo();
        if (cardInfo != null) {
            stmt.bindString(45, cardInfo);
        }
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(46, idCard);
        }
        String idCardType = entity.getIdCardType();
        if (idCardType != null) {
            stmt.bindString(47, idCardType);
        }
        String exceptionType = entity.getExceptionType();
        if (exceptionType != null) {
            stmt.bindString(48, exceptionType);
        }
        String gotTime = entity.getGotTime();
        if (gotTime != null) {
            stmt.bindString(49, gotTime);
        }
        String isProtectPrivacy = entity.getIsProtectPrivacy();
        if (isProtectPrivacy != null) {
            stmt.bindString(50, isProtectPrivacy);
        }
        String hasPdf = entity.getHasPdf();
        if (hasPdf != null) {
            stmt.bindString(51, hasPdf);
        }
        String isPreBand = entity.getIsPreBand();
        if (isPreBand != null) {
            stmt.bindString(52, isPreBand);
        }
        String payStatus = entity.getPayStatus();
        if (payStatus != null) {
            stmt.bindString(53, payStatus);
        }
        String senderCompany = entity.getSenderCompany();
        if (senderCompany != null) {
            stmt.bindString(54, senderCompany);
        }
        String commonReceive = entity.getCommonReceive();
        if (commonReceive != null) {
            stmt.bindString(55, commonReceive);
        }
        String isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindString(56, isUpload);
        }
        String hdcodeCheckedTime = entity.getHdcodeCheckedTime();
        if (hdcodeCheckedTime != null) {
            stmt.bindString(57, hdcodeCheckedTime);
        }
        String bigpenCode = entity.getBigpenCode();
        if (bigpenCode != null) {
            stmt.bindString(58, bigpenCode);
        }
        String bigpenPosition = entity.getBigpenPosition();
        if (bigpenPosition != null) {
            stmt.bindString(59, bigpenPosition);
        }
        String collectionValue = entity.getCollectionValue();
        if (collectionValue != null) {
            stmt.bindString(60, collectionValue);
        }
        String latticeMouthNo = entity.getLatticeMouthNo();
        if (latticeMouthNo != null) {
            stmt.bindString(61, latticeMouthNo);
        }
        String receiverCompany = entity.getReceiverCompany();
        if (receiverCompany != null) {
            stmt.bindString(62, receiverCompany);
        }
        String safeSenderPhone = entity.getSafeSenderPhone();
        if (safeSenderPhone != null) {
            stmt.bindString(63, safeSenderPhone);
        }
        String appointmentTime = entity.getAppointmentTime();
        if (appointmentTime != null) {
            stmt.bindString(64, appointmentTime);
        }
        String isMonthClear = entity.getIsMonthClear();
        if (isMonthClear != null) {
            stmt.bindString(65, isMonthClear);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(66, mobile);
        }
        String pdf = entity.getPdf();
        if (pdf != null) {
            stmt.bindString(67, pdf);
        }
        String printedTime = entity.getPrintedTime();
        if (printedTime != null) {
            stmt.bindString(68, printedTime);
        }
        String telStatus = entity.getTelStatus();
        if (telStatus != null) {
            stmt.bindString(69, telStatus);
        }
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(70, orderCode);
        }
        String pickUpCode = entity.getPickUpCode();
        if (pickUpCode != null) {
            stmt.bindString(71, pickUpCode);
        }
        String split = entity.getSplit();
        if (split != null) {
            stmt.bindString(72, split);
        }
        String empCode = entity.getEmpCode();
        if (empCode != null) {
            stmt.bindString(73, empCode);
        }
        String empCompanyCode = entity.getEmpCompanyCode();
        if (empCompanyCode != null) {
            stmt.bindString(74, empCompanyCode);
        }
        String exceptionTime = entity.getExceptionTime();
        if (exceptionTime != null) {
            stmt.bindString(75, exceptionTime);
        }
        String senderCountry = entity.getSenderCountry();
        if (senderCountry != null) {
            stmt.bindString(76, senderCountry);
        }
        String gotDeadlineTime = entity.getGotDeadlineTime();
        if (gotDeadlineTime != null) {
            stmt.bindString(77, gotDeadlineTime);
        }
        String packageWd = entity.getPackageWd();
        if (packageWd != null) {
            stmt.bindString(78, packageWd);
        }
        String proReceiTime = entity.getProReceiTime();
        if (proReceiTime != null) {
            stmt.bindString(79, proReceiTime);
        }
        String receiverCountry = entity.getReceiverCountry();
        if (receiverCountry != null) {
            stmt.bindString(80, receiverCountry);
        }
        String settlementMethod = entity.getSettlementMethod();
        if (settlementMethod != null) {
            stmt.bindString(81, settlementMethod);
        }
        String startSite = entity.getStartSite();
        if (startSite != null) {
            stmt.bindString(82, startSite);
        }
        String taskTag = entity.getTaskTag();
        if (taskTag != null) {
            stmt.bindString(83, taskTag);
        }
        String telCountdownTime = entity.getTelCountdownTime();
        if (telCountdownTime != null) {
            stmt.bindString(84, telCountdownTime);
        }
        String bandTime = entity.getBandTime();
        if (bandTime != null) {
            stmt.bindString(85, bandTime);
        }
        String embracePeople = entity.getEmbracePeople();
        if (embracePeople != null) {
            stmt.bindString(86, embracePeople);
        }
        String grabbillReward = entity.getGrabbillReward();
        if (grabbillReward != null) {
            stmt.bindString(87, grabbillReward);
        }
        String grabbillTime = entity.getGrabbillTime();
        if (grabbillTime != null) {
            stmt.bindString(88, grabbillTime);
        }
        String isDispersedBill = entity.getIsDispersedBill();
        if (isDispersedBill != null) {
            stmt.bindString(89, isDispersedBill);
        }
        String isInterParts = entity.getIsInterParts();
        if (isInterParts != null) {
            stmt.bindString(90, isInterParts);
        }
        String isJdOrder = entity.getIsJdOrder();
        if (isJdOrder != null) {
            stmt.bindString(91, isJdOrder);
        }
        String isPay = entity.getIsPay();
        if (isPay != null) {
            stmt.bindString(92, isPay);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(93, latitude);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(94, longitude);
        }
        String modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindString(95, modifiedTime);
        }
        String overTime = entity.getOverTime();
        if (overTime != null) {
            stmt.bindString(96, overTime);
        }
        String pickScanTime = entity.getPickScanTime();
        if (pickScanTime != null) {
            stmt.bindString(97, pickScanTime);
        }
        String pickUploadTime = entity.getPickUploadTime();
        if (pickUploadTime != null) {
            stmt.bindString(98, pickUploadTime);
        }
        String pointTime = entity.getPointTime();
        if (pointTime != null) {
            stmt.bindString(99, pointTime);
        }
        String preFreight = entity.getPreFreight();
        if (preFreight != null) {
            stmt.bindString(100, preFreight);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(101, price);
        }
        stmt.bindLong(102, entity.getRePrintCount());
        String receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindString(103, receiveTime);
        }
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(104, size);
        }
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(105, tagCode);
        }
        String warningTime = entity.getWarningTime();
        if (warningTime != null) {
            stmt.bindString(106, warningTime);
        }
        String withdrawType = entity.getWithdrawType();
        if (withdrawType != null) {
            stmt.bindString(107, withdrawType);
        }
        String showTelCountdown = entity.getShowTelCountdown();
        if (showTelCountdown != null) {
            stmt.bindString(108, showTelCountdown);
        }
        Integer checkRefund = entity.getCheckRefund();
        if (checkRefund != null) {
            stmt.bindLong(109, checkRefund);
        }
        stmt.bindLong(110, entity.getIsInnerChecked() ? 1L : 0L);
        String receiverCountryCn = entity.getReceiverCountryCn();
        if (receiverCountryCn != null) {
            stmt.bindString(111, receiverCountryCn);
        }
        String newVipUser = entity.getNewVipUser();
        if (newVipUser != null) {
            stmt.bindString(112, newVipUser);
        }
        String sendProductType = entity.getSendProductType();
        if (sendProductType != null) {
            stmt.bindString(113, sendProductType);
        }
        String merchantsExpress = entity.getMerchantsExpress();
        if (merchantsExpress != null) {
            stmt.bindString(114, merchantsExpress);
        }
        String yzdDiscount = entity.getYzdDiscount();
        if (yzdDiscount != null) {
            stmt.bindString(115, yzdDiscount);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(116, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReceiveModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 115) ? null : cursor.getLong(offset + 115);
    }

    @Override
    public ReceiveModel readEntity(Cursor cursor, int offset) {
        ReceiveModel entity = new ReceiveModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReceiveModel entity, int offset) {
        entity.setMarkingTypes(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiverCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMailNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPartnerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSenderMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMarkingInfos(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSenderName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiverAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRealName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPayType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFreight(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReceiverName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendEndTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGoodsName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReceiverMobile(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSenderAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWeight(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSenderCity(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProductType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReceiveOrderId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFeedFreightTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSenderPhone(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIsPrinted(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOrderFrom(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStatus(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setProdType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRealnameStatues(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExceptionStatus(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSmileOrderType(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setOtherCharges(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIsCheck(cursor.getInt(offset + 32));
        entity.setRemarkId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setExtraRequirement(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setMonthClearId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPremium(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setReceiverPhone(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSafeReceiverPhone(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setYzdVipTag(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setAgingThing(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setIsBind(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setSendStartTime(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCreateTime(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setCardInfo(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setIdCard(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setIdCardType(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setExceptionType(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setGotTime(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setIsProtectPrivacy(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setHasPdf(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setIsPreBand(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setPayStatus(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setSenderCompany(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setCommonReceive(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setIsUpload(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setHdcodeCheckedTime(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setBigpenCode(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setBigpenPosition(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setCollectionValue(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setLatticeMouthNo(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setReceiverCompany(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setSafeSenderPhone(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setAppointmentTime(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setIsMonthClear(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setMobile(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setPdf(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setPrintedTime(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setTelStatus(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setOrderCode(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setPickUpCode(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setSplit(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setEmpCode(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setEmpCompanyCode(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setExceptionTime(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setSenderCountry(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setGotDeadlineTime(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setPackageWd(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setProReceiTime(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setReceiverCountry(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setSettlementMethod(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setStartSite(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setTaskTag(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setTelCountdownTime(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setBandTime(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setEmbracePeople(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setGrabbillReward(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setGrabbillTime(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setIsDispersedBill(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setIsInterParts(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setIsJdOrder(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setIsPay(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setLatitude(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setLongitude(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
        entity.setModifiedTime(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setOverTime(cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95));
        entity.setPickScanTime(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setPickUploadTime(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
        entity.setPointTime(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
        entity.setPreFreight(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
        entity.setPrice(cursor.isNull(offset + 100) ? null : cursor.getString(offset + 100));
        entity.setRePrintCount(cursor.getInt(offset + 101));
        entity.setReceiveTime(cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102));
        entity.setSize(cursor.isNull(offset + 103) ? null : cursor.getString(offset + 103));
        entity.setTagCode(cursor.isNull(offset + 104) ? null : cursor.getString(offset + 104));
        entity.setWarningTime(cursor.isNull(offset + 105) ? null : cursor.getString(offset + 105));
        entity.setWithdrawType(cursor.isNull(offset + 106) ? null : cursor.getString(offset + 106));
        entity.setShowTelCountdown(cursor.isNull(offset + 107) ? null : cursor.getString(offset + 107));
        entity.setCheckRefund(cursor.isNull(offset + 108) ? null : cursor.getInt(offset + 108));
        entity.setIsInnerChecked(cursor.getShort(offset + 109) != 0);
        entity.setReceiverCountryCn(cursor.isNull(offset + 110) ? null : cursor.getString(offset + 110));
        entity.setNewVipUser(cursor.isNull(offset + 111) ? null : cursor.getString(offset + 111));
        entity.setSendProductType(cursor.isNull(offset + 112) ? null : cursor.getString(offset + 112));
        entity.setMerchantsExpress(cursor.isNull(offset + 113) ? null : cursor.getString(offset + 113));
        entity.setYzdDiscount(cursor.isNull(offset + 114) ? null : cursor.getString(offset + 114));
        entity.setId(cursor.isNull(offset + 115) ? null : cursor.getLong(offset + 115));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReceiveModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReceiveModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReceiveModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
