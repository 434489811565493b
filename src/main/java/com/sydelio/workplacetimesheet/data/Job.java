/*
 * Immutable record of one job, built through JobBuilder, with derived duration and earnings
 * values. Duration is the number of minutes between start and end, rounded up from seconds, then
 * split into hours and remainder minutes. getDurationText and getEarningsText combine those two
 * pieces, and earnings also read the pay rate from AppPreferences. Both dates must be non-null
 * before any derived method is called.
 */
package com.sydelio.workplacetimesheet.data;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.util.AppHelper;

/**
 * Data object for job data
 */
public class Job 
{
	private int id;
	private String jobName;
	private String orderNumber;
	private DateTime startDate;
	private DateTime endDate;
	private String comments;

	/**
	 * Copies the builder's fields; any field never set stays at 0 or null.
	 */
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

	public DateTime getStartDate() {
		return startDate;
	}
	
	public DateTime getEndDate() {
		return endDate;
	}

	public String getComments() {
		return comments;
	}
	
	/**
	 * Return the job duration in whole hours.
	 */
	public int getWholeHours() {
		DateTime startDateTime = getStartDate();
		DateTime endDateTime = getEndDate();
		// When start and end match down to the minute the result is zero; seconds are not
		// compared, so 9:00:00 to 9:00:40 gives 0 rather than the one minute that rounding would
		// give.
		if (startDateTime.getYear() == endDateTime.getYear() &&
		    startDateTime.getMonthOfYear() == endDateTime.getMonthOfYear() &&
			startDateTime.getDayOfMonth() == endDateTime.getDayOfMonth() &&
			startDateTime.getHourOfDay() == endDateTime.getHourOfDay() &&
			startDateTime.getMinuteOfHour() == endDateTime.getMinuteOfHour()) {
			return 0; // Same datetime, so return zero for hours
		}
		
		Duration interval = new Duration(startDateTime.getMillis(), endDateTime.getMillis());
		
		// Counted from the rounded-up minutes, so that a round-up to 60 minutes carries into the hours
		return getRoundedMinutes(interval) / 60;
	}
	
	/**
	 * Return the remainder minutes of the job.
	 */
	public int getRemainderMinutes() {
		if (startDate.getYear() == endDate.getYear() &&
			startDate.getMonthOfYear() == endDate.getMonthOfYear() &&
			startDate.getDayOfMonth() == endDate.getDayOfMonth() &&
			startDate.getHourOfDay() == endDate.getHourOfDay() &&
			startDate.getMinuteOfHour() == endDate.getMinuteOfHour()) {
			return 0; // Same datetime, so return zero for remainder minutes
		}
		
		Duration interval = new Duration(startDate.getMillis(), endDate.getMillis());
		// For 90 minutes 30 seconds the rounded minutes are 91, so this returns 31 while
		// getWholeHours returns 1.
		return getRoundedMinutes(interval) % 60;
	}
	
	/**
	 * Return the length in minutes, rounded up when seconds are left over.
	 */
	private static int getRoundedMinutes(Duration interval) {
		// toStandardSeconds drops leftover milliseconds, so 59.9 seconds counts as 59 and still
		// rounds up to one minute; 3601 seconds gives quotient 60 and remainder 1, so 61 minutes.
		int elapsed = interval.toStandardSeconds().getSeconds();
		int quotient = elapsed / 60;
		// Round the quotient up when the division leaves a remainder
		return elapsed % 60 != 0 ? quotient + 1 : quotient;
	}
	
	/**
	 * Return the duration of the job as a string.
	 */
	public String getDurationText() {
		// For 2 hours 5 minutes 10 seconds the rounded minutes are 126, giving "2h6m".
		return getWholeHours() + "h" + getRemainderMinutes() + "m";
	}
	
	/**
	 * Return the total earnings for this job.
	 */
	public String getEarningsText() {
		// An empty rate, or one that fails to parse, leaves the pay rate at zero, so the earnings
		// come out as zero.
		double payRate = 0;
		String rate = AppPreferences.getInstance().getPayRate();
		if (!rate.equals("")) {
			try {
				payRate = Double.parseDouble(rate);		
			} catch (NumberFormatException e) {
				com.google.b.a.a.b.a(e);
			}
		} 
		
		// With a rate of 20, 1 hour 30 minutes gives 20 plus 20 times 0.5, which is 30; the total
		// is passed to AppHelper.round with 2 and prefixed with "$".
		double earnings = (payRate * getWholeHours()) + 
		                  (payRate * (getRemainderMinutes() / 60.0));

		return "$" + String.valueOf(AppHelper.round(earnings, 2));
	}
}
