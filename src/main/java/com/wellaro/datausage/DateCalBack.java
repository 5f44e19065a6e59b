/*
 * Callback through which an implementer receives a year, month, day and one further int.
 */
package com.wellaro.datausage;

public interface DateCalBack 
{
	public void getDate(int year,int month,int day,int intOne);
}
