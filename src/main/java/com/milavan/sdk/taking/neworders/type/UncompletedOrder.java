package com.milavan.sdk.taking.neworders.type;

import com.milavan.sdk.taking.entity.Task;

/**
 * A task of the courier still to be done.
 */
public class UncompletedOrder extends Task {
}
