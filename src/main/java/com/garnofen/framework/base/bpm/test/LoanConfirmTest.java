/*
 * JUnit 3 test case whose setUp and single test method are empty, so it runs with no checks.
 */
package com.garnofen.framework.base.bpm.test;

import junit.framework.TestCase;

public class LoanConfirmTest extends TestCase
{

    public void setUp() {
    }
    
    public void testLoanConfirm()
    {
    }

}
