package com.milavan.one.hybrid.common.base;

import java.io.Serializable;

/**
 * 页面传入的参数对象的基类（由 JSON 转换）
 */
public class BaseHybridModel implements Serializable {
}
