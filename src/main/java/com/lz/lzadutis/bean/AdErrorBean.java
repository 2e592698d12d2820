package com.lz.lzadutis.bean;

/** What a failed ad reports (the callers read nothing from it). */
public class AdErrorBean {
}
