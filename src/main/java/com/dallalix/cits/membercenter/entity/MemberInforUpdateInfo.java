package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

public class MemberInforUpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
