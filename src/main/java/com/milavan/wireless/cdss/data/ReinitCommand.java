package com.milavan.wireless.cdss.data;

/**
 * 重新初始化指令
 */
public class ReinitCommand extends Command {
}
