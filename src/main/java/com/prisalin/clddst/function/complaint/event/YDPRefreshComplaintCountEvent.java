/*
 * Empty marker event that each complaint list fragment posts on EventBus after a successful page
 * response.
 */
package com.prisalin.clddst.function.complaint.event;

public class YDPRefreshComplaintCountEvent {
}
