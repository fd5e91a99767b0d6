package com.milavan.sdk.router.auto;

import com.milavan.phoenix.Target;
import com.milavan.phoenix.TargetBuilder;
import com.milavan.sdk.router.HostSwitcher;
import com.milavan.sdk.router.config.BaseRouterRegister;
import com.milavan.sdk.router.config.RouterConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The routes of one product of a product group: weex pages under
 * "{host}{group}/{product}/{version}/{path}", and native pages.
 */
public abstract class CommonRoutes extends BaseRouterRegister {

    protected final String group;
    protected final String product;
    protected final String version;
    protected final Builder builder = new Builder();
    private final Set<String> switchKeys = new HashSet<>();

    public CommonRoutes(Map<String, Target> map, String group, String product, String version) {
        super(map);
        this.group = group;
        this.product = product;
        this.version = version;
    }

    @Override
    public Set<String> getSwitchKeys() {
        return switchKeys;
    }

    public class Builder {

        /**
         * A weex page, also routed as key_daily and key_prerelease to the page of that
         * environment.
         */
        public Builder addWeexPageWithSwitcher(String key, String path, String pageVersion) {
            addWeexPage(key, RouterConfig.WEEX_HOST_ONLINE, path, pageVersion);
            addWeexPage(key + HostSwitcher.SUFFIX_DAILY, RouterConfig.WEEX_HOST_DAILY, path, pageVersion);
            addWeexPage(key + HostSwitcher.SUFFIX_PRE_ONLINE, RouterConfig.WEEX_HOST_PRE_ONLINE, path, pageVersion);
            switchKeys.add(key);
            return this;
        }

        /**
         * Like {@link #addWeexPageWithSwitcher}, for a page of which only one instance is open.
         */
        public Builder addSingleWeexPageWithSwitcher(String key, String path, String pageVersion) {
            return addWeexPageWithSwitcher(key, path, pageVersion);
        }

        /**
         * A page of the app itself, opened by its own url (e.g. "cp://deliverymap").
         */
        public Builder addNativePage(String key, String handleName) {
            map.put(key, new TargetBuilder().setHandleName(handleName).create());
            return this;
        }

        /**
         * A web page, opened in the app's web container.
         */
        public Builder addH5Page(String key, String url) {
            map.put(key, new TargetBuilder().setHandleName(RouterConfig.HANDLE_H5).setPageUrl(url).create());
            return this;
        }

        private void addWeexPage(String key, String host, String path, String pageVersion) {
            String url = host + group + "/" + product + "/" + pageVersion + "/" + path;
            map.put(key, new TargetBuilder().setHandleName(RouterConfig.HANDLE_WEEX).setPageUrl(url).create());
        }
    }
}
