package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

public class FreewalkerorderDetailInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
