/*
 * Wrapper holding a list of TeamCityList destinations under the field hotDestInfoVo.
 */
package com.dallalix.cits.domestictourism.entity;

import java.util.List;

/**
 * 热门目的地城市列表
 */
public class TeamCity {

	public List<TeamCityList> hotDestInfoVo;

}
