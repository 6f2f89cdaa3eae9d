/*
 * PagerView subclass whose fireChange override takes no action when the page changes.
 */
package com.garnofen.framework.base.todiscard.framework.database;

public class CommonPager extends PagerView {
    public CommonPager() {
        super();
    }

    @Override
    public void fireChange() {
    }
}
