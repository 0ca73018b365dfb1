package com.dallalix.cits.entity;

import java.io.Serializable;

public class ServionVersionInfo implements Serializable{
public String status;
/**
 * Both fields stay null until assigned; status is kept as unchecked text.
 */
public VersionInfo verinfo;

}
