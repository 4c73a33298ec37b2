/*
 * Two-string request body of package name and version.
 */
package com.meldelor.admodule.control.input;

/**
 * 预配置请求参数
 */
public class SzInPackageInfo {
    public String pkg;
    public String version;
}
