/*
 * Static shared state for the calculator screen: the calculator models, the index of the selected
 * one, and a flag for the last action. CalculateFragment writes item and Calc_finish_flag in
 * select() and uses calc_calc_arry.get(item) when clearing.
 */
package com.talbetor.baibux.bean;

import com.talbetor.baibux.util.Array_lesson_with;
import com.talbetor.baibux.util.Calc_IO_model;
import com.talbetor.baibux.util.LearnDetail_Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 计算器及其它共享数据（全部静态）。
 */
public class zwqDataBean {

	// 每个计算器一项
	public static List<Calc_IO_model> calc_calc_arry = new ArrayList<Calc_IO_model>();
	// 当前选中的计算器在 calc_calc_arry 中的下标
	public static int item = 0;
	// 1 已计算 2 已清零
	public static int Calc_finish_flag;
	// 拍照时要设置的图片位置，0 表示无
	public static int image_id = 0;

	public static ArrayList<LearnDetail_Message> lesson_message = new ArrayList<LearnDetail_Message>();
	public static List<Map<String, String>> Lesson_Sub = new ArrayList<Map<String, String>>();
	public static ArrayList<Array_lesson_with> array_lesson_with = new ArrayList<Array_lesson_with>();

}
