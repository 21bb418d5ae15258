/*
 * Plain mutable holder for one property listing: integer code, priority and count plus title,
 * subtitle and description text. Each value is both a public field and reachable through a getter
 * and setter pair.
 */
package mirelio.model;

public class BuildItem {
    /**
     * 楼盘代号
     */
	public int code;
	/**
	 * 楼盘优先级
	 */
	public int priority;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Returns the count field declared further down the class, which Java permits inside method
	 * bodies.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 楼盘数量
	 */
	public int count;
	/**
	 * 楼盘名称
	 */
	public String title;
	/**
	 * 楼盘副名称
	 */
	public String subtitle;

	/**
	 * 楼盘详情
	 */
	public String description;

	public BuildItem() {
		super();
	}

}
