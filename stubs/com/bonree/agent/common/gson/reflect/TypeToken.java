// Stand-in for the Gson TypeToken bundled in the Bonree APM agent: com.google.gson's TypeToken
// reads the type argument of the anonymous subclass.
package com.bonree.agent.common.gson.reflect;

public class TypeToken<T> extends com.google.gson.reflect.TypeToken<T> {

    protected TypeToken() {
    }
}
