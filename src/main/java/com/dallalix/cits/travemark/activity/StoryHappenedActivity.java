package com.dallalix.cits.travemark.activity;

/**
 * 选择故事发生地(游记/旅行圈)：与地点选择页相同，
 * 读取 OLDADDS_BY_RELEASE(LocName)，以 11001 返回 SELLOCBYYJ(LocName)
 */
public class StoryHappenedActivity extends LocationSelectActivity {
}
