/*
 * Fluent builder for Job. Each setter stores one field and returns the same builder, and build
 * passes the builder to Job's package-private constructor, which copies the current values.
 */
package com.sydelio.workplacetimesheet.data;

import org.joda.time.DateTime;

/**
 * Builder for job entity.
 */
public final class JobBuilder 
{
	int id;
	String jobName;
	String orderNumber;
	DateTime startDate;
	DateTime endDate;
	String comments;
	
	public Job build()
	{
		// The builder can be reused after build, because later setter calls do not reach a Job
		// that has already copied its fields.
		return new Job(this);
	}
	
	public JobBuilder setId(int id)
	{
		this.id = id;
		return this;
	}
	
	public JobBuilder setJobName(String jobName)
	{
		this.jobName = jobName;
		return this;
	}
	
	public JobBuilder setStartDate(DateTime startDate)
	{
		this.startDate = startDate;
		return this;
	}
	
	public JobBuilder setOrderNumber(String orderNumber)
	{
		this.orderNumber = orderNumber;
		return this;
	}
	
	public JobBuilder setEndDate(DateTime endDate)
	{
		this.endDate = endDate;
		return this;
	}
	
	public JobBuilder setComments(String comments)
	{
		this.comments = comments;
		return this;
	}
}
