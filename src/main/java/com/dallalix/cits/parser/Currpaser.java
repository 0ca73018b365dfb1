/*
 * Turns a JSON reply into a Currbeanresponse with fastjson, which matches JSON keys to fields by
 * name.
 */
package com.dallalix.cits.parser;

import com.alibaba.fastjson.JSON;
import com.dallalix.cits.net.parser.BaseParser;
import com.dallalix.cits.response.Currbeanresponse;

public class Currpaser extends BaseParser<Currbeanresponse>{
    @Override
    public Currbeanresponse parse(String json) {

        Currbeanresponse currbeanresponse = JSON.parseObject(json,Currbeanresponse.class);
        return currbeanresponse;
    }
}
