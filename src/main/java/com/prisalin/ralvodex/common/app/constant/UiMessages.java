package com.prisalin.ralvodex.common.app.constant;

/**
 * 界面提示信息统一管理类
 */
public class UiMessages {

    /** 授权失败, 请检查网络 */
    public static String authFailed = "授权失败, 请检查网络";

    /** 手机号或密码不能为空 */
    public static String phoneOrPasswordEmpty = "手机号或密码不能为空";

    /** 手机号或密码错误 */
    public static String phoneOrPasswordWrong = "手机号或密码错误";

    /** 服务器繁忙，请稍候再试... */
    public static String serverBusy = "服务器繁忙，请稍候再试...";

    /** 输入不能为空 */
    public static String inputEmpty = "输入不能为空";

    /** 必填项不能为空 */
    public static String requiredEmpty = "必填项不能为空";

    /** 两次输入的密码不一致 */
    public static String passwordMismatch = "两次输入的密码不一致";

    /** 密码必须包含数字和字母，请重新输入 */
    public static String passwordNeedsDigitAndLetter = "密码必须包含数字和字母，请重新输入";

    /** 请输入手机号码 */
    public static String enterPhoneNumber = "请输入手机号码";

    /** 电话号码有误，请重新输入 */
    public static String phoneNumberInvalid = "电话号码有误，请重新输入";

    /** 请输入密码 */
    public static String enterPassword = "请输入密码";

    /** 密码为6-16位字符 */
    public static String passwordLengthRule = "密码为6-16位字符";

    /** 验证码不能为空 */
    public static String captchaEmpty = "验证码不能为空";

    /** 验证码为6位整数 */
    public static String captchaSixDigits = "验证码为6位整数";

    /** 验证码不正确 */
    public static String captchaWrong = "验证码不正确";

    /** 两次密码不一致，请重新输入 */
    public static String passwordMismatchRetry = "两次密码不一致，请重新输入";

    /** 正确 */
    public static String correct = "正确";

    /** 验证码发送中... */
    public static String captchaSending = "验证码发送中...";

    /** 验证中... */
    public static String verifying = "验证中...";

    /** 绑定中... */
    public static String binding = "绑定中...";

    /** 服务器繁忙，请稍后再试 */
    public static String serverBusyLater = "服务器繁忙，请稍后再试";

    /** 密码修改成功，请使用新密码登录 */
    public static String passwordChangeSuccess = "密码修改成功，请使用新密码登录";

    /** 密码修改失败 */
    public static String passwordChangeFailed = "密码修改失败";

    /** 查询中... */
    public static String querying = "查询中...";

    /** 检索成功 */
    public static String searchSuccess = "检索成功";

    /** 查询失败 */
    public static String queryFailed = "查询失败";

    /** 暂无数据 */
    public static String noData = "暂无数据";

    /** 首页广告获取失败 */
    public static String homeAdFetchFailed = "首页广告获取失败";

    /** 测试 */
    public static String test = "测试";

    /** 提示 */
    public static String prompt = "提示";

    /** 设备注册成功，您的密码是初始密码，必须进行修改，即将进入修改密码界面 */
    public static String deviceRegisteredChangePassword = "设备注册成功，您的密码是初始密码，必须进行修改，即将进入修改密码界面";

    /** 设备注册成功，即将返回登录界面，重新登录 */
    public static String deviceRegisteredReturnLogin = "设备注册成功，即将返回登录界面，重新登录";

    /** 请先登录 */
    public static String pleaseLogin = "请先登录";

    /** 异常二维码 */
    public static String abnormalQrCode = "异常二维码";

    /** 再按一次退出程序 */
    public static String pressBackAgainToExit = "再按一次退出程序";

    /** 请填写完整订单信息 */
    public static String fillOrderInfo = "请填写完整订单信息";

    /** 处理中... */
    public static String processing = "处理中...";

    /** 电子面单获取中... */
    public static String eWaybillFetching = "电子面单获取中...";

    /** 物品重量不合法 */
    public static String weightInvalid = "物品重量不合法";

    /** 现场下单失败 */
    public static String onsiteOrderFailed = "现场下单失败";

    /** 加载中... */
    public static String loading = "加载中...";

    /** 更新中... */
    public static String updating = "更新中...";

    /** 获取地址失败 */
    public static String addressFetchFailed = "获取地址失败";

    /** 请输入正确的运单号 */
    public static String enterCorrectWaybillNo = "请输入正确的运单号";

    /** 定位失败 */
    public static String locationFailed = "定位失败";

    /** 请输入查询位置 */
    public static String enterQueryLocation = "请输入查询位置";

    /** 请输入正确的青禾快递数字单号 */
    public static String enterValidExpressNo = "请输入正确的青禾快递数字单号";

    /** 正在进入更新数据... */
    public static String enteringUpdateData = "正在进入更新数据...";

    /** 请稍候，正在连接 */
    public static String connecting = "请稍候，正在连接";

    /** 连接成功 */
    public static String connectSuccess = "连接成功";

    /** 更新成功了... */
    public static String updateSuccess = "更新成功了...";

    /** 网络请求发生异常,请重试... */
    public static String networkRequestError = "网络请求发生异常,请重试...";

    /** 没有获取到运单编号 */
    public static String noWaybillNo = "没有获取到运单编号";

    /** 没有获取到电子面单信息 */
    public static String noEWaybillInfo = "没有获取到电子面单信息";

    /** 获取电子面单异常 */
    public static String eWaybillFetchError = "获取电子面单异常";

    /** 获取的电子面单信息中无运单编号 */
    public static String eWaybillNoWaybillNo = "获取的电子面单信息中无运单编号";

    /** 获取的电子面单信息中的运单编号和返回的运单编号不一致 */
    public static String waybillNoMismatch = "获取的电子面单信息中的运单编号和返回的运单编号不一致";

    /** 绑定运单号和订单号失败,请重新操作 */
    public static String bindWaybillOrderFailed = "绑定运单号和订单号失败,请重新操作";

    /** 请输入业务员编码或网点编码！ */
    public static String enterCourierOrSiteCode = "请输入业务员编码或网点编码！";

    /** 业务员编码/网点编码不存在！ */
    public static String courierOrSiteCodeNotFound = "业务员编码/网点编码不存在！";

    /** 运单号和业务员编号不能为空！ */
    public static String waybillAndCourierEmpty = "运单号和业务员编号不能为空！";

    /** 运单号不合法 */
    public static String waybillInvalid = "运单号不合法";

    /** 运单号为空 */
    public static String waybillEmpty = "运单号为空";

    /** 业务员编码或网点编码不合法 */
    public static String courierOrSiteCodeInvalid = "业务员编码或网点编码不合法";

    /** 添加分发信息成功！ */
    public static String addDispatchSuccess = "添加分发信息成功！";

    /** 添加分发信息失败！ */
    public static String addDispatchFailed = "添加分发信息失败！";

    /** 更新公司列表成功 */
    public static String updateCompanyListSuccess = "更新公司列表成功";

    /** 更新公司列表失败 */
    public static String updateCompanyListFailed = "更新公司列表失败";

    /** 更新员工列表成功 */
    public static String updateStaffListSuccess = "更新员工列表成功";

    /** 更新员工列表失败 */
    public static String updateStaffListFailed = "更新员工列表失败";

    /** 更新正常签收类型表成功 */
    public static String updateNormalSignTypesSuccess = "更新正常签收类型表成功";

    /** 更新正常签收类型表失败 */
    public static String updateNormalSignTypesFailed = "更新正常签收类型表失败";

    /** 更新异常签收类型表成功 */
    public static String updateAbnormalSignTypesSuccess = "更新异常签收类型表成功";

    /** 更新异常签收类型表失败 */
    public static String updateAbnormalSignTypesFailed = "更新异常签收类型表失败";

    /** 请输入运单/业务员/公司编号 */
    public static String enterWaybillCourierCompanyCode = "请输入运单/业务员/公司编号";

    /** 没有数据可供查询！ */
    public static String noDataToQuery = "没有数据可供查询！";

    /** 没有该运单数据信息，请核实后重新查询！ */
    public static String noWaybillDataRecheck = "没有该运单数据信息，请核实后重新查询！";

    /** 没有数据需要上传 */
    public static String noDataToUpload = "没有数据需要上传";

    /** 数据上传中... */
    public static String dataUploading = "数据上传中...";

    /** 打印机连接成功 */
    public static String printerConnected = "打印机连接成功";

    /** 打印机出错 */
    public static String printerError = "打印机出错";

    /** 打印机usb连接成功 */
    public static String printerUsbConnected = "打印机usb连接成功";

    /** 重量不能为空 */
    public static String weightEmpty = "重量不能为空";

    /** 物品名称不能为空 */
    public static String itemNameEmpty = "物品名称不能为空";

    /** 快件类型没有选择 */
    public static String expressTypeNotSelected = "快件类型没有选择";

    /** 订单类型没有选择 */
    public static String orderTypeNotSelected = "订单类型没有选择";

    /** 请点击顶部打开蓝牙连接打印机 */
    public static String openBluetoothPrompt = "请点击顶部打开蓝牙连接打印机";

    /** 蓝牙连接打印机成功 */
    public static String bluetoothPrinterConnected = "蓝牙连接打印机成功";

    /** 搜索蓝牙打印机中 */
    public static String searchingBluetoothPrinter = "搜索蓝牙打印机中";

    /** 打印机已经连接 */
    public static String printerAlreadyConnected = "打印机已经连接";

    /** 打印机未连接 */
    public static String printerNotConnected = "打印机未连接";

    /** 姓名不能为空 */
    public static String nameEmpty = "姓名不能为空";

    /** 电话号码不能为空 */
    public static String phoneEmpty = "电话号码不能为空";

    /** 地址不能为空 */
    public static String addressEmpty = "地址不能为空";

    /** 详细地址不能为空 */
    public static String detailAddressEmpty = "详细地址不能为空";

    /** 电话号码不可用 */
    public static String phoneUnavailable = "电话号码不可用";

    /** 请勿快速重复点击 */
    public static String noRapidRepeatClick = "请勿快速重复点击";

    /** 打印失败 */
    public static String printFailed = "打印失败";

    /** 服务器故障 */
    public static String serverFault = "服务器故障";

    /** 广告列表更新异常 */
    public static String adListUpdateError = "广告列表更新异常";

    /** 广告列表更新成功 */
    public static String adListUpdateSuccess = "广告列表更新成功";

    /** 广告列表更新失败 */
    public static String adListUpdateFailed = "广告列表更新失败";

    /** 服务器没有数据 */
    public static String serverNoData = "服务器没有数据";

    /** 同步失败 */
    public static String syncFailed = "同步失败";

    /** 同步成功 */
    public static String syncSuccess = "同步成功";

    /** 金额不能为空 */
    public static String amountEmpty = "金额不能为空";

    /** 访问服务器失败 */
    public static String serverAccessFailed = "访问服务器失败";

    /** 发送失败 */
    public static String sendFailed = "发送失败";

    /** 发送成功 */
    public static String sendSuccess = "发送成功";

    /** 当前设备不支持闪光灯 */
    public static String flashUnsupported = "当前设备不支持闪光灯";

    /** 激活失败 */
    public static String activationFailed = "激活失败";

    /** 图片存储失败,请检查SD卡 */
    public static String imageStorageFailed = "图片存储失败,请检查SD卡";

    /** 很抱歉,程序出现异常,即将退出 */
    public static String appErrorExit = "很抱歉,程序出现异常,即将退出";

    /** usb已断开连接 */
    public static String usbDisconnected = "usb已断开连接";

    /** 拦截列表下载数据异常: */
    public static String downloadListError = "拦截列表下载数据异常:";

    /** 没有储存卡: */
    public static String noStorageCard = "没有储存卡:";

    /** 请先拍照！: */
    public static String takePhotoFirst = "请先拍照！:";

    /** 没有找到储存目录 */
    public static String storageDirNotFound = "没有找到储存目录";

    /** 不支持JPL，请设置正确的打印机型号！ */
    public static String jplUnsupported = "不支持JPL，请设置正确的打印机型号！";

    /** 对不起，您没有权限 */
    public static String noPermission = "对不起，您没有权限";

    /** 请扫描身份证正面 */
    public static String scanIdFront = "请扫描身份证正面";

    /** 无法启用相机 */
    public static String cameraUnavailable = "无法启用相机";

    /** usb已连接 */
    public static String usbConnected = "usb已连接";

    /** 设备没有摄像头 */
    public static String deviceNoCamera = "设备没有摄像头";

    /** 本机没有找到蓝牙硬件或驱动！ */
    public static String noBluetoothHardware = "本机没有找到蓝牙硬件或驱动！";

    /** 身份证号和姓名不能为空，请先进行身份证识别！！ */
    public static String idNameEmpty = "身份证号和姓名不能为空，请先进行身份证识别！！";

    /** 身份信息与寄件人身份不符! */
    public static String identityMismatch = "身份信息与寄件人身份不符!";

    /** 请求失败! */
    public static String requestFailed = "请求失败!";

    /** 网络错误! */
    public static String networkError = "网络错误!";

    /** 查询失败，请稍候再试... */
    public static String queryFailedRetry = "查询失败，请稍候再试...";

    /** 输入的重量应该大于0kg */
    public static String weightMustBePositive = "输入的重量应该大于0kg";

    /** 时间不能为空 */
    public static String timeEmpty = "时间不能为空";

    /** 手机格式不正确 */
    public static String phoneFormatInvalid = "手机格式不正确";

    /** 图片摄取失败，请重启手机，重新拍照! */
    public static String photoCaptureFailed = "图片摄取失败，请重启手机，重新拍照!";

    /** 使用错误的序列号获取面单 */
    public static String wrongSerialEwaybill = "使用错误的序列号获取面单";

    /** 输入格式错误，请重新输入 */
    public static String inputFormatError = "输入格式错误，请重新输入";

    /** 请输入要提交的内容 */
    public static String enterSubmitContent = "请输入要提交的内容";

    /** 最多可输入21条信息 */
    public static String maxInput21 = "最多可输入21条信息";

    /** 最多可批量打印20单 */
    public static String maxPrint20 = "最多可批量打印20单";

    /** 请输入省市区等详细地址 */
    public static String enterDetailedAddress = "请输入省市区等详细地址";

    /** 小哥,你点击太快了,请稍后再试! */
    public static String tapTooFast = "小哥,你点击太快了,请稍后再试!";

    /** 请求数据失败 */
    public static String requestDataFailed = "请求数据失败";

    /** 服务端返回json格式错误 */
    public static String serverJsonError = "服务端返回json格式错误";

    /** 添加标签失败 */
    public static String addTagFailed = "添加标签失败";

    /** 添加标签成功 */
    public static String addTagSuccess = "添加标签成功";

    /** 添加标签失败 */
    public static String addTagFailedAgain = "添加标签失败";

    /** 标签已经存在请重新输入标签名称 */
    public static String tagAlreadyExists = "标签已经存在请重新输入标签名称";

    /** 请输入标签名称 */
    public static String enterTagName = "请输入标签名称";

    /** 删除标签失败 */
    public static String deleteTagFailed = "删除标签失败";

    /** 删除客户失败 */
    public static String deleteCustomerFailed = "删除客户失败";

    /** 更新标签失败 */
    public static String updateTagFailed = "更新标签失败";

    /** 更新客户失败 */
    public static String updateCustomerFailed = "更新客户失败";

    /** 获取联系人的权限申请失败 */
    public static String contactPermissionFailed = "获取联系人的权限申请失败";

    /** 定位失败请重试！ */
    public static String locationFailedRetry = "定位失败请重试！";

    /** 请输入有效的数据！ */
    public static String enterValidData = "请输入有效的数据！";

    /** 不支持表情符号和特殊字符，请重新录入！ */
    public static String emojiNotSupported = "不支持表情符号和特殊字符，请重新录入！";

    /** 寄收件人信息中包含表情符或特殊字符,请手动录入！ */
    public static String recipientEmojiNotAllowed = "寄收件人信息中包含表情符或特殊字符,请手动录入！";

    public static String msg_waybill_invalid = waybillInvalid;

    public static String invalidBarCode = "条码不合法";

    public static String invalidBarcode = invalidBarCode;

    public static String BARCODE_ERROR = "条码错误";

    public static String invalidWaybillNo = "运单号不正确";

    public static String scanFailed = "扫描失败";

    public static String msg_ID_registration = "请先登记身份证号和姓名";

    public static String msg_identity_mismatch = "寄件人姓名与身份证姓名不一致";

    public static String msg_recipient_tansan = recipientEmojiNotAllowed;
}
