/*
 * Holds the Android version string and its download URL as public strings.
 */
package com.dallalix.cits.entity;

public class VersionInfo {
public String andriod_version;
public String andriod_url;

}
