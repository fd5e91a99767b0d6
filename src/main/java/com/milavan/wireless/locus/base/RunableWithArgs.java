package com.milavan.wireless.locus.base;

/**
 * 携带一个参数的 Runnable
 */
public abstract class RunableWithArgs implements Runnable {
    private final Object arg;

    public RunableWithArgs(Object arg) {
        this.arg = arg;
    }

    public Object getArg() {
        return arg;
    }
}
