package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

public class GroupNotifyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
