/*
 * Process-wide static store of list data fetched from the server, shared between the code that
 * fills it and the screens that read it; each row is a map keyed by field name. Every field is
 * static and mutable, so a screen sees whatever the last load left there. Screens that bind these
 * lists use the same instances that loaders write.
 */
package com.talbetor.baibux.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从服务器取回的列表数据（全部静态）。缺少的图片存为 "nodata"。
 */
public class DataBean {

	// 首页
	public static List<Map<String, Object>> IndexAdvertList = new ArrayList<Map<String, Object>>();
	/**
	 * BaibuschoolFragment makes one tab per entry, plus a leading "latest" tab, and reads each
	 * entry's "name".
	 */
	public static List<Map<String, Object>> IndexLessonTypeList = new ArrayList<Map<String, Object>>();
	public static List<Map<String, Object>> IndexLessonNewList = new ArrayList<Map<String, Object>>();
	public static List<Map<String, Object>> IndexLessonFreeList = new ArrayList<Map<String, Object>>();
	public static int push_size;
	public static boolean push_flag;

	// 课程：key 为 "def" 或 lesson_type
	public static Map<String, List<Map<String, Object>>> TypeLessonList = new HashMap<String, List<Map<String, Object>>>();
	public static List<Map<String, Object>> LessonTypeList = new ArrayList<Map<String, Object>>();
	// lesson_id -> 课程详情
	public static Map<String, Map<String, Object>> idlesson = new HashMap<String, Map<String, Object>>();

	// 案例
	public static List<Map<String, Object>> ExampleIndexList = new ArrayList<Map<String, Object>>();
	public static List<Map<String, Object>> ExampleInfoList = new ArrayList<Map<String, Object>>();

	// 搜索
	public static List<Map<String, Object>> CourseSearchList = new ArrayList<Map<String, Object>>();
	/**
	 * SearchResultActivity picks this list or SearchCaseList by block_type; its rows are read by
	 * key for free_type, is_pay, lesson_id, money and title.
	 */
	public static List<Map<String, Object>> SearchLessonList = new ArrayList<Map<String, Object>>();
	public static List<Map<String, Object>> SearchCaseList = new ArrayList<Map<String, Object>>();

	// 推送历史
	public static List<Map<String, Object>> PushHistoryMessage = new ArrayList<Map<String, Object>>();

	// 省市区
	public static List<Map<String, Object>> ProvinceList = new ArrayList<Map<String, Object>>();
	public static List<Map<String, Object>> CityList = new ArrayList<Map<String, Object>>();
	public static List<Map<String, Object>> AreaList = new ArrayList<Map<String, Object>>();
	public static Map<String, Object> tempAddress = new HashMap<String, Object>();

	// 支付后需要刷新列表
	public static boolean EXAMPLE_REFRESH_FLAG;
	public static boolean LESSON_REFRESH_FLAG;

}
