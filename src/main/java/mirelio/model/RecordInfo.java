/*
 * Plain holder for a titled record with sequence, level, rank, weight, summary and tag; the public
 * fields and their getters and setters touch the same state.
 */
package mirelio.model;

public class RecordInfo {
	/**
	 * The int fields default to 0, and nothing here orders records by them or validates them.
	 */
	public int sequence;
	public int level;
	public int rank;
	public int weight;
	public String title;
	public String summary;
	public String tag;
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
