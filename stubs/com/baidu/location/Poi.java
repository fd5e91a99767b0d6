// Stand-in for the Baidu Location SDK's nearby point of interest (id, name, rank, address).
package com.baidu.location;

public class Poi {

    private final String id;
    private final String name;
    private final double rank;
    private final String addr;

    public Poi(String id, String name, double rank, String addr) {
        this.id = id;
        this.name = name;
        this.rank = rank;
        this.addr = addr;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }

    public String getAddr() {
        return addr;
    }
}
