/*
 * Wraps the shake result, a single ShakeInfoVo, behind a getter and a setter.
 */
package com.dallalix.cits.response;

import com.dallalix.cits.entity.ShakeInfoVo;

/**
 * 描述:摇一摇Response
 */
public class ShakeInfoRespose {
    private ShakeInfoVo ShakeInfoVO;

    public ShakeInfoVo getShakeInfoVO() {
        return ShakeInfoVO;
    }

    public void setShakeInfoVO(ShakeInfoVo shakeInfoVO) {
        ShakeInfoVO = shakeInfoVO;
    }
}
