/*
 * Plain holder for a borrower's age, borrow amount and borrow period, each starting at zero;
 * LoanConfirmDecide fills one and passes it as a rule fact.
 */
package com.garnofen.framework.base.bpm.test;

public class Borrower
{
    private int age = 0;
    private float borrowAmount = 0;
    private int borrowPeriod = 0;
    
    public int getAge()
    {
        return age;
    }
    public void setAge(int age)
    {
        this.age = age;
    }
    public float getBorrowAmount()
    {
        return borrowAmount;
    }
    public void setBorrowAmount(float borrowAmount)
    {
        this.borrowAmount = borrowAmount;
    }
    public int getBorrowPeriod()
    {
        return borrowPeriod;
    }
    public void setBorrowPeriod(int borrowPeriod)
    {
        this.borrowPeriod = borrowPeriod;
    }
}
