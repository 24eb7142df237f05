/*
 * Tree node holding an identifier, name, text, depth, a parent reference and a child list. The
 * fields are upper-case, but the accessors follow camel-case bean names, so property-based binding
 * sees id, name, text, level, _parentId, parent and children.
 */
package com.tallera.bigplatform.cxf.interceptor;

import java.util.List;

//递归实体类
public class BaseRecursion {
	private String ID;
	private String NAME;
	private String TEXT;
	/**
	 * Defaults to 1. BaseRecursiveProcessor.recursion sets each child to its parent's level plus
	 * one.
	 */
	private int LEVEL = 1;
	// 父节点的id
	private String _PARENTID;
	// 根据父节点的属性值构建出一个父节点类
	private BaseRecursion PARENT;
	// 子节点集合
	private List<BaseRecursion> CHILDREN;

	public String getId() {
		return ID;
	}

	public void setId(String iD) {
		ID = iD;
	}

	public String getName() {
		return NAME;
	}

	public void setName(String nAME) {
		NAME = nAME;
	}

	public String getText() {
		return TEXT;
	}

	public void setText(String tEXT) {
		TEXT = tEXT;
	}

	public int getLevel() {
		return LEVEL;
	}

	public void setLevel(int lEVEL) {
		LEVEL = lEVEL;
	}

	public String get_parentId() {
		return _PARENTID;
	}

	public void set_parentId(String _PARENTID) {
		this._PARENTID = _PARENTID;
	}

	/**
	 * BaseRecursiveProcessor matches children by this parent object's id, not by _parentId.
	 */
	public BaseRecursion getParent() {
		return PARENT;
	}

	public void setParent(BaseRecursion PARENT) {
		this.PARENT = PARENT;
	}

	/**
	 * For a node where findChildren found no children, this returns null rather than an empty
	 * list.
	 */
	public List<BaseRecursion> getChildren() {
		return CHILDREN;
	}

	public void setChildren(List<BaseRecursion> CHILDREN) {
		this.CHILDREN = CHILDREN;
	}

}
