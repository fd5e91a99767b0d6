/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.prisalin.clddst.function.my.event;

public class YDPFinishActivityEvent {
}
