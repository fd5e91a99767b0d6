// Stand-in for an obfuscated copy of LiteGo SmartExecutor with its default sizes: one thread
// per processor and 32 waiting tasks per thread.
package com.litesuits.go;

public class a_2 extends SmartExecutor {

    public a_2() {
        super(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors() * 32);
    }
}
