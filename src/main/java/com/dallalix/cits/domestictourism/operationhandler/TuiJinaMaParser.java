/*
 * Binds a recommendation-code JSON object directly to RecommendedVO, returning null when
 * StringUtil.isNull flags the text or when parsing throws.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import com.alibaba.fastjson.JSON;
import com.dallalix.cits.domestictourism.entity.RecommendedVO;
import com.dallalix.cits.net.parser.BaseParser;
import com.dallalix.cits.util.StringUtil;

/**
 * 推荐码
 * class name：TuiJinaMaParser
 */ 
public class TuiJinaMaParser  extends BaseParser<RecommendedVO>{

	@Override
	public RecommendedVO parse(String jsonText) {
		RecommendedVO vo = null;
		try {
			if(!StringUtil.isNull(jsonText)){
				vo = JSON.parseObject(jsonText, RecommendedVO.class);
			}
		} catch (Exception e) {
			// The exception is printed and swallowed, so callers must treat null as failure.
			e.printStackTrace();
		}
		return vo;
	}

	
	
}
