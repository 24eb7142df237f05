/*
 * Maps a file type string to an enum constant that can stream content to an HTTP response and name
 * the icon class for its tree node. getAffixType lowercases the input and returns the first
 * constant whose type list contains it, and falls back to DEFAULT when none does.
 */
package com.tallera.util;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public enum AffixTypeEnum {

	DEFAULT("不进行处理", ""){
		public void show(InputStream is, HttpServletResponse response) {
			
		}
		@Override
		public String getEasyUITreeNodeIconCls() {
			return "icon-none";
		}
	};
	
	private final List<String> containedTypes;
	private final String description;
	
	private AffixTypeEnum(String description,String... types) {
		this.description = description;
		this.containedTypes = Arrays.asList(types);
	}

	/**
	 * Only the argument is lowercased, so stored types must already be lower case to match; a null
	 * argument throws NullPointerException.
	 */
	private boolean containsType(String type) {
		return containedTypes.contains(type.toLowerCase());
	}
	
	/**
	 * Callers never get null: an unmatched type returns DEFAULT.
	 */
	public static AffixTypeEnum getAffixType(String type){
		for(AffixTypeEnum affixType: AffixTypeEnum.values()){
			if(affixType.containsType(type)){
				return affixType;
			}
		}
		return AffixTypeEnum.DEFAULT;
	}
	
	public abstract String getEasyUITreeNodeIconCls(); //获取对应easyui文件节点的icon样式
	
	public abstract void show(InputStream is,HttpServletResponse response);

}
