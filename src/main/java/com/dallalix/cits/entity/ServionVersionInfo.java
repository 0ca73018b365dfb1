/*
 * A server version-check reply: status, nested VersionInfo, version string and download URL.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;

public class ServionVersionInfo implements Serializable{
public String status;
public VersionInfo verinfo;
public String ver;// 服务器版本号
public String url;// 下载地址

}
