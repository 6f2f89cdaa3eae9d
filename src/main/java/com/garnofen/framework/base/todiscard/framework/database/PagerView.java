/*
 * Pages rows either from an in-memory list or from a SQL query. With no SQL set, getList cuts the
 * list down to the current page using nowPage and recordsPerPage. With SQL set, getRowsCount runs
 * a count query through DBManager, and getTopSql builds a TOP-style query that skips earlier pages
 * by leaving out the IDs of the rows before them. getPageCount is derived from getRowsCount, and
 * setNowPage clamps against it, so the list or SQL and the page size should be set before the page
 * number. Both setters then call fireChange, an empty public hook that a subclass can override.
 */
package com.garnofen.framework.base.todiscard.framework.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

public class PagerView {
    /**
     * Starts as an empty Vector, and getList slices it by page even when SQL is set.
     */
    protected List list = new Vector();
    /**
     * setRecordsPerPage keeps this at 1 or more, which keeps the divisions in getPageCount and
     * getList off zero.
     */
    protected int recordsPerPage = 10;
    /**
     * One-based page index, clamped by setNowPage to the range 1 through the page count.
     */
    protected int nowPage = 1;
    /**
     * When this is null, counting falls back to the size of the list.
     */
    protected String sql;

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * With no SQL set, the count is the in-memory list size. Otherwise it builds "select count(*)
     * from <table> [where ...]" with "order by" cut off, and runs it. A query with "group by" is
     * counted as a subquery, so groups are counted. A query error or an empty result gives 0.
     */
    public int getRowsCount() {
        if (sql == null) {
            return this.list.size();
        }
        // The local copy is lowercased so the keyword searches match any case, and the count query
        // is built from this lowercased text.
        String sql = this.sql.toLowerCase().trim();
        String fields = "";
        String table = "";
        String where = "";

        int indexOfOrderBy = sql.indexOf("order by");
        int indexOfGroupBy = sql.indexOf("group by");
        if (indexOfOrderBy != -1) {
            // Everything from "order by" to the end is removed, since ordering does not change a
            // count.
            sql = sql.replace(sql.substring(indexOfOrderBy), "");
        }
        String groupedSql = null;
        if (indexOfGroupBy != -1) {
            // The query is saved here, after "order by" is gone but before "group by" is stripped,
            // so that it can become the counted subquery.
            groupedSql = sql;
            sql = sql.replace(sql.substring(indexOfGroupBy), "");
        }
        int indexOfFrom = sql.indexOf(" from ");
        fields = sql.substring("select".length() + 1, indexOfFrom);
        int indexOfWhere = sql.indexOf(" where ");
        if (indexOfWhere != -1) {
            table = sql.substring(indexOfFrom + " from ".length(), indexOfWhere);
            where = sql.substring(indexOfWhere + " where ".length());
        } else {
            table = sql.substring(indexOfFrom + " from ".length());
        }

        // For example, "SELECT a FROM t WHERE x=1 ORDER BY a" becomes "select count(*) from t
        // where x=1".
        String countSql = "select count(*) from " + table;
        if (indexOfWhere != -1) {
            countSql = countSql + " where " + where;
        }
        if (groupedSql != null) {
            // This replaces the plain count. For example, "select a from t group by a" becomes
            // "select count(*) from (select a from t group by a) grouped", which counts one row
            // per group.
            countSql = "select count(*) from (" + groupedSql + ") grouped";
        }

        DBManager dbManager = new DBManager();
        try {
            ResultSet rs = dbManager.executeQuery(countSql);
            if (rs.next()) {
                return rs.getInt(1);
            } else {
                return 0;
            }
        } catch (SQLException e) {
            return 0;
        } finally {
            // Runs after the return in either the try or the catch, so the connection is closed on
            // every path.
            dbManager.close();
        }
    }

    /**
     * Rounds up: 25 rows at 10 per page gives 2 remainder 5, so 3 pages. 20 rows gives 2 pages,
     * and 0 rows gives 0. With SQL set, each call runs the count query again.
     */
    public int getPageCount() {
        int rowsCount = getRowsCount();

        if ((rowsCount % recordsPerPage) == 0) {
            return rowsCount / recordsPerPage;
        } else {
            return (rowsCount / recordsPerPage) + 1;
        }
    }

    public int getRecordsPerPage() {
        return recordsPerPage;
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        if (recordsPerPage < 1) {
            recordsPerPage = 1;
        }
        this.recordsPerPage = recordsPerPage;
        fireChange();
    }

    public int getNowPage() {
        return nowPage;
    }

    /**
     * Turns a request parameter into a page number without setting or clamping nowPage. Null,
     * blank or non-numeric text gives 1. Text is not trimmed before parsing, so " 2" also gives 1,
     * while "-3" comes back as -3.
     */
    public int getPageNum(String pageNum) {
        int nowPage = 1;
        if (pageNum == null || pageNum.trim().length() == 0) {
            nowPage = 1;
        } else {
            try {
                nowPage = Integer.parseInt(pageNum);
            } catch (NumberFormatException e) {
                nowPage = 1;
            }
        }

        return nowPage;

    }

    public List getList() {
        if (list.size() <= recordsPerPage) {  //如果页面记录数<= 页面阀值，返回所有
            return list;
        }
        int fromIndex = 0;
        int toIndex = 0;
        int size = list.size();

        // For example, with 25 items, 10 per page and nowPage 3, fromIndex is 20 and toIndex is
        // capped at 25, giving 5 items. With nowPage 4, 30 is not below 25, so an empty Vector is
        // returned.
        if ((nowPage - 1) * recordsPerPage < size) {
            fromIndex = (nowPage - 1) * recordsPerPage;
            if ((nowPage * recordsPerPage) <= size) {
                toIndex = nowPage * recordsPerPage;
            } else {
                toIndex = size;
            }
        } else {
            return new Vector();
        }

        // subList returns a view backed by the list, not a copy.
        return list.subList(fromIndex, toIndex);
    }

    public void setNowPage(int nowPage) {
        // With 3 pages, a request for 5 becomes 3 and a request for 0 becomes 1. When there are no
        // rows at all, the page is forced to 1.
        int pageCount = getPageCount();
        if (nowPage < 1 || pageCount == 0) {
            nowPage = 1;
        } else if (nowPage > getPageCount()) {
            nowPage = pageCount;
        }
        this.nowPage = nowPage;
        fireChange();
    }

    /**
     * Builds one page of the SQL query, relying on an ID column. With 10 per page, nowPage 3 and
     * "select * from t where a=1 order by id", the result is "select top 10 * from t where ID not
     * in (select top 20 ID from t where a=1 order by id ) and (a=1 ) order by id".
     */
    protected String getTopSql() {
        String sql = this.sql;
        sql = sql.toLowerCase();

        int indexOfOrderByStart = sql.indexOf("order by");
        int indexOfGroupByStart = sql.indexOf("group by");
        int indexOfOtherStart = -1;
        // If only one of the two clauses is present, its index is used.
        if (indexOfGroupByStart == -1 || (indexOfOrderByStart != -1 && indexOfOrderByStart < indexOfGroupByStart)) {
            // When both clauses are present, the one that comes first marks where the trailing
            // text begins.
            indexOfOtherStart = indexOfOrderByStart;
        } else {
            indexOfOtherStart = indexOfGroupByStart;
        }
        String btwOtherString = "";
        String btwWhereString = "";
        String fields = "";
        String table = "";
        String where = "";
        // The table name and the trailing clauses are separated out with or without " where ".
        fields = sql.substring("select ".length(), sql.indexOf(" from "));
        if (sql.indexOf(" where ") == -1) {
            if (indexOfOtherStart == -1) {
                table = sql.substring(sql.indexOf(" from ") + " from ".length());
            } else {
                table = sql.substring(sql.indexOf(" from ") + " from ".length(), indexOfOtherStart);
                btwOtherString = sql.substring(indexOfOtherStart);
            }
        } else {
            table = sql.substring(sql.indexOf(" from ") + " from ".length(), sql.indexOf(" where "));
        }
        if (sql.indexOf(" where ") != -1) {
            if (indexOfOtherStart == -1) {
                where = sql.substring(sql.indexOf(" where ") + " where ".length());
                btwOtherString = "";
            } else {
                where = sql.substring(sql.indexOf(" where ") + " where ".length(), indexOfOtherStart);
                btwOtherString = sql.substring(indexOfOtherStart);
            }
        }

        String topSql = "";
        topSql = "select top " + this.recordsPerPage + " " + fields + " from " + table;
        // The subquery picks the IDs of all rows on earlier pages, and page 1 gives "top 0", which
        // excludes nothing.
        topSql += " where ID not in (select top " + this.recordsPerPage * (this.nowPage - 1) + " ID from " + table;
        if (sql.indexOf(" where ") != -1) {
            topSql += " where " + where;
        }
        topSql += btwOtherString;
        topSql += " ) ";
        if (sql.indexOf(" where ") != -1) {
            topSql += " and (" + where + ") ";
        }
        topSql += btwOtherString;
        return topSql;
    }

    /**
     * Called after the page size or the current page changes. It does nothing here.
     */
    public void fireChange() {

    }

}
