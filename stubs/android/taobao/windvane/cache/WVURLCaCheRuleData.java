// Stand-in for the WindVane URL cache rule: a named regular expression that URLs to cache match.
package android.taobao.windvane.cache;

import java.util.regex.Pattern;

public class WVURLCaCheRuleData {

    public final String name;
    public final Pattern pattern;

    public WVURLCaCheRuleData(String name, Pattern pattern) {
        this.name = name;
        this.pattern = pattern;
    }
}
