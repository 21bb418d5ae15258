/*
 * Plain holder for a user's rating: int star count, vote count and rank, plus a title and comment
 * text, all public and mirrored by getters and setters.
 */
package mirelio.model;

public class Rating {
	
	public int stars;// 用户评星标示
	/**
	 * No range is enforced on any int field; the setters store any value, negatives included.
	 */
	public int votes;
	public int rank;
	public String title;// 标题
	public String comment;// 评论
	public int getStars() {
		return stars;
	}
	public void setStars(int stars) {
		this.stars = stars;
	}
	public int getVotes() {
		return votes;
	}
	public void setVotes(int votes) {
		this.votes = votes;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	
	

}
