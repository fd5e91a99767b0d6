// Stands in for the courier SDK's gateway: the couriers' wallets. Each courier's wallet keeps its
// balance (yuan) and its statement, newest first: the settlements of its orders (added by a test
// with addIncome, as the settlement system credits them) and its withdrawals to the bound Alipay
// account. A withdrawal takes at least 1 yuan and at most the balance.
package sdkgateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Wallet implements SdkGateway.Area {
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, List<JSONObject>> statements = new HashMap<>();

    private static long now() {
        return System.currentTimeMillis();
    }

    BigDecimal balance(String userId) {
        return balances.getOrDefault(userId, BigDecimal.ZERO);
    }

    void income(String userId, String orderId, String mailNo, double cash) {
        balances.put(userId, balance(userId).add(BigDecimal.valueOf(cash)));
        statements.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, new JSONObject().fluentPut("type", "settlement")
                .fluentPut("orderId", orderId).fluentPut("mailNo", mailNo).fluentPut("description", "揽件收入")
                .fluentPut("occurTime", now()).fluentPut("cash", cash));
    }

    private static final String DAILY_LIMIT = "5000";

    @Override
    public Object handle(String method, Map<String, String> params, JSONObject courier) {
        switch (method) {
            case "milavan.nbbalance.top.mywallet": {
                String me = SdkGateway.me(courier).getString("cnUserId");
                int limit = params.get("limit") == null ? 10 : Integer.parseInt(params.get("limit"));
                int from = params.get("start_index_settlement") == null ? 0 : Integer.parseInt(params.get("start_index_settlement"));
                List<JSONObject> all = statements.getOrDefault(me, new ArrayList<>());
                List<JSONObject> page = all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
                boolean end = from + limit >= all.size();
                BigDecimal balance = balance(me);
                return new JSONObject().fluentPut("totalDeposit", balance.toPlainString())
                        .fluentPut("canWithdraw", balance.compareTo(BigDecimal.ONE) >= 0)
                        .fluentPut("withdrawDateTip", "满1元即可提现").fluentPut("dailyWithdrawLimitTip", DAILY_LIMIT)
                        .fluentPut("statementList", new JSONObject().fluentPut("isEnd", end)
                                .fluentPut("next_start_id_settlement", end ? -1 : from + limit)
                                .fluentPut("next_start_id_withdraw", end ? -1 : from + limit)
                                .fluentPut("list", new JSONObject().fluentPut("statement", new JSONArray(new ArrayList<Object>(page)))));
            }
            case "milavan.guoguo.accout.cash": {
                JSONObject me = SdkGateway.me(courier);
                BigDecimal money;
                try {
                    money = new BigDecimal(params.get("money"));
                } catch (RuntimeException e) {
                    return new JSONObject().fluentPut("result", false).fluentPut("cash_error_message", "金额格式错误");
                }
                String id = me.getString("cnUserId");
                if (money.compareTo(BigDecimal.ONE) < 0 || money.compareTo(balance(id)) > 0) {
                    return new JSONObject().fluentPut("result", false).fluentPut("cash_error_message", "超过可提现余额");
                }
                BigDecimal today = BigDecimal.ZERO; // the day's withdrawals so far, against the daily limit told with the wallet
                for (JSONObject entry : statements.getOrDefault(id, new ArrayList<>())) {
                    if ("withdraw".equals(entry.getString("type")) && java.time.Instant.ofEpochMilli(entry.getLongValue("occurTime")).atZone(java.time.ZoneId.systemDefault()).toLocalDate().equals(java.time.LocalDate.now())) {
                        today = today.add(entry.getBigDecimal("cash").negate());
                    }
                }
                if (today.add(money).compareTo(new BigDecimal(DAILY_LIMIT)) > 0) {
                    return new JSONObject().fluentPut("result", false).fluentPut("cash_error_message", "超过每日提现限额" + DAILY_LIMIT + "元");
                }
                balances.put(id, balance(id).subtract(money));
                statements.computeIfAbsent(id, k -> new ArrayList<>()).add(0, new JSONObject().fluentPut("type", "withdraw")
                        .fluentPut("description", "提现到支付宝 " + me.getString("alipayAccount"))
                        .fluentPut("occurTime", now()).fluentPut("cash", money.negate().doubleValue()));
                return new JSONObject().fluentPut("result", true);
            }
            default:
                return null;
        }
    }
}
