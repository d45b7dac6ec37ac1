/*
 * Static accessor returning a fixed string literal; it reads no state.
 */
package com.torrevan.jscam1688.entity;

public class AliUserName {
    public static String getAliUserName(){
        return "";
    }
}
