// Stand-in for the Gson copy bundled in the Bonree APM agent: hands the work on to com.google.gson.
package com.bonree.agent.common.gson;

public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
