package com.lz.lzadutis.bean;

/** What a shown ad reports (the callers read nothing from it). */
public class AdShowBean {
}
