/*
 * Single-method callback that receives a platform and its share parameters.
 */
package com.dallalix.cits.weibo.utils;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
