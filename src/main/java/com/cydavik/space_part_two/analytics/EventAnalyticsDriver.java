/*
 * Contract for sending a named analytics event with one text payload.
 */
package com.cydavik.space_part_two.analytics;

public interface EventAnalyticsDriver
{
    public abstract void logEvent(String name,String content);
}
