package com.dallalix.cits.travemark.response;

//随手游发现响应数据
public class TraveCircleResponse {
}
