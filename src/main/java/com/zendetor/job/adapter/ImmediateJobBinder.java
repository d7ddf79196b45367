/*
 * Binds immediate-job rows exactly as JobItemBinder does, adding nothing.
 */
package com.zendetor.job.adapter;

public class ImmediateJobBinder extends JobItemBinder {
}
