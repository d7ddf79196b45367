package com.zendetor.job.bean;

// The trailing "add" tile of the subarea grid.
public class HomeSubareaAddBean {
}
