/*
 * Mutable holder for a house's type, area, level, price, age and amount, each defaulting to zero.
 * LoanPercentDecide and LoanConfirmDecide each fill only some of these fields, depending on house
 * type, and pass the house as a rule fact.
 */
package com.garnofen.framework.base.bpm.test;

public class House
{
    private int type = 0;
    private int area = 0;
    private int level = 0;
    private float price = 0;
    private int age = 0;
    
    /**
     * Loan amount, kept apart from price; LoanConfirmDecide copies the computed amount into this
     * field.
     */
    private float amount = 0;
    
    public int getAge()
    {
        return age;
    }
    public void setAge(int age)
    {
        this.age = age;
    }
    public int getArea()
    {
        return area;
    }
    public void setArea(int area)
    {
        this.area = area;
    }
    public int getLevel()
    {
        return level;
    }
    public void setLevel(int level)
    {
        this.level = level;
    }
    public float getPrice()
    {
        return price;
    }
    public void setPrice(float price)
    {
        this.price = price;
    }
    public int getType()
    {
        return type;
    }
    public void setType(int type)
    {
        this.type = type;
    }
    public float getAmount()
    {
        return amount;
    }
    public void setAmount(float amount)
    {
        this.amount = amount;
    }
}
