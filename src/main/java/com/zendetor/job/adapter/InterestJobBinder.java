/*
 * Binds interest-job rows exactly as JobItemBinder does, adding nothing.
 */
package com.zendetor.job.adapter;

public class InterestJobBinder extends JobItemBinder {
}
