/*
 * Stand-in for the maker's SDK (bafenyilib), which no registry serves: the page kinds that
 * BFYMethod.openUrl opens.
 */
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum UrlType {
        UrlTypeFeedBack,
        UrlTypeMoreApp
    }
}
