/*
 * Declares SoftDogAdvice, a class with no fields or methods, in the advice package.
 */
package com.garnofen.framework.base.todiscard.interceptor.advice;

public class SoftDogAdvice {
}
