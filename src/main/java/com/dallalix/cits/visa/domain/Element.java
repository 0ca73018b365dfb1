/*
 * Serializable node of a two-level tree list, holding display text, id, type, parent id, level and
 * expansion state. After construction only isExpanded, the public level and picUrl can change.
 * picUrl is null until setPicUrl is called.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

/**
 * 树形列表的节点（大洲/国家）
 */
public class Element implements Serializable {

	/**
	 * A fixed version id keeps saved nodes readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 节点显示的文字
	 */
	private String contentText;
	/**
	 * 节点id（大洲为continent_id，国家为country_id）
	 */
	private String id;
	/**
	 * 节点类型：1 大洲，2 国家
	 */
	private int type;
	/**
	 * 父节点id，顶层节点为""
	 */
	private String parendId;
	/**
	 * 节点层级，顶层为0
	 */
	public int level;
	/**
	 * 是否有子节点
	 */
	private boolean hasChildren;
	/**
	 * 是否展开
	 */
	private boolean isExpanded;
	/**
	 * 图片地址
	 */
	private String picUrl;

	public Element(String contentText, String id, int type, String parendId,
			int level, boolean hasChildren, boolean isExpanded) {
		this.contentText = contentText;
		this.id = id;
		this.type = type;
		this.parendId = parendId;
		this.level = level;
		this.hasChildren = hasChildren;
		this.isExpanded = isExpanded;
	}

	public String getContentText() {
		return contentText;
	}

	public String getId() {
		return id;
	}

	public String getParendId() {
		return parendId;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		// The node stores only this flag and holds no list of children; children point back to it
		// through parendId.
		this.isExpanded = isExpanded;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
