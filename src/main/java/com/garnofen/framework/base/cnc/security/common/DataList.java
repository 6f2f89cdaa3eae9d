/*
 * Holds one page of query results together with its paging figures. The constructor computes the
 * total number of pages from the row count and the page size.
 */
package com.garnofen.framework.base.cnc.security.common;

import java.util.List;

/**
 * This class encompass the results of the query by pagination.
 *
 */

public class DataList {
    private List   list;
    private int pageSize;
    private int pageCount;
    private int currentPage;
    private int rowsCount;

    /**
     * Constructor method.
     * @param list
     * @param currentPage
     * @param pageSize
     * @param rowsCount
     */
    public DataList(List list, int currentPage, int pageSize, int rowsCount) {
        this.list        = list;
        this.currentPage = currentPage;
        this.pageSize    = pageSize;
        this.rowsCount   = rowsCount;

        // The page count rounds up. Example: 25 rows at 10 per page gives 2 full pages plus 5
        // rows, so 3 pages; 20 rows gives exactly 2. A pageSize of 0 throws ArithmeticException
        // here.
        if((rowsCount % pageSize)== 0)
            this.pageCount   = rowsCount / pageSize;
        else
            this.pageCount  = rowsCount / pageSize + 1;
    }

    public void setList(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Later changes to the page size or the row count leave pageCount as the constructor set it.
     * Call setPageCount to keep it in step.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRowsCount() {
        return rowsCount;
    }

    public void setRowsCount(int rowsCount) {
        this.rowsCount = rowsCount;
    }
}
