package com.lz.localgameshuqiang.bean;

/** What a tap opens, for WebPageLauncher: method ("WebView", "Browser"...), config JSON and url. */
public class ClickBean {

    private String method;
    private String config;
    private String url;

    public String getMethod() { return method; }

    public void setMethod(String method) { this.method = method; }

    public String getConfig() { return config; }

    public void setConfig(String config) { this.config = config; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
