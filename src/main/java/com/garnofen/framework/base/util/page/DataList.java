package com.garnofen.framework.base.util.page;

import java.util.List;

/**
 * 构建分页列表.
 * 
 */
public class DataList {

    /** 当前页列表. */
    private List list;

    /** 当前页数. */
    private int currentPage;

    /** 每页大小. */
    private int pageSize;

    /** 总页数. */
    private int pageCount;

    /** 总条数. */
    private int rowsCount;


    /**
     * 构造.
     * 
     * @param list       a list
     * @param currentPage a int
     * @param pageSize   a int
     * @param rowsCount  a int
     */
    public DataList(List list, int currentPage, int pageSize, int rowsCount) {
        // pageSize must be non-zero or the division below throws ArithmeticException.
        this.list = list;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.rowsCount = rowsCount;

        // Rounds up to whole pages: 25 rows at 10 per page gives 3 pages, 20 rows gives 2, and 0
        // rows gives 0.
        if ((rowsCount % pageSize) == 0) {
            this.pageCount = rowsCount / pageSize;
        } else {
            this.pageCount = rowsCount / pageSize + 1;
        }
    }
    
    /**
     * 设置.
     *
     * @param list
     */
    public void setList(List list){
    	this.list=list;
    }

    /**
     * 取得.
     * 
     * @return List
     */
    public List getList() {
        return this.list;
    }

    /**
     * 取得.
     * 
     * @return int
     */
    public int getCurrentPage() {
        return this.currentPage;
    }
    
    /**
     * 设置.
     *
     * @param currentPage
     */
    public void setCurrentPage(int currentPage){
    	// The setters do not recompute pageCount, so changing the size or row count leaves it
    	// stale.
    	this.currentPage=currentPage;
    }

    /**
     * 取得.
     * 
     * @return int
     */
    public int getPageSize() {
        return this.pageSize;
    }
    /**
     * 设置.
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize){
    	this.pageSize=pageSize;
    }
    /**
     * 取得.
     * 
     * @return int
     */
    public int getPageCount() {
        return this.pageCount;
    }
    
    /**
     * 设置.
     *
     * @param pageCount
     */
    public void setPageCount(int pageCount){
    	this.pageCount=pageCount;
    }

    /**
     * 取得.
     * 
     * @return int
     */
    public int getRowsCount() {
        return this.rowsCount;
    }
    
    /**
     * 设置.
     *
     * @param rowsCount
     */
    public void setRowsCount(int rowsCount){
    	this.rowsCount=rowsCount;
    }
}
