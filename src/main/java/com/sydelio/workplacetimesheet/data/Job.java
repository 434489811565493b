package com.sydelio.workplacetimesheet.data;

import org.c.a.b_2;
import org.c.a.l;

import com.sydelio.workplacetimesheet.preferences.AppPreferences;

/**
 * Data object for job data
 */
public class Job 
{
	private int id;
	private String jobName;
	private String orderNumber;
	private b_2 startDate;
	private b_2 endDate;
	private String comments;

	Job(JobBuilder builder)
	{
		id = builder.id;
		jobName = builder.jobName;
		orderNumber = builder.orderNumber;
		startDate = builder.startDate;
		endDate = builder.endDate;
		comments = builder.comments;
	}

	public int getId() {
		return id;
	}

	public String getJobName() {
		return jobName;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public b_2 getStartDate() {
		return startDate;
	}
	
	public b_2 getEndDate() {
		return endDate;
	}

	public String getComments() {
		return comments;
	}
	
	/**
	 * Return the job duration in whole hours.
	 */
	public int getWholeHours() {
		int hours = 0;
		
		b_2 startDateTime = getStartDate();
		b_2 endDateTime = getEndDate();
		if (startDateTime.d_() == endDateTime.d_() &&
		    startDateTime.e_() == endDateTime.e_() &&
			startDateTime.e() == endDateTime.e() &&
			startDateTime.f() == endDateTime.f() &&
			startDateTime.g() == endDateTime.g()) {
			return hours; // Same datetime, so return zero for hours
		}
		
		l interval = new l(startDateTime.f_(), endDateTime.f_());
		
		hours = interval.a().c();
		
		return hours;
	}
	
	/**
	 * Return the remainder minutes of the job.
	 */
	public int getRemainderMinutes() {
		if (startDate.d_() == endDate.d_() &&
			startDate.e_() == endDate.e_() &&
			startDate.e() == endDate.e() &&
			startDate.f() == endDate.f() &&
			startDate.g() == endDate.g()) {
			return 0; // Same datetime, so return zero for remainder minutes
		}
		
		l interval = new l(startDate.f_(), endDate.f_());
		int elapsed = interval.b().c();
		int quotient = elapsed / 60;
		// Round the quotient up when the division leaves a remainder
		return (int)((((int)(elapsed % 60.0)) != 0 ? quotient + 1 : quotient) % 60.0);
	}
	
	/**
	 * Return the duration of the job as a string.
	 */
	public String getDurationText() {
		String jobDuration = "";
		
		jobDuration = getWholeHours() + "h" + 
		              getRemainderMinutes() + "m";			
		return jobDuration;
	}
	
	/**
	 * Return the total earnings for this job.
	 */
	public String getEarningsText() {
		double earnings = 0;
		
		double payRate = 0;
		String rate = AppPreferences.getInstance().getPayRate();
		if (!rate.equals("")) {
			try {
				payRate = Double.parseDouble(rate);		
			} catch (NumberFormatException e) {
				com.google.b.a.a.b.a(e);
			}
		} 
		
		earnings = (payRate * getWholeHours()) + 
		           (payRate * ((double)(getRemainderMinutes()) / 60.0));

		return "$" + String.valueOf(android.support.v4.b.a_2.a(earnings, 2));
	}
}
