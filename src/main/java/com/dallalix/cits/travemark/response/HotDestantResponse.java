package com.dallalix.cits.travemark.response;

//热门目的地响应数据
public class HotDestantResponse {
}
