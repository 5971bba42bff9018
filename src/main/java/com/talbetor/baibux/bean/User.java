/*
 * Static holder of the logged-in member's profile and personal lists, shared by all screens for
 * the life of the process. Fields are plain public statics, set by login and profile code and read
 * directly; for example, SearchResultActivity treats a null or empty mid or secret as logged out.
 */
package com.talbetor.baibux.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 当前登录用户的信息（全部静态）。mid 为 null 或 "" 表示未登录。
 */
public class User {

	public static String mid;// 会员id
	public static String secret;// 登录后返回的密钥
	public static String login_name;
	public static String mobile;
	public static String real_name;
	public static String nick_name;
	public static String head_img;// 头像地址（修改头像后为本地路径）
	public static Bitmap head_img_modified;// 裁剪后的头像
	public static String sex_name;
	public static String member_level;
	public static String member_level_name;
	public static String point;// 积分
	public static String member_audit;// 1 未认证 2 审核中 3 已认证
	public static String province;
	public static String province_name;
	public static String city;
	public static String city_name;
	public static String area;
	public static String area_name;
	public static String address;
	public static String card_no;
	public static String card_image;
	public static String store_name;
	public static String store_image;
	public static Bitmap store_identified_img;
	public static String pwd;// 明文密码
	public static String is_sign_in;// 签到状态
	public static String identify_status;

	// 省 -> 市 -> 区 选择的临时结果
	public static String tmpProvince;
	public static String tmpCity;
	public static String tmpArea;
	public static String tmpAreaCode;
	public static int flagEditArea = 0;// 0 未选择 1 已选择

	/**
	 * Created once when the class loads; nothing here resets these lists, so code that reloads
	 * them has to clear them itself.
	 */
	public static ArrayList<Course> study = new ArrayList<Course>();// 学习记录
	public static ArrayList<Course> collect = new ArrayList<Course>();// 收藏
	public static ArrayList<Course> share = new ArrayList<Course>();// 分享
	public static ArrayList<Course> buy = new ArrayList<Course>();// 购买
	public static ArrayList<Member> subscriptions = new ArrayList<Member>();// 我的推荐
	public static ArrayList<Msg> recommendations = new ArrayList<Msg>();// 我的留言

}
