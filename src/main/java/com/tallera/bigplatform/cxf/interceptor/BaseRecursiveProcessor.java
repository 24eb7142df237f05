/*
 * Turns a flat list of BaseRecursion nodes into a tree. recursion looks up a node's children,
 * gives each one its parent's level plus one, then descends into it. Subclasses supply
 * map2Recursion to turn a row map into a node.
 */
package com.tallera.bigplatform.cxf.interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseRecursiveProcessor {
	/**
	 * 查找子节点
	 * 
	 * @params 父节点 数据库中得到的dataList集合
	 * @return 返回符合要求的子节点集合
	 */
	private List<BaseRecursion> findChildren(BaseRecursion node, List dataList) {
		List<BaseRecursion> childrenList = new ArrayList<BaseRecursion>();
		// Every call scans the whole list, so building a tree of n nodes takes about n squared
		// comparisons.
		int size = dataList.size();

		for (int i = 0; i < size; i++) { // 循环所有节点集合
			// Nodes with a null parent are skipped. A parent whose id is null throws
			// NullPointerException.
			BaseRecursion childNode = (BaseRecursion) dataList.get(i);
			// 当该节点的父节点不为空时，并且父节点的id等于父进程的id时，则加入子节点集合
			if (childNode.getParent() != null
					&& ((BaseRecursion) childNode.getParent()).getId().equals(
							node.getId())) {
				childrenList.add(childNode);
			}
		}

		// 注意：递归退出条件
		if (childrenList != null && childrenList.size() > 0) {
			// Children are attached only when at least one is found, so leaf nodes keep a null
			// children list.
			node.setChildren(childrenList);
			return childrenList;
		}
		return null;
	}

	/**
	 * 递归求子属性值
	 * 
	 * @params 父节点元素 数据中得到的值
	 */
	public void recursion(BaseRecursion pnode, List dataList) {
		// 找到子节点后逐个设置层级并继续递归
		List<BaseRecursion> childrenList = findChildren(pnode, dataList);
		if (childrenList != null) {
			for (BaseRecursion node : childrenList) {
				// Levels are assigned top-down: with a root at level 1, children get 2 and
				// grandchildren get 3. A cycle in the parent links recurses until the stack
				// overflows.
				node.setLevel(pnode.getLevel() + 1);
				recursion(node, dataList);
			}
		}
	}

	/**
	 * 将map转发换为递归实体对象 通过遍历数据库查询出来的dataList 找到根节点Parent，然后再找到子进程children的属性值
	 */
	public abstract BaseRecursion map2Recursion(Map map);

}
