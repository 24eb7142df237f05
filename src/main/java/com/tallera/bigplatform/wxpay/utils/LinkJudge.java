/*
 * Orders the stages of a fixed workflow by their index in one list and compares stages through
 * List.indexOf. A name not in the list gets -1, so it counts as earlier than every listed stage.
 */
package com.tallera.bigplatform.wxpay.utils;

import java.util.Arrays;
import java.util.List;

public class LinkJudge {
	/**
	 * 环节顺序
	 * 受理-> 落宗-> 审核  -> 登簿 ->缮证->发证->结束
	 * 1  ->  2  ->3     ->4   -> 5  -> 6  -> 7 
	 */
	//注意："落宗"常量末尾带一个空格，比较时需完全一致
	private static final String ACCEPT_LINK = "受理";
	private static final String FALLING_SECT_LINK = "落宗 ";	
	private static final String VERIFY_LINK = "审核";
	private static final String REGISTER_LINK = "登簿";
	private static final String REPAIR_CERTIFICATE_LINK = "缮证";
	private static final String DISTRIBUTE_CERTIFICATE_LINK = "发证";
	private static final String FINISH_LINK = "结束";
	
	private static final List<String> links = Arrays.asList(ACCEPT_LINK,FALLING_SECT_LINK,
			VERIFY_LINK,REGISTER_LINK,REPAIR_CERTIFICATE_LINK,
			DISTRIBUTE_CERTIFICATE_LINK,FINISH_LINK);

	
	/**
	 * 判断所处环节是否在前后两个环节之间
	 * @param startLink
	 * @param endLink
	 * @param currentLink
	 * @return
	 */
	public static boolean JudgeBetweenLink(String startLink,String endLink,String currentLink) {
		int begin = links.indexOf(startLink);
		int end = links.indexOf(endLink);
		int cur = links.indexOf(currentLink);
		// The range is inclusive at both ends. For example, start 受理 (0), end 审核 (2) and current
		// 登簿 (3) gives false. If startLink is unknown, begin is -1, and the lower bound then holds
		// for any current stage.
		return cur >= begin && cur <= end ? true : false;
	}
	/**
	 * 判断当前环节是否在比较环节之前
	 * @param compareLink 比较环节
	 * @param currentLink 当前环节
	 * @return
	 */
	public static boolean JudgeBeforeLink(String compareLink,String currentLink) {
		
		// The comparison is strict, so a stage compared with itself gives false.
		return links.indexOf(currentLink) < links.indexOf(compareLink) ? true : false;
	}
	
	
	public static void main(String[] args) {
		// Prints true, since 缮证 is at index 4 and 结束 is at index 6.
		System.out.println(JudgeBeforeLink(FINISH_LINK,REPAIR_CERTIFICATE_LINK));
	}
}
