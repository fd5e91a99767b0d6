package com.milavan.sdk.taking.neworders.type;

import com.milavan.sdk.taking.entity.Task;

/**
 * A task of the courier that is done.
 */
public class CompletedOrder extends Task {
}
