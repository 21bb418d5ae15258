/*
 * Plain holder for paging state: position, page size, totals, neighbouring links, sort key and
 * filter.
 */
package mirelio.model;

public class PageInfo {
	/**
	 * No field is derived from or checked against another, so totalPages is not computed from
	 * totalCount and pageSize and callers must keep them in step. All ints start at 0 and the
	 * strings at null.
	 */
	public int pageNumber;
	public int pageSize;
	public int totalPages ;
	public int totalCount ;
	public String prevLink;
	public String nextLink;
	public String sortKey;
	public String filter;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getPrevLink() {
		return prevLink;
	}

	public void setPrevLink(String prevLink) {
		this.prevLink = prevLink;
	}

	public String getNextLink() {
		return nextLink;
	}

	public void setNextLink(String nextLink) {
		this.nextLink = nextLink;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
