/*
 * Picks the device type from the Android build model: the model is logged, then compared against a
 * fixed set of names. A match gives I6200S; any other model gives Mobile.
 */
package com.prisalin.clddst.common.app;

import android.os.Build;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;

/**
 * 机型
 */
public enum YDPDeviceType
{
	Mobile, // 手机
	I6200S;// i6200s

	public static YDPDeviceType getType()
	{
		YDPDeviceType type = Mobile;
		String model = Build.MODEL; // model like : msm8610?

		YDPLogUtils.i(YDPDeviceType.class.getSimpleName(), "model:" + model);

		// Five model strings map to I6200S; any other model falls through and stays Mobile.
		boolean is6200s = YDPStringUtils.equals(model, "i6200S") || YDPStringUtils.equals(model, "i6300S") || YDPStringUtils.equals(model, "SQ50") || YDPStringUtils.equals(model, "msm8610")
				|| YDPStringUtils.equals(model, "M6");
		if (is6200s)
		{
			type = I6200S;
		}
		else if (model.equals(""))
		{
		}
		return type;
	}
}
