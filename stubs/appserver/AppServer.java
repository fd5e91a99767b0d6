// Stands in for the app's backend at .../appserver/interface.do (HttpServerUrl), which can't be
// had: an HTTP server on this machine that speaks the app's wire protocol. One endpoint, one action
// per call. A request is either a JSON body (RequestBean: action, appver, data, option,
// reservedField, req_time, sign_method, token, version, sign) or a signed key=value string
// (sign_method=..&req_time=..&data=..&action=..&appver=..&version=..[&option=..][&token=..]&sign=..)
// posted as a form body or sent as a GET query. When the data is encrypted (3DES with the session
// key agreed through create.secretkey, Base64) it is decrypted with the session of the token, and
// the answer's body is encrypted the same way. Answers are {"success","errorcode","msg","body"};
// an unknown action gets errorcode NO_EXIST_API. JSON requests stand for the gateway and key=value ones
// for the app server; where both have an action of one code, an area lists the gateway's as GATEWAY +
// code. The picture code (C002) answers the bare Base64 PNG (an answer with a body only when it is
// refused). Backend holds the state and the actions.
// Published app packages are handed out under /appserver/packages/ (HomeActions, C395); the object
// storage's PUT of a work-clothes photo is taken at /oss/<bucket>/<object> (ClothesCheckActions), the
// daily tasks' pictures at .../upload_mission_img/upload.html (MissionImageActions).
// Use: new AppServer(7196).start() ... stop(); accounts and orders come from seed.json beside this
// file (read from stubs/appserver/seed.json under the working directory) and from register/addOrder.
// Accounts carry the device they are bound to (devsn; the seed's and register's are bound to DEV0001);
// boundDevice(mobile) tells which device an account is bound to now.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class AppServer extends NanoHTTPD {
    /** 网关接口（JSON 报文）与老平台接口（key=value 报文）同号时，网关的那个在业务区里的名字前缀 */
    static final String GATEWAY = "gateway:";
    private final Backend backend;

    public AppServer(int port) {
        super("127.0.0.1", port);
        backend = new Backend(loadSeed());
        backend.baseUrl = "http://127.0.0.1:" + port;
    }

    /** 加一个业务员账号（密码为明文，登录时按客户端的摘要形式比对），绑定设备 DEV0001（同 seed.json 的账号） */
    public void register(String mobile, String password, String userName, String companyNo, String userNo) {
        backend.register(mobile, password, userName, companyNo, userNo, "DEV0001");
    }

    /** 加一个业务员账号，绑定设备 devsn（为空则未绑定设备，登录后须先绑定） */
    public void register(String mobile, String password, String userName, String companyNo, String userNo, String devsn) {
        backend.register(mobile, password, userName, companyNo, userNo, devsn);
    }

    /** 该手机号的账号绑定的设备编号（未绑定为空串，无此账号为 null） */
    public String boundDevice(String mobile) {
        return backend.boundDevice(mobile);
    }

    /**
     * 加一张订单（JSON，字段同订单列表的 OrderInfo，另有 empid、code 指明所属业务员，kind 为 pickup 或 delivery；
     * 揽件可带 status、collectTime，见 Backend），返回订单号
     */
    public String addOrder(String orderJson) {
        return backend.addOrder(JSON.parseObject(orderJson));
    }

    /** 最近一次发给该手机号、尚未用过的短信验证码 */
    public String smsCode(String mobile) {
        return backend.smsCode(mobile);
    }

    /** 最近一次发给该手机号、尚未用过的图片验证码 */
    public String pictureCode(String mobile) {
        return backend.pictureCode(mobile);
    }

    /** 该业务员已上传的扫描（C023 收下的），JSON 数组文本，字段见 Backend.uploadScans */
    public String uploadedScans(String companyNo, String userNo) {
        return backend.area(UploadActions.class).uploadedScans(companyNo, userNo).toJSONString();
    }

    /** 该业务员上报的位置（C012 收下的），JSON 数组文本，字段见 LocationActions */
    public String positions(String companyNo, String userNo) {
        return backend.area(LocationActions.class).positions(companyNo, userNo).toJSONString();
    }

    /** 改该手机号账号的一项资料（如星级 gradeName） */
    public void setAccount(String mobile, String field, String value) {
        synchronized (backend) {
            backend.accounts.get(mobile).put(field, value);
        }
    }

    /** 记下网点（userNo 为 null）或业务员的欠费金额（元），0 为结清 */
    public void setArrears(String companyNo, String userNo, String amount) {
        synchronized (backend) {
            backend.area(HomeActions.class).setArrears(companyNo, userNo, new BigDecimal(amount));
        }
    }

    /** 网点发布一条公告（noticeType 为 1 的显示在首页滚动栏） */
    public void addNotice(String companyNo, String noticeType, String title, String url) {
        synchronized (backend) {
            backend.area(HomeActions.class).addNotice(companyNo, noticeType, title, url);
        }
    }

    /** 该业务员已到提醒时间的待办推送（推送服务下发的报文，JSON 数组文本；每个提醒只给一次） */
    public String todoPushes(String companyNo, String userNo) {
        synchronized (backend) {
            return backend.area(HomeActions.class).todoPushes(companyNo, userNo).toJSONString();
        }
    }

    /** 给运单号打上拦截标记（thj 退回件、gdz 改地址件、wdzt 网点暂停、wwd 无网点），揽件拦截查询（C426）答复它 */
    public void addIntercept(String mailNo, String mark) {
        backend.area(CollectActions.class).addIntercept(mailNo, mark);
    }

    /** 业务员上传的揽件重量（JSON 数组文本，每单一条：mailNo、weight） */
    public String collectWeights(String companyNo, String userNo) {
        return backend.area(CollectActions.class).weights(companyNo, userNo);
    }

    /** 加一条客户实名记录（证件号为明文），寄件人实名查询（C432）答复它 */
    public void addRealName(String mobile, String name, String idCard, String idCardType) {
        backend.area(RealNameActions.class).addRecord(mobile, name, idCard, idCardType);
    }

    /** 加一条该业务员实名登记过的客户实名记录（证件号为明文），老客户信息下载（C256）带上它 */
    public void addRealName(String companyNo, String userNo, String mobile, String name, String idCard, String idCardType) {
        backend.area(RealNameActions.class).addRecord(mobile, name, idCard, idCardType);
        backend.area(RealNameActions.class).record(mobile).put("registeredBy", companyNo + "/" + userNo);
    }

    /** 该业务员上传的老客户证件信息（C255 收下的），JSON 数组文本，字段同上传的 realname_infos */
    public String oldCustomers(String companyNo, String userNo) {
        return backend.area(RealNameActions.class).oldCustomers(companyNo + "/" + userNo);
    }

    /** 业务员经微信小程序导入一份 Excel 的收件人（JSON 数组文本，各行 receiverName、receiverPhone、receiverCity、receiverAddress） */
    public void importExcel(String companyNo, String userNo, String rowsJson) {
        backend.area(ExcelImportActions.class).importRows(companyNo + "/" + userNo, JSON.parseArray(rowsJson));
    }

    /** 实名平台发给客户的码（content 为码的内容；type 4 安易递、5 支付宝；info 为码所载信息的 JSON 文本），扫码查询（C255）答复它 */
    public void addRealNameCode(String content, String type, String info) {
        backend.area(HomeActions.class).addRealNameCode(content, type, info);
    }

    /** 该手机号的客户实名记录（JSON 文本，字段见 RealNameActions），没有时为 null */
    public String realName(String mobile) {
        return backend.area(RealNameActions.class).recordText(mobile);
    }

    /** 给业务员加一个寄付月结的客户（月结编码与名称），月结客户查询（C437）答复它 */
    public void addMonthlyAccount(String companyNo, String userNo, String monthlyPayId, String monthlyPayName) {
        backend.area(SceneOrderActions.class).addMonthlyAccount(companyNo + "/" + userNo, monthlyPayId, monthlyPayName);
    }

    /** 业务员的揽件订单（JSON 数组文本，字段同 addOrder，另有现场下单记下的 freight、payType、source 等） */
    public String pickupOrders(String companyNo, String userNo) {
        com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
        synchronized (backend) {
            for (JSONObject order : backend.orders) {
                if ("pickup".equals(order.getString("kind")) && companyNo.equals(order.getString("code")) && userNo.equals(order.getString("empid"))) {
                    list.add(order);
                }
            }
        }
        return list.toJSONString();
    }

    /** 业务员的收款记录（JSON 数组文本，每单一条，字段见 PaymentActions） */
    public String payRecords(String companyNo, String userNo) {
        return backend.area(PaymentActions.class).records(companyNo, userNo);
    }

    /** 客户用收款码在线付了该单运费（支付方的通知；支付方不在此，只由测试给出） */
    public void paidOnline(String companyNo, String userNo, String orderId) {
        synchronized (backend) {
            backend.area(PaymentActions.class).paidOnline(companyNo, userNo, orderId);
        }
    }

    /** 给网点加一个合作驿站（名称、尾码即驿站编码、所属网点编码） */
    public void addPostHouse(String companyNo, String name, String tailCode, String tailBrandCode) {
        backend.area(DistributeActions.class).addPostHouse(companyNo, name, tailCode, tailBrandCode);
    }

    /** 加一种电子面单广告类型 */
    public void addAdvertType(String code, String name) {
        backend.area(TransferPrintActions.class).addAdvert(code, name);
    }

    /** 该业务员取过中转打印数据的运单（C025），JSON 数组文本：mailno、advert_code、time */
    public String transferPrints(String companyNo, String userNo) {
        return backend.area(TransferPrintActions.class).prints(companyNo, userNo).toJSONString();
    }

    /** 加一种问题件类型（类型号、名称、可选的原因说明） */
    public void addProblemType(String menuId, String title, String... reasons) {
        backend.area(ProblemActions.class).addType(menuId, title, java.util.Arrays.asList(reasons));
    }

    /** 该运单登记的问题件（JSON 数组） */
    public String problems(String mailNo) {
        return backend.area(ProblemActions.class).problemsOf(mailNo);
    }

    /** 给该手机号的业务员记入电子账户的可提现与待结算金额（分） */
    public void setBalance(String mobile, long moneyNormal, long moneyJizhang) {
        backend.area(WalletActions.class).setBalance(mobile, moneyNormal, moneyJizhang);
    }

    /** 该手机号的业务员电子账户可提现的金额（分） */
    public long balance(String mobile) {
        return backend.area(WalletActions.class).balance(mobile);
    }

    /** 最近发给该手机号、该业务类型（bindbankcard、resetpaypwd、CardUnbindReq）而未用过的钱包短信验证码 */
    public String walletCode(String mobile, String bizType) {
        return backend.area(WalletActions.class).code(mobile, bizType);
    }

    /** 给该手机号的业务员记入银两（分），我的页的银两余额（C103）答复它 */
    public void setTaels(String mobile, long taels) {
        synchronized (backend) {
            backend.area(MineActions.class).setTaels(mobile, taels);
        }
    }

    /** 该手机号的业务员在网点群聊中有 count 条未读消息，群聊（C470）答复它 */
    public void setImUnread(String mobile, int count) {
        synchronized (backend) {
            backend.area(MineActions.class).setImUnread(mobile, count);
        }
    }

    /** 该手机号的业务员在上海青浦区 street 添加一个本人的代收点（如 C190，type 为代收点类型编码），返回其编码 */
    public String addCollectPoint(String mobile, String name, String type, String street) {
        synchronized (backend) {
            JSONObject point = new JSONObject().fluentPut("collectName", name).fluentPut("collectType", type).fluentPut("provinceId", "上海")
                    .fluentPut("cityId", "上海市").fluentPut("countyId", "青浦区").fluentPut("street", street);
            return backend.area(CollectPointActions.class).handle("C190", point, new Backend.Session(backend.accounts.get(mobile)))
                    .getJSONObject("data").getString("collect_code");
        }
    }

    /** 服务端时钟比本机快 offsetMillis 毫秒（负数为慢），时间同步（C339）答复这样的时间 */
    public void setServerClock(long offsetMillis) {
        synchronized (backend) {
            backend.area(SettingActions.class).clockOffset = offsetMillis;
        }
    }

    /** 该手机号的业务员保存的名片（JSON 文本：name、mobile、head_url、company_name、service_area），未保存过为 null */
    public String nameCard(String mobile) {
        synchronized (backend) {
            return backend.area(MineActions.class).nameCard(mobile);
        }
    }

    /** 网点给该手机号的业务员派费直退若干银票（两，如 "100.00"），记入他的银票流水 */
    public void sendFeeBack(String mobile, String taels) {
        backend.area(LedgerActions.class).sendFeeBack(mobile, taels);
    }

    /** 业务员在银票兑换页（H5）把若干银票兑成汇付余额，返回流水号；超过银票余额时抛 IllegalArgumentException */
    public String exchangeTaels(String mobile, String taels) {
        return backend.area(LedgerActions.class).exchangeTaels(mobile, taels);
    }

    /** 该手机号的业务员的汇付余额（分） */
    public long hfBalance(String mobile) {
        return backend.area(LedgerActions.class).hfBalance(mobile);
    }

    /** 业务员的打印客户端以该打印机登录（online 为 true）或已离线，云打印机状态（C521）答复它 */
    public void setCloudPrinter(String companyNo, String userNo, String name, boolean online) {
        backend.area(PrintActions.class).setCloudPrinter(companyNo, userNo, name, online);
    }

    /** 扫描图片平台收下的图片（JSON 数组文本：waybill、type、imageNumber、scanTime、outletsCode、size 等） */
    public String uploadedPhotos() {
        return backend.area(PhotoActions.class).photos().toJSONString();
    }

    /** 客户与业务员的关系（agreement 已签协议、agreementPending 待签约、fan 粉丝、potential 潜在），客户在业务员的页面上建立 */
    public void setCustomer(String companyNo, String userNo, String mobile, String relation) {
        synchronized (backend) {
            backend.area(HomeActions.class).setCustomer(companyNo, userNo, mobile, relation);
        }
    }

    /** 总部在 APP 某位置（location，首页弹窗为 0）发布一条广告（JSON：name、imageUrl、skipUrl、countdownTime、closeFlag、flag，flag 为 wj 的是问卷） */
    public void addAdvert(String location, String advertJson) {
        synchronized (backend) {
            backend.area(HomeActions.class).addAdvert(location, JSON.parseObject(advertJson));
        }
    }

    /** 网点的每日答题页 */
    public void setDailyQuiz(String companyNo, String h5Url) {
        synchronized (backend) {
            backend.area(HomeActions.class).setDailyQuiz(companyNo, h5Url);
        }
    }

    /** 给业务员派一项每日（好评）任务，计划完成 totalPlan 件；返回任务 id */
    public int addDailyTask(String companyNo, String userNo, String title, int totalPlan) {
        synchronized (backend) {
            return backend.area(HomeActions.class).addDailyTask(companyNo, userNo, title, totalPlan);
        }
    }

    /** 发布一个版本（versionCode、versionName、是否强制更新、更新说明）及其安装包 */
    public void publishRelease(int versionCode, String versionName, int forceUpdate, String comment, byte[] apk) {
        synchronized (backend) {
            backend.area(HomeActions.class).publishRelease(versionCode, versionName, forceUpdate, comment, apk);
        }
    }

    /** 天气服务给出某地区（行政区划代码）的当前气温（摄氏度，如 "23.7"）与天气（如 "多云"） */
    public void setWeather(String adCode, String temperature, String skyconDesc) {
        synchronized (backend) {
            backend.area(HomeActions.class).setWeather(adCode, temperature, skyconDesc);
        }
    }

    /** 网点的位置上报规则（C392、C233；seed.json 的 pushConfig）：移动超过 displacement 米或隔 afterWorkTime 秒报一次 */
    public void setPositionRules(String companyNo, int displacement, int afterWorkTime) {
        synchronized (backend) {
            if (backend.seed.getJSONObject("pushConfig") == null) {
                backend.seed.put("pushConfig", new JSONObject());
            }
            JSONObject sites = backend.seed.getJSONObject("pushConfig");
            if (sites.getJSONObject(companyNo) == null) {
                sites.put(companyNo, JSON.parseObject(MineActions.PUSH_CONFIG.toJSONString()));
            }
            sites.getJSONObject(companyNo).fluentPut("displacement", displacement).fluentPut("afterWorkTime", afterWorkTime);
        }
    }

    /** 网点给业务员下一次工服抽检，返回抽检编号 */
    public String orderClothesCheck(String companyNo, String userNo) {
        return backend.area(ClothesCheckActions.class).orderCheck(companyNo, userNo);
    }

    /** 该业务员的各次工服抽检（JSON 数组：check_id、check_status，已报的另有 photoUrl、photoTime、longitude、latitude 及存储中照片的字节数 photoSize） */
    public String clothesChecks(String companyNo, String userNo) {
        return JSON.toJSONString(backend.area(ClothesCheckActions.class).checks(companyNo, userNo));
    }

    private static JSONObject loadSeed() {
        File file = new File("stubs/appserver/seed.json");
        try {
            if (file.isFile()) {
                return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            try (InputStream in = AppServer.class.getResourceAsStream("seed.json")) {
                return in == null ? null : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json: " + e);
        }
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return false;
    }

    @Override
    public Response serve(IHTTPSession http) {
        if (http.getUri().endsWith(PhotoActions.UPLOAD_PATH)) {
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", uploadPhoto(http));
    }
        if (http.getUri().endsWith(PhotoActions.DOWNLOAD_PATH)) {
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8",
                    backend.area(PhotoActions.class).download(text(http.getHeaders().get("param"))).toJSONString());
        }

        if (http.getUri().startsWith("/oss/") && http.getMethod() == Method.PUT) {
            try {
                String length = http.getHeaders().get("content-length");
                byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
                new DataInputStream(http.getInputStream()).readFully(body);
                int status = backend.area(ClothesCheckActions.class).putObject(http.getUri().substring("/oss/".length()), http.getHeaders(), body);
                return newFixedLengthResponse(status == 200 ? Response.Status.OK : Response.Status.FORBIDDEN, MIME_PLAINTEXT, "");
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
            }
        }
        if (http.getUri().endsWith(MissionImageActions.UPLOAD_PATH) && http.getMethod() == Method.POST) {
            try {
                String body = readBody(http);
                synchronized (backend) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8",
                            backend.area(MissionImageActions.class).upload(body).toJSONString());
                }
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
            }
        }
        if (http.getUri().startsWith("/appserver/packages/")) {
            byte[] apk;
            synchronized (backend) {
                apk = backend.area(HomeActions.class).releasePackage(http.getUri().substring("/appserver/packages/".length()));
            }
            return apk == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found")
                    : newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive", new ByteArrayInputStream(apk), apk.length);
        }
        if (http.getUri().endsWith(MineActions.WXA_CODE_PATH)) {
            byte[] png;
            synchronized (backend) {
                png = backend.area(MineActions.class).wxaCode(http.getParms().get("companyNo"), http.getParms().get("userNo"));
            }
            return png == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found")
                    : newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png), png.length);
        }
        if (http.getUri().contains(DownloadActions.LIST_PATH)) {
            byte[] zip = backend.area(DownloadActions.class).interceptList(http.getUri());
            return zip == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found")
                    : newFixedLengthResponse(Response.Status.OK, "application/zip", new ByteArrayInputStream(zip), zip.length);
        }
        if (!http.getUri().endsWith("interface.do") && !http.getUri().endsWith("/interface")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String raw;
        try {
            raw = http.getMethod() == Method.GET ? http.getQueryParameterString() : readBody(http);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", answer(raw == null ? "" : raw.trim()));
    }

    /** 扫描图片平台的上传：图片为表单的 multipartFile，描述在请求头 param */
    private String uploadPhoto(IHTTPSession http) {
        try {
            Map<String, String> files = new HashMap<>();
            http.parseBody(files);
            String file = files.get("multipartFile");
            byte[] image = file == null ? null : Files.readAllBytes(new File(file).toPath());
            return backend.area(PhotoActions.class).upload(text(http.getHeaders().get("param")), image).toJSONString();
        } catch (Exception e) {
            return new JSONObject().fluentPut("success", false).fluentPut("msg", e.toString()).toJSONString();
        }
    }

    private static String readBody(IHTTPSession http) throws IOException {
        String length = http.getHeaders().get("content-length");
        byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
        new DataInputStream(http.getInputStream()).readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    synchronized String answer(String raw) {
        boolean json = raw.startsWith("{");
        Map<String, Object> request = json ? JSON.parseObject(raw) : parsePairs(raw);
        String action = text(request.get("action"));
        if ("ybxUserServer.verify.getPic".equals(action)) {
            action = "C002"; // the one action the app names by its full name (com_module_list.properties)
        }
        if (json && backend.handles(GATEWAY + action)) {
            // JSON requests go to the gateway, key=value ones to the app server; where both have an action of
            // one code (C292, C293, C295), an area lists the gateway's as GATEWAY + code
            action = GATEWAY + action;
        }
        String token = text(request.get("token"));
        Object data = request.get("data");
        Backend.Session session = token.isEmpty() ? null : backend.session(token);
        if ("create.secretkey".equals(action)) {
            if (session == null) {
                return fail("NO_PRIVATE_KEY_4_TOKEN", "令牌无效");
            }
            try {
                String serverPart = backend.exchangeKey(session, decode(text(data)));
                // 客户端以 getString("body") 取出再解析，body 以 JSON 文本下发
                return new JSONObject().fluentPut("success", true)
                        .fluentPut("body", new JSONObject().fluentPut("serverPart", serverPart).toJSONString()).toJSONString();
            } catch (Exception e) {
                return fail("GET_ORIGIN_WORDS_FAIL", "密钥协商失败");
            }
        }
        if (!backend.handles(action)) {
            return fail("NO_EXIST_API", "接口不存在: " + action);
        }
        if (!backend.isPublic(action) && session == null) {
            return token.isEmpty() ? fail("ACTION_NEED_TOKEN", "请先登录") : fail("TOKEN_EXPIRED", "登录已失效");
        }
        String key = null;
        if (data instanceof String && !isJsonText((String) data)) {
            // 密文：取能解开它的会话密钥，答复也用它加密
            if (session == null) {
                return fail("ACTION_NEED_TOKEN", "请先登录");
            }
            if (session.desKeys.isEmpty()) {
                return fail("NO_3DEX_4_TOKEN", "未协商会话密钥");
            }
            for (int i = 0; i < session.desKeys.size() && key == null; i++) {
                try {
                    String plain = Crypto.desDecrypt(session.desKeys.get(i), (String) data);
                    if (isJsonText(plain)) {
                        data = plain;
                        key = session.desKeys.get(i);
                    }
                } catch (Exception ignored) {
                    // 换下一个密钥
                }
            }
            if (key == null) {
                return fail("GET_ORIGIN_WORDS_FAIL", "报文解密失败");
            }
        }
        if (data instanceof String) {
            data = JSON.parse((String) data);
        }
        if ("C002".equals(action)) {
            String mobile = data instanceof JSONObject ? ((JSONObject) data).getString("mobile") : null;
            String picture = backend.newPicture(mobile);
            return picture != null ? picture
                    : write(new JSONObject().fluentPut("success", true).fluentPut("body", new JSONObject().fluentPut("result", false).fluentPut("remark", "该手机号未注册")));
        }
        JSONObject body = backend.handle(action, data instanceof JSONObject ? (JSONObject) data : new JSONObject(), session);
        JSONObject answer = new JSONObject().fluentPut("success", true);
        if (key == null) {
            return write(answer.fluentPut("body", body));
        }
        try {
            answer.put("body", Crypto.desEncrypt(key, write(body)));
        } catch (Exception e) {
            return fail("GET_ORIGIN_WORDS_FAIL", "报文加密失败");
        }
        // JSON 报文走新平台解密（isCipher 为 true），key=value 报文走老平台解密（无 isCipher）
        return (json ? answer.fluentPut("isCipher", "true") : answer).toJSONString();
    }

    /**
     * key=value 报文。data 原样取（可含 &，到其后的 &action= 为止），其余各值按表单编码解开。
     */
    private static Map<String, Object> parsePairs(String raw) {
        Map<String, Object> request = new HashMap<>();
        String rest = raw;
        int at = raw.startsWith("data=") ? 0 : raw.indexOf("&data=");
        if (at >= 0) {
            int start = raw.indexOf('=', at) + 1;
            int end = raw.lastIndexOf("&action=");
            if (end < start) {
                end = raw.indexOf('&', start) < 0 ? raw.length() : raw.indexOf('&', start);
            }
            request.put("data", raw.substring(start, end));
            rest = raw.substring(0, at) + raw.substring(end);
        }
        for (String pair : rest.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return request;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static boolean isJsonText(String text) {
        String t = text.trim();
        return t.startsWith("{") || t.startsWith("[");
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** 同一张订单可同时出现在 data 与 res.orders 中，按值写出而不写引用 */
    private static String write(JSONObject json) {
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static String fail(String errorcode, String msg) {
        return new JSONObject().fluentPut("success", false).fluentPut("errorcode", errorcode).fluentPut("msg", msg).toJSONString();
    }
}
