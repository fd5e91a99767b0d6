package com.milavan.sdk.router;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.phoenix.Phoenix;
import com.milavan.phoenix.Target;
import com.milavan.phoenix.TargetMapParser;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.router.api.RouterResponse;
import com.milavan.sdk.router.auto.gentrate.AutoRoutesInitor;
import com.milavan.sdk.router.config.BaseRouterRegister;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.api.ApiBaseParam;
import com.milavan.sdk.user.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Builds the route table: the routes shipped with the SDK, overlaid by the routes the server sent
 * last (kept in preferences), and hands it to the router.
 */
public class RouterPresenter {

    private static final String TAG = "RouterPresenter";
    private static final String PREFS = "cn_router";
    private static final String KEY_REMOTE_MAPS = "remote_maps";

    private final Context context;
    private final String sdkVersion;
    private final HostSwitcher hostSwitcher = new HostSwitcher();
    private final Map<String, Target> localMaps = new HashMap<>();

    public RouterPresenter(Context context, String sdkVersion) {
        this.context = context.getApplicationContext();
        this.sdkVersion = sdkVersion;
    }

    /**
     * Registers the shipped routes and the cached server routes with the router.
     */
    public void initAndLoadCache() {
        List<BaseRouterRegister> registers = new ArrayList<>();
        localMaps.clear();
        AutoRoutesInitor.init(registers, localMaps);
        for (BaseRouterRegister register : registers) {
            register.registerRoutes();
            for (String key : register.getSwitchKeys()) {
                hostSwitcher.putSwitchKey(key);
            }
        }
        Phoenix.addInterceptor(hostSwitcher);
        applyMaps();
    }

    /**
     * The routes the server sent last, or null when none are kept.
     */
    public Map<String, Target> getRemoteMergedMapsFromCache() {
        String json = preferences().getString(KEY_REMOTE_MAPS, null);
        if (json == null) {
            return null;
        }
        try {
            return new TargetMapParser().fromJson(json);
        } catch (Exception e) {
            Log.e(TAG, "cached routes unreadable", e);
            return null;
        }
    }

    /**
     * Asks the server for the routes of the couriers' companies, keeps and applies them, then tells
     * the callback on the UI thread, whether the request succeeded or not.
     */
    public void loadMapsFromRemote(List<User> users, boolean force, final ResultCallback callback) {
        StringBuilder cpCodes = new StringBuilder();
        for (User user : users) {
            if (user != null && user.getCpCode() != null) {
                if (cpCodes.length() > 0) {
                    cpCodes.append(',');
                }
                cpCodes.append(user.getCpCode());
            }
        }
        Flow.make().sub(new RouteRuleRequest(cpCodes.toString(), sdkVersion, force).startAction())
                .ui(new SinkFlow<TopDataWrap<RouterResponse>>() {
                    @Override
                    public void end(TopDataWrap<RouterResponse> result) {
                        if (result.isDataOk()) {
                            Map<String, Target> remote = result.data.toRuleMap();
                            if (!remote.isEmpty()) {
                                preferences().edit().putString(KEY_REMOTE_MAPS, new TargetMapParser().toJson(remote)).apply();
                                applyMaps();
                            }
                        }
                        if (callback != null) {
                            callback.done();
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG, "route load failed", t);
                        if (callback != null) {
                            callback.done();
                        }
                    }
                })
                .flow();
    }

    private void applyMaps() {
        Map<String, Target> merged = new HashMap<>(localMaps);
        Map<String, Target> remote = getRemoteMergedMapsFromCache();
        if (remote != null) {
            merged.putAll(remote);
        }
        Phoenix.setTargets(merged);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The server's route rules for the given companies.
     */
    static class RouteRuleRequest extends ApiBaseParam<RouterResponse> {

        public String cp_codes;
        public String sdk_version;
        public boolean force;

        RouteRuleRequest(String cpCodes, String sdkVersion, boolean force) {
            this.cp_codes = cpCodes;
            this.sdk_version = sdkVersion;
            this.force = force;
        }

        @Override
        public String methodName() {
            return "milavan.yima.router.rule.get";
        }
    }
}
