/*
 * Response type for the rate query; its query field holds the parsed RateQueryBean.
 */
package com.dallalix.cits.response;

import com.dallalix.cits.bean.RateQueryBean;
import com.dallalix.cits.net.bean.BaseResponse;

public class Currbeanresponse extends BaseResponse {
    private static final long serialVersionUID = 8488355367250280156L;

    public RateQueryBean query;


}
