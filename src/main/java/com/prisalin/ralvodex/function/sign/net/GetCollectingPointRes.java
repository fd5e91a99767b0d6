/*
 * Extends ResponseBean with no type argument and declares no members of its own.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetCollectingPointRes extends ResponseBean{}
