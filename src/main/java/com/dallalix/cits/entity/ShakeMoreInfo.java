/*
 * Wraps a list of ShakeGoodsInfo items in a HandledResult.
 */
package com.dallalix.cits.entity;

import com.dallalix.cits.operation.HandledResult;

import java.util.List;

public class ShakeMoreInfo extends HandledResult {
	public List<ShakeGoodsInfo> list;

}
