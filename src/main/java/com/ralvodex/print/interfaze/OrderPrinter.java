package com.ralvodex.print.interfaze;

/**
 * <p>Function: OrderPrinter
 * <p>Description: 打印机的接口
 */
public interface OrderPrinter {
}
