// Stand-in for the mPaaS framework's method hook registry. The framework (and its activities whose
// methods would be hooked) is not present, so the advice is kept and never called.
package com.alipay.mobile.aspect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameworkPointCutManager {

    private static final FrameworkPointCutManager INSTANCE = new FrameworkPointCutManager();

    private final Map<String, List<Advice>> advices = new HashMap<>();

    public static FrameworkPointCutManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPointCutAdvice(String pointCut, Advice advice) {
        List<Advice> list = advices.get(pointCut);
        if (list == null) {
            list = new ArrayList<>();
            advices.put(pointCut, list);
        }
        list.add(advice);
    }
}
