// Stand-in for ShareSDK's WeChat error type (not on Maven Central); the stand-in never raises it.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
}
